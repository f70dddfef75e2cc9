package com.dalrevex.clearmaster.userpath;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.clearmaster.activity.CleanDialogActivity;
import com.dalrevex.clearmaster.activity.GuideCommonActivity;
import com.dalrevex.clearmaster.bean.StartUserPathIdsBean;
import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.deskdialog.DeskDialogManager;
import com.obrinex.fraud.lockscreen.LockScreenActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 用户路径：按通用配置的周期在主线程定时执行当前启动方式配置的各用户路径 */
public class UserPathController {
    private static final String TAG = "UserPathController";
    private static final UserPathController INSTANCE = new UserPathController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long circleMillis;
    private long intervalMillis;
    /** 当前启动方式配置的用户路径 id */
    private List<Integer> userPathIds;
    /** 已执行的周期数，及各用户路径类型上次展示时的周期 */
    private int circle;
    private final Map<Integer, Integer> shownCircles = new HashMap<>();
    private long countStartMillis;
    private final Runnable timingTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.logDebug(TAG, "timing task, circle = " + circleMillis + ", interval = " + intervalMillis
                    + ", userPathIds = " + userPathIds);
            runCircle();
            handler.postDelayed(this, circleMillis);
        }
    };

    /** 一个周期：依次执行当前启动方式的用户路径，间隔 intervalMillis；计数按配置的时长清零 */
    private void runCircle() {
        circle++;
        long now = System.currentTimeMillis();
        if (now - countStartMillis >= CleanConfigManager.getInstance().getUserPathResetMillis()) {
            countStartMillis = now;
            shownCircles.clear();
        }
        List<Integer> ids = userPathIds;
        for (int i = 0; ids != null && i < ids.size(); i++) {
            int type = ids.get(i);
            handler.postDelayed(() -> runStep(type), i * intervalMillis);
        }
    }

    /**
     * 类型距上次展示已过其间隔周期数时展示：1 清理弹窗，3 锁屏，4 自动清理结果弹窗。
     * 2（dc）、5（底部弹窗）没有页面。
     */
    private void runStep(int type) {
        Integer shown = shownCircles.get(type);
        if (shown != null && circle - shown < CleanConfigManager.getInstance().getUserPathIntervalTimes(type)) {
            return;
        }
        Context context = InitApp.getAppContext();
        if (type == 1) {
            CleanDialogActivity.showCleanDialog(context, "com.dalrevex.clearmaster.cleaner://home/storage/quickclean");
        } else if (type == 3) {
            LockScreenActivity.startIfNeed(context, 5);
        } else if (type == 4) {
            DeskDialogManager.showAutoCleanResult(context, 1);
        } else {
            return;
        }
        LogUtils.logDebug(TAG, "user path " + type + " shown, circle = " + circle);
        shownCircles.put(type, circle);
    }

    public static UserPathController getInstance() {
        return INSTANCE;
    }

    /** 每 circleMillis 执行一次定时任务，重复调用时替换上一次的周期 */
    public void startTimingTask(long circleMillis, long intervalMillis) {
        this.circleMillis = circleMillis;
        this.intervalMillis = intervalMillis;
        handler.removeCallbacks(timingTask);
        handler.postDelayed(timingTask, circleMillis);
    }

    /** 开始用户路径：加载配置时通用配置已启动定时任务（周期 timingCircleInterval 分钟，间隔 userPathInterval 秒） */
    public void start(Context context) {
        CleanConfigManager.getInstance().ensureConfigLoaded(context);
    }

    /** 首次引导：打开垃圾清理引导页（引导页记下引导已运行），并开始用户路径 */
    public void runGuideClean(Context context) {
        GuideCommonActivity.start(context, "\u5f15\u5bfc\u5783\u573e\u6e05\u7406");
        start(context);
    }

    /** 按启动方式（3 deeplink 拉活，9 安装后即被拉活）取配置的用户路径，开始定时任务 */
    public void startTaskByWay(int way) {
        userPathIds = null;
        List<StartUserPathIdsBean> configs = CleanConfigManager.getInstance().getStartUserPathIds();
        for (int i = 0; configs != null && i < configs.size(); i++) {
            if (configs.get(i).getWay() == way) {
                userPathIds = configs.get(i).getUserPathIds();
            }
        }
        start(InitApp.getAppContext());
    }
}

package com.dalrevex.clearmaster.userpath;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.clearmaster.bean.CleanCommonConfig;
import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.dalrevex.clearmaster.utils.LogUtils;

/** 用户路径：按通用配置的周期在主线程定时执行 */
public class UserPathController {
    private static final String TAG = "UserPathController";
    private static final UserPathController INSTANCE = new UserPathController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long circleMillis;
    private long intervalMillis;
    private final Runnable timingTask = new Runnable() {
        @Override
        public void run() {
            // 按周期执行的用户路径（间隔 intervalMillis）随用户路径的实现接入
            LogUtils.logDebug(TAG, "timing task, circle = " + circleMillis + ", interval = " + intervalMillis);
            handler.postDelayed(this, circleMillis);
        }
    };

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

    /** 按通用配置开始用户路径的定时任务（周期 timingCircleInterval 分钟，间隔 userPathInterval 秒） */
    public void start(Context context) {
        CleanConfigManager.getInstance().ensureConfigLoaded(context);
        CleanCommonConfig config = CleanConfigManager.getInstance().getCleanCommonConfig();
        if (config != null && config.getTimingCircleInterval() > 0) {
            startTimingTask(config.getTimingCircleInterval() * 60 * 1000L, config.getUserPathInterval() * 1000L);
        }
    }
}

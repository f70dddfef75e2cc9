package com.dalrevex.clearmaster.quick.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.quick.fragment.CleaningFragment;
import com.dalrevex.clearmaster.quick.fragment.InnerScanFragment;
import com.dalrevex.clearmaster.quick.fragment.QuickAnimFragment;
import com.dalrevex.clearmaster.utils.FeatureGate;
import com.dalrevex.clearmaster.utils.FragmentNavigator;
import com.dalrevex.common.bean.FileInfo;
import com.obrinex.fraud.report.Analytics;
import com.obrinex.fraud.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用内各检测 / 清理页的共同部分：标题栏与扫描页（InnerScanFragment），扫描完成后显示 createResultFragment。
 * 检测页扫描后直接播放该清理类型的结果动画；getScanKind 不为 0 的清理页经清理服务扫描该类文件，清理后进入结果动画。
 */
public abstract class InnerCleanActivity extends TitledCleanActivity {
    public static final String EXTRA_FINISH_DEEP_LINK = "finishDeepLink";
    public static final String EXTRA_NOTIFICATION_BEAN_ID = "notification_bean_id";

    /** 打开 screen：新任务，带结束后要打开的 deeplink、通知 id 与点击来源 */
    public static Intent getIntent(Context context, Class<?> screen, String finishDeepLink,
                                   String notificationBeanId, String clickTarget, String from) {
        return new Intent(context, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_FINISH_DEEP_LINK, finishDeepLink)
                .putExtra(EXTRA_NOTIFICATION_BEAN_ID, notificationBeanId)
                .putExtra(EXTRA_KEY_CLICK_TARGET, clickTarget)
                .putExtra(EXTRA_KEY_EXECUTE_SOURCE, from);
    }

    protected static void start(Context context, Class<?> screen, String finishDeepLink,
                                String notificationBeanId, String clickTarget, String from) {
        context.startActivity(getIntent(context, screen, finishDeepLink, notificationBeanId, clickTarget, from));
    }

    protected abstract int getTitleRes();

    /** QuickAnimFragment 的清理类型，决定结果页的文案 */
    protected abstract int getFlowType();

    /** 经清理服务扫描的文件（ScanTaskFactory.TYPE_*），0 为只做检测 */
    protected int getScanKind() {
        return 0;
    }

    /** 须解锁的功能 id（FeatureGate），0 为不设门槛 */
    protected int getUnlockFeatureId() {
        return 0;
    }

    /** 扫描页的提示，null 为默认提示 */
    public String getScanHint() {
        return null;
    }

    /** 结果文案的参数；null 时用该类型的通用文案 */
    protected String[] getResultArgs(List<FileInfo> found) {
        return null;
    }

    protected Fragment createResultFragment(List<FileInfo> found) {
        if (getScanKind() == 0) {
            return QuickAnimFragment.newInstance(getFlowType(), getResultArgs(found), false, 0, clickTarget, executeSource);
        }
        return cleanAll(found);
    }

    /** 清理找到的全部文件，清理完进入结果动画 */
    protected Fragment cleanAll(List<FileInfo> found) {
        ArrayList<String> paths = new ArrayList<>();
        for (FileInfo file : found) {
            paths.add(file.getmPath());
        }
        return new CleaningFragment(paths, getFlowType(), getResultArgs(found), clickTarget, executeSource);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getTitleRes());
        updateCleanTypeAndReport(getFlowType());
        if (FeatureGate.isEnabled(getUnlockFeatureId())) {
            PrefUtils.saveLastTime(getUnlockFeatureId(), System.currentTimeMillis());
        }
        String notificationBeanId = getIntent().getStringExtra(EXTRA_NOTIFICATION_BEAN_ID);
        if (!TextUtils.isEmpty(notificationBeanId)) {
            Analytics.reportEvent("mz_report_notification_open", Collections.singletonMap("id", notificationBeanId));
        }
        FragmentNavigator.getInstance().replaceFragment(this, InnerScanFragment.newInstance(getScanKind(), clickTarget, executeSource));
    }

    public void onScanFinished(List<FileInfo> found) {
        FragmentNavigator.getInstance().replaceFragment(this, createResultFragment(found));
    }
}

package com.dalrevex.clearmaster.activity;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.bean.RiskAppBean;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.dalrevex.common.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

/** 恶意软件检测：按系统配置的风险应用检查已安装的应用 */
public class AppCheckInnerActivity extends InnerCleanActivity {

    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        start(context, AppCheckInnerActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_app_check;
    }

    @Override
    protected int getFlowType() {
        return 30;
    }

    /** 已安装的风险应用包名，没有时为 null */
    @Override
    protected String[] getResultArgs(List<FileInfo> found) {
        // The scan result in found is ignored. The answer comes only from the configured risk
        // list.
        List<String> installed = new ArrayList<>();
        List<RiskAppBean> riskApps = CleanConfigManager.getInstance().getRiskApps();
        // A null risk list counts as empty. A package listed twice in the config is reported
        // twice.
        for (int i = 0; riskApps != null && i < riskApps.size(); i++) {
            if (AppUtils.isAppInstalled(riskApps.get(i).getPackageName())) {
                installed.add(riskApps.get(i).getPackageName());
            }
        }
        // Null rather than an empty array when none is installed.
        return installed.isEmpty() ? null : installed.toArray(new String[0]);
    }

    @Override
    protected int getUnlockFeatureId() {
        return 100;
    }
}

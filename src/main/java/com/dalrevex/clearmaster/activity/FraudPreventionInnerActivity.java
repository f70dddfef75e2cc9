package com.dalrevex.clearmaster.activity;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.common.bean.FileInfo;

import java.util.List;

/** 防诈骗检测：检查已安装的应用 */
public class FraudPreventionInnerActivity extends InnerCleanActivity {

    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        start(context, FraudPreventionInnerActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_fraud_prevention;
    }

    @Override
    protected int getFlowType() {
        return 29;
    }

    @Override
    protected String[] getResultArgs(List<FileInfo> found) {
        return new String[]{String.valueOf(getUserAppCount())};
    }
}

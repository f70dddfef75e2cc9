package com.dalrevex.clearmaster.activity;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 防诈骗检测 */
public class FraudPreventionInnerActivity extends InnerCleanActivity {

    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        // Delegates to InnerCleanActivity.start with this class, so the base class builds the
        // launch intent.
        start(context, FraudPreventionInnerActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_fraud_prevention;
    }

    @Override
    protected int getFlowType() {
        // The base class reads this page's flow type and unlock feature id from these overrides.
        return 29;
    }

    @Override
    protected int getUnlockFeatureId() {
        return 103;
    }
}

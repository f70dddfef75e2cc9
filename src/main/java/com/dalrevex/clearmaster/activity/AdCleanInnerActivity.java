package com.dalrevex.clearmaster.activity;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 广告清理 */
public class AdCleanInnerActivity extends InnerCleanActivity {

    /**
     * Delegates to InnerCleanActivity.start with this class, so the base class builds the launch
     * intent.
     */
    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        start(context, AdCleanInnerActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_ad_clean;
    }

    @Override
    protected int getFlowType() {
        // The base class reads this page's flow type and unlock feature id from these overrides.
        return 37;
    }

    @Override
    protected int getUnlockFeatureId() {
        return 115;
    }
}

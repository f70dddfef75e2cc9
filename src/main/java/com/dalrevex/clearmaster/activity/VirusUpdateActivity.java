package com.dalrevex.clearmaster.activity;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 病毒库更新 */
public class VirusUpdateActivity extends InnerCleanActivity {

    /**
     * Starts this page through the base helper with this class as the target; no is_direct extra
     * is involved.
     */
    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        start(context, VirusUpdateActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_virus_update;
    }

    @Override
    protected int getFlowType() {
        // Flow type handed to InnerCleanActivity; the other clean pages shown here return
        // different values.
        return 19;
    }
}

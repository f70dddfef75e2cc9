package com.dalrevex.clearmaster.activity;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 恶意软件检测 */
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
}

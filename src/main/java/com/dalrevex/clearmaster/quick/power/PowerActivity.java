package com.dalrevex.clearmaster.quick.power;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 电池健康保护 */
public class PowerActivity extends InnerCleanActivity {

    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        start(context, PowerActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_battery_protect;
    }

    @Override
    protected int getFlowType() {
        return 34;
    }
}

package com.obrinex.fraud.activity.safe;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.SafeWifiInnerActivity;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** Wifi 安全：打开应用内的 SafeWifiInnerActivity */
public class SafeWifiActivity {

    public static Intent getIntent(Context context, String finishDeepLink, String dialogAction, String dialogFrom) {
        // finishDeepLink, dialogAction and dialogFrom pass through unchanged, and the argument
        // after finishDeepLink is always null.
        return InnerCleanActivity.getIntent(context, SafeWifiInnerActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

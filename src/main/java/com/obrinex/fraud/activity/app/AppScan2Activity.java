package com.obrinex.fraud.activity.app;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.AppCheckInnerActivity;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 应用检测：打开应用内的 AppCheckInnerActivity */
public class AppScan2Activity {

    public static Intent getIntent(Context context, String finishDeepLink, String dialogAction, String dialogFrom) {
        // finishDeepLink, dialogAction and dialogFrom pass through unchanged, and the argument
        // after finishDeepLink is always null.
        return InnerCleanActivity.getIntent(context, AppCheckInnerActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

package com.obrinex.fraud.activity.internet;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.NetworkCheckInnerActivity;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 网络加速：打开应用内的 NetworkCheckInnerActivity */
public class NetworkScan2Activity {

    public static Intent getIntent(Context context, String finishDeepLink, String dialogAction, String dialogFrom) {
        // finishDeepLink, dialogAction and dialogFrom pass through unchanged, and the argument
        // after finishDeepLink is always null.
        return InnerCleanActivity.getIntent(context, NetworkCheckInnerActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

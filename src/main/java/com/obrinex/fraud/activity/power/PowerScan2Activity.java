package com.obrinex.fraud.activity.power;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.PowerInnerActivity;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 耗电清理：打开应用内的 PowerInnerActivity */
public class PowerScan2Activity {

    public static Intent getIntent(Context context, String finishDeepLink, String dialogAction, String dialogFrom) {
        // finishDeepLink, dialogAction and dialogFrom pass through unchanged, and the argument
        // after finishDeepLink is always null.
        return InnerCleanActivity.getIntent(context, PowerInnerActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

package com.obrinex.fraud.activity;

import android.content.Context;

import com.obrinex.fraud.activity.power.PowerScan2Activity;

/** 旧版耗电检测入口，同 PowerScan2Activity */
public class AppScannerActivity {

    public static void startActivity(Context context, int from, int maxNum, int minNum, String finishDeepLink) {
        // from, maxNum and minNum are ignored. Only finishDeepLink is passed on.
        context.startActivity(PowerScan2Activity.getIntent(context, finishDeepLink, null, null));
    }
}

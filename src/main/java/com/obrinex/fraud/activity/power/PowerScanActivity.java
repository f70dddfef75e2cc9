package com.obrinex.fraud.activity.power;

import android.content.Context;

/** 旧版耗电检测入口，同 PowerScan2Activity */
public class PowerScanActivity {

    public static void startActivity(Context context, int from, String finishDeepLink) {
        // from is ignored, and both dialog arguments are null.
        context.startActivity(PowerScan2Activity.getIntent(context, finishDeepLink, null, null));
    }
}

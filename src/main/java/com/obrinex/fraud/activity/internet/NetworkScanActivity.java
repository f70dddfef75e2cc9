package com.obrinex.fraud.activity.internet;

import android.content.Context;
import android.content.Intent;

/** 旧版入口，同 NetworkScan2Activity */
public class NetworkScanActivity {

    public static Intent getIntent(Context context, String finishDeepLink) {
        // Old signature kept; both dialog arguments are null.
        return NetworkScan2Activity.getIntent(context, finishDeepLink, null, null);
    }
}

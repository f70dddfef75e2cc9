package com.obrinex.fraud.activity.app;

import android.content.Context;
import android.content.Intent;

/** 旧版入口，同 AppScan2Activity */
public class AppScanActivity {

    public static Intent getIntent(Context context, String finishDeepLink) {
        // Old signature kept; both dialog arguments are null.
        return AppScan2Activity.getIntent(context, finishDeepLink, null, null);
    }
}

package com.obrinex.fraud.activity.virus;

import android.content.Context;
import android.content.Intent;

/** 旧版入口，同 CleanVirus2Activity */
public class CleanVirusActivity {

    public static Intent getIntent(Context context, int maxNum, int minNum, String finishDeepLink) {
        // Old signature kept; both dialog arguments are null.
        return CleanVirus2Activity.getIntent(context, maxNum, minNum, finishDeepLink, null, null);
    }
}

package com.obrinex.fraud.activity.cooling;

import android.content.Context;
import android.content.Intent;

/** 旧版入口，同 Cooling2Activity */
public class CoolingActivity {

    public static Intent getIntent(Context context, String finishDeepLink) {
        // Old signature kept; both dialog arguments are null.
        return Cooling2Activity.getIntent(context, finishDeepLink, null, null);
    }
}

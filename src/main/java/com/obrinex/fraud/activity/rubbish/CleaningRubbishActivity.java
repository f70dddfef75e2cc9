package com.obrinex.fraud.activity.rubbish;

import android.content.Context;
import android.content.Intent;

/** 旧版入口，同 CleaningRubbish2Activity */
public class CleaningRubbishActivity {

    public static Intent getIntent(Context context, long maxSize, long minSize, String finishDeepLink) {
        // Old signature kept; both dialog arguments are null.
        return CleaningRubbish2Activity.getIntent(context, maxSize, minSize, finishDeepLink, null, null);
    }
}

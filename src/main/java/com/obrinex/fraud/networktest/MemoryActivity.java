package com.obrinex.fraud.networktest;

import android.content.Context;
import android.content.Intent;

import com.obrinex.fraud.activity.memory.Memory2Activity;

/** 旧版入口，同 Memory2Activity */
public class MemoryActivity {

    public static Intent getIntent(Context context, int maxNum, int minNum, String finishDeepLink) {
        // The last two arguments are always null here; callers that need them use Memory2Activity
        // directly.
        return Memory2Activity.getIntent(context, maxNum, minNum, finishDeepLink, null, null);
    }
}

package com.obrinex.fraud.activity.adClean;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.AdCleanInnerActivity;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 广告清理：打开应用内的 AdCleanInnerActivity */
public class AdCleanActivity {

    public static Intent getIntent(Context context, String finishDeepLink, String dialogAction, String dialogFrom) {
        // finishDeepLink, dialogAction and dialogFrom pass through unchanged, and the argument
        // after finishDeepLink is always null.
        return InnerCleanActivity.getIntent(context, AdCleanInnerActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

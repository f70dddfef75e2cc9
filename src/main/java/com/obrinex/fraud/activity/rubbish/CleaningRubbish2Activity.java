package com.obrinex.fraud.activity.rubbish;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.clean.DeepCleanActivity;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 垃圾清理：打开应用内的 DeepCleanActivity，数量范围不再使用 */
public class CleaningRubbish2Activity {

    public static Intent getIntent(Context context, long maxSize, long minSize, String finishDeepLink, String dialogAction, String dialogFrom) {
        // maxSize and minSize are accepted but ignored. finishDeepLink and the dialog arguments
        // pass through.
        return InnerCleanActivity.getIntent(context, DeepCleanActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

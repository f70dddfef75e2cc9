package com.obrinex.fraud.activity.cooling;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.clearmaster.quick.gride.CoolDownActivity;

/** 手机降温：打开应用内的 CoolDownActivity */
public class Cooling2Activity {

    public static Intent getIntent(Context context, String finishDeepLink, String dialogAction, String dialogFrom) {
        // finishDeepLink, dialogAction and dialogFrom pass through unchanged, and the argument
        // after finishDeepLink is always null.
        return InnerCleanActivity.getIntent(context, CoolDownActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

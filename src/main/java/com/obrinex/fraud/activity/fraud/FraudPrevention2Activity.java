package com.obrinex.fraud.activity.fraud;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.FraudPreventionInnerActivity;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 防诈骗检测：打开应用内的 FraudPreventionInnerActivity */
public class FraudPrevention2Activity {

    public static Intent getIntent(Context context, String finishDeepLink, String dialogAction, String dialogFrom) {
        // finishDeepLink, dialogAction and dialogFrom pass through unchanged, and the argument
        // after finishDeepLink is always null.
        return InnerCleanActivity.getIntent(context, FraudPreventionInnerActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

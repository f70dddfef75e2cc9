package com.obrinex.fraud.activity.memory;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;

/** 手机加速：打开应用内的 AccelerateActivity，数量范围不再使用 */
public class Memory2Activity {

    public static Intent getIntent(Context context, int maxNum, int minNum, String finishDeepLink, String dialogAction, String dialogFrom) {
        // maxNum and minNum are accepted but ignored. finishDeepLink and the dialog arguments pass
        // through.
        return InnerCleanActivity.getIntent(context, AccelerateActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

package com.obrinex.fraud.activity.virus;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.clearmaster.quick.security.ui.VirusDetectionActivity;

/** 病毒查杀：打开应用内的 VirusDetectionActivity，数量范围不再使用 */
public class CleanVirus2Activity {

    public static Intent getIntent(Context context, int maxNum, int minNum, String finishDeepLink, String dialogAction, String dialogFrom) {
        // maxNum and minNum are accepted but ignored. finishDeepLink and the dialog arguments pass
        // through to the inner page.
        return InnerCleanActivity.getIntent(context, VirusDetectionActivity.class, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

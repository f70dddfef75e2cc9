package com.dalrevex.clearmaster.quick.gride.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.dalrevex.clearmaster.quick.gride.model.CleanItem;

/** 降温：结束扫描到的后台应用，降低 CPU 占用 */
public class CoolingHelper {

    public static void startCooling(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (CleanItem item : ScanResultStore.getInstance().getItems()) {
            am.killBackgroundProcesses(item.getPackageName());
        }
    }
}

package com.dalrevex.clearmaster.quick.gride.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.dalrevex.clearmaster.fragment.MindClearFragment;

/** 电池温度达到 35℃ 且最近没有降温过（功能 101）时需要降温 */
public class CoolingChecker {

    private static final int HOT_TEMPERATURE = 350;

    public static boolean needsCooling(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int temperature = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) : 0;
        return temperature >= HOT_TEMPERATURE && !MindClearFragment.isPending(101);
    }
}

package com.dalrevex.clearmaster.quick.gride.helper;

import android.content.Context;

/** 有可结束的后台应用时才值得先扫描再加速 */
public class AccelerationChecker {

    public static boolean canScan(Context context) {
        return !ScanResultStore.getInstance().getItems().isEmpty();
    }
}

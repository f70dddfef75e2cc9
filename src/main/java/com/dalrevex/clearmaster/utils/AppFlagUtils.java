package com.dalrevex.clearmaster.utils;

import android.content.Context;

import com.obrinex.fraud.InitApp;

/**
 * Read from prefs on every call, so a change to flag_on applies at once.
 */
public class AppFlagUtils {

    /** 开启时清理服务不保留前台通知（prefs app_flag/flag_on，默认关） */
    public static boolean isFlagOn() {
        // A missing prefs file or key reads as false.
        return InitApp.getAppContext().getSharedPreferences("app_flag", Context.MODE_PRIVATE)
                .getBoolean("flag_on", false);
    }
}

package com.dalrevex.clearmaster.utils;

import android.util.Log;

/**
 * 调试开关：adb shell setprop log.tag.ClearMaster DEBUG 打开日志。
 */
public class DebugSwitch {

    public static boolean isDebug() {
        // The tag must match the name given to setprop exactly.
        return Log.isLoggable("ClearMaster", Log.DEBUG);
    }
}

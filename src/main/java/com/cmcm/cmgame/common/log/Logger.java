package com.cmcm.cmgame.common.log;

import android.util.Log;

import com.cmcm.cmgame.utils.GameDebugUtils;

public class Logger {

    public static void info(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log throws on a null message.
        Log.i(tag, String.valueOf(msg));
    }

    /** 只在调试开关“日志”打开时输出 */
    public static void debug(String tag, String msg) {
        if (GameDebugUtils.isLogEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}

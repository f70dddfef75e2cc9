package com.obrinex.fraud.log;

import android.util.Log;

import com.dalrevex.clearmaster.utils.LogUtils;

public class AppLog2 {

    private static final String TAG = "AppLog2";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        // These messages are written only when LogUtils reports debug, while info always logs.
        // valueOf turns a null message into "null".
        if (LogUtils.isDebug())
            Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void logDebug(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}

package com.obrinex.fraud.log;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        // d is gated like AppLog2 debug logs, but e always logs.
        AppLog2.debug(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}

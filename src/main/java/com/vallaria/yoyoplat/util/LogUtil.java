package com.vallaria.yoyoplat.util;

import android.util.Log;

import com.dalrevex.clearmaster.utils.LogUtils;

public class LogUtil {

    private static final String TAG = "YoYoAd";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Nothing is logged unless LogUtils.isDebug() is true. String.valueOf turns a null msg
        // into "null".
        if (LogUtils.isDebug())
            Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (LogUtils.isDebug())
            Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (LogUtils.isDebug())
            Log.i(tag, String.valueOf(msg));
    }
}

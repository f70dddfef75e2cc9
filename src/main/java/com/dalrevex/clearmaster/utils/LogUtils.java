/*
 * Writes Android log lines only when DEBUG, read once from DebugSwitch at class load, is true. The
 * shared static TAG becomes the log tag, and each method's own tag argument is prefixed to the
 * message.
 */
package com.dalrevex.clearmaster.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Fixed when the class initializes, so changing the debug switch later has no effect on
     * logging.
     */
    public static final boolean DEBUG = DebugSwitch.isDebug();
    /**
     * Not final, so setTag changes the log tag for all later calls from any class.
     */
    private static String TAG = "[ClearMaster]";

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setTag(String tag) {
        TAG = tag;
    }

    /**
     * The parameter TAG shadows the static field. LogUtils.TAG is therefore written out explicitly
     * as the Android tag, while the parameter only prefixes the text, as in "LaunchHelper :
     * message".
     */
    public static void logDebug(String TAG, String message) {
        if (DEBUG)
            Log.d(LogUtils.TAG, TAG + " : " + message);
    }

    public static void logInfo(String TAG, String message) {
        if (DEBUG)
            Log.i(LogUtils.TAG, TAG + " : " + message);
    }

    public static void logError(String TAG, String message) {
        if (DEBUG)
            Log.e(LogUtils.TAG, TAG + " : " + message);
    }

    public static void logWarn(String TAG, String message) {
        if (DEBUG)
            Log.w(LogUtils.TAG, TAG + " : " + message);
    }

    /**
     * Returns an empty string for a null throwable. For a throwable without a message it still
     * returns getMessage's null.
     */
    public static String getThrowableMessage(Throwable e) {
        return e != null ? e.getMessage() : "";
    }

    /**
     * Has no caller tag, so the message is logged under the shared static TAG without a prefix.
     */
    public static void logVerbose(String message) {
        if (DEBUG){
            Log.v(TAG,message);
        }
    }
}

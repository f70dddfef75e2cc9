package com.vallaria.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Main-thread Handler that logs instead of crashing when a message or callback throws.
 */
public class SafeHandler extends Handler {

    public SafeHandler(Callback callback) {
        // Always the main looper, whatever thread builds it.
        super(Looper.getMainLooper(), callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Catches Exception only, so Errors still propagate. After a throw, the rest of that
        // message is skipped and the next message runs.
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            Log.e("SafeHandler", "dispatchMessage", e);
        }
    }
}

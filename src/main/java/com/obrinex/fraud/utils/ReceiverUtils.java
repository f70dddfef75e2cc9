package com.obrinex.fraud.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.obrinex.fraud.log.AppLog2;

public class ReceiverUtils {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // A null context or receiver does nothing.
        if (context == null || receiver == null) {
            return;
        }
        try {
            // From API 33 the exported flag is passed explicitly. Apps targeting API 34 must give
            // it for non-system broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            AppLog2.info("ReceiverUtils", "registerReceiver Exception = " + e);
        }
    }
}

package com.dalrevex.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obrinex.fraud.utils.ReceiverUtils;

/** 亮屏、灭屏、解锁广播的登记；调用方式同 Kotlin 的 companion：ScreenStateUtils.Companion.register(...) */
public class ScreenStateUtils {

    /**
     * One shared instance, so registrations made through it replace each other.
     */
    public static final ScreenStateUtils Companion = new ScreenStateUtils();

    private Context context;
    private BroadcastReceiver receiver;

    public void register(Context context, BroadcastReceiver receiver) {
        // Any earlier receiver is dropped first, so at most one receiver is registered through
        // this object.
        unregister();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        ReceiverUtils.registerReceiver(context, receiver, filter);
        // Stored only after registerReceiver returns, so a register that throws leaves nothing for
        // unregister to undo.
        this.context = context;
        this.receiver = receiver;
    }

    public void unregister() {
        if (context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // register 失败时没有登记上
            }
            context = null;
            receiver = null;
        }
    }
}

package com.obrinex.fraud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 监听 Home 键：系统关闭弹窗的广播里 reason 为 homekey */
public class HomeKeyReceiver extends BroadcastReceiver {

    public interface HomeKeyListener {
        void onClickHomeKey();
    }

    private final HomeKeyListener listener;

    public HomeKeyReceiver(HomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action or reason is ignored. listener must be non-null from construction, or
        // this call throws.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            listener.onClickHomeKey();
        }
    }
}

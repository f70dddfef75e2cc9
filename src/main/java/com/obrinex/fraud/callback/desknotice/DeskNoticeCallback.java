package com.obrinex.fraud.callback.desknotice;

import android.content.Intent;

import com.obrinex.fraud.callback.lockscreen.LockScreenCallback;

/**
 * Adds package and Bluetooth headset changes on top of the lock-screen time, battery and screen
 * events.
 */
public interface DeskNoticeCallback extends LockScreenCallback {

    void packageChange(Intent intent);

    void bluetoothHeadsetChange(boolean connected);
}

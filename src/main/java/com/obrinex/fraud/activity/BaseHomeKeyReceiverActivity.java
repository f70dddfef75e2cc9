package com.obrinex.fraud.activity;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.fraud.receiver.HomeKeyReceiver;

/** 可监听 Home 键的页面：设置监听时注册广播，置空或销毁时注销 */
public class BaseHomeKeyReceiverActivity extends AppCompatActivity {

    private HomeKeyReceiver homeKeyReceiver;

    public void setHomeKeyClickListener(HomeKeyReceiver.HomeKeyListener listener) {
        // Any earlier receiver is removed first, so repeated calls never leave two registered.
        // Passing null only unregisters.
        unregisterHomeKeyReceiver();
        if (listener != null) {
            homeKeyReceiver = new HomeKeyReceiver(listener);
            // The Home key is observed through ACTION_CLOSE_SYSTEM_DIALOGS.
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the page.
        unregisterHomeKeyReceiver();
        super.onDestroy();
    }
}

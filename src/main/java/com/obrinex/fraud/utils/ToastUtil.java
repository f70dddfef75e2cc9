package com.obrinex.fraud.utils;

import android.widget.Toast;

import com.obrinex.fraud.InitApp;

public class ToastUtil {

    public static void show(String message) {
        // Uses the app context and a short duration. Must be called on a thread with a Looper.
        Toast.makeText(InitApp.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}

package com.obrinex.fraud.utils;

import android.app.KeyguardManager;
import android.content.Context;

import com.obrinex.fraud.InitApp;

public class KeyguardUtils {

    /** true = 锁屏中 */
    public static boolean isLocked() {
        Context context = InitApp.getAppContext();
        // No context or no service gives false, which is treated as unlocked.
        KeyguardManager km = context == null ? null : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}

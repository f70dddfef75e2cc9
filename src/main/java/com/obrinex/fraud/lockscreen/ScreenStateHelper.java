package com.obrinex.fraud.lockscreen;

import android.content.Context;
import android.os.PowerManager;

public class ScreenStateHelper {

    public static boolean isScreenOn(Context context) {
        // A null context or a missing service both count as screen off.
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}

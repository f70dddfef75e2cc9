/* STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access. */
package com.bytedance.msdk.api;

import android.content.Context;

public class TTMediationAdSdk {

    /** The stand-in network needs no set-up. */
    public static void initialize(Context context) {
    }

    public static String getSdkVersion() {
        return "standin-1.0";
    }
}

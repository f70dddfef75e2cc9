/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {

    public InterstitialAd(Context context, String placeId) {
    }

    public boolean isAdReady() {
        return ready();
    }

    public void showAd() {
        present(false);
    }
}

/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends FullScreenAd {

    public RewardVideoAd(Context context, String placeId) {
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        present(true);
    }
}

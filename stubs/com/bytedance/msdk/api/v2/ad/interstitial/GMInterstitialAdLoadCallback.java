/* STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdLoadCallback {
    void onInterstitialLoadFail(AdError adError);

    void onInterstitialLoad();
}

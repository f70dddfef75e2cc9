/* STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> ads);

    void onAdLoadedFail(AdError adError);
}

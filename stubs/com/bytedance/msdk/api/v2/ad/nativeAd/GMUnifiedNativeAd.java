/* STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access. A load fills the slot's count with plain ads named after the place id and width. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 1; i <= slot.getAdCount(); i++) {
            ads.add(new GMNativeAd(adUnitId + " #" + i, "width " + slot.getWidth()));
        }
        callback.onAdLoaded(ads);
    }
}

/*
 * STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access.
 * A load succeeds and caches at once; showRewardAd plays through: a show, the reward named in the
 * slot, then the close.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (listener != null) {
            listener.onRewardedAdShow();
            listener.onRewardVerify(slot.getRewardName(), slot.getRewardAmount());
            listener.onRewardedAdClosed();
        }
    }
}

/*
 * STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access.
 * What the interstitial, express interstitial and reward video share: load() succeeds at once;
 * showing plays through: a show, for a reward video the reward, then the close. A shown ad is not
 * ready any more.
 */
package com.baidu.mobads.sdk.api;

public abstract class FullScreenAd {
    private Listener listener;
    private boolean ready;

    public interface Listener {
        void onAdLoaded();

        void onAdShow();

        void onRewardVerify();

        void onAdClose();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once, unlike Baidu, which loads over the network.
     */
    public void load() {
        ready = true;
        listener.onAdLoaded();
    }

    boolean ready() {
        return ready;
    }

    void present(boolean reward) {
        if (!ready)
            return;
        ready = false;
        listener.onAdShow();
        if (reward)
            listener.onRewardVerify();
        listener.onAdClose();
    }
}

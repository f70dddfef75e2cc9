/*
 * STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access.
 * A splash loads at once; showAd puts a view naming the place id into the container and reports a
 * show, a click on it reports a click, and it dismisses itself after DURATION_MS.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Collections;
import java.util.List;

public class GMSplashAd {
    public static final long DURATION_MS = 3000;

    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        callback.onSplashAdLoadSuccess();
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText(adUnitId);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            listener.onAdDismiss();
        }, DURATION_MS);
    }

    /** The stand-in holds no Activity or SDK resource, so there is nothing to release. */
    public void destroy() {
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public List<Object> getAdLoadInfoList() {
        return Collections.emptyList();
    }
}

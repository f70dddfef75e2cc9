/*
 * STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access.
 * registerViewForInteraction reports a show and binds the view; handleClick (or a click on the
 * bound view) reports a click. The express view reports its show when it is attached to a window.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class GMNativeAd {
    private final String title;
    private final String description;
    private GMNativeAdListener listener;

    GMNativeAd(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public View getExpressView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerViewForInteraction(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(this::handleClick);
        if (listener != null)
            listener.onAdShow();
    }

    public void handleClick(View view) {
        if (listener != null)
            listener.onAdClick();
    }
}

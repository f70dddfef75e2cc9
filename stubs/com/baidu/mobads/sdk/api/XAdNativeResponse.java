/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. A plain image-and-text ad. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String title;
    private final String desc;
    private AdInteractionListener listener;

    XAdNativeResponse(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(this::handleClick);
        listener.onADExposed();
    }

    @Override
    public void handleClick(View view) {
        if (listener != null)
            listener.onAdClick();
    }

    /** The stand-in's ads offer no dislike choice. */
    public void setAdDislikeListener(AdDislikeListener listener) {
    }
}

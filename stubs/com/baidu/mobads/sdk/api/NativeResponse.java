/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getAdMaterialType();

    boolean isNeedDownloadApp();

    /** Reports a show to the listener and binds the view's click. */
    void registerViewForInteraction(View view, AdInteractionListener listener);

    /** Reports a click to the listener given to registerViewForInteraction. */
    void handleClick(View view);

    interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    interface AdDislikeListener {
        void onDislikeClick();
    }

    enum MaterialType {
        VIDEO("video"), NORMAL("normal");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

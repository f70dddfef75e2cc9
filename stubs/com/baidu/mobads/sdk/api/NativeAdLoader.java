/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. Loads count plain feed ads named after the place id. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {
    private final String placeId;

    public NativeAdLoader(Context context, String placeId) {
        this.placeId = placeId;
    }

    public interface Listener {
        void onNativeLoad(List<NativeResponse> ads);
    }

    public void load(int count, Listener listener) {
        List<NativeResponse> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ads.add(new XAdNativeResponse(placeId + " #" + i, "Baidu " + placeId));
        }
        listener.onNativeLoad(ads);
    }
}

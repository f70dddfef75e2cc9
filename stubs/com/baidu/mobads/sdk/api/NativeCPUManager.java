/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. The content feed: loadAd hands one page of plain items for the channel to the listener. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    private final CPUAdListener listener;
    private int pageSize = 10;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> ads);

        void onAdError(String reason, int code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpCustomEventCallBack(HashMap<String, Object> data);

        void onDisLikeAdClick(int reason, String reasonDescription);

        void onExitLp();
    }

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    /**
     * Answers at once and ignores refresh, whereas Baidu fetches the page over the network.
     */
    public void loadAd(int pageIndex, int channelId, boolean refresh) {
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= pageSize; i++) {
            String title = "channel " + channelId + " page " + pageIndex + " #" + i;
            items.add(() -> title);
        }
        listener.onAdLoaded(items);
    }
}

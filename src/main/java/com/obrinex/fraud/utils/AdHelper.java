package com.obrinex.fraud.utils;

import android.app.Activity;

import com.obrinex.fraud.bean.CleanAdConfigBean;
import com.obrinex.fraud.control.AdStateHelper;
import com.obrinex.fraud.control.CommonAdController;
import com.obrinex.fraud.event.AdLoadedEvent;
import com.vallaria.ad.main.YoYoAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 按类型和位置取、加载广告：配置来自 AdConfigManager，请求走 CommonAdController，广告存在 AdCacheManager。
 */
public class AdHelper {

    /**
     * Gives an empty list when no config matches, because getCachedAds accepts a null bean.
     */
    public static List<YoYoAd> getCachedAds(int type, int position) {
        return AdCacheManager.getInstance().getCachedAds(AdConfigManager.getInstance().getAdConfig(type, position));
    }

    /**
     * 有缓存时直接回调缓存；否则请求，新广告落地后发 AdLoadedEvent 再回调。widthPx 为模板广告宽度
     * （不大于 0 用屏幕宽度），scene 和 extra 随上报带出。没有可用配置时不回调。
     */
    public static void loadAd(Activity activity, final int type, final int position, int widthPx, String scene, String extra, final AdLoadListener listener) {
        final CleanAdConfigBean config = AdConfigManager.getInstance().getAdConfig(type, position);
        List<YoYoAd> cached = AdCacheManager.getInstance().getCachedAds(config);
        // On a cache hit there is no request and no AdLoadedEvent. The listener gets isCache true
        // and time 0.
        if (!cached.isEmpty()) {
            if (listener != null) {
                listener.onAdLoaded(true, cached, null, null, 0, null, config, 0);
            }
            return;
        }
        // Start time for the load time passed to the listener.
        final long start = System.currentTimeMillis();
        CommonAdController controller = new CommonAdController(activity);
        controller.addListener(new AdStateHelper.AdStateListener() {
            @Override
            public void onAdResult(boolean success, int place) {
                // The result is read back from the cache for this config. The event fires whenever
                // ads are there, even if success is false.
                List<YoYoAd> ads = AdCacheManager.getInstance().getCachedAds(config);
                if (!ads.isEmpty()) {
                    EventBus.getDefault().post(new AdLoadedEvent(type, position));
                }
                if (listener != null) {
                    // error is set only on failure, and ads may still be non-empty in that case.
                    listener.onAdLoaded(false, ads, null, success ? null : "load failed", System.currentTimeMillis() - start, null, config, 0);
                }
            }

            @Override
            public void onAdShow(int place) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }
        });
        // position is passed as is. The type is mapped to a location by AdStateHelper.
        controller.requestFinishAd(position, AdStateHelper.toLocation(type), widthPx, scene, extra);
    }
}

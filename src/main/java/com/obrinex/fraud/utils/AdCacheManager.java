package com.obrinex.fraud.utils;

import com.obrinex.fraud.bean.AdConfigBean;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已加载未展示的广告，按配置 id 缓存；展示过的配置清掉。
 */
public class AdCacheManager {

    /**
     * The single instance. The map is only touched inside synchronized methods, so this object's
     * lock guards it.
     */
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<Integer, List<YoYoAd>> cache = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** 配置下仍可用的缓存广告，没有时为空列表 */
    public synchronized List<YoYoAd> getCachedAds(AdConfigBean bean) {
        // A new list on every call, so callers may change it. Expired ads are filtered out but
        // stay in the map until markShown or the next cacheAds.
        List<YoYoAd> ads = new ArrayList<>();
        List<YoYoAd> cached = bean != null ? cache.get(bean.getId()) : null;
        if (cached != null) {
            for (YoYoAd ad : cached) {
                if (ad.isValid()) {
                    ads.add(ad);
                }
            }
        }
        return ads;
    }

    public synchronized void cacheAds(AdConfigBean bean, List<YoYoAd> ads) {
        // Replaces any earlier list for this id. The copy keeps later changes to the caller's list
        // out of the cache. Unlike getCachedAds, bean must not be null.
        cache.put(bean.getId(), new ArrayList<>(ads));
    }

    public synchronized void markShown(AdConfigBean bean) {
        cache.remove(bean.getId());
    }
}

package com.obrinex.fraud.utils;

import com.obrinex.fraud.bean.AdConfigBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

/** AdHelper.loadAd 的结果：isCache 为真时 ads 来自缓存 */
public interface AdLoadListener {
    /**
     * time is the load time in ms, 0 for a cache hit. source and eCPM may be null.
     */
    void onAdLoaded(boolean isCache, List<YoYoAd> ads, SdkInfo source, String error, long time, String eCPM, AdConfigBean adConfig, int index);
}

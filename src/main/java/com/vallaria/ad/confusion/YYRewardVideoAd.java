package com.vallaria.ad.confusion;

/** 已缓存、可直接展示的激励视频 */
public interface YYRewardVideoAd {

    /**
     * AdResult hands this out only when it is the first item of its list.
     */
    void show();
}

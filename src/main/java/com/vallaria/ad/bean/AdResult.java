package com.vallaria.ad.bean;

import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

/**
 * 一个广告源在本次请求中的结果，按 sort 存在请求的结果表里。
 */
public class AdResult {

    private final int adId;
    private List<YoYoAd> list;

    public AdResult(int adSourceId, int adId, int position, List<YoYoAd> list) {
        this.adId = adId;
        this.list = list;
    }

    public List<YoYoAd> getList() {
        return list;
    }

    public void setList(List<YoYoAd> list) {
        this.list = list;
    }

    public int getAdId() {
        return adId;
    }

    /** 已加载的激励视频（放在 list 里的第一个） */
    public YYRewardVideoAd getYYRewardVideoAd() {
        // Returns null for a null or empty list, or when the first item is not a YYRewardVideoAd.
        // Later items are never checked.
        return list != null && !list.isEmpty() && list.get(0) instanceof YYRewardVideoAd ? (YYRewardVideoAd) list.get(0) : null;
    }
}

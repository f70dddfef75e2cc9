package com.vallaria.ad.bean;

/**
 * 广告位的一个广告源（clean_config.json 的 "adSources"）。
 */
public class AdConfigListBean {

    /**
     * Gson fills these from the "adSources" JSON. Only sort and weight have setters, so callers
     * can reorder and reweight the copy they get.
     */
    private int adSourceId;
    private String adPlaceId;
    private int adId;
    /**
     * The AdResult for this source is stored under this value. EmptyAdFactory treats sort 0 as the
     * main source.
     */
    private int sort;
    private int weight;
    /** 1 原生, 2 模板, 4 draw, 其他 原生2 */
    private int positionType;

    public int getAdSourceId() {
        return adSourceId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public int getAdId() {
        return adId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPositionType() {
        return positionType;
    }

    @Override
    public String toString() {
        return "AdConfigListBean{adSourceId=" + adSourceId + ", adPlaceId=" + adPlaceId + ", adId=" + adId
                + ", sort=" + sort + ", weight=" + weight + ", positionType=" + positionType + '}';
    }
}

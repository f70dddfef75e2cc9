package com.obrinex.fraud.bean;

/** 一个广告位的配置 */
public class AdConfigBean {
    /**
     * There are no setters, so any field left unset reads as 0. For example, a requestTimeInterval
     * of 0 means no request time is recorded.
     */
    private int id;
    /** 0/1 原生，2 插屏，3 新插屏，4 激励视频 */
    private int adType;
    /** 交给广告工厂的广告位 id（adSources 的键） */
    private int adId;
    /** 请求间隔，大于 0 时记录请求时间 */
    private int requestTimeInterval;
    /** 1：插屏加载时在功能完成页上可直接展示 */
    private int displayPlace;

    public int getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdId() {
        return adId;
    }

    public int getRequestTimeInterval() {
        return requestTimeInterval;
    }

    public int getDisplayPlace() {
        return displayPlace;
    }
}

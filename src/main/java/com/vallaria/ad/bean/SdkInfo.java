package com.vallaria.ad.bean;

/**
 * 一次广告请求的来源信息：SDK 版本、广告源、广告位 id 和位置。
 */
public class SdkInfo {

    /**
     * These four are fixed at construction. The start time and the counters below change per
     * request.
     */
    private final String sdkVersion;
    private final String source;
    private final String adPlaceId;
    private final int position;
    private long requestStartTime;
    private int requestTimes;
    private int clickTimes;

    public SdkInfo(String sdkVersion, String source, String adPlaceId, int position) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    /**
     * Counts clicks on this instance only. A new SdkInfo starts at zero, so clicks add up only
     * while the same object is reused.
     */
    public void adClick() {
        clickTimes++;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    @Override
    public String toString() {
        return "SdkInfo{" + sdkVersion + ", " + source + ", " + adPlaceId + ", position=" + position
                + ", start=" + requestStartTime + ", times=" + requestTimes + ", clicks=" + clickTimes + '}';
    }
}

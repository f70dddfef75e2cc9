package com.dalrevex.clearmaster.model.event;

/** 清理页返回首页时发出：需要时在返回后的页面上展示该场景的广告 */
public class CleanBackEvent {

    /**
     * Public and mutable; these are false and 0 until the sender sets them.
     */
    public boolean isRequestAd;
    public int adScene;
}

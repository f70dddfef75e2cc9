package com.obrinex.fraud.event;

/** 某个类型、位置的广告已加载进缓存 */
public class AdLoadedEvent {
    /**
     * Immutable after construction, so one instance can be posted to many subscribers.
     */
    public final int positionType;
    public final int positionId;

    public AdLoadedEvent(int positionType, int positionId) {
        this.positionType = positionType;
        this.positionId = positionId;
    }
}

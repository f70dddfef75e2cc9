package com.dalrevex.clearmaster.model.event;

/** AdUtils 加载的广告已可用：配置类型和场景（位置） */
public class AdEvent {
    /**
     * Immutable value: both fields are set only in the constructor.
     */
    public final int adType;
    public final int adScene;

    public AdEvent(int adType, int adScene) {
        this.adType = adType;
        this.adScene = adScene;
    }
}

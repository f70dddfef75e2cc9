package com.cmcm.cmgame.ads.core;

/** 一次进行中的广告请求 */
public interface AdTask {
    void release();
}

package com.obrinex.fraud.networktest;

/**
 * Only a holder: the events carry no data, so the type itself is the message.
 */
public class NetworkTestEvents {

    /** 结果页原生广告已加载进缓存 */
    public static class NetworkTestEvent {
    }
}

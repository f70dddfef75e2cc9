package com.dalrevex.clearmaster.utils;

import com.obrinex.fraud.utils.PrefUtils;

/**
 * 功能页的解锁门槛：某功能（按功能 id）超过 30 分钟未用时开启；打开该功能后记下时间（PrefUtils.saveLastTime），门槛随之关闭。
 */
public class FeatureGate {

    private static final long INTERVAL = 30 * 60 * 1000L;

    public static boolean isEnabled(int featureId) {
        return System.currentTimeMillis() - PrefUtils.getLastTime(featureId) >= INTERVAL;
    }
}

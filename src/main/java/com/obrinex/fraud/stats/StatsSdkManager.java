package com.obrinex.fraud.stats;

import android.content.Context;

import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.PrefUtils;

/** 统计 SDK 的初始化：只在本地记下渠道与初始化时间，不联网 */
public class StatsSdkManager {

    private static final String TAG = "StatsSdkManager";
    private static final StatsSdkManager INSTANCE = new StatsSdkManager();

    private boolean initialized;

    public static StatsSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with the flag, so only the first call per process stores anything. Later calls
     * with a different channel are ignored.
     */
    public synchronized void init(Context context, String channel, String appKey, String appSecret, boolean logEnable) {
        if (initialized) {
            return;
        }
        // The flag lives only in memory, so a new process runs init again and overwrites
        // init_time.
        initialized = true;
        PrefUtils.setValue(context, "channel", channel, "stats");
        PrefUtils.setValue(context, "init_time", System.currentTimeMillis(), "stats");
        if (logEnable) {
            AppLog2.debug(TAG, "init channel = " + channel + ", appKey = " + appKey);
        }
    }
}

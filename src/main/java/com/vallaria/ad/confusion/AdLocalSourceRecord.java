package com.vallaria.ad.confusion;

import android.content.Context;

public class AdLocalSourceRecord {

    private static final long OVERTIME = 15 * 1000L;

    /** 多广告源同时请求时的超时时间（毫秒） */
    public static long getOvertime(Context context) {
        // Always 15 000 ms. The context is not read, so every caller gets the same value.
        return OVERTIME;
    }
}

package com.vallaria.ad.service;

import android.content.Context;

import com.vallaria.yoyoplat.util.LogUtil;

/**
 * 广告请求收尾；type 3 表示广告工厂销毁。
 */
public class RequestService {

    /**
     * Only logs the type. Nothing is started or sent.
     */
    public static void newInstance(Context context, int type) {
        LogUtil.d("RequestService", "request type = " + type);
    }
}

package com.obrinex.fraud.utils;

import com.obrinex.fraud.analytics.Analytics;
import com.vallaria.ad.bean.SdkInfo;

import java.util.HashMap;

/**
 * 广告各阶段（请求、开始请求广告源、结果、展示、点击）的上报，事件名为 AdStateHelper.AdPlaceCode 的码。
 */
public class AdReportUtils {

    /**
     * A null location is reported as "unknown".
     */
    public static String getSourceName(String location) {
        return location != null ? location : "unknown";
    }

    /** 结果 */
    public static void report(String code, int adId, boolean success, String msg, SdkInfo sdkInfo, String source, HashMap<String, String> data) {
        send(code, adId, source, sdkInfo, data, "success", String.valueOf(success), "msg", msg);
    }

    /** 展示 */
    public static void report(int adId, SdkInfo sdkInfo, String code, String source, HashMap<String, String> data) {
        send(code, adId, source, sdkInfo, data);
    }

    /** 点击 */
    public static void report(int adId, SdkInfo sdkInfo, String clickType, String code, String source, HashMap<String, String> data) {
        send(code, adId, source, sdkInfo, data, "click_type", clickType);
    }

    /** 开始请求某个广告源 */
    public static void report(String code, int adId, String source, SdkInfo sdkInfo, int index, HashMap<String, String> data) {
        send(code, adId, source, sdkInfo, data, "index", String.valueOf(index));
    }

    /** 请求 */
    public static void report(String code, int adId, String source, HashMap<String, String> data) {
        send(code, adId, source, null, data);
    }

    /**
     * Works on a copy, so the caller's map is never changed. The fixed keys overwrite same-named
     * keys from data, and pairs overwrite both.
     */
    private static void send(String code, int adId, String source, SdkInfo sdkInfo, HashMap<String, String> data, String... pairs) {
        HashMap<String, String> params = data != null ? new HashMap<>(data) : new HashMap<>();
        params.put("ad_id", String.valueOf(adId));
        params.put("source", source);
        if (sdkInfo != null) {
            params.put("sdk", sdkInfo.getSource());
            params.put("ad_place_id", sdkInfo.getAdPlaceId());
        }
        // pairs are read as key then value. An odd trailing key is dropped: ("success", "true",
        // "msg") puts only success.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        Analytics.report(code, params);
    }
}

package com.obrinex.fraud.analytics;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.log.AppLog2;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    private static final String TAG = "Analytics";

    /** 每条上报都可附带的公共参数 */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package", InitApp.getAppContext().getPackageName());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public static void report(String event, Map<String, String> params) {
        AppLog2.info(TAG, event + " " + params);
    }
}

package com.obrinex.fraud.analytics;

import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.PrefUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面和广告事件的上报（写入日志）。
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /** 只报一次的事件：第一次问到 key 时记下并返回 false，之后返回 true */
    public static synchronized boolean isReported(String key) {
        // One boolean per key in the "analytics" preferences, where a missing key reads as false.
        // Because the method is synchronized, exactly one caller gets false for each key.
        if ((Boolean) PrefUtils.getValue(InitApp.getAppContext(), key, false, "analytics")) {
            return true;
        }
        PrefUtils.setValue(InitApp.getAppContext(), key, true, "analytics");
        return false;
    }

    /** 每条上报都可附带的公共参数 */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package", InitApp.getAppContext().getPackageName());
        // The time is taken when the map is built, not when the event is reported.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public static void report(String event) {
        report(event, null);
    }

    public static void report(String event, Map<String, String> params) {
        // Only written to the log. Parameters print through Map.toString, for example "report_step
        // {step=3}".
        AppLog2.info(TAG, params != null ? event + " " + params : event);
    }

    public static void reportWithParams(String event, Map<String, String> params) {
        report(event, params);
    }

    /** 新用户流程的步骤，记为已报：之后 isReported(String.valueOf(step)) 为 true */
    public static void reportStep(Context context, int step) {
        reportStepWithFlag(context, step, true);
    }

    /** markReported 为 false 时只上报，不记为已报（可重复上报的步骤） */
    public static void reportStepWithFlag(Context context, int step, boolean markReported) {
        if (markReported) {
            // Same file and key as isReported, so reportStep(ctx, 3) makes isReported("3") true.
            // Step keys share that namespace with every other isReported key.
            PrefUtils.setValue(context, String.valueOf(step), true, "analytics");
        }
        // Reported even when the step was already marked.
        report("report_step", Collections.singletonMap("step", String.valueOf(step)));
    }
}

package com.obrinex.fraud.utils;

import com.obrinex.fraud.analytics.Analytics;

import java.util.HashMap;

/** 结果页完成事件：按功能的完成事件号上报 */
public class FinishEventReporter {

    public static void report(int eventId) {
        HashMap<String, String> params = new HashMap<>();
        // The event id is sent as text under finishId.
        params.put("finishId", String.valueOf(eventId));
        Analytics.report("report_function_finish", params);
    }
}

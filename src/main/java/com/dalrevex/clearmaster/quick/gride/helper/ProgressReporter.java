package com.dalrevex.clearmaster.quick.gride.helper;

import android.content.Context;

import com.obrinex.fraud.analytics.Analytics;

import java.util.HashMap;

/** 加速/降温流程的进度上报：1 加速完成，2 降温完成 */
public class ProgressReporter {

    private static ProgressReporter instance;

    private ProgressReporter() {
    }

    public static synchronized ProgressReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressReporter();
        }
        return instance;
    }

    public void report(int step) {
        HashMap<String, String> params = new HashMap<>();
        params.put("step", String.valueOf(step));
        Analytics.report("report_clean_progress", params);
    }
}

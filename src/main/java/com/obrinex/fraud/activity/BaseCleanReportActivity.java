package com.obrinex.fraud.activity;

import android.app.Activity;

import java.util.HashMap;

public abstract class BaseCleanReportActivity extends Activity {

    /** 上报附带的点击目标和执行来源，为空的不带 */
    public static HashMap<String, String> getReportAppendData(String clickTarget, String executeSource) {
        // A new map on each call. With both arguments null it is empty, not null.
        HashMap<String, String> data = new HashMap<>();
        if (clickTarget != null) {
            data.put("click_target", clickTarget);
        }
        if (executeSource != null) {
            data.put("execute_source", executeSource);
        }
        return data;
    }
}

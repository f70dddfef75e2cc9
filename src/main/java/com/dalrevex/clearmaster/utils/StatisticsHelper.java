package com.dalrevex.clearmaster.utils;

import android.app.Activity;
import android.content.Context;

import com.obrinex.fraud.utils.PrefUtils;

/** 页面统计，记在本地 prefs stats：每页的展示次数与最近活跃的页面 */
public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";
    private static final StatisticsHelper INSTANCE = new StatisticsHelper();

    public static StatisticsHelper getInstance() {
        return INSTANCE;
    }

    public void activePage(Activity activity, Class<?> page) {
        // Only the latest page is kept; each call overwrites it.
        PrefUtils.setValue(activity, "active_page", page.getSimpleName(), "stats");
    }

    public void showPage(Context context, String event) {
        // Key show_<event> in stats, starting at 0; the cast expects an Integer to be stored.
        int count = (Integer) PrefUtils.getValue(context, "show_" + event, 0, "stats");
        PrefUtils.setValue(context, "show_" + event, count + 1, "stats");
        LogUtils.logDebug(TAG, "showPage " + event + " " + (count + 1));
    }
}

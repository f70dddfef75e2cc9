package com.dalrevex.clearmaster.utils;

import android.app.Activity;
import android.content.Context;

import com.obrinex.fraud.analytics.Analytics;

import java.util.HashMap;

/** 埋点：功能事件及其入口、页面展示 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The only parameter sent is from; a null from is put in as null.
     */
    public void trackEvent(Context context, String event, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        Analytics.report(event, params);
    }

    public void trackPage(Activity activity, Class<?> page) {
        // Page events use the class simple name as from, e.g. MainActivity.
        trackEvent(activity, "page_show", page.getSimpleName());
    }
}

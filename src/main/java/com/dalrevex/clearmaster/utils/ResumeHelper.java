package com.dalrevex.clearmaster.utils;

import android.app.Activity;

import com.obrinex.fraud.report.Analytics;

public class ResumeHelper {

    /** 首页回到前台时：上报已到达的新用户活跃节点 */
    public static void handle(Activity activity) {
        // Runs on every resume of the home page, with no arguments.
        Analytics.report();
    }
}

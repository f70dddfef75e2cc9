package com.obrinex.fraud.utils;

import android.net.Uri;

import com.obrinex.fraud.report.Analytics;

import java.util.HashMap;

/** 记录经 deeplink 打开的页面：页面名与来源弹窗 */
public class DeepLinkTracker {

    public static void track(Uri data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", DeepLinkHandler.getPageTitle(data));
        // String.valueOf turns a missing parameter into the text "null". data must not be null.
        params.put("dialog_action", String.valueOf(data.getQueryParameter("dialog_action")));
        params.put("dialog_from", String.valueOf(data.getQueryParameter("dialog_from")));
        Analytics.reportEvent("mz_report_deeplink_page", params);
    }
}

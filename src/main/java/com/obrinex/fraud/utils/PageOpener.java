package com.obrinex.fraud.utils;

import com.obrinex.fraud.activity.MediaWebViewActivity;

/** 在应用内网页打开 params 的 url，关闭后打开其 finishDeepLink */
public class PageOpener {

    public static void open(OpenParams params) {
        // The extra is null when no finishDeepLink was set.
        params.context.startActivity(MediaWebViewActivity.getIntent(params.context, params.url, true, 0)
                .putExtra(MediaWebViewActivity.EXTRA_FINISH_DEEP_LINK, params.finishDeepLink));
    }
}

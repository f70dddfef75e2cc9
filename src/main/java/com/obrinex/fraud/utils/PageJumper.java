package com.obrinex.fraud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obrinex.fraud.log.AppLog2;

/** 按链接打开页面：交给能处理它的页面（deeplink 或浏览器） */
public class PageJumper {

    private static final String TAG = "PageJumper";

    public static void jump(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog2.debug(TAG, "jump failed " + url + " " + e);
        }
    }
}

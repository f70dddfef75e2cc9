package com.vallaria.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告模块的本地存储，值按字符串保存。
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("yoyo_ad", Context.MODE_PRIVATE);
    }

    /**
     * Always returns a String whatever the default's type. get(ctx, k, 0) on a missing key gives
     * "0", not Integer 0.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return sp(context).getString(key, String.valueOf(defaultValue));
    }

    /**
     * Stored as text. A null value becomes the string "null".
     */
    public static void put(Context context, String key, Object value) {
        sp(context).edit().putString(key, String.valueOf(value)).apply();
    }
}

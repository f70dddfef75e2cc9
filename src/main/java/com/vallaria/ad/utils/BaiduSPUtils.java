package com.vallaria.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 百度内容联盟的本地存储。
 */
public class BaiduSPUtils {

    /**
     * Eager singleton shared by every caller.
     */
    private static final BaiduSPUtils INSTANCE = new BaiduSPUtils();
    private SharedPreferences mSp;

    public static BaiduSPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first init opens the file. The application context keeps the singleton from holding
     * an Activity.
     */
    public BaiduSPUtils init(Context context) {
        if (mSp == null)
            mSp = context.getApplicationContext().getSharedPreferences("baidu_cpu", Context.MODE_PRIVATE);
        return this;
    }

    /**
     * Throws NullPointerException if init was never called. A missing key gives "".
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    /**
     * apply writes asynchronously. A read right after sees the new value in memory.
     */
    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}

package com.vallaria.ad.main;

import android.content.Context;

import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.ad.confusion.AdManage;

public class YoYoAdManager {

    /** 每次请求一个新的工厂，监听各自独立；第一次调用时读入广告配置 */
    public static IAdFactory getAdFactory(Context context) {
        // Runs before the factory is built on every call, so each new factory sees the config.
        AdManage.init(context);
        return new AdFactory(context);
    }
}

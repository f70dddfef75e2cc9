package com.vallaria.ad.yoyoplat;

import android.content.Context;

import com.vallaria.ad.confusion.EmptyAdFactory;

/**
 * YoYo平台广告源：本包不带它的 SDK，每个请求都回调失败。
 */
public class YPFactory extends EmptyAdFactory {

    public YPFactory(Context context) {
        super(context);
    }
}

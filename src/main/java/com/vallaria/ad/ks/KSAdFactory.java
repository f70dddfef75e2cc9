package com.vallaria.ad.ks;

import android.content.Context;

import com.vallaria.ad.confusion.EmptyAdFactory;

/**
 * 快手广告源：本包不带它的 SDK，每个请求都回调失败。
 */
public class KSAdFactory extends EmptyAdFactory {

    public KSAdFactory(Context context) {
        // Inherits every failure callback, so each request fails with "KSAdFactory 不支持该广告".
        super(context);
    }
}

package com.vallaria.ad.tencent;

import android.content.Context;

import com.vallaria.ad.confusion.EmptyAdFactory;

/**
 * 腾讯广告源：本包不带它的 SDK，每个请求都回调失败。
 */
public class TencentAdFactory extends EmptyAdFactory {

    /**
     * All behaviour comes from EmptyAdFactory.
     */
    public TencentAdFactory(Context context) {
        super(context);
    }
}

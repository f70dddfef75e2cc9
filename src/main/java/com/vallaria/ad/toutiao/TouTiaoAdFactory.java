package com.vallaria.ad.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vallaria.ad.confusion.EmptyAdFactory;

/**
 * 穿山甲广告源：本包不带它的 SDK，每个请求都回调失败。
 */
public class TouTiaoAdFactory extends EmptyAdFactory {

    /**
     * Behaviour comes from EmptyAdFactory. The TTAdNative type must still be on the classpath to
     * compile.
     */
    public TouTiaoAdFactory(Context context, TTAdNative ttAdNative) {
        super(context);
    }
}

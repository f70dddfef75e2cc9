package com.vallaria.ad.confusion;

import android.content.Context;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.vallaria.yoyoplat.util.LogUtil;

/**
 * 本包里带了哪些广告 SDK：只带 GroMore（和百度），不带腾讯、快手、穿山甲。
 */
public class AdSdkInfo {

    /**
     * Created eagerly. Every caller shares the one mGroMoreInit flag.
     */
    private static final AdSdkInfo INSTANCE = new AdSdkInfo();
    private boolean mGroMoreInit;

    public static AdSdkInfo getInstance() {
        return INSTANCE;
    }

    public boolean isHasTencent() {
        return false;
    }

    public boolean isHasKS() {
        return false;
    }

    public boolean isHasGroMore() {
        return true;
    }

    public void initToutiaoIfNeed(Context context) {
        LogUtil.d("AdSdkInfo", "no TouTiao sdk in this build");
    }

    /**
     * Synchronized with the flag, so GroMore is initialised at most once across threads. The
     * application context avoids holding on to an Activity.
     */
    public synchronized void initGroMoreIfNeed(Context context) {
        if (!mGroMoreInit && isHasGroMore()) {
            TTMediationAdSdk.initialize(context.getApplicationContext());
            // The flag is set only after initialize returns. If it throws, a later call tries
            // again.
            mGroMoreInit = true;
        }
    }
}

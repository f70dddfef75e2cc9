package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

public interface IAdSplashListener {

    void startRequestAd(int requestCode, SdkInfo sdkInfo, int times);

    /**
     * Arguments here are (requestCode, sdkInfo), the reverse of the other listeners. Keep the
     * order when forwarding.
     */
    void adFail(int requestCode, SdkInfo sdkInfo, String error);

    /** 广告已加载，返回 false 则不展示 */
    boolean adReadyShow(int requestCode, SdkInfo sdkInfo);

    void adReady(int requestCode, SdkInfo sdkInfo);

    /**
     * adShow and adDismissed are separate events. Dismissal is reported through adDismissed.
     */
    void adShow(int requestCode, SdkInfo sdkInfo);

    void adClick(int requestCode, SdkInfo sdkInfo);

    /** 开屏结束（跳过或倒计时完） */
    void adDismissed(int requestCode, SdkInfo sdkInfo);
}

package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Callbacks carry no requestId, so requestCode is what tells one caller's requests apart.
 */
public interface IAdInteractionListener {

    void startRequestAd(int requestCode, SdkInfo sdkInfo, int times);

    void adReady(SdkInfo sdkInfo, int requestCode, YoYoAd yoYoAd);

    void adFail(SdkInfo sdkInfo, int requestCode, String error);

    void adShow(SdkInfo sdkInfo, int requestCode);

    void adClick(SdkInfo sdkInfo, int requestCode);

    void adDismissed(SdkInfo sdkInfo, int requestCode);
}

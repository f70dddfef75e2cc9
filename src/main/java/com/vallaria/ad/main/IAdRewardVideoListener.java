package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * Caller-facing reward listener. Unlike IAdRewardVideoListener_, it has startRequestAd and its
 * callbacks carry no requestId.
 */
public interface IAdRewardVideoListener {

    void startRequestAd(int requestCode, SdkInfo sdkInfo, int times);

    void adSuccess(SdkInfo sdkInfo, int requestCode, YoYoAd yoYoAd);

    void adFail(SdkInfo sdkInfo, int requestCode, String error);

    void adShow(SdkInfo sdkInfo, int requestCode);

    void adClick(SdkInfo sdkInfo, int requestCode);

    void adSkip(SdkInfo sdkInfo, int requestCode);

    /**
     * objects is an untyped list. Check element types before casting.
     */
    void adRewardVerify(SdkInfo sdkInfo, int requestCode, List<?> objects);

    void adClose(SdkInfo sdkInfo, int requestCode);
}

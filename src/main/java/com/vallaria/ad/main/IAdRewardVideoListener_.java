package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * Per-source reward listener. Every callback carries requestId, and there is no startRequestAd.
 */
public interface IAdRewardVideoListener_ {

    void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, YoYoAd yoYoAd);

    void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String error);

    void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

    void adClick(SdkInfo sdkInfo, int requestCode, long requestId);

    void adSkip(SdkInfo sdkInfo, int requestCode, long requestId);

    void adRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId, List<?> objects);

    void adClose(SdkInfo sdkInfo, int requestCode, long requestId);
}

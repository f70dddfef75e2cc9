package com.vallaria.ad.main;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * Result listener for native and express ads. Callbacks carry requestId.
 */
public interface IAdView {

    void startRequestAd(int requestCode, SdkInfo sdkInfo, int times);

    /**
     * adList holds every ad of one request. requestId ties them to it.
     */
    void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, List<YoYoAd> adList);

    void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String err);

    void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

    /**
     * Also passes the clicked View, unlike the other listeners' click callbacks.
     */
    void onAdClick(SdkInfo sdkInfo, int requestCode, long requestId, View view);
}

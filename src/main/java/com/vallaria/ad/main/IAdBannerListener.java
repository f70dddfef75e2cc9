package com.vallaria.ad.main;

import android.app.Activity;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Same callbacks as IAdBannerListener_, but with no requestId.
 */
public interface IAdBannerListener {

    void adFail(SdkInfo sdkInfo, int requestCode, String err);

    void adShow(SdkInfo sdkInfo, int requestCode);

    void adClick(SdkInfo sdkInfo, int requestCode);

    void adSuccess(SdkInfo sdkInfo, int requestCode);

    void adDismissed(SdkInfo sdkInfo, int requestCode);

    void adDislikeSelected(SdkInfo sdkInfo, int requestCode, String msg);

    Activity getActivity();
}

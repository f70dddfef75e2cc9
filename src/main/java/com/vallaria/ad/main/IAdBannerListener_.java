package com.vallaria.ad.main;

import android.app.Activity;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Carries requestId on every callback except adDislikeSelected and getActivity.
 */
public interface IAdBannerListener_ {

    void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String err);

    void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

    void adClick(SdkInfo sdkInfo, int requestCode, long requestId);

    void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId);

    void adDismissed(SdkInfo sdkInfo, int requestCode, long requestId);

    void adDislikeSelected(SdkInfo sdkInfo, int requestCode, String msg);

    Activity getActivity();
}

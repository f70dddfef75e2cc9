package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

/**
 * 把开屏回调转给另一个监听，子类只改需要拦截的回调。
 */
public class SplashAdapter implements IAdSplashListener {

    /**
     * May be null. Every void callback then does nothing.
     */
    private final IAdSplashListener mListener;

    /**
     * A subclass that overrides a callback must call super to keep forwarding it.
     */
    public SplashAdapter(IAdSplashListener listener) {
        mListener = listener;
    }

    @Override
    public void startRequestAd(int requestCode, SdkInfo sdkInfo, int times) {
        if (mListener != null)
            mListener.startRequestAd(requestCode, sdkInfo, times);
    }

    @Override
    public void adFail(int requestCode, SdkInfo sdkInfo, String error) {
        if (mListener != null)
            mListener.adFail(requestCode, sdkInfo, error);
    }

    @Override
    public boolean adReadyShow(int requestCode, SdkInfo sdkInfo) {
        // With no listener this returns true, so the ad is still shown. Otherwise the wrapped
        // listener decides.
        return mListener == null || mListener.adReadyShow(requestCode, sdkInfo);
    }

    @Override
    public void adReady(int requestCode, SdkInfo sdkInfo) {
        if (mListener != null)
            mListener.adReady(requestCode, sdkInfo);
    }

    @Override
    public void adShow(int requestCode, SdkInfo sdkInfo) {
        if (mListener != null)
            mListener.adShow(requestCode, sdkInfo);
    }

    @Override
    public void adClick(int requestCode, SdkInfo sdkInfo) {
        if (mListener != null)
            mListener.adClick(requestCode, sdkInfo);
    }

    @Override
    public void adDismissed(int requestCode, SdkInfo sdkInfo) {
        if (mListener != null)
            mListener.adDismissed(requestCode, sdkInfo);
    }
}

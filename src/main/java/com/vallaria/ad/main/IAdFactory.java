package com.vallaria.ad.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告入口：按广告位（position）取配置的广告源请求广告，结果回调给各类监听。
 */
public interface IAdFactory {

    /** 信息流 / 模板广告的结果 */
    void setAdView(IAdView adView);

    /**
     * Set each listener before the matching get call. The get methods return nothing and report
     * only through these listeners, and each listener receives the requestCode given to the call.
     */
    void setAdBannerListener(IAdBannerListener bannerListener);

    void setAdInteractionListener(IAdInteractionListener listener);

    void setAdSplashListener(IAdSplashListener listener);

    void setAdRewardVideoListener(IAdRewardVideoListener listener);

    void setAdIconListener(IAdIconListener_ iconListener);

    void setAdVideoListener(IAdVideoListener adVideoListener);

    /**
     * heightPercent is a double. The interface gives it no range, so check the implementation
     * before passing values outside 0 to 1.
     */
    void getBaseSplashAd(int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent);

    void getSplash(int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent);

    /**
     * timeout is a long and sdkTimeout an int. They are passed separately, and only sdkTimeout
     * appears on IAdFactory_.getSplashAd.
     */
    void getSplash(int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent, long timeout, int sdkTimeout);

    void getSplash(Activity activity, int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent, long timeout, int sdkTimeout);

    void getExpressAd(int position, int requestCode, int width, int height);

    void getBanner(int position, int requestCode, ViewGroup adsParent, int width, int height);

    void getInteraction(int position, int requestCode);

    void getInteraction2(int position, int requestCode);

    void getIconAd(int position, int requestCode, View iconParent);

    /**
     * The reward outcome arrives through IAdRewardVideoListener.adRewardVerify, not as a return
     * value.
     */
    void getRewardVideo(int position, int requestCode, String userId, String rewardName, int rewardAmount);

    void getRewardVideo(int position, int requestCode, String userId, String rewardName, int rewardAmount, boolean isCacheAd);

    /**
     * After destroy, do not issue further requests on this factory.
     */
    void destroy();

    void setSkipTime(int time);

    void setDisableAdSource(int disableAdSource);
}

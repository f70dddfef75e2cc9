package com.vallaria.ad.main;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdResult;

/**
 * 一个广告源（SDK）的广告工厂。requestTimes: 第几次尝试（1 首选源, 2 备用源）。
 */
public interface IAdFactory_ {

    String getSdkVersion();

    /**
     * Returns a String here, while YoYoAd.getSource returns an int.
     */
    String getSource();

    void setSkipTime(int time);

    void setUserId(String userId);

    /** 本次请求的结果表和本源的序号，序号 0 为主源，直接回调结果 */
    void setConfig(SparseArray<AdResult> map, int sort);

    void setAdSplashListener(IAdSplashListener listener);

    void setAdIconListener(IAdIconListener_ listener);

    void setAdView(IAdView adView);

    void setAdVideoListener(IAdVideoListener listener);

    /**
     * Takes IAdBannerListener_, not the IAdBannerListener that IAdFactory accepts.
     */
    void setAdBannerListener(IAdBannerListener_ listener);

    void setAdInteractionListener(IAdInteractionListener listener);

    /**
     * Takes IAdRewardVideoListener_, whose callbacks all carry requestId so each result can be
     * matched to the request that produced it.
     */
    void setAdRewardVideoListener(IAdRewardVideoListener_ listener);

    /**
     * requestTimes follows the type comment: 1 for the first source, 2 for the fallback. requestId
     * is handed back in the result callbacks.
     */
    void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipView, double heightPercent, boolean isOnly, int sdkTimeout, int requestTimes);

    /**
     * Same as the Activity form, without an Activity argument.
     */
    void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipView, double heightPercent, boolean isOnly, int sdkTimeout, int requestTimes);

    /**
     * Unlike getSplashAd, this takes neither isOnly nor sdkTimeout.
     */
    void getBaseSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipView, double heightPercent, int requestTimes);

    /**
     * width is the only size given. Native ads take no height.
     */
    void getNativeAd(int position, int requestCode, long requestId, int width, String adPlaceId, int requestTimes);

    void getNativeAd2(int position, int requestCode, long requestId, int width, String adPlaceId, int requestTimes);

    /**
     * Express and draw-express requests both take width and height, in that order after adPlaceId.
     */
    void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int width, int height, int requestTimes);

    void getDrawExpressAd(int position, int requestCode, long requestId, String adPlaceId, int width, int height, int requestTimes);

    void getBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, int width, int height, int requestTimes);

    void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes);

    /** 新插屏（全屏视频） */
    void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int requestTimes);

    void getIconAd(int position, int requestCode, long requestId, String adPlaceId, View iconParent, int requestTimes);

    /**
     * This overload takes no isCacheAd. The next one adds it before requestTimes.
     */
    void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes);

    void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, boolean isCacheAd, int requestTimes);

    /**
     * Ends this source's work. Listeners set on it should not be relied on afterwards.
     */
    void destroy();
}

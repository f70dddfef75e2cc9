package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdBannerListener_;
import com.vallaria.ad.main.IAdFactory_;
import com.vallaria.ad.main.IAdIconListener_;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener_;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdVideoListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.utils.AnalysisUtils;

/**
 * 没有可用广告源时的工厂：每个请求都回调失败。各 SDK 工厂继承它，只实现自己支持的广告类型。
 */
public class EmptyAdFactory implements IAdFactory_ {

    protected Context mContext;
    protected IAdSplashListener mAdSplashListener;
    protected IAdView mAdView;
    protected IAdBannerListener_ mAdBannerListener;
    protected IAdInteractionListener mAdInteractionListener;
    protected IAdRewardVideoListener_ mAdRewardVideoListener;
    /**
     * Request results keyed by sort. setConfig replaces this with the caller's table.
     */
    protected SparseArray<AdResult> map = new SparseArray<>();
    protected int sort;
    /**
     * True until setConfig gives a non-zero sort.
     */
    protected boolean isMain = true;

    public EmptyAdFactory() {
    }

    public EmptyAdFactory(Context context) {
        mContext = context;
    }

    /**
     * The message names the concrete subclass, e.g. a KSAdFactory request fails with "KSAdFactory
     * 不支持该广告".
     */
    private String unsupported() {
        return getClass().getSimpleName() + " 不支持该广告";
    }

    @Override
    public String getSdkVersion() {
        // Empty here, so every SdkInfo built by this class carries no version or source.
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public void setSkipTime(int time) {
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void setConfig(SparseArray<AdResult> map, int sort) {
        // Keeps the caller's table itself, not a copy, so writes by either side are seen by both.
        this.map = map;
        this.sort = sort;
        // Sort 0 marks the main source. Any other value, e.g. 2, makes this a fallback.
        this.isMain = sort == 0;
    }

    @Override
    public void setAdSplashListener(IAdSplashListener listener) {
        mAdSplashListener = listener;
    }

    @Override
    public void setAdIconListener(IAdIconListener_ listener) {
    }

    @Override
    public void setAdView(IAdView adView) {
        mAdView = adView;
    }

    @Override
    public void setAdVideoListener(IAdVideoListener listener) {
    }

    @Override
    public void setAdBannerListener(IAdBannerListener_ listener) {
        mAdBannerListener = listener;
    }

    @Override
    public void setAdInteractionListener(IAdInteractionListener listener) {
        mAdInteractionListener = listener;
    }

    @Override
    public void setAdRewardVideoListener(IAdRewardVideoListener_ listener) {
        mAdRewardVideoListener = listener;
    }

    /**
     * Builds a fresh SdkInfo for each callback, so its counters always start at zero.
     */
    protected SdkInfo getAdSdkInfo(String adPlaceId, int position) {
        return new SdkInfo(getSdkVersion(), getSource(), adPlaceId, position);
    }

    protected void addStatistics(int position, int type) {
        // Looks up this factory's own entry by sort. With no entry, ad id 0 is reported.
        AdResult result = map.get(sort);
        AnalysisUtils.addStatistics(position, result != null ? result.getAdId() : 0, type);
    }

    protected void splashDismiss(int requestCode, String adPlaceId, int position) {
        // With no splash listener set, the dismissal is dropped.
        if (mAdSplashListener != null)
            mAdSplashListener.adDismissed(requestCode, getAdSdkInfo(adPlaceId, position));
    }

    @Override
    public void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipView, double heightPercent, boolean isOnly, int sdkTimeout, int requestTimes) {
        // All splash entry points ignore the Activity, isOnly and sdkTimeout, and fail at once
        // with the unsupported message.
        getSplashAd(position, requestCode, requestId, adPlaceId, adsParent, skipView, heightPercent, unsupported(), requestTimes);
    }

    @Override
    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipView, double heightPercent, boolean isOnly, int sdkTimeout, int requestTimes) {
        getSplashAd(position, requestCode, requestId, adPlaceId, adsParent, skipView, heightPercent, unsupported(), requestTimes);
    }

    @Override
    public void getBaseSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipView, double heightPercent, int requestTimes) {
        getSplashAd(position, requestCode, requestId, adPlaceId, adsParent, skipView, heightPercent, unsupported(), requestTimes);
    }

    /**
     * Lets a caller pass its own message. The splash listener gets no requestId.
     */
    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipView, double heightPercent, String msg, int requestTimes) {
        if (mAdSplashListener != null)
            mAdSplashListener.adFail(requestCode, getAdSdkInfo(adPlaceId, position), msg);
    }

    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int width, String adPlaceId, int requestTimes) {
        // Native, native2, express and draw requests all fail through mAdView. Height is never
        // used.
        getNativeAd(position, requestCode, requestId, width, adPlaceId, unsupported(), requestTimes);
    }

    @Override
    public void getNativeAd2(int position, int requestCode, long requestId, int width, String adPlaceId, int requestTimes) {
        getNativeAd(position, requestCode, requestId, width, adPlaceId, unsupported(), requestTimes);
    }

    @Override
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int width, int height, int requestTimes) {
        getNativeAd(position, requestCode, requestId, width, adPlaceId, unsupported(), requestTimes);
    }

    @Override
    public void getDrawExpressAd(int position, int requestCode, long requestId, String adPlaceId, int width, int height, int requestTimes) {
        getNativeAd(position, requestCode, requestId, width, adPlaceId, unsupported(), requestTimes);
    }

    public void getNativeAd(int position, int requestCode, long requestId, int width, String adPlaceId, String msg, int requestTimes) {
        // With no IAdView set, the failure is dropped.
        if (mAdView != null)
            mAdView.adFail(getAdSdkInfo(adPlaceId, position), requestCode, requestId, msg);
    }

    @Override
    public void getBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, int width, int height, int requestTimes) {
        getBanner(position, requestCode, requestId, adPlaceId, adsParent, width, height, unsupported(), requestTimes);
    }

    public void getBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, int width, int height, String msg, int requestTimes) {
        // With no banner listener set, the failure is dropped. adsParent is left untouched.
        if (mAdBannerListener != null)
            mAdBannerListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, requestId, msg);
    }

    @Override
    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes) {
        // Both interaction variants share one failure path.
        getInteraction(position, requestCode, requestId, adPlaceId, unsupported(), requestTimes);
    }

    @Override
    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int requestTimes) {
        getInteraction(position, requestCode, requestId, adPlaceId, unsupported(), requestTimes);
    }

    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, String msg, int requestTimes) {
        // The interaction listener gets no requestId.
        if (mAdInteractionListener != null)
            mAdInteractionListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, msg);
    }

    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, String msg, int requestTimes) {
        getInteraction(position, requestCode, requestId, adPlaceId, msg, requestTimes);
    }

    /** 图标广告的监听没有失败回调，这里不回调 */
    @Override
    public void getIconAd(int position, int requestCode, long requestId, String adPlaceId, View iconParent, int requestTimes) {
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes) {
        // Both reward-video variants fail at once. isCacheAd has no effect here.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, unsupported(), requestTimes);
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, boolean isCacheAd, int requestTimes) {
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, unsupported(), requestTimes);
    }

    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, String msg, int requestTimes) {
        // With no reward listener set, the failure is dropped.
        if (mAdRewardVideoListener != null)
            mAdRewardVideoListener.adFail(getAdSdkInfo(adPlaceId, position), requestCode, requestId, msg);
    }

    @Override
    public void destroy() {
    }
}

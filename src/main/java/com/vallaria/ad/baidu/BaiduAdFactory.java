package com.vallaria.ad.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.NativeAdLoader;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener_;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 百度广告源（source 1）：信息流、模板信息流、插屏、模板插屏（新插屏）和激励视频。
 * 回调给请求时设置的监听。
 */
public class BaiduAdFactory extends EmptyAdFactory {

    /**
     * Each feed request asks for up to 3 ads.
     */
    private static final int AD_COUNT = 3;

    public BaiduAdFactory(Context context) {
        super(context);
    }

    @Override
    public String getSource() {
        return "BAIDU";
    }

    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int width, String adPlaceId, int requestTimes) {
        // Both native variants load self-rendered ads. Only getExpressAd loads express ones.
        loadFeed(position, requestCode, requestId, adPlaceId, requestTimes, false);
    }

    @Override
    public void getNativeAd2(int position, int requestCode, long requestId, int width, String adPlaceId, int requestTimes) {
        loadFeed(position, requestCode, requestId, adPlaceId, requestTimes, false);
    }

    @Override
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int width, int height, int requestTimes) {
        loadFeed(position, requestCode, requestId, adPlaceId, requestTimes, true);
    }

    private void loadFeed(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, boolean express) {
        // The view is captured at request time, so a later change to mAdView does not redirect
        // this request's callbacks.
        IAdView adView = mAdView;
        SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position);
        // The request count travels with sdkInfo into the reports.
        sdkInfo.setRequestTimes(requestTimes);
        // One listener is shared by every ad in the batch. Exposure and click report the batch's
        // sdkInfo and requestId, not which ad.
        NativeResponse.AdInteractionListener listener = new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                if (adView != null)
                    adView.adShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdClick() {
                if (adView != null)
                    adView.onAdClick(sdkInfo, requestCode, requestId, null);
            }
        };
        // The list may hold fewer than AD_COUNT ads. adSuccess is called even when it is empty.
        new NativeAdLoader(mContext, adPlaceId).load(AD_COUNT, ads -> {
            List<YoYoAd> list = new ArrayList<>();
            for (NativeResponse ad : ads) {
                list.add(new BaiduYoYoAd(mContext, adPlaceId, ad, listener, express));
            }
            if (adView != null)
                adView.adSuccess(sdkInfo, requestCode, requestId, list);
        });
    }

    @Override
    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes) {
        loadFullScreen(new InterstitialAd(mContext, adPlaceId), position, requestCode, requestId, adPlaceId, requestTimes, null, 0);
    }

    @Override
    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int requestTimes) {
        loadFullScreen(new ExpressInterstitialAd(mContext, adPlaceId), position, requestCode, requestId, adPlaceId, requestTimes, null, 0);
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes) {
        // Delegates with isCacheAd set to false.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, false, requestTimes);
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, boolean isCacheAd, int requestTimes) {
        loadFullScreen(new RewardVideoAd(mContext, adPlaceId), position, requestCode, requestId, adPlaceId, requestTimes, rewardName, rewardAmount);
    }

    /** 插屏的事件回调给插屏监听，激励视频的回调给激励视频监听 */
    private void loadFullScreen(FullScreenAd ad, int position, int requestCode, long requestId, String adPlaceId, int requestTimes, String rewardName, int rewardAmount) {
        SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position);
        sdkInfo.setRequestTimes(requestTimes);
        // The ad type decides which listener gets the events. For each ad, at most one of the two
        // below is non-null.
        boolean reward = ad instanceof RewardVideoAd;
        IAdInteractionListener interactionListener = reward ? null : mAdInteractionListener;
        IAdRewardVideoListener_ rewardListener = reward ? mAdRewardVideoListener : null;
        ad.setListener(new FullScreenAd.Listener() {
            @Override
            public void onAdLoaded() {
                // ad must be a reward video, InterstitialAd or ExpressInterstitialAd. Any other
                // FullScreenAd fails the cast here.
                BaiduYoYoAd yoYoAd = reward ? new BaiduYoYoAd((RewardVideoAd) ad)
                        : ad instanceof InterstitialAd ? new BaiduYoYoAd((InterstitialAd) ad) : new BaiduYoYoAd((ExpressInterstitialAd) ad);
                yoYoAd.setAdPlaceId(adPlaceId);
                // Interstitials get adReady without requestId. Reward videos get adSuccess with
                // it.
                if (interactionListener != null)
                    interactionListener.adReady(sdkInfo, requestCode, yoYoAd);
                if (rewardListener != null)
                    rewardListener.adSuccess(sdkInfo, requestCode, requestId, yoYoAd);
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null)
                    interactionListener.adShow(sdkInfo, requestCode);
                if (rewardListener != null)
                    rewardListener.adShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onRewardVerify() {
                // Passes [rewardName, rewardAmount], for example ["coin", 10]. For interstitials
                // nothing is called.
                if (rewardListener != null)
                    rewardListener.adRewardVerify(sdkInfo, requestCode, requestId, Arrays.asList(rewardName, rewardAmount));
            }

            @Override
            public void onAdClose() {
                if (interactionListener != null)
                    interactionListener.adDismissed(sdkInfo, requestCode);
                if (rewardListener != null)
                    rewardListener.adClose(sdkInfo, requestCode, requestId);
            }
        });
        // Loads only after the listener is set, so onAdLoaded cannot be missed.
        ad.load();
    }
}

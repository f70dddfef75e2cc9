/*
 * Connects the mediation SDK to the app's ad-factory interface for five formats: splash,
 * express/native feeds, interstitial, full-screen video and rewarded video. Each request method
 * builds an SDK ad object and a slot, calls loadAd, and turns the SDK's asynchronous callbacks
 * into calls on the matching listener from the inherited factory state, wrapping loaded ads in
 * GroMoreYoYoAd. The latest splash ad, native list and interstitial, full-screen and rewarded
 * wrappers are kept in fields so destroy() can free them, and a later request of the same kind
 * replaces its field. Splash, interstitial, full-screen and rewarded requests need an Activity and
 * report "must in activity" through adFail to a set listener when none is available.
 */
package com.vallaria.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.DensityUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合工厂类
 */
public class GroMoreAdFactory extends EmptyAdFactory {
    private final String TAG = "GroMoreAdFactory";
    /**
     * Loader of the most recent native request; each geNativeAd call replaces it with a new
     * instance.
     */
    private GMUnifiedNativeAd mUnifiedNativeAd;
    /**
     * Display width in pixels, measured once in the constructor; geNativeAd falls back to it
     * whenever the caller passes a negative width, as getNativeAd2 does with -1.
     */
    private int mWidth;

    /**
     * Wrapper of the latest loaded interstitial, assigned in onInterstitialLoad and released by
     * destroy().
     */
    private GroMoreYoYoAd mInteractionAd;
    /**
     * Latest splash ad, assigned before loadAd runs, so destroy() can reach it even while its load
     * is still pending.
     */
    private GMSplashAd mSplashAd;
    /**
     * Wrappers from the latest non-empty native load; an empty result leaves the previous list in
     * place. destroy() releases every entry.
     */
    private List<YoYoAd> mNativeAdList;

    /**
     * Latest full-screen video wrapper, assigned only when the SDK reports the video cached.
     */
    private GroMoreYoYoAd mFullVideoAd;
    /**
     * Latest rewarded wrapper, assigned on load or on cache depending on the requestCached flag of
     * its request.
     */
    private GroMoreYoYoAd mRewardVideoAd;


    public GroMoreAdFactory(Context context) {
        super(context);

        LogUtil.d(TAG, "create");

        // Measures the display once per factory. On API 17 and later getRealMetrics reports the
        // full display, while getMetrics on older versions may leave out areas taken by system
        // decorations.
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        } else {
            ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        }
        // For example, a 1080x2340 portrait display stores 1080 here, which geNativeAd later
        // converts to dp for the native slot width.
        mWidth = dm.widthPixels;
    }

    @Override
    public String getSource() {
        return "GRO_MORE";
    }

    @Override
    public String getSdkVersion() {
        // Read from the SDK at each call rather than stored in the factory.
        return TTMediationAdSdk.getSdkVersion();
    }

    @Override
    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, final ViewGroup adsParent, View kailikaiskipview, double heightPercent, boolean isOnly, int sdkTimeout, int requestTimes) {

        // Passes a null activity; the overload below takes the container's Activity.
        getSplashAd(null, position, requestCode, requestId, adPlaceId, adsParent, kailikaiskipview, heightPercent, isOnly, sdkTimeout, requestTimes);
    }

    /**
     * Loads a splash ad into adsParent. On a successful load the listener sees adReadyShow first,
     * then, if that returns true, the ad is shown and adReady follows; adShow and adClick come
     * later from the SDK, and skip or dismiss ends in splashDismiss.
     */
    @Override
    public void getSplashAd(Activity activity, int position, int requestCode,long requestId, String adPlaceId, final ViewGroup adsParent,View kailikaiskipview, double heightPercent, boolean isOnly, int sdkTimeout, int requestTimes) {
        LogUtil.d(TAG, "getSplashAd activity = " + activity + ", position = " + position + ", adPlaceId = " + adPlaceId);
        // The splash ad needs an Activity: the given one, else the container's, else adFail.
        if (activity == null && adsParent != null && adsParent.getContext() instanceof Activity)
            activity = (Activity) adsParent.getContext();
        if (activity == null) {
            if (mAdSplashListener != null)
                mAdSplashListener.adFail(requestCode, getAdSdkInfo(adPlaceId, position), "must in activity");
            return;
        }
        // Start time and retry count are stamped on one SdkInfo that every callback below
        // captures, so all events of this request report the same record.
        SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);

        // Kept as a local that the callbacks below capture; the field holds the latest one so that
        // destroy() releases it.
        GMSplashAd splashAd = new GMSplashAd(activity, adPlaceId);
        mSplashAd = splashAd;
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "getSplashAd onAdClicked");
                addStatistics(position,5);
                if (mAdSplashListener!=null){
                    mAdSplashListener.adClick(requestCode,sdkInfo);
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "getSplashAd onAdShow");
                addStatistics(position,3);
                if (mAdSplashListener!=null){
                    mAdSplashListener.adShow(requestCode,sdkInfo);
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                LogUtil.d(TAG, "getSplashAd onAdShowFail");
            }
            // Skip and dismiss are handled identically: the same statistic code, then
            // splashDismiss with this request's code, place id and position.
            @Override
            public void onAdSkip() {
                LogUtil.d(TAG, "getSplashAd onAdSkip");
                addStatistics(position,6);
                splashDismiss(requestCode, adPlaceId, position);
            }

            @Override
            public void onAdDismiss() {
                LogUtil.d(TAG, "getSplashAd onAdDismiss");
                addStatistics(position,6);
                splashDismiss(requestCode, adPlaceId, position);
            }
        });


        // Requests a fixed 1080x1920 image, whatever the size of adsParent; the remaining builder
        // values are passed to the SDK as given.
        GMAdSlotSplash adSlot =  new GMAdSlotSplash.Builder()
                .setImageAdSize(1080,1920)
                .setSplashButtonType(1)
                .setDownloadType(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .build();

        // The load result arrives asynchronously on this callback, after getSplashAd has returned.
        splashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                LogUtil.e(TAG, "getSplashAd load splash ad error : " + adError.code + ", " + adError.message);
                addStatistics(position,4);
                if (mAdSplashListener != null){
                    mAdSplashListener.adFail(requestCode,sdkInfo,adError!=null?adError.message:"unknown");
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // With a listener set, adReadyShow returning false ends the flow: nothing is
                // shown, adReady is not sent, and the loaded ad stays in mSplashAd until
                // destroy(). With no listener the ad is shown anyway.
                if (mAdSplashListener != null){
                    if(!mAdSplashListener.adReadyShow(requestCode,sdkInfo)){
                        LogUtil.e(TAG, "getSplashAd 不需要展示");
                        return;
                    }
                }

                if (splashAd != null) {
                    // adReady is sent only after showAd, so the listener learns of readiness once
                    // the ad has been placed into the container.
                    splashAd.showAd(adsParent);
                    LogUtil.e(TAG, "getSplashAd adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + splashAd.getAdNetworkRitId() + "   preEcpm: " +  splashAd.getPreEcpm() );
                    if (splashAd != null){
                        LogUtil.d(TAG, "getSplashAd ad load infos: " + splashAd.getAdLoadInfoList() );
                    }
                    if (mAdSplashListener != null){
                        mAdSplashListener.adReady(requestCode,sdkInfo);
                    }
                }
                LogUtil.e(TAG, "getSplashAd load splash ad success ");
            }
            // A timeout is reported like a load failure: the same statistic code as
            // onSplashAdLoadFail and an adFail with its own message.
            @Override
            public void onAdLoadTimeout() {
                LogUtil.i(TAG, "getSplashAd 开屏广告加载超时.......");
                addStatistics(position,4);
                if (mAdSplashListener != null){
                    mAdSplashListener.adFail(requestCode,sdkInfo,"开屏广告加载超时");
                }
            }
        });
    }

    @Override
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int width, int height, int requestTimes) {
        // Express requests become native requests of style 1 for three ads at the caller's width.
        geNativeAd(position, requestCode, requestId, adPlaceId, 3, width, 1, requestTimes);
    }

    @Override
    public void getNativeAd2(int position, int requestCode, long requestId, int width, String adPlaceId, int requestTimes) {
        LogUtil.e(TAG, "yoyo ad GroMore fail not support NativeAd2");

        // Uses style 2 and width -1, which geNativeAd replaces with the stored screen width
        // mWidth.
        geNativeAd(position, requestCode, requestId, adPlaceId, 3, -1, 2, requestTimes);
    }

    /**
     * Shared loader for express and native requests. It builds a native slot, loads the ads, wraps
     * each one in a GroMoreYoYoAd with its own click and show listener, and then either reports
     * the whole list to mAdView when this factory is main or stores it in the inherited map entry
     * for sort. Results come only through the SDK callback, never as a return value.
     */
    public void geNativeAd(int position, int requestCode, long requestId, String adPlaceId, int count, int width, int style, int requestTimes) {

        LogUtil.d(TAG, "getExpressAd position = " + position + ", adPlaceId = " + adPlaceId);
        // Only negative widths are replaced; a width of 0 is passed on unchanged.
        if (width < 0)
            width = mWidth;
        mUnifiedNativeAd = new  GMUnifiedNativeAd(mContext, adPlaceId);

        // Width goes to the slot in dp through DensityUtil.px2dp; height is 0 for style 1 and 340
        // for every other style, so getExpressAd gets 0 and getNativeAd2 gets 340.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(style)
                .setImageAdSize(DensityUtil.px2dp(mContext, width), style == 1 ? 0 : 340)
                .setAdCount(Math.min(count, 3)) //请求广告数量最多3条
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .build();

        // This SdkInfo stands for the request as a whole and is used for adSuccess and adFail;
        // each loaded ad gets its own SdkInfo below for its click and show events.
        SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position);
        sdkInfo.setRequestTimes(requestTimes);
        mUnifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                LogUtil.d(TAG, "onAdLoaded position = " + position + ", adPlaceId = " + adPlaceId);
                // An empty list is treated as no fill: the failure statistic is recorded and
                // mAdView gets adFail with "no ad".
                int size = list.size();
                if (size > 0) {
                    // A fresh list replaces the previous one, so destroy() only sees ads from the
                    // latest non-empty load.
                    mNativeAdList = new ArrayList<>(size);
                    for (GMNativeAd ad : list) {
                        SdkInfo adSdkInfo = getAdSdkInfo(adPlaceId, position);
                        adSdkInfo.setRequestTimes(requestTimes);
                        // The last argument is true only for style 1, the style getExpressAd asks
                        // for.
                        GroMoreYoYoAd groMoreYoYoAd = new GroMoreYoYoAd(mContext, ad,  adPlaceId, style == 1);
                        // Each ad's click and show go to both mAdView and that ad's own wrapper,
                        // carrying the per-ad SdkInfo built just above.
                        ad.setNativeAdListener(new GMNativeAdListener(){
                            @Override
                            public void onAdClick() {
                                LogUtil.d(TAG, "onAdClick position = " + position + ", adPlaceId = " + adPlaceId);
                                addStatistics(position,5);
                                if (mAdView != null){
                                    mAdView.onAdClick(adSdkInfo, requestCode, requestId, null);
                                }
                                if (groMoreYoYoAd != null){
                                    groMoreYoYoAd.setAdClicked(adSdkInfo, requestCode, requestId, null);
                                }
                            }

                            @Override
                            public void onAdShow() {
                                LogUtil.d(TAG, "onAdShow position = " + position + ", adPlaceId = " + adPlaceId);
                                addStatistics(position,3);
                                if (mAdView != null){
                                    mAdView.adShow(adSdkInfo, requestCode, requestId);
                                }
                                if (groMoreYoYoAd != null){
                                    groMoreYoYoAd.setAdShow(adSdkInfo, requestCode, requestId);
                                }
                            }

                        });
                        mNativeAdList.add(groMoreYoYoAd);
                    }
                    // isMain, map and sort come from the base class. Only the main path notifies
                    // mAdView with adSuccess and records statistic 11; otherwise the list is
                    // handed to setList on the entry for sort without any callback.
                    if (isMain) {
                        LogUtil.e(TAG, "yoyo ad GroMore success main");
                        if (mAdView != null) {
                            mAdView.adSuccess(sdkInfo, requestCode, requestId, mNativeAdList);
                        }
                        addStatistics(position,11);
                    } else {
                        LogUtil.e(TAG, "yoyo ad GroMore success");
                        map.get(sort).setList(mNativeAdList);
                    }
                } else {
                    LogUtil.e(TAG, "yoyo ad GroMore fail no ad");
                    addStatistics(position,4);
                    if (mAdView != null) {
                        mAdView.adFail(sdkInfo, requestCode, requestId, "no ad");
                    }
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {

                // Falls back to a fixed message when the SDK passes no error object, so mAdView
                // always gets a non-null text here.
                String message = adError != null ? adError.message : "adError is null";

                LogUtil.e(TAG, "yoyo ad GroMore fail " + message);
                addStatistics(position,4);
                if (mAdView != null) {
                    mAdView.adFail(sdkInfo, requestCode, requestId, message);
                }
            }
        });
    }

    /**
     * Loads an interstitial, which needs the factory context to be an Activity. On load it wraps
     * the ad, attaches a display listener that mirrors each event to both mAdInteractionListener
     * and the wrapper, then hands the wrapper over in adReady; nothing in this method shows the
     * ad.
     */
    @Override
    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes) {
        LogUtil.d(TAG, "getInteraction position = " + position + ", adPlaceId = " + adPlaceId);
        // One SdkInfo serves the load failure, adReady and every display event of this request.
        SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position);
        sdkInfo.setRequestTimes(requestTimes);
        if (mContext instanceof Activity) {
            final GMInterstitialAd interstitialAd = new GMInterstitialAd((Activity)mContext, adPlaceId);
            // Requests a fixed 600x600 image, with per-network option objects built by
            // GMAdOptionUtil.
            GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600,600)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .build();
            interstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoadFail(final AdError error) {
                    String message = error != null ? error.message : "adError is null";
                    LogUtil.e(TAG, "getInteraction onError " + message);
                    addStatistics(position,4);
                    if (mAdInteractionListener != null){
                        mAdInteractionListener.adFail(sdkInfo, requestCode, message);
                    }
                }

                @Override
                public void onInterstitialLoad() {
                    LogUtil.d(TAG, "getInteraction onInterstitialLoad ");
                    // The field is overwritten on each load. The show, click and close callbacks
                    // below act on this load's wrapper.
                    GroMoreYoYoAd interactionAd = new GroMoreYoYoAd(interstitialAd, adPlaceId);
                    mInteractionAd = interactionAd;
                    if (interstitialAd != null) {
                        interstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                            @Override
                            public void onInterstitialShow() {
                                LogUtil.d(TAG, "getInteraction onInterstitialShow ");
                                if (mAdInteractionListener != null){
                                    mAdInteractionListener.adShow(sdkInfo, requestCode);
                                }
                                if (interactionAd != null){
                                    interactionAd.setAdShow(sdkInfo, requestCode, requestId);
                                }
                            }

                            @Override
                            public void onInterstitialShowFail(AdError adError) {
                                String message = adError != null ? adError.message : "adError is null";
                                LogUtil.d(TAG, "getInteraction onInterstitialShowFail " + message);
                                if (mAdInteractionListener != null){
                                    mAdInteractionListener.adFail(sdkInfo, requestCode, message);
                                }
                                if (interactionAd != null){
                                    interactionAd.setAdFail(sdkInfo, requestCode, requestId, message);
                                }
                            }

                            @Override
                            public void onInterstitialAdClick() {
                                LogUtil.d(TAG, "getInteraction onInterstitialAdClick");
                                if (mAdInteractionListener != null){
                                    mAdInteractionListener.adClick(sdkInfo, requestCode);
                                }
                                if (interactionAd != null){
                                    interactionAd.setAdClicked(sdkInfo, requestCode, requestId, null);
                                }
                            }

                            @Override
                            public void onInterstitialClosed() {
                                LogUtil.d(TAG, "getInteraction onInterstitialClosed");
                                if (mAdInteractionListener != null){
                                    mAdInteractionListener.adDismissed(sdkInfo, requestCode);
                                }
                                if (interactionAd != null){
                                    interactionAd.setAdDismissed(sdkInfo, requestCode, requestId);
                                }
                            }

                            // Opened and left-application events are only logged.
                            @Override
                            public void onAdOpened() {

                                LogUtil.d(TAG, "getInteraction onAdOpened");
                            }

                            @Override
                            public void onAdLeftApplication() {

                                LogUtil.d(TAG, "getInteraction onAdLeftApplication");
                            }
                        });
                    }
                    // adReady comes after the show listener is attached, so an ad shown at once
                    // inside adReady still reports its show and close.
                    if (mAdInteractionListener != null) {
                        mAdInteractionListener.adReady(sdkInfo, requestCode, mInteractionAd);
                    }
                }
            });


        } else {
            // Without an Activity context nothing is loaded and the failure is reported at once,
            // on the calling thread.
            if (mAdInteractionListener != null) {
                mAdInteractionListener.adFail(sdkInfo, requestCode, "must in activity");
            }
        }
    }

    /**
     * Full-screen video variant of getInteraction. The wrapper is created only when the video is
     * cached, and instead of an anonymous display listener the wrapper is given
     * mAdInteractionListener, the request code and the SdkInfo through setters.
     */
    @Override
    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int requestTimes) {
        LogUtil.d(TAG, "getInteraction2 position = " + position + ", adPlaceId = " + adPlaceId);
        SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position);
        sdkInfo.setRequestTimes(requestTimes);

        if (mContext instanceof Activity) {
            final GMFullVideoAd fullVideoAd = new GMFullVideoAd((Activity)mContext, adPlaceId);
            GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setUserID("")//用户id
                    .setOrientation(1)//期望视频的播放方向
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .build();


            fullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(AdError error) {
                    String message = error != null ? error.message : "adError is null";
                    LogUtil.e(TAG, "getInteraction2 onError " + message);
                    addStatistics(position,4);
                    if (mAdInteractionListener != null){
                        mAdInteractionListener.adFail(sdkInfo, requestCode, message);
                    }
                }

                // Only logs; readiness is signalled later, in onFullVideoCached.
                @Override
                public void onFullVideoAdLoad() {
                    LogUtil.e(TAG, "getInteraction2 onFullVideoAdLoad");
                }

                @Override
                public void onFullVideoCached() {
                    LogUtil.e(TAG, "getInteraction2 onFullVideoCached");
                    // When no listener is set, the wrapper is still stored in mFullVideoAd but no
                    // adReady is sent.
                    if (fullVideoAd != null) {
                        mFullVideoAd = new GroMoreYoYoAd(fullVideoAd, adPlaceId);
                        if (mAdInteractionListener != null) {
                            mFullVideoAd.setAdInteractionListener(mAdInteractionListener);
                            mFullVideoAd.setRequestCode(requestCode);
                            mFullVideoAd.setSdkInfo(sdkInfo);
                            mAdInteractionListener.adReady(sdkInfo, requestCode, mFullVideoAd);
                        }

                    }
                }
            });
        } else {

            if (mAdInteractionListener != null) {
                mAdInteractionListener.adFail(sdkInfo, requestCode, "must in activity");
            }
        }
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes) {
        // Delegates with requestCached set to false, so readiness is signalled when the ad loads
        // rather than when it is cached.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, false, requestTimes);
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, boolean requestCached, int requestTimes) {
        LogUtil.d(TAG, "getRewardVideo position = " + position + ", adPlaceId = " + adPlaceId);
        SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position);
        sdkInfo.setRequestTimes(requestTimes);
        if (mContext instanceof Activity) {
            final GMRewardAd rewardAd = new GMRewardAd((Activity)mContext, adPlaceId);

            // The slot is muted with volume 0.
            GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                    .setMuted(true)
                    .setVolume(0f)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setRewardName(rewardName) //奖励的名称
                    .setRewardAmount(rewardAmount)  //奖励的数量
                    .setUserID(userId)//用户id
                    .setOrientation(1)//期望视频的播放方向
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .build();
            rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // The message joins code and text with an underscore, for example code 5 with
                    // text "timeout" gives "5_timeout".
                    String message = adError != null ? adError.code + "_" + adError.message : "adError is null";
                    LogUtil.e(TAG, "getRewardVideo onRewardVideoLoadFail " + message);
                    if (mAdRewardVideoListener != null) {
                        mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, message);
                    }
                }

                @Override
                public void onRewardVideoAdLoad() {
                    LogUtil.e(TAG, "getRewardVideo onRewardVideoAdLoad");
                    if (!requestCached) {
                        if (rewardAd != null) {
                            mRewardVideoAd = new GroMoreYoYoAd(rewardAd, adPlaceId);
                            mRewardVideoAd.setSdkInfo(sdkInfo);
                            mRewardVideoAd.setRequestCode(requestCode);
                            mRewardVideoAd.setAdRewardVideoListener(mAdRewardVideoListener);
                            // When this factory is not main, the wrapper is kept in mRewardVideoAd
                            // but no callback is made.
                            if (isMain) {
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, mRewardVideoAd);
                                }
                                addStatistics(position,11);
                            }
                        }
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    LogUtil.e(TAG, "getRewardVideo onRewardVideoCached");
                    if (requestCached) {
                        if (rewardAd != null) {
                            mRewardVideoAd = new GroMoreYoYoAd(rewardAd, adPlaceId);
                            mRewardVideoAd.setSdkInfo(sdkInfo);
                            mRewardVideoAd.setRequestCode(requestCode);
                            mRewardVideoAd.setAdRewardVideoListener(mAdRewardVideoListener);
                            if (isMain) {
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, mRewardVideoAd);
                                }
                                addStatistics(position,11);
                            }
                        }
                    }
                }
            });
        } else {
            // Without an Activity context the failure is reported at once, with the same SdkInfo
            // the load path would have used.
            if (mAdRewardVideoListener != null) {
                mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, "must in activity");
            }
        }
    }

    /**
     * Runs the base destroy first, then frees each held ad. A single try covers all releases, so
     * an exception in one skips those after it; it is printed, not rethrown.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            if (mInteractionAd != null) {
                mInteractionAd.release();
            }
            // The splash field holds the SDK object itself, so it is destroyed directly; the other
            // fields hold wrappers that are freed through release().
            if (mSplashAd != null) {
                mSplashAd.destroy();
            }
            // Releases every wrapper from the latest native load; an empty or null list is
            // skipped.
            if (mNativeAdList != null && mNativeAdList.size() > 0) {
                for (YoYoAd ad : mNativeAdList) {
                    ad.release();
                }
            }
            if (mFullVideoAd != null) {
                mFullVideoAd.release();
            }
            if (mRewardVideoAd != null) {
                mRewardVideoAd.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

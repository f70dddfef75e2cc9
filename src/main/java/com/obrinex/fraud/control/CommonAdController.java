/*
 * Requests one ad for a result page and tells registered listeners how it went. requestFinishAd
 * drops calls made while a load under 60 seconds old is still running, then looks up the ad config
 * for the place and hands it to fetchAd. fetchAd does nothing if AdCacheManager already holds ads
 * for that config. Otherwise it picks the native, interstitial or reward-video path from the
 * config's ad type, registers callbacks, sets the busy flag under lock and starts the load. The
 * callbacks cache or show the ad, send report events built from the latest accepted call's report
 * data, notify the listeners and clear the busy flag once a result or failure arrives.
 */
package com.obrinex.fraud.control;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.Presenter.NativeAdPresenter;
import com.obrinex.fraud.activity.BaseCleanReportActivity;
import com.obrinex.fraud.activity.security.CommonFinish2Activity;
import com.obrinex.fraud.activity.security.CommonFinishActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.Presenter.AdLoader;
import com.obrinex.fraud.feed.addialog.InnerAdDialog;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.analytics.Analytics;
import com.obrinex.fraud.networktest.NetworkTestEvents;
import com.obrinex.fraud.utils.ActivityTracker;
import com.obrinex.fraud.utils.AdCacheManager;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.AdReportUtils;
import com.obrinex.fraud.utils.PrefUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoAdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonAdController {

    private static String TAG = CommonAdController.class.getSimpleName();
    /**
     * Held weakly so this controller does not keep an Activity alive; fetchAd falls back to the
     * application context once it is collected.
     */
    private WeakReference<Context> contextRef;
    //广告请求过程中，禁止重复刷新广告请求，避免重复请求
    private Object lock = new Object();
    /**
     * Set just before a load starts and cleared by the result or failure callbacks; read and
     * written only inside lock.
     */
    private boolean adRequesting = false;
    /**
     * Start time of the latest load, so a busy flag left set for 60 seconds or more no longer
     * blocks new requests.
     */
    private long lastRequestTime;
    /**
     * Replaced on every native-type fetch, so it refers to the most recent presenter only.
     */
    private NativeAdPresenter nativeAdPresenter;

    /**
     * Overwritten by each requestFinishAd call that passes the busy check and read by every report
     * callback, including callbacks of earlier loads still in flight.
     */
    private String reportSource;
    private String reportExtra;

    /**
     * Plain list without synchronization; the notify methods iterate it in the order listeners
     * were added.
     */
    private List<AdStateHelper.AdStateListener> listeners = new ArrayList<>();
    private String pageTag = null;
    private String sourceTag = null;

    /**
     * Hidden so every instance is built with a context.
     */
    private CommonAdController() {
    }

    public CommonAdController(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns the reference itself; callers must call get() and handle null after the context is
     * collected.
     */
    public WeakReference<Context> getContext() {
        return contextRef;
    }

    /**
     * fetchAd reads the reference when it starts, so a new context only affects later fetches.
     */
    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 请求结果页广告
     * 如果正在加载，忽略
     */
    public void requestFinishAd(int place, String nativeAdLocationStr, int renderWidth, String reportSource, String reportExtra) {
        // The busy check example: with lastRequestTime at 1,000,000 ms, a call at 1,030,000 is
        // 30,000 ms later and is ignored, while a call at 1,070,000 is 70,000 ms later and
        // proceeds even though the flag is still set.
        synchronized (lock) {
            if (adRequesting) {
                long now = System.currentTimeMillis();
                // abs keeps the window working if the wall clock moves back before
                // lastRequestTime.
                if (Math.abs(lastRequestTime - now) < 60000) {
                    AppLog2.log(TAG, "requestFinishAdIfNeed ing");
                    return;
                }
            }
        }
        // Stored after the busy check, so an ignored call leaves the report data of the request in
        // flight alone.
        this.reportSource = reportSource;
        this.reportExtra = reportExtra;
        AppLog2.log(TAG, "requestFinishAdIfNeed");
        // The place type and key both come from the location string; they select which config
        // AdConfigManager returns.
        int placeType = AdStateHelper.toPlaceType(nativeAdLocationStr);
        String placeKey = AdStateHelper.getPlaceKey(place, nativeAdLocationStr);

        AdConfigBean adConfig = AdConfigManager.getInstance().getAdConfig(placeType, placeKey);
        // A missing or invalid config only logs, so listeners get no onAdResult for this call.
        if (AdConfigManager.getInstance().isValid(adConfig)) {
            fetchAd(adConfig, place, nativeAdLocationStr, renderWidth);
        } else {
            AppLog2.log(TAG, "没有符合的广告配置");
        }

    }

    /**
     * Does the actual load. Ad types 0 and 1 go through NativeAdPresenter, 2 and 3 through the
     * factory's interaction calls, and 4 through its reward-video call. Any other type, a null
     * config or a cache hit returns without setting the busy flag.
     */
    private void fetchAd(final AdConfigBean adConfigBean, final int place, final String nativeAdLocationStr, final int renderWidth) {
        AppLog2.log(TAG, "requestFinishAd adConfigBean = " + adConfigBean);
        if (adConfigBean == null) {
            return;
        }
        List<YoYoAd> cachedAds = AdCacheManager.getInstance().getCachedAds(adConfigBean);
        // A cache hit returns before any callback is set, so listeners hear nothing and the caller
        // is expected to read the cached ads itself.
        if (cachedAds != null && cachedAds.size() != 0) {
            AppLog2.log(TAG, "not need requestAd ");
            return;
        }

        // A collected context falls back to the application context so the request can still go
        // out.
        Context context = contextRef.get();
        if (null == context) {
            context = InitApp.getAppContext();
        }
        //创建原生、插屏、新插屏的进度、开始请求和曝光信息上报
        if (adConfigBean.getAdType() == 0 || adConfigBean.getAdType() == 1) {
            AppLog2.log(TAG, "fetch 原生 ad");
            // The callbacks capture place and the location string, so every report and
            // notification refers to the place this fetch was made for.
            nativeAdPresenter = new NativeAdPresenter(context, adConfigBean, new AdLoader.AdLoadCallback() {
                @Override
                public void onLoaded(SdkInfo sdkInfo, boolean success, List<YoYoAd> data, String msg, long requestId) {
                    // Success needs a non-empty list; a success flag with empty data is reported
                    // as a failure using the loader's msg.
                    if (success && adConfigBean != null && data != null && data.size() > 0) {
                        AdCacheManager.getInstance().cacheAds(adConfigBean, data);
                        // The event is only posted when ads were cached, not on failure.
                        EventBus.getDefault().post(new NetworkTestEvents.NetworkTestEvent());

                        AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr), adConfigBean.getAdId(), true, "", sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                        notifyAdResult(true, place);
                    } else {
                        AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr), adConfigBean.getAdId(), false, msg, sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                        notifyAdResult(false, place);
                    }
                    // Cleared after the report and listener calls on both branches, so a listener
                    // that requests again from onAdResult is still treated as busy.
                    synchronized (lock) {
                        adRequesting = false;
                    }
                    AppLog2.log(TAG, "requestFinishAdIfNeed over:" + adRequesting);
                }

                @Override
                public void onAdShow(SdkInfo sdkInfo, int requestCode, long requestId) {
                    AppLog2.log(TAG, "place:" + place + ",fromType:" + nativeAdLocationStr);

                    notifyAdShow(place);

                    // Marks the cached ads for this config as shown in AdCacheManager, for every
                    // path's show callback.
                    AdCacheManager.getInstance().markShown(adConfigBean);
                    AdReportUtils.report(adConfigBean.getAdId(), sdkInfo, AdStateHelper.AdPlaceCode.showCode(place, nativeAdLocationStr), AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                }

                @Override
                public void onAdClick(SdkInfo sdkInfo) {
                    AppLog2.log(TAG, "onAdClick place:" + place + ",fromType:" + nativeAdLocationStr);

                    notifyAdClick();

                    AdReportUtils.report(adConfigBean.getAdId(), sdkInfo, "0", AdStateHelper.AdPlaceCode.clickCode(place, nativeAdLocationStr),
                            AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                }

                @Override
                public void onStartRequest(int type, SdkInfo sdkInfo, int index) {
                    AdReportUtils.report(AdStateHelper.AdPlaceCode.startRequestCode(place, nativeAdLocationStr), adConfigBean.getAdId(),
                            AdReportUtils.getSourceName(nativeAdLocationStr), sdkInfo, index, getReportData());
                }
            });
            // The native load setup: the timestamp, the busy flag, the request report and then the
            // load itself.
            if (nativeAdPresenter != null) {

                // Written only when the config sets a request interval, under a key built from the
                // config id; an id of 7 gives "LastRequestAdTime_7" in the "common" store.
                if (adConfigBean.getRequestTimeInterval() > 0) {
                    PrefUtils.put(InitApp.getAppContext(), "LastRequestAdTime_" + adConfigBean.getId(), System.currentTimeMillis(), "common");
                }

                AppLog2.log(TAG, "requestAd adConfigBean = " + adConfigBean);
                // The flag and time are set before load so a second requestFinishAd in the next 60
                // seconds is dropped.
                synchronized (lock) {
                    adRequesting = true;
                    lastRequestTime = System.currentTimeMillis();
                }
                AppLog2.log(TAG, "requestFinishAdIfNeed start:" + adRequesting);

                AdReportUtils.report(AdStateHelper.AdPlaceCode.requestCode(place, nativeAdLocationStr),
                        adConfigBean.getAdId(), AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());//广告请求时的上报

                // Started last, after the callback exists and the request event is sent, so that
                // report goes out before any load result is handled here.
                nativeAdPresenter.load(adConfigBean.getAdId(), TAG.hashCode(), 1, AdReportUtils.getSourceName(nativeAdLocationStr), renderWidth);
            }
        } else if (adConfigBean.getAdType() == 2 || adConfigBean.getAdType() == 3) {
            AppLog2.log(TAG, "fetch 插屏or新插屏 ad");
            // With no factory nothing is requested and the busy flag stays as it was.
            IAdFactory mAdFactory = YoYoAdManager.getAdFactory(context);
            if (mAdFactory != null) {
                // The factory holds one interaction listener, set here before getInteraction so
                // the callbacks for this request reach it.
                mAdFactory.setAdInteractionListener(new IAdInteractionListener() {

                    @Override
                    public void adReady(SdkInfo sdkInfo, int requestCode, final YoYoAd interactionAd) {
                        AppLog2.log(TAG, "loadAd interactionAd = " + interactionAd + ", adConfigBean = " + adConfigBean);

                        // A null ad is treated as a failure and reported with a fixed "ad list is
                        // null" message.
                        if (interactionAd != null) {
                            List<YoYoAd> data = Collections.singletonList(interactionAd);
                            //满足其他页展示条件时直接展示，不缓存
                            if (!showOnOtherPage(interactionAd, adConfigBean)) {
                                AdCacheManager.getInstance().cacheAds(adConfigBean, data);
                            }

                            // Success is reported whether the ad was shown right away or cached.
                            notifyAdResult(true, place);
                            AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr),
                                    adConfigBean.getAdId(), true, "", sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                        } else {
                            notifyAdResult(false, place);
                            AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr),
                                    adConfigBean.getAdId(), false, "ad list is null", sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                        }
                        synchronized (lock) {
                            adRequesting = false;
                        }
                        AppLog2.log(TAG, "requestFinishAdIfNeed over:" + adRequesting);
                    }

                    @Override
                    public void adShow(SdkInfo sdkInfo, int requestCode) {
                        AppLog2.log(TAG, "place:" + place + ",fromType:" + nativeAdLocationStr);
                        notifyAdShow(place);
                        AdCacheManager.getInstance().markShown(adConfigBean);
                        AdReportUtils.report(adConfigBean.getAdId(), sdkInfo, AdStateHelper.AdPlaceCode.showCode(place, nativeAdLocationStr),
                                AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                    }

                    @Override
                    public void adClick(SdkInfo sdkInfo, int requestCode) {
                        AppLog2.log(TAG, "onAdClick place:" + place + ",fromType:" + nativeAdLocationStr);
                        notifyAdClick();
                        AdReportUtils.report(adConfigBean.getAdId(), sdkInfo, "0", AdStateHelper.AdPlaceCode.clickCode(place, nativeAdLocationStr),
                                AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                    }

                    @Override
                    public void adDismissed(SdkInfo sdkInfo, int requestCode) {
                        // Closing the interstitial also drops any InnerAdDialog from the activity
                        // tracker and sends an analytics event before listeners get onAdClose.
                        ActivityTracker.getInstance().removeActivity(InnerAdDialog.class);
                        Analytics.report("mz_report_information_page_spot_ad_close");
                        notifyAdClose();
                    }

                    @Override
                    public void adFail(SdkInfo sdkInfo, int requestCode, String error) {
                        AppLog2.log(TAG, "loadAd isSuccess = " + "fail" + ", adConfigBean = " + adConfigBean);

                        // Listeners are notified before the flag is cleared, so a retry from
                        // onAdResult here is still treated as busy.
                        notifyAdResult(false, place);
                        synchronized (lock) {
                            adRequesting = false;
                        }
                        AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr),
                                adConfigBean.getAdId(), false, error, sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                    }

                    @Override
                    public void startRequestAd(int type, SdkInfo sdkInfo, int index) {
                        AdReportUtils.report(AdStateHelper.AdPlaceCode.startRequestCode(place, nativeAdLocationStr), adConfigBean.getAdId(),
                                AdReportUtils.getSourceName(nativeAdLocationStr), sdkInfo, index, getReportData());
                    }

                });
                // The interstitial path runs the same timestamp, flag and request-report steps as
                // the native path before asking the factory.
                if (adConfigBean.getRequestTimeInterval() > 0) {
                    PrefUtils.put(InitApp.getAppContext(), "LastRequestAdTime_" + adConfigBean.getId(), System.currentTimeMillis(), "common");
                }

                AppLog2.log(TAG, "requestAd adConfigBean = " + adConfigBean);
                synchronized (lock) {
                    adRequesting = true;
                    lastRequestTime = System.currentTimeMillis();
                }
                AppLog2.log(TAG, "requestFinishAdIfNeed start:" + adRequesting);
                AdReportUtils.report(AdStateHelper.AdPlaceCode.requestCode(place, nativeAdLocationStr), adConfigBean.getAdId(), AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                // Type 2 uses getInteraction and type 3 getInteraction2; the ad id is passed for
                // both arguments.
                if (adConfigBean.getAdType() == 2) {//插屏
                    mAdFactory.getInteraction(adConfigBean.getAdId(), adConfigBean.getAdId());
                } else {//新插屏
                    mAdFactory.getInteraction2(adConfigBean.getAdId(), adConfigBean.getAdId());
                }
            }

        } else if (adConfigBean.getAdType() == 4) {
            AppLog2.log(TAG, "fetch 激励视频 ad");
            IAdFactory mAdFactory = YoYoAdManager.getAdFactory(context);
            if (mAdFactory != null) {
                // Set on the factory before getRewardVideo so this request's callbacks reach it.
                mAdFactory.setAdRewardVideoListener(new IAdRewardVideoListener() {
                    @Override
                    public void adSuccess(SdkInfo sdkInfo, int requestCode, final YoYoAd interactionAd) {
                        AppLog2.log(TAG, "adSuccess");
                        // Unlike the interstitial path, a reward video ad is always cached and
                        // never shown here.
                        if (interactionAd != null) {
                            List<YoYoAd> data = Arrays.asList(interactionAd);
                            AdCacheManager.getInstance().cacheAds(adConfigBean, data);
                            notifyAdResult(true, place);

                            AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr),
                                    adConfigBean.getAdId(), true, "", sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                        } else {
                            notifyAdResult(false, place);

                            AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr),
                                    adConfigBean.getAdId(), false, "ad list is null", sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                        }
                        synchronized (lock) {
                            adRequesting = false;
                        }
                        AppLog2.log(TAG, "requestFinishAdIfNeed over:" + adRequesting);
                    }

                    // The verify callback only logs; no listener call or report is made.
                    @Override
                    public void adRewardVerify(SdkInfo sdkInfo, int requestCode, List<?> list) {
                        AppLog2.log(TAG, "adRewardVerify");

                    }

                    @Override
                    public void adFail(SdkInfo sdkInfo, int requestCode, String error) {
                        notifyAdResult(false, place);

                        synchronized (lock) {
                            adRequesting = false;
                        }

                        AdReportUtils.report(AdStateHelper.AdPlaceCode.resultCode(place, nativeAdLocationStr),
                                adConfigBean.getAdId(), false, error, sdkInfo, AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());

                    }

                    @Override
                    public void adClose(SdkInfo sdkInfo, int requestCode) {
                        AppLog2.log(TAG, "adClose");
                        // Closing is the only reward event that triggers onAdClose; a skip only
                        // logs.
                        notifyAdClose();
                    }

                    @Override
                    public void adSkip(SdkInfo sdkInfo, int requestCode) {
                        AppLog2.log(TAG, "adSkip");
                    }

                    @Override
                    public void adClick(SdkInfo sdkInfo, int requestCode) {
                        AppLog2.log(TAG, "onAdClick place:" + place + ",fromType:" + nativeAdLocationStr);

                        notifyAdClick();
                        AdReportUtils.report(adConfigBean.getAdId(), sdkInfo, "0", AdStateHelper.AdPlaceCode.clickCode(place, nativeAdLocationStr),
                                AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                    }

                    @Override
                    public void adShow(SdkInfo sdkInfo, int requestCode) {
                        AppLog2.log(TAG, "place:" + place + ",fromType:" + nativeAdLocationStr);

                        notifyAdShow(place);
                        AdCacheManager.getInstance().markShown(adConfigBean);
                        AdReportUtils.report(adConfigBean.getAdId(), sdkInfo, AdStateHelper.AdPlaceCode.showCode(place, nativeAdLocationStr),
                                AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                    }

                    @Override
                    public void startRequestAd(int type, SdkInfo sdkInfo, int index) {
                        AdReportUtils.report(AdStateHelper.AdPlaceCode.startRequestCode(place, nativeAdLocationStr), adConfigBean.getAdId(),
                                AdReportUtils.getSourceName(nativeAdLocationStr), sdkInfo, index, getReportData());
                    }
                });

                // Same timestamp, flag and request-report sequence as the other two paths, then
                // the reward-video request.
                if (adConfigBean.getRequestTimeInterval() > 0) {
                    PrefUtils.put(InitApp.getAppContext(), "LastRequestAdTime_" + adConfigBean.getId(), System.currentTimeMillis(), "common");
                }

                AppLog2.log(TAG, "requestAd adConfigBean = " + adConfigBean);
                synchronized (lock) {
                    adRequesting = true;
                    lastRequestTime = System.currentTimeMillis();
                }
                AppLog2.log(TAG, "requestFinishAdIfNeed start:" + adRequesting);
                AdReportUtils.report(AdStateHelper.AdPlaceCode.requestCode(place, nativeAdLocationStr), adConfigBean.getAdId(), AdReportUtils.getSourceName(nativeAdLocationStr), getReportData());
                mAdFactory.getRewardVideo(adConfigBean.getAdId(), adConfigBean.getAdId(), "", "", 5);
            }
        }
    }

    /**
     * Report extras are built from the source and extra given to the most recent requestFinishAd
     * that got past the busy check.
     */
    private HashMap<String, String> getReportData() {
        // Built from the fields at report time, not at request time, so a newer accepted call
        // changes the data sent for callbacks of an older load.
        return BaseCleanReportActivity.getReportAppendData(reportSource, reportExtra);
    }


    private void notifyAdShow(int place) {
        // The notify methods all call every listener in order; with none added they do nothing.
        if (listeners.size() > 0) {
            for (AdStateHelper.AdStateListener listener : listeners) {
                listener.onAdShow(place);
            }
        }
    }

    private void notifyAdClick() {
        if (listeners.size() > 0) {
            for (AdStateHelper.AdStateListener listener : listeners) {
                listener.onAdClick();
            }
        }
    }

    /**
     * Called with false on every failure path and with true after a cache or immediate show.
     */
    private void notifyAdResult(boolean result, int place) {
        if (listeners.size() > 0) {
            for (AdStateHelper.AdStateListener listener : listeners) {
                listener.onAdResult(result, place);
            }
        }
    }

    private void notifyAdClose() {
        if (listeners.size() > 0) {
            for (AdStateHelper.AdStateListener listener : listeners) {
                listener.onAdClose();
            }
        }
    }

    /**
     * 插屏是否满足其他页弹出
     */
    private boolean showOnOtherPage(YoYoAd interactionAd, AdConfigBean adConfigBean) {
        // Shows the interstitial at once and returns true only when the config's display-place
        // rule holds and the top activity is one of the two finish activities; otherwise returns
        // false and the ad is cached.
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        //满足展示条件
        boolean inDisplayPlace = AdConfigManager.getInstance().isInDisplayPlace(adConfigBean);
        Log.e(TAG, "插屏广告展示场景是否符合:inDisplayPlace=" + inDisplayPlace);
        //在二次展示场景且当前为指定界面时直接展示
        if (inDisplayPlace && topActivity != null
                && (topActivity instanceof CommonFinish2Activity || topActivity instanceof CommonFinishActivity)) {
            AppLog2.log(TAG, "插屏广告符合二次展示条件，在其他页面展示");
            // Shown on the current top activity, not on the context this controller was created
            // with.
            interactionAd.show(topActivity);
            return true;
        } else {
            AppLog2.log(TAG, "插屏广告不符合二次展示条件");
            return false;
        }
    }

    public void addListener(AdStateHelper.AdStateListener listener) {
        // Duplicates are skipped by equals, so adding the same listener twice still gives one
        // callback per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdStateHelper.AdStateListener listener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
}

/*
 * Turns each ad request for a position into attempts on channel factories, and relays their events
 * to the caller's listeners. AdManage.getAdType hands the configured sources to an IAdSource
 * callback, getAdByWeight puts them in weighted random order, and getIAdFactory_ maps each source
 * id to a factory that is created lazily and then cached. Splash, express, banner, interstitial
 * and reward video requests ask the first source and, if it fails, the second; getBaseSplashAd and
 * getIconAd go through getAdFactoryImpl, which hands every source to the caller at once. Request
 * ids stay in mRespHashMap while a request is open. Express and reward video also arm one Handler
 * timeout in mRunnable that reads results from the shared map, and removeCallback cancels that
 * timeout and resets the shared state when a request ends.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vallaria.ad.baidu.BaiduAdFactory;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.gromore.GroMoreAdFactory;
import com.vallaria.ad.ks.KSAdFactory;
import com.vallaria.ad.main.AdFactoryListener;
import com.vallaria.ad.main.IAdBannerListener;
import com.vallaria.ad.main.IAdBannerListener_;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdFactoryListener;
import com.vallaria.ad.main.IAdFactory_;
import com.vallaria.ad.main.IAdIconListener_;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdRewardVideoListener_;
import com.vallaria.ad.main.IAdSource;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdVideoListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.SplashAdapter;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.service.RequestService;
import com.vallaria.ad.tencent.TencentAdFactory;
import com.vallaria.ad.toutiao.TouTiaoAdFactory;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.ad.yoyoplat.YPFactory;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Request state is kept per instance, not per request. The errors array, keyed by request code or
 * adSource, collects failure messages joined by newlines, and the timeout tasks read it.
 * mRespHashMap holds a request id for as long as that request may still report, with 1 or the
 * number of sources as the value. A request started before an earlier one ends can replace map and
 * mRunnable, and it writes into the same errors array.
 */
public class AdFactory implements IAdFactory {
    private final String TAG = AdFactory.class.getSimpleName();

    /**
     * Passed to every channel factory constructor and to each AdQuotaManager check and counter, so
     * its lifetime bounds theirs.
     */
    private Context mContext;
    /**
     * Set only by the two-argument constructor. Without it, getIAdFactory_ cannot build the
     * factory for source id 3 and returns the empty factory in its place.
     */
    private TTAdNative mTTAdNative;
    /**
     * Created on first need and then reused. It reports failures when a quota is reached or the
     * config lookup fails, and getIAdFactory_ returns it for source ids it cannot serve.
     */
    private EmptyAdFactory mEmptyAdFactory;
    /**
     * Each channel factory starts as null. getIAdFactory_ creates it the first time its source id
     * is drawn and keeps it, so later requests reconfigure the same object. destroy releases the
     * ones that were created.
     */
    private BaiduAdFactory mBaiduAdFactory;
    private TencentAdFactory mTencentAdFactory;
    private TouTiaoAdFactory mTouTiaoAdFactory;
    private YPFactory mYPFactory;
    private KSAdFactory mKSAdFactory;
    private GroMoreAdFactory mGroMoreAdFactory;

    /**
     * Stored by setSkipTime and passed by getSplash to the first-choice splash factory before it
     * is asked; the fallback factory is not given it there.
     */
    private int mSkipTime;

    /**
     * Receives express results and events. It is also handed to the empty factory on the quota and
     * config-failure paths of getExpressAd and getRewardVideo.
     */
    private IAdView mAdView;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * timeout tasks run on that thread. Android throws if that thread has no Looper.
     */
    private Handler mHandler;
    /**
     * Single timeout slot. getExpressAd and getRewardVideo assign a new task to it before asking
     * for the config, and removeCallback cancels the task and sets the slot to null, so a posted
     * delay only fires for a request that has not ended.
     */
    private Runnable mRunnable;
    //加载失败时的错误信息
    private SparseArray<String> errors = new SparseArray<>();
    //接口返回时的Id,一个广告位可能会使用多个广告渠道
    private HashMap<Long, Integer> mRespHashMap = new HashMap<>();
    /**
     * Static, so one switch covers every instance. When true, getSplash, getExpressAd, getBanner,
     * getInteraction, getInteraction2 and getRewardVideo report a failure at once without
     * contacting AdManage. getBaseSplashAd and getIconAd do not read it.
     */
    public static boolean sDisableAdRequest = false;
    /**
     * Keyed by the sort value that getAdByWeight gives each drawn source, so the keys are draw
     * positions. It is reassigned to a fresh array on each config success and by removeCallback.
     * Factories receive it through setConfig, and the timeout tasks scan it for a loaded result.
     */
    protected SparseArray<AdResult> map = new SparseArray<>();

    /**
     * Copied into each factory with setUserId while a request configures that factory, so changing
     * it affects only requests configured afterwards.
     */
    public String mUserId;
    /**
     * Caller listeners. The request flows wrap them in adapters that add statistics, quota
     * counting, click marking and the second-source fallback, then forward each event. Each stays
     * null until its setter runs.
     */
    private IAdBannerListener mAdBannerListener;
    private IAdInteractionListener mAdInteractionListener;
    private IAdSplashListener mAdSplashListener;
    private IAdRewardVideoListener mAdRewardVideoListener;
    private IAdIconListener_ mAdIconListener;
    private IAdVideoListener mAdVideoListener;

    /**
     * Filled by setDisableAdSource and never cleared in this class. getSplash, getExpressAd,
     * getInteraction and getInteraction2 drop matching source ids after weighting. getBanner,
     * getRewardVideo and getAdFactoryImpl do not consult it.
     */
    private Set<Integer> mDisableAdSourceSet = new HashSet<>();


    /**
     * Without a TTAdNative, a draw of source id 3 falls back to the empty factory.
     */
    public AdFactory(Context context) {
        mContext = context;
        mHandler = new Handler();
    }

    /**
     * Supplies the object that getIAdFactory_ needs to build the factory for source id 3.
     */
    public AdFactory(Context context, TTAdNative ttAdNative) {
        mContext = context;
        mTTAdNative = ttAdNative;
        mHandler = new Handler();
    }

    public void setAdView(IAdView adView) {
        this.mAdView = adView;
    }

    //----------------------------------------以下设置消息回调-------------------------------------------------

    public void setUserId(String userId) {
        // Read when a request configures a factory, so the new value applies from the next request
        // on.
        this.mUserId = userId;
    }

    @Override
    public void setAdBannerListener(IAdBannerListener bannerListener) {
        this.mAdBannerListener = bannerListener;
    }

    @Override
    public void setAdInteractionListener(IAdInteractionListener listener) {
        this.mAdInteractionListener = listener;
    }

    @Override
    public void setAdSplashListener(IAdSplashListener listener) {
        this.mAdSplashListener = listener;
    }

    @Override
    public void setAdRewardVideoListener(IAdRewardVideoListener listener) {
        this.mAdRewardVideoListener = listener;
    }

    /**
     * setAdFactoryListener applies this to a factory only when it is non-null at the moment
     * getAdFactoryImpl configures that factory.
     */
    @Override
    public void setAdIconListener(IAdIconListener_ iconListener) {
        this.mAdIconListener = iconListener;
    }

    @Override
    public void setAdVideoListener(IAdVideoListener adVideoListener) {
        mAdVideoListener = adVideoListener;
    }

    //----------------------------------------以下获取广告信息-------------------------------------------------

    @Override
    public void getBaseSplashAd(int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent) {
        // Asks every configured source in weighted order through getAdFactoryImpl, and each is
        // sent as a first attempt (last argument 1). The disable switch, the splash quota and the
        // disabled-source set are not consulted on this path.
        getAdFactory(position, new AdFactoryListener() {
            @Override
            public void onAdFactory(IAdFactory_ factory, String adPlaceId) {
                // Computed inside the callback, so each source handed over by getAdFactoryImpl
                // gets its own request id.
                long requestId = getRequestId(requestCode);
                factory.getBaseSplashAd(position, requestCode, requestId, adPlaceId, adsParent, skipView, heightPercent, 1);
            }
        });
    }

    @Override
    public void getSplash(int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent) {
        // A timeout of 0 lets the second source be tried after a failure no matter how much time
        // has passed; see the check inside adFail in the full overload.
        getSplash(null, position, requestCode, adsParent, skipView, heightPercent, 0, 0);
    }

    @Override
    public void getSplash(int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent, long timeout, int sdkTimeout) {
        // Passes a null activity on to the channel factory.
        getSplash(null, position, requestCode, adsParent, skipView, heightPercent, timeout, sdkTimeout);
    }

    /**
     * Asks the first weighted splash source and, if it fails within the timeout window, the
     * second. The window is timeout milliseconds from the start of the request, and a timeout of 0
     * or less disables it. sdkTimeout is passed to each factory unchanged.
     */
    @Override
    public void getSplash(Activity activity, int position, int requestCode, ViewGroup adsParent, View skipView, double heightPercent, long timeout, int sdkTimeout) {
        // The listener receives startRequestAd and then adFail, so callers that pair the two
        // events still see both. The method returns before creating a request id.
        if (sDisableAdRequest) {
            AnalysisUtils.addStatistics(position, -2, 8);

            if (mAdSplashListener != null) {
                mAdSplashListener.startRequestAd(requestCode, new SdkInfo("0", "-1", "0", position), 1);
                mAdSplashListener.adFail(requestCode, new SdkInfo("0", "-1", "0", position), "不允许请求广告");
            }
            return;
        }
        // Created before the quota check so that the empty factory can report the quota failure
        // under this id.
        long requestId = getRequestId(requestCode);
        // AdQuotaManager decides from the show counters that adShow increments below. On refusal,
        // the empty factory delivers the failure to mAdSplashListener with "-1" as its place id.
        if (!AdQuotaManager.isAllowSplashAd(mContext, this)) {
            LogUtil.e(TAG, "getSplash 广告展示次数已达上限 position = " + position);
            AnalysisUtils.addStatistics(position, -2, 8);
            if (mEmptyAdFactory == null) {
                mEmptyAdFactory = new EmptyAdFactory();
            }
            mEmptyAdFactory.setAdSplashListener(mAdSplashListener);
            mEmptyAdFactory.getSplashAd(position, requestCode, requestId, "-1", adsParent, skipView, heightPercent, "开屏广告展示次数已达上限", 1);
            return;
        }

        // Start of the fallback window. Example: with timeout 5000, a first source that fails 3000
        // ms after this point leads to the second source, while a failure at 6000 ms goes straight
        // to the caller.
        final long startRequestTime = System.currentTimeMillis();

        LogUtil.e(TAG, "start splash ad requestId = " + requestId);
        AnalysisUtils.addStatistics(position, -1, 1);
        // Both outcomes arrive through IAdSource. fail passes the reason and place id to the empty
        // factory, and success runs the source chain.
        AdManage.getAdType(position, new IAdSource() {
            @Override
            public void fail(int code, long handleTime, String position1, String msg) {
                LogUtil.e(TAG, "getSplash fail = " + requestId);
                AnalysisUtils.addStatistics(position, -2, 8);
                if (mEmptyAdFactory == null) {
                    mEmptyAdFactory = new EmptyAdFactory();
                }
                mEmptyAdFactory.setAdSplashListener(mAdSplashListener);
                mEmptyAdFactory.getSplashAd(position, requestCode, requestId, position1, adsParent, skipView, heightPercent, msg, 1);
            }

            @Override
            public void success(List<AdConfigListBean> adConfigListBeans) {
                // Replaced before the chain starts, so entries stored for an earlier request are
                // no longer seen by the factories configured here.
                map = new SparseArray<>();
                List<AdConfigListBean> listBeans = new ArrayList<>();
                // Consumes the list passed in: each entry moves into listBeans in drawn order with
                // its sort set, and the input ends empty.
                getAdByWeight(adConfigListBeans, listBeans, adConfigListBeans.size());
                // Filtering runs after the draw, so sort values keep their gaps. Example: A, B and
                // C drawn with sort 0, 1 and 2; if B's source id is disabled, the list holds A (0)
                // and C (2).
                if (mDisableAdSourceSet.size() > 0) {
                    Iterator<AdConfigListBean> iterator = listBeans.iterator();
                    while (iterator.hasNext()) {
                        AdConfigListBean adConfigListBean = iterator.next();
                        if (adConfigListBean != null && mDisableAdSourceSet.contains(adConfigListBean.getAdSourceId())) {
                            iterator.remove();
                            LogUtil.e(TAG, "remove AdSource " + adConfigListBean.getAdSourceId() + ", position =" + position);
                        }
                    }
                }
                // Counted after filtering. Only the first two entries are used; a third or later
                // entry is never asked.
                final int adSourceSize = listBeans.size();
                if (adSourceSize > 0) {
                    LogUtil.d(TAG, "success adConfigListBeans size = " + adSourceSize);
                    final AdConfigListBean adConfigListBean = listBeans.get(0);
                    LogUtil.e("SplashActivity splash", "adConfigListBean :" + adConfigListBean.toString());
                    LogUtil.e("SplashActivity", "开始请求广告源：" + adConfigListBean.getAdSourceId() + ", adId = " + position);
                    // getIAdFactory_ returns the empty factory when it cannot serve the id, so a
                    // factory object is always available here.
                    IAdFactory_ factory = getIAdFactory_(adConfigListBean.getAdSourceId());
                    factory.setSkipTime(mSkipTime);
                    factory.setUserId(mUserId);
                    if (mAdSplashListener != null) {
                        // The last argument 1 marks the first attempt; the fallback below reports
                        // 2.
                        mAdSplashListener.startRequestAd(requestCode, new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfigListBean.getAdPlaceId(), position), 1);
                    }
                    // The adapter adds statistics and the splash show count on show, and the
                    // second-source fallback on failure. On click it marks the SdkInfo before
                    // passing the event on.
                    factory.setAdSplashListener(new SplashAdapter(mAdSplashListener) {
                        @Override
                        public void adShow(int requestCode, SdkInfo sdkInfo) {
                            super.adShow(requestCode, sdkInfo);
                            AnalysisUtils.addStatistics(position, adConfigListBean.getAdId(), 11);
                            // 开屏广告展示次数加一
                            AdQuotaManager.splashShow(mContext, adConfigListBean.getAdSourceId());
                        }

                        @Override
                        public void adFail(int requestCode, SdkInfo sdkInfo, String error) {
                            LogUtil.e("SplashActivity", "请求失败 ：" + error);
                            // Both conditions are needed: a second entry must exist, and either no
                            // timeout is set or the elapsed time is still under it. Math.abs keeps
                            // a backwards clock step from counting as negative time.
                            if (adSourceSize > 1 && (timeout <= 0 || Math.abs(System.currentTimeMillis() - startRequestTime) < timeout)) {
                                final AdConfigListBean adConfigListBean1 = listBeans.get(1);
                                LogUtil.e("SplashActivity", "请求失败，开始请求广告源：" + adConfigListBean1.getAdSourceId() + ", adId = " + position);
                                IAdFactory_ factory1 = getIAdFactory_(adConfigListBean1.getAdSourceId());
                                // This is called without a null check, unlike the first call
                                // above. A null mAdSplashListener throws here.
                                mAdSplashListener.startRequestAd(requestCode, new SdkInfo(factory1.getSdkVersion(), factory1.getSource(), adConfigListBean1.getAdPlaceId(), position), 2);
                                // The second adapter sends failures straight to the caller, so the
                                // chain stops after two sources.
                                factory1.setAdSplashListener(new SplashAdapter(mAdSplashListener) {
                                    @Override
                                    public void adShow(int requestCode, SdkInfo sdkInfo) {
                                        super.adShow(requestCode, sdkInfo);
                                        AnalysisUtils.addStatistics(position, adConfigListBean1.getAdId(), 11);
                                        // 开屏广告展示次数加一
                                        AdQuotaManager.splashShow(mContext, adConfigListBean1.getAdSourceId());
                                    }

                                    @Override
                                    public void adFail(int requestCode, SdkInfo sdkInfo, String error) {
                                        mAdSplashListener.adFail(requestCode, sdkInfo, error);
                                        AnalysisUtils.addStatistics(position, -3, 14);
                                    }

                                    @Override
                                    public void adClick(int requestCode, SdkInfo sdkInfo) {
                                        // Marks the SdkInfo as clicked before SplashAdapter passes
                                        // the click on.
                                        if (sdkInfo != null)
                                            sdkInfo.adClick();
                                        super.adClick(requestCode, sdkInfo);
                                    }
                                });
                                try {
                                    // The flag adSourceSize == 1 is always false here because this
                                    // branch needs at least two sources, and times 2 marks the
                                    // second attempt.
                                    factory1.getSplashAd(activity, position, requestCode, requestId, adConfigListBean1.getAdPlaceId(), adsParent, skipView, heightPercent, adSourceSize == 1, sdkTimeout, 2);
                                } catch (Exception e) {
                                    // Only exceptions thrown while the request is being made land
                                    // here; they are reported as adFail with the exception
                                    // message, which can be null.
                                    LogUtil.e(TAG, "getSplash Exception : " + e);
                                    if (mAdSplashListener != null) {
                                        SdkInfo sdk;
                                        if (factory1 == null || adConfigListBean1 == null) {
                                            sdk = new SdkInfo("", "", "", position);
                                        } else {
                                            sdk = new SdkInfo(factory1.getSdkVersion(), factory1.getSource(), adConfigListBean1.getAdPlaceId(), position);
                                        }
                                        mAdSplashListener.adFail(requestCode, sdk, e.getMessage());
                                    }
                                }
                            } else {
                                // The log text depends on whether the window expired or there was
                                // no second source, but the caller receives the first source's
                                // failure in both cases.
                                LogUtil.e("SplashActivity", listBeans.size() > 1 ? "请求失败，但是已经超时，不再请求下一个" : "请求失败，但是没有其他广告源");
                                mAdSplashListener.adFail(requestCode, sdkInfo, error);
                                AnalysisUtils.addStatistics(position, -3, 14);
                            }

                        }

                        @Override
                        public void adClick(int requestCode, SdkInfo sdkInfo) {
                            if (sdkInfo != null)
                                sdkInfo.adClick();
                            super.adClick(requestCode, sdkInfo);
                        }
                    });
                    // Failures that the factory reports later go through the adapter above and can
                    // reach the second source.
                    try {
                        factory.getSplashAd(activity, position, requestCode, requestId, adConfigListBean.getAdPlaceId(), adsParent, skipView, heightPercent, adSourceSize == 1, sdkTimeout, 1);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getSplash Exception : " + e);
                        if (mAdSplashListener != null) {
                            SdkInfo sdk;
                            if (factory == null || adConfigListBean == null) {
                                sdk = new SdkInfo("", "", "", position);
                            } else {
                                sdk = new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfigListBean.getAdPlaceId(), position);
                            }
                            mAdSplashListener.adFail(requestCode, sdk, e.getMessage());
                        }
                    }
                } else {
                    // Reached when the config list is empty or every entry was removed as
                    // disabled.
                    if (mAdSplashListener != null)
                        mAdSplashListener.adFail(requestCode, new SdkInfo("", "", "", position), "没有适合的广告来源");
                }
            }
        }, true);
    }

    /**
     * Loads a native, express or draw ad for the first weighted source, falls back to the second
     * on failure, and reports through mAdView. A 15-second timeout task delivers any result
     * already stored in map, or a failure, if neither source has finished by then.
     */
    @Override
    public void getExpressAd(int position, int requestCode, int width, int height) {
        // Computed before the disable check, so even the immediate failure carries an id.
        long requestId = getRequestId(requestCode);
        if (sDisableAdRequest) {
            AnalysisUtils.addStatistics(position, -2, 8);

            if (mAdView != null) {
                mAdView.startRequestAd(requestCode, new SdkInfo("0", "-1", "0", position), 1);
                mAdView.adFail(new SdkInfo("0", "-1", "0", position), requestCode, requestId, "不允许请求广告");
            }
            return;
        }
        // Uses the native quota. The empty factory reports through mAdView with width and the
        // place id "-1".
        if (!AdQuotaManager.isAllowNativeAd(mContext, this)) {
            LogUtil.e(TAG, "getExpressAd 广告展示次数已达上限 position = " + position);
            AnalysisUtils.addStatistics(position, -2, 8);
            if (mEmptyAdFactory == null) {
                mEmptyAdFactory = new EmptyAdFactory();
            }
            mEmptyAdFactory.setAdView(mAdView);
            mEmptyAdFactory.setUserId(mUserId);

            mEmptyAdFactory.getNativeAd(position, requestCode, requestId, width, "-1", "原生广告展示次数已达上限", 1);
            return;
        }

        LogUtil.e(TAG, "getExpressAd");

        // SparseArray.valueAt walks keys in ascending order, so the entry with the lowest sort
        // that holds a result list wins, and its first YoYoAd supplies the SdkInfo fields. With no
        // list present, the caller gets the message stored in errors for requestCode, or
        // "TimeOut".
        mRunnable = () -> {
            LogUtil.e(TAG, "getExpressAd runnable");
            for (int i = 0; i < map.size(); i++) {
                List<YoYoAd> list = map.valueAt(i).getList();
                if (list != null) {
                    AnalysisUtils.addStatistics(position, map.valueAt(i).getAdId(), 11);

                    mAdView.adSuccess(new SdkInfo(list.get(0).getSdkVersion(), list.get(0).getSourceName(), list.get(0).getAdPlaceId(), position), requestCode, requestId, list);
                    // Removing the id makes late source callbacks see the request as ended;
                    // removeCallback then cancels the task and resets map and errors.
                    mRespHashMap.remove(requestId);
                    removeCallback(requestId);
                    return;
                }
            }
            LogUtil.e(TAG, "yoyo ad fail by TimeOut");
            mAdView.adFail(null, requestCode, requestId, StringUtil.notNull(errors.get(requestCode), "TimeOut"));
            AnalysisUtils.addStatistics(position, -3, 14);
            mRespHashMap.remove(requestId);
            removeCallback(requestId);
        };
        AnalysisUtils.addStatistics(position, -1, 1);
        AdManage.getAdType(position, new IAdSource() {
            @Override
            public void fail(int code, long handleTime, String position1, String msg) {
                AnalysisUtils.addStatistics(position, -2, 8);
                if (mEmptyAdFactory == null) {
                    mEmptyAdFactory = new EmptyAdFactory();
                }
                mEmptyAdFactory.setAdView(mAdView);
                mEmptyAdFactory.setUserId(mUserId);

                mEmptyAdFactory.getNativeAd(position, requestCode, requestId, width, position1, msg, 1);
            }

            @Override
            public void success(List<AdConfigListBean> listBeans) {
                List<AdConfigListBean> adConfigListBeans = new ArrayList<>();
                // Sources are weighted first and then filtered against the disabled set, as in
                // getSplash.
                getAdByWeight(listBeans, adConfigListBeans, listBeans.size());
                if (mDisableAdSourceSet.size() > 0) {
                    Iterator<AdConfigListBean> iterator = adConfigListBeans.iterator();
                    while (iterator.hasNext()) {
                        AdConfigListBean adConfigListBean = iterator.next();
                        if (adConfigListBean != null && mDisableAdSourceSet.contains(adConfigListBean.getAdSourceId())) {
                            iterator.remove();
                            LogUtil.e(TAG, "remove AdSource " + adConfigListBean.getAdSourceId() + ", position =" + position);
                        }
                    }
                }
                map = new SparseArray<>();
                if (adConfigListBeans.size() > 0) {
                    // Marks the request live. Every success and failure callback below checks this
                    // key before acting.
                    mRespHashMap.put(requestId, 1);

                    AdConfigListBean adConfigListBeans1 = adConfigListBeans.get(0);
                    if (adConfigListBeans1 != null) {
                        LogUtil.e(TAG, "getExpressAd 开始请求广告源：" + adConfigListBeans1.getAdSourceId() + ", adId = " + position + ",  requestCode = " + requestCode);
                        IAdFactory_ factory = getIAdFactory_(adConfigListBeans1.getAdSourceId());
                        if (mAdView != null) {
                            mAdView.startRequestAd(requestCode, new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfigListBeans1.getAdPlaceId(), position), 1);
                        }

                        // The AdResult starts with a null result and is keyed by the drawn sort.
                        // setConfig hands the factory the same map object that the timeout task
                        // scans.
                        map.append(adConfigListBeans1.getSort(), new AdResult(adConfigListBeans1.getAdSourceId(), adConfigListBeans1.getAdId(), position, null));
                        factory.setConfig(map, 0);
                        factory.setUserId(mUserId);
                        // Wraps mAdView so results are forwarded only while the request is live.
                        // Example: once the 15-second task has ended the request and removed its
                        // id, a success arriving at 16 seconds is only logged.
                        factory.setAdView(new IAdView() {
                            @Override
                            public void adSuccess(SdkInfo sdkInfo, int adSource, long id, List<YoYoAd> adList) {
                                if (mRespHashMap.containsKey(requestId)) {
                                    LogUtil.e(TAG, "getExpressAd adSuccess requestCode = " + adSource + ", requestId = " + requestId);
                                    if (mAdView != null) {
                                        mAdView.adSuccess(sdkInfo, adSource, requestId, adList);
                                    }
                                    // Ends the request: cancels the timeout, removes the id and
                                    // resets map and errors.
                                    removeCallback(requestId);
                                }  else {
                                    LogUtil.d(TAG, "getExpressAd adSuccess but timeout requestCode = " + adSource + ", requestId = " + requestId);
                                }
                            }

                            @Override
                            public void adFail(SdkInfo sdkInfo, int adSource, long id, String err) {
                                LogUtil.e(TAG, "getExpressAd 请求失败 requestCode = " + adSource + ", err = " + err);
                                if (mRespHashMap.containsKey(requestId)) {
                                    // Tries the second weighted source only while the request is
                                    // live; with no second entry the failure goes to mAdView and
                                    // the request ends.
                                    if (adConfigListBeans.size() > 1) {
                                        AdConfigListBean adConfigListBeans2 = adConfigListBeans.get(1);
                                        if (adConfigListBeans2 != null) {
                                            LogUtil.d(TAG, "getExpressAd 请求失败，开始请求广告源：" + adConfigListBeans2.getAdSourceId() + ", adId = " + position);
                                            IAdFactory_ factory2 = getIAdFactory_(adConfigListBeans2.getAdSourceId());

                                            if (mAdView != null) {
                                                // The code reported by the first factory, adSource,
                                                // is used as the request code for the second
                                                // attempt, and times 2 marks it.
                                                mAdView.startRequestAd(adSource, new SdkInfo(factory2.getSdkVersion(), factory2.getSource(), adConfigListBeans2.getAdPlaceId(), position), 2);
                                            }

                                            // Appended to the same map, so the timeout task can
                                            // find a result from either source.
                                            map.append(adConfigListBeans2.getSort(), new AdResult(adConfigListBeans2.getAdSourceId(), adConfigListBeans2.getAdId(), position, null));
                                            factory2.setConfig(map, 0);

                                            factory2.setUserId(mUserId);
                                            factory2.setAdView(new IAdView() {
                                                @Override
                                                public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId, List<YoYoAd> adList) {
                                                    if (mRespHashMap.containsKey(requestId)) {
                                                        LogUtil.d(TAG, "getExpressAd adSuccess requestCode = " + adSource + ", requestId = " + requestId);
                                                        if (mAdView != null) {
                                                            mAdView.adSuccess(sdkInfo, adSource, requestId, adList);
                                                        }
                                                        removeCallback(requestId);
                                                    }  else {
                                                        LogUtil.d(TAG, "getExpressAd adSuccess but timeout requestCode = " + adSource + ", requestId = " + requestId);
                                                    }
                                                }

                                                @Override
                                                public void adFail(SdkInfo sdkInfo, int adSource, long requestId, String err) {
                                                    LogUtil.e(TAG, "getExpressAd 请求失败 requestCode = " + adSource + ", err = " + err);
                                                    // Failures from the second source end the request,
                                                    // since there is no third attempt.
                                                    if (mRespHashMap.containsKey(requestId)) {
                                                        if (mAdView != null) {
                                                            mAdView.adFail(sdkInfo, adSource, requestId, err);
                                                        }
                                                        removeCallback(requestId);
                                                    }
                                                }

                                                @Override
                                                public void adShow(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    if (mAdView != null) {
                                                        mAdView.adShow(sdkInfo, adSource, requestId);
                                                    }

                                                    // 原生广告展示次数加一
                                                    AdQuotaManager.nativeAdShow(mContext, adConfigListBeans2.getAdSourceId());
                                                }

                                                @Override
                                                public void onAdClick(SdkInfo sdkInfo, int adSource, long requestId, View view) {
                                                    if (sdkInfo != null)
                                                        sdkInfo.adClick();
                                                    if (mAdView != null) {
                                                        mAdView.onAdClick(sdkInfo, adSource, requestId, view);
                                                    }
                                                }

                                                @Override
                                                public void startRequestAd(int adSource, SdkInfo sdkInfo, int times) {
                                                    if (mAdView != null) {
                                                        mAdView.startRequestAd(adSource, sdkInfo, times);
                                                    }
                                                }
                                            });
                                            // Position type picks the call: 1 native, 2 express, 4
                                            // draw express with the video listener attached,
                                            // anything else native2. The same mapping is used for
                                            // the first source.
                                            int type = adConfigListBeans2.getPositionType();
                                            // A Throwable here is caught with no report, which
                                            // leaves the 15-second timeout task to end the
                                            // request.
                                            try {
                                                if (type == 1) {
                                                    factory2.getNativeAd(position, adSource, requestId, width, adConfigListBeans2.getAdPlaceId(), 2);
                                                } else if (type == 2) {
                                                    factory2.getExpressAd(position, adSource, requestId, adConfigListBeans2.getAdPlaceId(), width, height, 2);
                                                } else if (type == 4) {
                                                    factory2.setAdVideoListener(mAdVideoListener);
                                                    factory2.getDrawExpressAd(position, adSource, requestId, adConfigListBeans2.getAdPlaceId(), width, height, 2);
                                                } else {
                                                    factory2.getNativeAd2(position, adSource, requestId, width, adConfigListBeans2.getAdPlaceId(), 2);
                                                }
                                            } catch (Throwable e) {

                                            }
                                        }
                                    } else {
                                        // Only one source was configured, so its failure is final.
                                        if (mAdView != null) {
                                            mAdView.adFail(sdkInfo, adSource, requestId, err);
                                        }
                                        removeCallback(requestId);
                                    }
                                }

                            }

                            @Override
                            public void adShow(SdkInfo sdkInfo, int adSource, long id) {
                                if (mAdView != null) {
                                    // Forwards the captured requestId rather than the id argument,
                                    // so the caller sees the id this request created.
                                    mAdView.adShow(sdkInfo, adSource, requestId);
                                }
                                // 原生广告展示次数加一
                                AdQuotaManager.nativeAdShow(mContext, adConfigListBeans1.getAdSourceId());
                            }

                            @Override
                            public void onAdClick(SdkInfo sdkInfo, int adSource, long id, View view) {
                                if (sdkInfo != null)
                                    sdkInfo.adClick();
                                if (mAdView != null) {
                                    mAdView.onAdClick(sdkInfo, adSource, requestId, view);
                                }
                            }

                            @Override
                            public void startRequestAd(int adSource, SdkInfo sdkInfo, int times) {
                                if (mAdView != null) {
                                    mAdView.startRequestAd(adSource, sdkInfo, times);
                                }
                            }
                        });

                        // Each branch catches and logs a Throwable. The request then stays live
                        // until the timeout task ends it.
                        int positionType = adConfigListBeans1.getPositionType();
                        if (positionType == 1) {
                            try {
                                factory.getNativeAd(position, requestCode, requestId, width, adConfigListBeans1.getAdPlaceId(), 1);
                            } catch (Throwable e) {
                                LogUtil.e(TAG, "getNativeAd fail");
                            }
                        } else if (positionType == 2) {
                            try {
                                factory.getExpressAd(position, requestCode, requestId, adConfigListBeans1.getAdPlaceId(), width, height, 1);
                            } catch (Throwable e) {
                                LogUtil.e(TAG, "getNativeAd fail");
                            }
                        } else if (positionType == 4) {
                            try {
                                factory.setAdVideoListener(mAdVideoListener);
                                factory.getDrawExpressAd(position, requestCode, requestId, adConfigListBeans1.getAdPlaceId(), width, height, 1);

                            } catch (Throwable e) {
                                LogUtil.e(TAG, "getNativeAd fail");
                            }
                        } else {
                            try {
                                factory.getNativeAd2(position, requestCode, requestId, width, adConfigListBeans1.getAdPlaceId(), 1);
                            } catch (Throwable e) {
                                LogUtil.e(TAG, "getNativeAd fail");
                            }
                        }
                    }

                    // Posted after the first source is asked. If that call already ended the
                    // request, removeCallback has cleared mRunnable and nothing is posted.
                    if (mRunnable != null) {
                        mHandler.postDelayed(mRunnable, 15 * 1000L);
                    }
                } else {
                    // No source survived weighting and filtering; no timeout is armed for this
                    // case.
                    if (mAdView != null)
                        mAdView.adFail(new SdkInfo("", "", "", position), requestCode, requestId, "没有适合的广告来源");
                }
            }
        });

    }

    /**
     * Banner flow: first weighted source, then the second on failure. There is no quota check, no
     * disabled-source filter and no timeout task, and events reach mAdBannerListener without the
     * request id.
     */
    @Override
    public void getBanner(int position, int requestCode, ViewGroup adsParent, int width, int height) {
        // When requests are disabled, this path sends only adFail, with no startRequestAd and no
        // statistics.
        long requestId = getRequestId(requestCode);
        if (sDisableAdRequest) {
            if (mAdBannerListener != null) {
                mAdBannerListener.adFail(new SdkInfo("0", "-1", "0", position), requestCode, "不允许请求广告");
            }
            return;
        }
        AnalysisUtils.addStatistics(position, -1, 1);
        AdManage.getAdType(position, new IAdSource() {
            @Override
            public void fail(int code, long handleTime, String position1, String msg) {
                // The adapter passed to the empty factory forwards only failures; show, click,
                // success, dismiss and dislike events are dropped, and getActivity returns null.
                AnalysisUtils.addStatistics(position, -2, 8);
                if (mEmptyAdFactory == null) {
                    mEmptyAdFactory = new EmptyAdFactory();
                }
                mEmptyAdFactory.setUserId(mUserId);
                mEmptyAdFactory.setAdBannerListener(new IAdBannerListener_() {
                    @Override
                    public void adShow(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adFail(SdkInfo sdkInfo, int adSource, long requestId, String err) {
                        if (mAdBannerListener != null) {
                            mAdBannerListener.adFail(sdkInfo, adSource, err);
                            // Ends the request only when a listener exists to receive the failure.
                            removeCallback(requestId);
                        }
                    }

                    @Override
                    public void adClick(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adDismissed(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adDislikeSelected(SdkInfo sdkInfo, int adSource, String msg) {

                    }

                    @Override
                    public Activity getActivity() {
                        return null;
                    }
                });
                mEmptyAdFactory.getBanner(position, requestCode, requestId, position1, adsParent, width, height, msg, 1);
            }

            @Override
            public void success(List<AdConfigListBean> listBeans) {
                List<AdConfigListBean> adConfigListBeans = new ArrayList<>();
                getAdByWeight(listBeans, adConfigListBeans, listBeans.size());
                map = new SparseArray<>();
                if (adConfigListBeans.size() > 0) {
                    // Marks the request live; adFail below is ignored once the key has been
                    // removed.
                    mRespHashMap.put(requestId, 1);
                    AdConfigListBean adConfigListBeans1 = adConfigListBeans.get(0);
                    if (adConfigListBeans1 != null) {
                        LogUtil.d(TAG, "getBanner 开始请求广告源：" + adConfigListBeans1.getAdSourceId() + ", adId = " + position);
                        IAdFactory_ factory = getIAdFactory_(adConfigListBeans1.getAdSourceId());
                        // Keyed by the drawn sort, with the factory given the shared map and index
                        // 0.
                        map.append(adConfigListBeans1.getSort(), new AdResult(adConfigListBeans1.getAdSourceId(), adConfigListBeans1.getAdId(), position, null));
                        factory.setConfig(map, 0);
                        factory.setUserId(mUserId);

                        factory.setAdBannerListener(new IAdBannerListener_() {
                            @Override
                            public Activity getActivity() {
                                // The channel factory obtains its Activity from the caller's
                                // listener through this call.
                                return mAdBannerListener.getActivity();
                            }

                            @Override
                            public void adDislikeSelected(SdkInfo sdkInfo, int adSource, String msg) {
                                mAdBannerListener.adDislikeSelected(sdkInfo, adSource, msg);
                            }

                            @Override
                            public void adShow(SdkInfo sdkInfo, int adSource, long requestId) {
                                LogUtil.d(TAG, "getBanner adShow requestCode = " + adSource);
                                if (mAdBannerListener != null) {
                                    mAdBannerListener.adShow(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adFail(SdkInfo sdkInfo, int adSource, long requestId, String err) {
                                LogUtil.d(TAG, "getBanner adFail requestCode = " + adSource + ", err = " + err);
                                // Each failure is appended after a newline to any message already
                                // stored for that adSource, so errors keeps the history of both
                                // attempts.
                                if (mRespHashMap.containsKey(requestId)) {
                                    errors.append(adSource, StringUtil.notNull(errors.get(adSource)) + "\n" + err);
                                    if (adConfigListBeans.size() > 1) {
                                        AdConfigListBean adConfigListBeans2 = adConfigListBeans.get(1);
                                        if (adConfigListBeans2 != null) {
                                            LogUtil.d(TAG, "getBanner 请求失败，开始请求广告源："+adConfigListBeans2.getAdSourceId()+", adId = "+position);
                                            IAdFactory_ factory2 = getIAdFactory_(adConfigListBeans2.getAdSourceId());
                                            // The second source is added to the same map that the
                                            // first source's factory received.
                                            map.append(adConfigListBeans2.getSort(), new AdResult(adConfigListBeans2.getAdSourceId(), adConfigListBeans2.getAdId(), position, null));
                                            factory2.setConfig(map, 0);

                                            factory2.setUserId(mUserId);
                                            factory2.setAdBannerListener(new IAdBannerListener_() {
                                                @Override
                                                public Activity getActivity() {
                                                    return mAdBannerListener.getActivity();
                                                }

                                                @Override
                                                public void adDislikeSelected(SdkInfo sdkInfo, int adSource, String msg) {
                                                    mAdBannerListener.adDislikeSelected(sdkInfo, adSource, msg);
                                                }

                                                @Override
                                                public void adShow(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    LogUtil.d(TAG, "getBanner adShow requestCode = " + adSource);
                                                    if (mAdBannerListener != null) {
                                                        mAdBannerListener.adShow(sdkInfo, adSource);
                                                    }
                                                }

                                                @Override
                                                public void adFail(SdkInfo sdkInfo, int adSource, long requestId, String err) {
                                                    LogUtil.d(TAG, "getBanner adFail requestCode = " + adSource + ", err = " + err);
                                                    if (mRespHashMap.containsKey(requestId)) {
                                                        errors.append(adSource, StringUtil.notNull(errors.get(adSource)) + "\n" + err);
                                                        if (mAdBannerListener != null) {
                                                            mAdBannerListener.adFail(sdkInfo,adSource, err);
                                                        }
                                                        removeCallback(requestId);
                                                    }
                                                }

                                                @Override
                                                public void adClick(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    LogUtil.d(TAG, "getBanner adClick requestCode = " + adSource);
                                                    if (sdkInfo != null)
                                                        sdkInfo.adClick();
                                                    if (mAdBannerListener != null) {
                                                        mAdBannerListener.adClick(sdkInfo, adSource);
                                                    }
                                                }

                                                @Override
                                                public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    LogUtil.d(TAG, "getBanner adSuccess requestCode = " + adSource);
                                                    if (mAdBannerListener != null) {
                                                        mAdBannerListener.adSuccess(sdkInfo, adSource);
                                                    }
                                                    // Success forwards and ends the request without the
                                                    // live check that adFail applies.
                                                    removeCallback(requestId);
                                                }

                                                @Override
                                                public void adDismissed(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    LogUtil.d(TAG, "getBanner adDismissed requestCode = " + adSource);
                                                    if (mAdBannerListener != null) {
                                                        mAdBannerListener.adDismissed(sdkInfo, adSource);
                                                    }
                                                }
                                            });
                                            if (factory2 != null) {
                                                // Second attempt with times 2, using the reported
                                                // adSource as the request code.
                                                factory2.getBanner(position,adSource, requestId, adConfigListBeans2.getAdPlaceId(), adsParent, width, height, 2);
                                            }
                                        } else {
                                            // A null second entry makes the first failure final.
                                            if (mAdBannerListener != null) {
                                                mAdBannerListener.adFail(sdkInfo,adSource, err);
                                                removeCallback(requestId);
                                            }
                                        }
                                    } else {
                                        // Only one source was configured, so its failure is final.
                                        if (mAdBannerListener != null) {
                                            mAdBannerListener.adFail(sdkInfo,adSource, err);
                                            removeCallback(requestId);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void adClick(SdkInfo sdkInfo, int adSource, long requestId) {
                                LogUtil.d(TAG, "getBanner adClick requestCode = " + adSource);
                                if (sdkInfo != null)
                                    sdkInfo.adClick();
                                if (mAdBannerListener != null) {
                                    mAdBannerListener.adClick(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId) {
                                LogUtil.d(TAG, "getBanner adSuccess requestCode = " + adSource);
                                if (mAdBannerListener != null) {
                                    mAdBannerListener.adSuccess(sdkInfo, adSource);
                                }
                                // Success forwards and ends the request without the live check
                                // that adFail applies.
                                removeCallback(requestId);
                            }

                            @Override
                            public void adDismissed(SdkInfo sdkInfo, int adSource, long requestId) {
                                LogUtil.d(TAG, "getBanner adDismissed requestCode = " + adSource);
                                if (mAdBannerListener != null) {
                                    mAdBannerListener.adDismissed(sdkInfo, adSource);
                                }
                            }
                        });
                        // First attempt with times 1. Failures from it reach the wrapper above,
                        // which may try the second source.
                        factory.getBanner(position, requestCode, requestId, adConfigListBeans1.getAdPlaceId(), adsParent, width, height, 1);
                    }
                } else {
                    // No source was drawn, so the listener gets a failure with an empty SdkInfo
                    // and no request is opened.
                    if (mAdBannerListener != null)
                        mAdBannerListener.adFail(new SdkInfo("", "", "", position), requestCode, "没有适合的广告来源");
                }
            }
        });

    }

    /**
     * Interstitial flow: interstitial quota, disabled-source filtering, first weighted source,
     * then the second on failure. Its failure callbacks do not check mRespHashMap and it arms no
     * timeout, so each failure reported by a source is forwarded or sent on to the second source.
     */
    @Override
    public void getInteraction(int position, int requestCode) {
        long requestId = getRequestId(requestCode);
        if (sDisableAdRequest) {
            AnalysisUtils.addStatistics(position, -2, 8);

            if (mAdInteractionListener != null) {
                mAdInteractionListener.startRequestAd(requestCode, new SdkInfo("0", "-1", "0", position), 1);
                mAdInteractionListener.adFail(new SdkInfo("0", "-1", "0", position), requestCode, "不允许请求广告");
            }
            return;
        }
        // On refusal the empty factory receives the interstitial listener and "-1" as its place
        // id.
        if (!AdQuotaManager.isAllowInterstitialAd(mContext, this)) {
            LogUtil.e(TAG, "getInteraction 广告展示次数已达上限 position = " + position);
            AnalysisUtils.addStatistics(position, -2, 8);
            if (mEmptyAdFactory == null) {
                mEmptyAdFactory = new EmptyAdFactory();
            }
            mEmptyAdFactory.setUserId(mUserId);
            mEmptyAdFactory.setAdInteractionListener(mAdInteractionListener);

            mEmptyAdFactory.getInteraction(position, requestCode, requestId, "-1", "插屏广告展示次数已达上限", 1);
            return;
        }
        AnalysisUtils.addStatistics(position, -1, 1);
        AdManage.getAdType(position, new IAdSource() {
            @Override
            public void fail(int code, long handleTime, String position1, String msg) {
                AnalysisUtils.addStatistics(position, -2, 8);
                if (mEmptyAdFactory == null) {
                    mEmptyAdFactory = new EmptyAdFactory();
                }
                mEmptyAdFactory.setUserId(mUserId);
                mEmptyAdFactory.setAdInteractionListener(mAdInteractionListener);

                // The config failure's place id and message pass through to the empty factory
                // unchanged.
                mEmptyAdFactory.getInteraction(position, requestCode, requestId, position1, msg, 1);
            }

            @Override
            public void success(List<AdConfigListBean> listBeans) {
                List<AdConfigListBean> adConfigListBeans = new ArrayList<>();
                getAdByWeight(listBeans, adConfigListBeans, listBeans.size());
                if (mDisableAdSourceSet.size() > 0) {
                    Iterator<AdConfigListBean> iterator = adConfigListBeans.iterator();
                    while (iterator.hasNext()) {
                        AdConfigListBean adConfigListBean = iterator.next();
                        if (adConfigListBean != null && mDisableAdSourceSet.contains(adConfigListBean.getAdSourceId())) {
                            iterator.remove();
                            LogUtil.e(TAG, "remove AdSource " + adConfigListBean.getAdSourceId() + ", position =" + position);
                        }
                    }
                }
                map = new SparseArray<>();
                if (adConfigListBeans.size() > 0) {
                    // The id is recorded, but the callbacks below do not read it.
                    mRespHashMap.put(requestId, 1);
                    AdConfigListBean adConfigListBeans1 = adConfigListBeans.get(0);
                    if (adConfigListBeans1 != null) {
                        LogUtil.d(TAG, "getInteraction 开始请求广告源：" + adConfigListBeans1.getAdSourceId() + ", adId = " + position);
                        IAdFactory_ factory = getIAdFactory_(adConfigListBeans1.getAdSourceId());

                        if (mAdInteractionListener != null) {
                            mAdInteractionListener.startRequestAd(requestCode, new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfigListBeans1.getAdPlaceId(), position), 1);
                        }

                        map.append(adConfigListBeans1.getSort(), new AdResult(adConfigListBeans1.getAdSourceId(), adConfigListBeans1.getAdId(), position, null));
                        factory.setConfig(map, 0);

                        factory.setUserId(mUserId);
                        // The wrapper adds click marking, the interstitial show count and the
                        // second-source fallback, then forwards each event.
                        factory.setAdInteractionListener(new IAdInteractionListener() {
                            @Override
                            public void adReady(SdkInfo sdkInfo, int adSource, YoYoAd yoYoAd) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adReady(sdkInfo, adSource, yoYoAd);
                                }
                            }

                            @Override
                            public void adFail(SdkInfo sdkInfo, int adSource, String error) {
                                LogUtil.d(TAG, "getInteraction adFail requestCode = " + adSource + ", err = " + error);
                                // Each failure is appended after a newline to any earlier message
                                // for that adSource.
                                errors.append(adSource, StringUtil.notNull(errors.get(adSource)) + "\n" + error);
                                if (adConfigListBeans.size() > 1) {
                                    LogUtil.d(TAG, "getInteraction 请求失败，开始请求广告源：" + adConfigListBeans1.getAdSourceId() + ", adId = " + position);
                                    AdConfigListBean adConfigListBeans2 = adConfigListBeans.get(1);
                                    if (adConfigListBeans2 != null) {
                                        IAdFactory_ factory2 = getIAdFactory_(adConfigListBeans2.getAdSourceId());

                                        if (mAdInteractionListener != null) {
                                            // times 2 marks the second attempt, which is reported
                                            // under the code that came back with the failure.
                                            mAdInteractionListener.startRequestAd(adSource, new SdkInfo(factory2.getSdkVersion(), factory2.getSource(), adConfigListBeans2.getAdPlaceId(), position), 2);
                                        }

                                        // The second source is appended to the shared map before
                                        // its factory is configured.
                                        map.append(adConfigListBeans2.getSort(), new AdResult(adConfigListBeans2.getAdSourceId(), adConfigListBeans2.getAdId(), position, null));
                                        factory2.setConfig(map, 0);

                                        factory2.setUserId(mUserId);
                                        factory2.setAdInteractionListener(new IAdInteractionListener() {
                                            @Override
                                            public void adReady(SdkInfo sdkInfo, int adSource, YoYoAd yoYoAd) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adReady(sdkInfo, adSource, yoYoAd);
                                                }
                                            }

                                            // Records the failure and passes it on; there is no
                                            // third attempt.
                                            @Override
                                            public void adFail(SdkInfo sdkInfo, int adSource, String error) {
                                                errors.append(adSource, StringUtil.notNull(errors.get(adSource)) + "\n" + error);
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adFail(sdkInfo, adSource, error);
                                                }
                                            }

                                            @Override
                                            public void adClick(SdkInfo sdkInfo, int adSource) {
                                                if (sdkInfo != null)
                                                    sdkInfo.adClick();
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adClick(sdkInfo, adSource);
                                                }
                                            }

                                            @Override
                                            public void adDismissed(SdkInfo sdkInfo, int adSource) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adDismissed(sdkInfo, adSource);
                                                }
                                            }

                                            @Override
                                            public void adShow(SdkInfo sdkInfo, int adSource) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adShow(sdkInfo, adSource);
                                                }
                                                // 插屏广告展示次数加一
                                                AdQuotaManager.interstitialAdShow(mContext, adConfigListBeans2.getAdSourceId());
                                            }

                                            @Override
                                            public void startRequestAd(int adSource, SdkInfo sdkInfo, int times) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.startRequestAd(adSource, sdkInfo, times);
                                                }
                                            }
                                        });
                                        // The code returned with the first failure is reused as
                                        // the request code here.
                                        factory2.getInteraction(position, adSource, requestId, adConfigListBeans2.getAdPlaceId(), 2);
                                    }
                                } else {
                                    if (mAdInteractionListener != null) {
                                        mAdInteractionListener.adFail(sdkInfo, adSource, error);
                                    }
                                }
                            }

                            @Override
                            public void adClick(SdkInfo sdkInfo, int adSource) {
                                if (sdkInfo != null)
                                    sdkInfo.adClick();
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adClick(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adDismissed(SdkInfo sdkInfo, int adSource) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adDismissed(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adShow(SdkInfo sdkInfo, int adSource) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adShow(sdkInfo, adSource);
                                }
                                // 插屏广告展示次数加一
                                AdQuotaManager.interstitialAdShow(mContext, adConfigListBeans1.getAdSourceId());
                            }

                            @Override
                            public void startRequestAd(int adSource, SdkInfo sdkInfo, int times) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.startRequestAd(adSource, sdkInfo, times);
                                }
                            }
                        });

                        // First attempt with times 1.
                        factory.getInteraction(position, requestCode, requestId, adConfigListBeans1.getAdPlaceId(), 1);
                    } else {
                        // A null first entry is reported as a failure with an empty SdkInfo.
                        if (mAdInteractionListener != null)
                            mAdInteractionListener.adFail(new SdkInfo("", "", "", position), requestCode, "adConfigListBean is null");
                    }
                } else {
                    if (mAdInteractionListener != null)
                        mAdInteractionListener.adFail(new SdkInfo("", "", "", position), requestCode, "没有适合的广告来源");
                }
            }
        });
    }

    /**
     * Same chain as getInteraction, but it checks isAllowNewInterstitialAd, calls getInteraction2
     * on the channel factories and counts shows with interstitialNewAdShow.
     */
    @Override
    public void getInteraction2(int position, int requestCode) {
        long requestId = getRequestId(requestCode);
        if (sDisableAdRequest) {
            AnalysisUtils.addStatistics(position, -2, 8);

            if (mAdInteractionListener != null) {
                mAdInteractionListener.startRequestAd(requestCode, new SdkInfo("0", "-1", "0", position), 1);
                mAdInteractionListener.adFail(new SdkInfo("0", "-1", "0", position), requestCode, "不允许请求广告");
            }
            return;
        }
        // On refusal the empty factory's getInteraction is used, while a config failure below
        // calls its getInteraction2.
        if (!AdQuotaManager.isAllowNewInterstitialAd(mContext, this)) {
            LogUtil.e(TAG, "getInteraction2 广告展示次数已达上限 position = " + position);
            AnalysisUtils.addStatistics(position, -2, 8);
            if (mEmptyAdFactory == null) {
                mEmptyAdFactory = new EmptyAdFactory();
            }
            mEmptyAdFactory.setUserId(mUserId);
            mEmptyAdFactory.setAdInteractionListener(mAdInteractionListener);

            mEmptyAdFactory.getInteraction(position, requestCode, requestId, "-1", "新插屏广告展示次数已达上限", 1);
            return;
        }
        AnalysisUtils.addStatistics(position, -1, 1);
        AdManage.getAdType(position, new IAdSource() {
            @Override
            public void fail(int code, long handleTime, String position1, String msg) {
                AnalysisUtils.addStatistics(position, -2, 8);
                if (mEmptyAdFactory == null) {
                    mEmptyAdFactory = new EmptyAdFactory();
                }
                mEmptyAdFactory.setUserId(mUserId);
                mEmptyAdFactory.setAdInteractionListener(mAdInteractionListener);

                mEmptyAdFactory.getInteraction2(position, requestCode, requestId, position1, msg, 1);
            }

            @Override
            public void success(List<AdConfigListBean> listBeans) {
                List<AdConfigListBean> adConfigListBeans = new ArrayList<>();
                getAdByWeight(listBeans, adConfigListBeans, listBeans.size());
                if (mDisableAdSourceSet.size() > 0) {
                    Iterator<AdConfigListBean> iterator = adConfigListBeans.iterator();
                    while (iterator.hasNext()) {
                        AdConfigListBean adConfigListBean = iterator.next();
                        if (adConfigListBean != null && mDisableAdSourceSet.contains(adConfigListBean.getAdSourceId())) {
                            iterator.remove();
                            LogUtil.e(TAG, "remove AdSource " + adConfigListBean.getAdSourceId() + ", position =" + position);
                        }
                    }
                }
                map = new SparseArray<>();
                if (adConfigListBeans.size() > 0) {
                    // The id is recorded, but the callbacks below do not read it.
                    mRespHashMap.put(requestId, 1);

                    AdConfigListBean adConfigListBeans1 = adConfigListBeans.get(0);
                    if (adConfigListBeans1 != null) {
                        LogUtil.d(TAG, "getInteraction2 开始请求广告源：" + adConfigListBeans1.getAdSourceId() + ", adId = " + position);
                        IAdFactory_ factory = getIAdFactory_(adConfigListBeans1.getAdSourceId());
                        if (mAdInteractionListener != null) {
                            mAdInteractionListener.startRequestAd(requestCode, new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfigListBeans1.getAdPlaceId(), position), 1);
                        }

                        map.append(adConfigListBeans1.getSort(), new AdResult(adConfigListBeans1.getAdSourceId(), adConfigListBeans1.getAdId(), position, null));
                        factory.setConfig(map, 0);

                        factory.setUserId(mUserId);
                        factory.setAdInteractionListener(new IAdInteractionListener() {
                            @Override
                            public void adReady(SdkInfo sdkInfo, int adSource, YoYoAd yoYoAd) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adReady(sdkInfo, adSource, yoYoAd);
                                }
                            }

                            @Override
                            public void adFail(SdkInfo sdkInfo, int adSource, String error) {
                                LogUtil.d(TAG, "getInteraction2 adFail requestCode = " + adSource + ", err = " + error);
                                // Each failure is appended after a newline to any earlier message
                                // for that adSource.
                                errors.append(adSource, StringUtil.notNull(errors.get(adSource)) + "\n" + error);
                                if (adConfigListBeans.size() > 1) {
                                    LogUtil.d(TAG, "getInteraction2 请求失败，开始请求广告源：" + adConfigListBeans1.getAdSourceId() + ", adId = " + position);
                                    AdConfigListBean adConfigListBeans2 = adConfigListBeans.get(1);
                                    if (adConfigListBeans2 != null) {
                                        IAdFactory_ factory2 = getIAdFactory_(adConfigListBeans2.getAdSourceId());

                                        if (mAdInteractionListener != null) {
                                            // times 2 marks the second attempt, which is reported
                                            // under the code that came back with the failure.
                                            mAdInteractionListener.startRequestAd(adSource, new SdkInfo(factory2.getSdkVersion(), factory2.getSource(), adConfigListBeans2.getAdPlaceId(), position), 2);
                                        }

                                        map.append(adConfigListBeans2.getSort(), new AdResult(adConfigListBeans2.getAdSourceId(), adConfigListBeans2.getAdId(), position, null));
                                        factory2.setConfig(map, 0);

                                        factory2.setUserId(mUserId);
                                        factory2.setAdInteractionListener(new IAdInteractionListener() {
                                            @Override
                                            public void adReady(SdkInfo sdkInfo, int adSource, YoYoAd yoYoAd) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adReady(sdkInfo, adSource, yoYoAd);
                                                }
                                            }

                                            @Override
                                            public void adFail(SdkInfo sdkInfo, int adSource, String error) {
                                                // Records and forwards the second source's failure;
                                                // the chain stops here.
                                                errors.append(adSource, StringUtil.notNull(errors.get(adSource)) + "\n" + error);
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adFail(sdkInfo, adSource, error);
                                                }
                                            }

                                            @Override
                                            public void adClick(SdkInfo sdkInfo, int adSource) {
                                                if (sdkInfo != null)
                                                    sdkInfo.adClick();
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adClick(sdkInfo, adSource);
                                                }
                                            }

                                            @Override
                                            public void adDismissed(SdkInfo sdkInfo, int adSource) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adDismissed(sdkInfo, adSource);
                                                }
                                            }

                                            @Override
                                            public void adShow(SdkInfo sdkInfo, int adSource) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.adShow(sdkInfo, adSource);
                                                }
                                                // 新插屏广告展示次数加一
                                                AdQuotaManager.interstitialNewAdShow(mContext, adConfigListBeans2.getAdSourceId());
                                            }

                                            @Override
                                            public void startRequestAd(int adSource, SdkInfo sdkInfo, int times) {
                                                if (mAdInteractionListener != null) {
                                                    mAdInteractionListener.startRequestAd(adSource, sdkInfo, times);
                                                }
                                            }
                                        });
                                        // Second attempt through getInteraction2.
                                        factory2.getInteraction2(position, adSource, requestId, adConfigListBeans2.getAdPlaceId(), 2);
                                    }
                                } else {
                                    if (mAdInteractionListener != null) {
                                        mAdInteractionListener.adFail(sdkInfo, adSource, error);
                                    }
                                }
                            }

                            @Override
                            public void adClick(SdkInfo sdkInfo, int adSource) {
                                if (sdkInfo != null)
                                    sdkInfo.adClick();
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adClick(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adDismissed(SdkInfo sdkInfo, int adSource) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adDismissed(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adShow(SdkInfo sdkInfo, int adSource) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.adShow(sdkInfo, adSource);
                                }
                                // 新插屏广告展示次数加一
                                AdQuotaManager.interstitialNewAdShow(mContext, adConfigListBeans1.getAdSourceId());
                            }

                            @Override
                            public void startRequestAd(int adSource, SdkInfo sdkInfo, int times) {
                                if (mAdInteractionListener != null) {
                                    mAdInteractionListener.startRequestAd(adSource, sdkInfo, times);
                                }
                            }
                        });

                        // First attempt with times 1.
                        factory.getInteraction2(position, requestCode, requestId, adConfigListBeans1.getAdPlaceId(), 1);
                    } else {
                        if (mAdInteractionListener != null)
                            mAdInteractionListener.adFail(new SdkInfo("", "", "", position), requestCode, "adConfigListBean is null");
                    }
                } else {
                    if (mAdInteractionListener != null)
                        mAdInteractionListener.adFail(new SdkInfo("", "", "", position), requestCode, "没有适合的广告来源");
                }
            }
        });
    }

    @Override
    public void getIconAd(int position, int requestCode, View iconParent) {
        // Computed once, so every source that getAdFactoryImpl hands over gets the same id, unlike
        // getBaseSplashAd. No disable or quota check applies here.
        long requestId = getRequestId(requestCode);
        getAdFactory(position, new AdFactoryListener() {
            @Override
            public void onAdFactory(IAdFactory_ factory, String adPlaceId) {
                factory.setUserId(mUserId);

                // setAdFactoryListener has already attached the icon listener to this factory, if
                // one is set.
                factory.getIconAd(position, requestCode, requestId, adPlaceId, iconParent, 1);
            }
        });
    }

    @Override
    public void getRewardVideo(int position, int requestCode, String userId, String rewardName, int rewardAmount) {
        // A request that is not cached; isCacheAd is passed through to each factory.
        getRewardVideo(position, requestCode, userId, rewardName, rewardAmount, false);
    }

    /**
     * Reward video flow: reward quota, first weighted source, then the second on failure. Results
     * are gated on mRespHashMap, and a 30-second timeout task shows any ad already stored in map,
     * or reports a failure, if no source has finished.
     */
    @Override
    public void getRewardVideo(int position, int requestCode, String userId, String rewardName, int rewardAmount, boolean isCacheAd) {
        // Computed before the disable check so every path can use it.
        long requestId = getRequestId(requestCode);
        if (sDisableAdRequest) {
            AnalysisUtils.addStatistics(position, -2, 8);

            if (mAdRewardVideoListener != null) {
                mAdRewardVideoListener.startRequestAd(requestCode, new SdkInfo("0", "-1", "0", position), 1);
                mAdRewardVideoListener.adFail(new SdkInfo("0", "-1", "0", position), requestCode, "不允许请求广告");
            }
            return;
        }
        // On refusal the empty factory gets an adapter that forwards only failures.
        if (!AdQuotaManager.isAllowRewardVideoAd(mContext, this)) {
            LogUtil.e(TAG, "getRewardVideo 广告展示次数已达上限 position = " + position);
            AnalysisUtils.addStatistics(position, -2, 8);

            if (mEmptyAdFactory == null) {
                mEmptyAdFactory = new EmptyAdFactory();
            }
            mEmptyAdFactory.setAdView(mAdView);
            mEmptyAdFactory.setUserId(mUserId);
            mEmptyAdFactory.setAdRewardVideoListener(new IAdRewardVideoListener_() {
                @Override
                public void adShow(SdkInfo sdkInfo, int adSource, long requestId) {

                }

                @Override
                public void adFail(SdkInfo sdkInfo, int adSource, long requestId, String error) {
                    if (mAdRewardVideoListener != null) {
                        mAdRewardVideoListener.adFail(sdkInfo, adSource, error);
                    }
                }

                @Override
                public void adClose(SdkInfo sdkInfo, int adSource, long requestId) {

                }

                @Override
                public void adSkip(SdkInfo sdkInfo, int adSource, long requestId) {

                }

                @Override
                public void adClick(SdkInfo sdkInfo, int adSource, long requestId) {

                }

                @Override
                public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId, YoYoAd yoYoAd) {

                }

                @Override
                public void adRewardVerify(SdkInfo sdkInfo, int adSource, long requestId, List<?> objects) {

                }
            });

            mEmptyAdFactory.getRewardVideo(position, requestCode, requestId, "-1", userId, rewardName, rewardAmount,
                    "激励视频广告展示次数已达上限", 1);
            return;
        }

        LogUtil.e("LogUtil", "getRewardVideo");

        // Scans map in ascending sort order and calls show on the first stored reward video ad, so
        // the ad is displayed rather than passed to adSuccess. With none stored, it reports the
        // errors entry for requestCode, or "TimeOut".
        mRunnable = () -> {
            LogUtil.e("LogUtil", "getRewardVideo runnable");
            for (int i = 0; i < map.size(); i++) {
                YYRewardVideoAd yoYoAd = map.valueAt(i).getYYRewardVideoAd();
                if (yoYoAd != null) {
                    AnalysisUtils.addStatistics(position, map.valueAt(i).getAdId(), 11);

                    yoYoAd.show();
                    removeCallback();
                    return;
                }
            }
            LogUtil.e("LogUtil", "yoyo ad fail by TimeOut");
            if (mAdRewardVideoListener != null)
                mAdRewardVideoListener.adFail(null, requestCode, StringUtil.notNull(errors.get(requestCode), "TimeOut"));
            AnalysisUtils.addStatistics(position, -3, 14);
            removeCallback();
        };

        AnalysisUtils.addStatistics(position, -1, 1);
        AdManage.getAdType(position, new IAdSource() {
            @Override
            public void fail(int code, long handleTime, String position1, String msg) {
                AnalysisUtils.addStatistics(position, -2, 8);
                if (mEmptyAdFactory == null) {
                    mEmptyAdFactory = new EmptyAdFactory();
                }
                mEmptyAdFactory.setAdView(mAdView);
                mEmptyAdFactory.setUserId(mUserId);
                // The adapter forwards only failures; the other reward events from the empty
                // factory are dropped.
                mEmptyAdFactory.setAdRewardVideoListener(new IAdRewardVideoListener_() {
                    @Override
                    public void adShow(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adFail(SdkInfo sdkInfo, int adSource, long requestId, String error) {
                        if (mAdRewardVideoListener != null) {
                            mAdRewardVideoListener.adFail(sdkInfo, adSource, error);
                        }
                    }

                    @Override
                    public void adClose(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adSkip(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adClick(SdkInfo sdkInfo, int adSource, long requestId) {

                    }

                    @Override
                    public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId, YoYoAd yoYoAd) {

                    }

                    @Override
                    public void adRewardVerify(SdkInfo sdkInfo, int adSource, long requestId, List<?> objects) {

                    }
                });
                mEmptyAdFactory.getRewardVideo(position, requestCode, requestId, position1, userId, rewardName, rewardAmount, msg, 1);
            }

            @Override
            public void success(List<AdConfigListBean> listBeans) {
                List<AdConfigListBean> adConfigListBeans = new ArrayList<>();
                getAdByWeight(listBeans, adConfigListBeans, listBeans.size());
                map = new SparseArray<>();
                // Stored before the size check, because the empty-list branch below reports only
                // while this key is present.
                mRespHashMap.put(requestId, 1);
                if (adConfigListBeans.size() > 0) {
                    AdConfigListBean adConfigListBeans1 = adConfigListBeans.get(0);
                    if (adConfigListBeans1 != null) {
                        LogUtil.e(TAG, "getRewardVideo 开始请求广告源：" + adConfigListBeans1.getAdSourceId() + ", adId = " + position);
                        IAdFactory_ factory = getIAdFactory_(adConfigListBeans1.getAdSourceId());

                        if (mAdRewardVideoListener != null) {
                            mAdRewardVideoListener.startRequestAd(requestCode, new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfigListBeans1.getAdPlaceId(), position), 1);
                        }

                        // Keyed by the drawn sort, with the factory given the shared map and index
                        // 0.
                        map.append(adConfigListBeans1.getSort(), new AdResult(adConfigListBeans1.getAdSourceId(), adConfigListBeans1.getAdId(), position, null));
                        factory.setConfig(map, 0);
                        factory.setUserId(mUserId);
                        // The wrapper adds the reward show count, click marking, live-request
                        // gating and the fallback, then forwards each event.
                        factory.setAdRewardVideoListener(new IAdRewardVideoListener_() {
                            @Override
                            public void adShow(SdkInfo sdkInfo, int adSource, long requestId) {
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adShow(sdkInfo, adSource);
                                }
                                // 激励视频广告展示次数加一
                                AdQuotaManager.rewardVideoAdShow(mContext, adConfigListBeans1.getAdSourceId());
                            }

                            @Override
                            public void adFail(SdkInfo sdkInfo,int adSource, long requestId, String error) {
                                LogUtil.e(TAG, "getExpressAd 请求失败 requestCode = " + adSource + ", err = " + error);
                                // The fallback runs only while the request is live. If the request
                                // is live but no second source exists, the failure goes to the
                                // caller and ends the request.
                                if (mRespHashMap.containsKey(requestId)) {
                                    if (adConfigListBeans.size() > 1) {
                                        AdConfigListBean adConfigListBeans2 = adConfigListBeans.get(1);
                                        if (adConfigListBeans2 != null) {
                                            LogUtil.d(TAG, "getExpressAd 请求失败，开始请求广告源：" + adConfigListBeans2.getAdSourceId() + ", adId = " + position);
                                            IAdFactory_ factory2 = getIAdFactory_(adConfigListBeans2.getAdSourceId());

                                            if (mAdRewardVideoListener != null) {
                                                // times 2 marks the second attempt, which is
                                                // reported under the code that came back with the
                                                // failure.
                                                mAdRewardVideoListener.startRequestAd(adSource, new SdkInfo(factory2.getSdkVersion(), factory2.getSource(), adConfigListBeans2.getAdPlaceId(), position), 2);
                                            }

                                            map.append(adConfigListBeans2.getSort(), new AdResult(adConfigListBeans2.getAdSourceId(), adConfigListBeans2.getAdId(), position, null));
                                            factory2.setConfig(map, 0);
                                            factory2.setUserId(mUserId);
                                            factory2.setAdRewardVideoListener(new IAdRewardVideoListener_() {
                                                @Override
                                                public void adShow(SdkInfo sdkInfo,int adSource, long requestId) {
                                                    if (mAdRewardVideoListener != null) {
                                                        mAdRewardVideoListener.adShow(sdkInfo, adSource);
                                                    }
                                                    // 激励视频广告展示次数加一
                                                    AdQuotaManager.rewardVideoAdShow(mContext, adConfigListBeans2.getAdSourceId());
                                                }

                                                @Override
                                                public void adFail(SdkInfo sdkInfo,int adSource, long requestId, String error) {
                                                    LogUtil.e(TAG, "getExpressAd 请求失败 requestCode = " + adSource + ", err = " + error);
                                                    // Failures from the second source end the request,
                                                    // since there is no third attempt.
                                                    if (mRespHashMap.containsKey(requestId)) {
                                                        if (mAdRewardVideoListener != null) {
                                                            mAdRewardVideoListener.adFail(sdkInfo, adSource, error);
                                                        }
                                                        removeCallback(requestId);
                                                    }
                                                }

                                                @Override
                                                public void adClose(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    if (mAdRewardVideoListener != null) {
                                                        mAdRewardVideoListener.adClose(sdkInfo, adSource);
                                                    }
                                                }

                                                @Override
                                                public void adSkip(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    if (mAdRewardVideoListener != null) {
                                                        mAdRewardVideoListener.adSkip(sdkInfo, adSource);
                                                    }
                                                }

                                                @Override
                                                public void adClick(SdkInfo sdkInfo, int adSource, long requestId) {
                                                    if (sdkInfo != null)
                                                        sdkInfo.adClick();
                                                    if (mAdRewardVideoListener != null) {
                                                        mAdRewardVideoListener.adClick(sdkInfo, adSource);
                                                    }
                                                }

                                                @Override
                                                public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId, YoYoAd yoYoAd) {
                                                    // Only the first success reported while the request
                                                    // is live reaches the caller; later ones are logged
                                                    // and dropped.
                                                    if (mRespHashMap.containsKey(requestId)) {
                                                        LogUtil.e(TAG, "getRewardVideo adSuccess requestCode = " + adSource);
                                                        if (mAdRewardVideoListener != null) {
                                                            mAdRewardVideoListener.adSuccess(sdkInfo, adSource, yoYoAd);
                                                        }
                                                        removeCallback(requestId);
                                                    }  else {
                                                        LogUtil.d(TAG, "getRewardVideo adSuccess but timeout requestCode = " + adSource);
                                                    }
                                                }

                                                @Override
                                                public void adRewardVerify(SdkInfo sdkInfo, int adSource, long requestId, List<?> objects) {
                                                    LogUtil.e(TAG, "getRewardVideo adRewardVerify requestCode = " + adSource);
                                                    // Reward verification is forwarded without a live
                                                    // check, so it still reaches the caller after the
                                                    // request has ended.
                                                    if (mAdRewardVideoListener != null) {
                                                        mAdRewardVideoListener.adRewardVerify(sdkInfo, adSource, objects);
                                                    }
                                                }
                                            });
                                            // Second attempt with isCacheAd and times 2.
                                            factory2.getRewardVideo(position, adSource, requestId, adConfigListBeans2.getAdPlaceId(), userId, rewardName, rewardAmount, isCacheAd, 2);
                                        }
                                    } else {
                                        if (mAdRewardVideoListener != null) {
                                            mAdRewardVideoListener.adFail(sdkInfo, adSource, error);
                                        }
                                        removeCallback(requestId);
                                    }
                                }
                            }

                            @Override
                            public void adClose(SdkInfo sdkInfo, int adSource, long requestId) {
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adClose(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adSkip(SdkInfo sdkInfo, int adSource, long requestId) {
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adSkip(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adClick(SdkInfo sdkInfo, int adSource, long requestId) {
                                if (sdkInfo != null)
                                    sdkInfo.adClick();
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adClick(sdkInfo, adSource);
                                }
                            }

                            @Override
                            public void adSuccess(SdkInfo sdkInfo, int adSource, long requestId, YoYoAd yoYoAd) {
                                // Only the first success reported while the request is live
                                // reaches the caller; later ones are logged and dropped.
                                if (mRespHashMap.containsKey(requestId)) {
                                    LogUtil.e(TAG, "getRewardVideo adSuccess requestCode = " + adSource);
                                    if (mAdRewardVideoListener != null) {
                                        mAdRewardVideoListener.adSuccess(sdkInfo, adSource, yoYoAd);
                                    }
                                    removeCallback(requestId);
                                } else {
                                    LogUtil.d(TAG, "getRewardVideo adSuccess but timeout requestCode = " + adSource);
                                }
                            }

                            @Override
                            public void adRewardVerify(SdkInfo sdkInfo, int adSource, long requestId, List<?> objects) {
                                LogUtil.e(TAG, "getRewardVideo adRewardVerify requestCode = " + adSource);
                                if (mAdRewardVideoListener != null) {
                                    mAdRewardVideoListener.adRewardVerify(sdkInfo, adSource, objects);
                                }
                            }
                        });
                        // First attempt with times 1.
                        factory.getRewardVideo(position, requestCode, requestId, adConfigListBeans1.getAdPlaceId(), userId, rewardName, rewardAmount, isCacheAd, 1);
                    } else {
                        // A null first entry ends the request with a failure; removeCallback also
                        // clears mRunnable, so no timeout is posted afterwards.
                        if (mRespHashMap.containsKey(requestId)) {
                            if (mAdRewardVideoListener != null)
                                mAdRewardVideoListener.adFail(new SdkInfo("", "", "", position), requestCode, "adConfigListBean is null");
                            removeCallback(requestId);
                        }
                    }
                } else {
                    // No source was drawn: the caller gets a failure, the request ends and the
                    // method returns before the timeout can be posted.
                    if (mRespHashMap.containsKey(requestId)) {
                        if (mAdRewardVideoListener != null)
                            mAdRewardVideoListener.adFail(new SdkInfo("", "", "", position), requestCode, "没有适合的广告来源");
                        removeCallback(requestId);
                        return;
                    }
                }
                if (mRunnable != null) {
                    // A request that already ended has cleared mRunnable, so the timeout is armed
                    // only while a source is still loading.
                    mHandler.postDelayed(mRunnable, 30 * 1000L);
                }
            }
        });


    }

    /**
     * Sends request type 3 to RequestService, cancels a pending timeout, then destroys the channel
     * factories that hold SDK resources.
     */
    @Override
    public void destroy() {
        RequestService.newInstance(mContext, 3);
        removeCallback();
        // Each field is non-null only if getIAdFactory_ created it, so factories that were never
        // drawn are skipped.
        if (mTencentAdFactory != null) {
            mTencentAdFactory.destroy();
        }
        if (mTouTiaoAdFactory != null) {
            mTouTiaoAdFactory.destroy();
        }
        if (mYPFactory != null) {
            mYPFactory.destroy();
        }
        if (mBaiduAdFactory != null) {
            mBaiduAdFactory.destroy();
        }
        if (mKSAdFactory != null) {
            mKSAdFactory.destroy();
        }
        if (mGroMoreAdFactory != null) {
            mGroMoreAdFactory.destroy();
        }
    }

    /**
     * Passes 0, which removeCallback(long) treats as no id to remove.
     */
    private void removeCallback() {
        removeCallback(0L);
    }

    /**
     * Ends the current request. Example: removeCallback(42) cancels the pending timeout, drops key
     * 42 from mRespHashMap and resets errors and map, after which callbacks that check key 42 are
     * ignored. An id of 0 leaves mRespHashMap unchanged.
     */
    private void removeCallback(long requestId) {
        mHandler.removeCallbacks(mRunnable);
        // Cleared so that a later postDelayed guarded by a null check does not post a finished
        // task again.
        mRunnable = null;
        if (requestId != 0)
            mRespHashMap.remove(requestId);
        // errors and map belong to the instance, so this clears them for every request this object
        // is running, not only the one that ended.
        errors = new SparseArray<>();
        map = new SparseArray<>();
    }

    /**
     * Uses request id 0, so getAdFactoryImpl records nothing in mRespHashMap, and the listener
     * receives the two-argument onAdFactory.
     */
    private void getAdFactory(int position, IAdFactoryListener adFactoryListener) {
        getAdFactoryImpl(position, adFactoryListener, false);
    }

    /**
     * Sets the draw flag, so the listener receives each source's position type, and passes a
     * request id to be recorded with the source count.
     */
    private void getDrawAdFactory(int position, IAdFactoryListener adFactoryListener, long requestId) {
        getAdFactoryImpl(position, adFactoryListener, true, requestId);
    }

    private void getAdFactoryImpl(int position, IAdFactoryListener adFactoryListener, boolean isDrawExpress) {
        getAdFactoryImpl(position, adFactoryListener, isDrawExpress, 0);
    }

    /**
     * Calls the listener once for each weighted source, in draw order, in one loop, so every
     * source is requested without waiting for the others. A config failure calls it once with the
     * empty factory.
     */
    private void getAdFactoryImpl(int position, IAdFactoryListener adFactoryListener, boolean isDrawExpress, long requestId) {
        AnalysisUtils.addStatistics(position, -1, 1);
        AdManage.getAdType(position, new IAdSource() {
            @Override
            public void fail(int code, long handleTime, String position1, String msg) {
                AnalysisUtils.addStatistics(position, -2, 8);
                if (mEmptyAdFactory == null) {
                    mEmptyAdFactory = new EmptyAdFactory();
                }
                // The splash listener goes to the empty factory whatever kind of ad was asked for.
                mEmptyAdFactory.setAdSplashListener(mAdSplashListener);
                if (isDrawExpress) {
                    // On the draw path a config failure reports position type 1.
                    adFactoryListener.onAdFactory(mEmptyAdFactory, position1, 1);
                } else {
                    adFactoryListener.onAdFactory(mEmptyAdFactory, position1);
                }
            }

            @Override
            public void success(List<AdConfigListBean> listBeans) {
                List<AdConfigListBean> adConfigListBeans = new ArrayList<>();
                getAdByWeight(listBeans, adConfigListBeans, listBeans.size());

                map = new SparseArray<>();

                // Example: request id 42 with three sources stores 42 -> 3. A request id of 0 or
                // an empty list stores nothing.
                if (requestId != 0 && adConfigListBeans.size() > 0) {
                    mRespHashMap.put(requestId, adConfigListBeans.size());
                }

                for (AdConfigListBean adConfigListBeans1 : adConfigListBeans) {
                    LogUtil.e("SplashActivity", "  yoyo success: 权重 "+adConfigListBeans1.toString()
                    );
                    IAdFactory_ factory = getIAdFactory_(adConfigListBeans1.getAdSourceId());
                    // Attaches the splash and icon listeners before the factory is configured and
                    // handed out.
                    setAdFactoryListener(factory);
                    map.append(adConfigListBeans1.getSort(), new AdResult(adConfigListBeans1.getAdSourceId(), adConfigListBeans1.getAdId(), position, null));
                    // Unlike the request flows above, each factory gets its own sort as the index
                    // into the shared map rather than 0.
                    factory.setConfig(map, adConfigListBeans1.getSort());

                    if (isDrawExpress) {
                        adFactoryListener.onAdFactory(factory, adConfigListBeans1.getAdPlaceId(), adConfigListBeans1.getPositionType());
                    } else {
                        adFactoryListener.onAdFactory(factory, adConfigListBeans1.getAdPlaceId());
                    }
                }
                // Posts whatever task is in mRunnable, delayed by AdLocalSourceRecord.getOvertime;
                // nothing is posted if the slot is empty.
                if (mRunnable != null) {
                    mHandler.postDelayed(mRunnable, AdLocalSourceRecord.getOvertime(mContext));
                }
            }
        });

    }

    /**
     * Builds a weighted random order by drawing one entry without replacement on each pass: an
     * entry with weight w out of a total T is picked with probability w/T, moved into
     * adConfigListBeans and removed from listBeans, then the method recurses on what is left.
     * Example: weights 3, 1 and 0 give T = 4; a draw of 1 to 3 picks the first entry and a draw of
     * 4 picks the second. An entry with weight 0 is never picked while some weight is positive; the
     * zero-weight entries follow, in a uniform draw. listBeans is emptied by this call, and the beans
     * are changed in place.
     */
    private void getAdByWeight(List<AdConfigListBean> listBeans, List<AdConfigListBean> adConfigListBeans, int size) {
        // Sum of all remaining weights; a draw falls in 1..total below.
        int total = 0;
        for (AdConfigListBean adConfigListBean : listBeans) {
            total = total + adConfigListBean.getWeight();
        }

        // When every weight is 0, each entry is treated as weight 1 so that the draw becomes
        // uniform over all entries; total is then the number of entries left.
        boolean notWeight = total == 0;
        if (notWeight) {
            for (AdConfigListBean adConfigListBean : listBeans) {
                adConfigListBean.setWeight(1);
            }
            total = listBeans.size();
        }

        // Reached only when listBeans is empty, since the all-zero case above sets total to the
        // entry count.
        if (total == 0) {
            return;
        }

        // nextInt(total) gives 0..total-1, so the +1 makes the draw run from 1 to total inclusive.
        int random = new Random().nextInt(total) + 1;
        Iterator<AdConfigListBean> iterator = listBeans.iterator();
        while (iterator.hasNext()) {
            AdConfigListBean adc = iterator.next();
            // Subtracts each weight in list order and stops at the first entry that brings the
            // draw to zero or below. Example: weights 3 and 1 with draw 4 give 4-3=1, then 1-1=0,
            // so the second entry is picked.
            if ((random = random - adc.getWeight()) <= 0) {
                // The sort is the zero-based draw position: with size 3 the first pick gets 3-3=0,
                // the second 3-2=1 and the third 3-1=2.
                adc.setSort(size - listBeans.size());
                // Restores weight 0 only on the entry picked in this pass. The entries left over
                // keep weight 1, so the next pass draws among them uniformly without this reset.
                if (notWeight) adc.setWeight(0);
                adConfigListBeans.add(adc);
                iterator.remove();
                // Recurses once per remaining entry, so recursion depth equals the list length.
                if (listBeans.size() > 0) {
                    getAdByWeight(listBeans, adConfigListBeans, size);
                }
                return;
            }
        }
    }

    /**
     * Maps a source id to its cached factory, creating it on first use: 1, 2, 3, 6, 10 and 12 are
     * handled. When an id is unknown, when the needed SDK flag is off, or when TTAdNative is
     * missing for id 3, it returns the shared empty factory, so callers always receive a usable
     * object.
     */
    private IAdFactory_ getIAdFactory_(int adSourceId) {
        LogUtil.e("getIAdFactory_ adSource = " + adSourceId);
        IAdFactory_ iAdFactory = null;
        switch (adSourceId) {
            case 1: {
                if (mBaiduAdFactory == null)
                    mBaiduAdFactory = new BaiduAdFactory(mContext);
                iAdFactory = mBaiduAdFactory;
                LogUtil.e("SplashActivity_Factory", "BAIDU " );
            }
            break;
            case 2: {
                // The factory for id 2 is created and returned only while AdSdkInfo reports that
                // SDK as present.
                if (AdSdkInfo.getInstance().isHasTencent()) {
                    if (mTencentAdFactory == null)
                        mTencentAdFactory = new TencentAdFactory(mContext);
                    iAdFactory = mTencentAdFactory;
                    LogUtil.e("SplashActivity_Factory", "TENCENT " + iAdFactory);
                }
            }
            break;
            case 3: {
                // The factory for id 3 needs the TTAdNative from the two-argument constructor; the
                // second log line is written on both outcomes.
                if (mTTAdNative != null) {
                    if (mTouTiaoAdFactory == null)
                        mTouTiaoAdFactory = new TouTiaoAdFactory(mContext, mTTAdNative);
                    iAdFactory = mTouTiaoAdFactory;
                    LogUtil.e("SplashActivity_Factory", "TOU_TIAO 1");
                }
                LogUtil.e("SplashActivity_Factory", "TOU_TIAO 2");
            }
            break;
            case 6: {
                if (mYPFactory == null) {
                    mYPFactory = new YPFactory(mContext);
                }
                iAdFactory = mYPFactory;
                LogUtil.e("SplashActivity_Factory", "YOYO_PLAT " + iAdFactory);
            }
            break;
            case 10: {
                // The SDK flag gates only creation. A factory created earlier is still returned if
                // the flag later reads false, while an id that was never created yields null here
                // and then the empty factory.
                if (mKSAdFactory == null && AdSdkInfo.getInstance().isHasKS()) {
                    mKSAdFactory = new KSAdFactory(mContext);
                }
                iAdFactory = mKSAdFactory;
                LogUtil.e("SplashActivity_Factory", "KS ");
            }
            break;
            case 12: {
                // Same rule as id 10: the flag gates creation only.
                if (mGroMoreAdFactory == null && AdSdkInfo.getInstance().isHasGroMore()) {
                    mGroMoreAdFactory = new GroMoreAdFactory(mContext);
                }
                iAdFactory = mGroMoreAdFactory;
                LogUtil.e("SplashActivity_Factory", "GroMore iAdFactory = " + iAdFactory);
            }
            break;
        }
        // Lazily creates the shared empty factory if this is its first use.
        if (iAdFactory == null) {
            if (mEmptyAdFactory == null) {
                mEmptyAdFactory = new EmptyAdFactory();
            }
            LogUtil.e("SplashActivity_Factory", "default" );
            iAdFactory = mEmptyAdFactory;
        }
        return iAdFactory;
    }

    /**
     * Used only by getAdFactoryImpl. A splash show cancels the pending timeout through
     * removeCallback(), which also resets map and errors but leaves mRespHashMap unchanged.
     * Failures are passed on without any fallback, since that path asks every source at once.
     */
    private void setAdFactoryListener(IAdFactory_ factory) {
        if (mAdSplashListener != null) {
            factory.setAdSplashListener(new SplashAdapter(mAdSplashListener) {
                @Override
                public void adShow(int requestCode, SdkInfo sdkInfo) {
                    super.adShow(requestCode, sdkInfo);
                    LogUtil.e("SplashActivity", "  yoyo top adShow: 拦截 " + requestCode);
                    // Cancels the pending timeout once a source has shown, so the timeout task
                    // cannot also fire for this request.
                    removeCallback();
                }

                @Override
                public void adFail(int requestCode, SdkInfo sdkInfo, String error) {
                    LogUtil.e("SplashActivity", "  yoyo top adFail: 拦截 " + requestCode);
                    mAdSplashListener.adFail(requestCode, sdkInfo, error);
                }
            });
        }

        if (mAdIconListener != null) {
            // The icon listener is attached unwrapped, so icon events reach the caller directly.
            factory.setAdIconListener(mAdIconListener);
        }
    }

    /**
     * Adds the hash of the request code's decimal text to the nanosecond clock. Example: request
     * code 7 gives "7".hashCode() = 55, so the id is System.nanoTime() + 55. Two calls with the
     * same code differ only by the clock reading.
     */
    private long getRequestId(int requestCode) {
        return System.nanoTime() + (requestCode + "").hashCode();
    }

    @Override
    public void setSkipTime(int time) {
        // Read by getSplash when it configures the first splash factory.
        this.mSkipTime = time;
    }

    @Override
    public void setDisableAdSource(int disableAdSource) {
        // The set ignores duplicates, and nothing in this class removes an entry once added.
        LogUtil.e(TAG, "setDisableAdSource disableAdSource = " + disableAdSource);
        mDisableAdSourceSet.add(disableAdSource);
    }

    public int getSkipTime() {
        // Returns the value last passed to setSkipTime, or 0 if it was never called.
        return mSkipTime;
    }
}

/*
 * Adapts one Baidu ad object to the YoYoAd interface: a reward video, an interstitial, an express
 * interstitial, or a native feed response. Each constructor fills exactly one of the four ad
 * fields and leaves the others null. Methods then check which one is present: the native getters
 * return null or fixed defaults when there is no NativeResponse, and show() plays whichever
 * full-screen ad is loaded and ready. Native ads also carry a place id, the interaction listener
 * used by exposure(), and, for the express form, a Context used to build a FeedNativeView. The
 * request time, request id and ad type are plain fields that callers set and read back.
 */
package com.vallaria.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;
import com.vallaria.ad.utils.ListUtils;
import com.vallaria.ad.utils.StringUtil;

public class BaiduYoYoAd implements YoYoAd {

    private ExpressInterstitialAd mExpressInterstitialAd;
    private InterstitialAd mInterstitialAd;
    private RewardVideoAd mRewardVideoAd;
    /**
     * Null for ads built from the full-screen constructors, so every native getter returns its
     * default for them.
     */
    private NativeResponse mNativeResponse;
    private String adPlaceId;
    private long requestTime;
    private long requestId;
    /**
     * Given to registerViewForInteraction in exposure; while null, exposure does nothing.
     */
    private NativeResponse.AdInteractionListener mAdInteractionListener;
    /**
     * Only takes effect when mNativeResponse is an XAdNativeResponse; see isNativeExpress and
     * getView.
     */
    private boolean isNativeExpress;
    /**
     * Set only by the five-argument constructor and cleared by release, after which getView
     * returns null.
     */
    private Context mContext;
    private int adType;

    BaiduYoYoAd(RewardVideoAd ad) {
        this.mRewardVideoAd = ad;
    }

    BaiduYoYoAd(ExpressInterstitialAd mExpressInterstitialAd) {
        this.mExpressInterstitialAd = mExpressInterstitialAd;
    }

    public BaiduYoYoAd(InterstitialAd ad) {
        this.mInterstitialAd = ad;
    }


    /**
     * Leaves isNativeExpress false and mContext null, so getView always returns null for ads built
     * this way.
     */
    public BaiduYoYoAd(String adPlaceId, NativeResponse ad, NativeResponse.AdInteractionListener listener) {
        this.mNativeResponse = ad;
        setAdPlaceId(adPlaceId);
        this.mAdInteractionListener = listener;
    }

    public BaiduYoYoAd(Context context, String adPlaceId, NativeResponse ad, NativeResponse.AdInteractionListener listener, boolean isNativeExpress) {
        this.mNativeResponse = ad;
        setAdPlaceId(adPlaceId);
        this.mAdInteractionListener = listener;
        this.isNativeExpress = isNativeExpress;
        this.mContext = context;
    }

    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestTime;
    }

    @Override
    public void setRequestSuccessTime(long time) {
        this.requestTime = time;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(long id) {
        this.requestId = id;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getTitle() {
        if (mNativeResponse != null) {
            return mNativeResponse.getTitle();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (mNativeResponse != null) {
            return mNativeResponse.getDesc();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (mNativeResponse != null) {
            return mNativeResponse.getIconUrl();
        }
        return null;
    }

    @Override
    public String getImgUrl1() {
        if (mNativeResponse != null) {
            // Falls back to the first multi-picture URL. For example, an empty image URL with
            // pictures [a, b, c] returns a here, while getImgUrl2 and getImgUrl3 return b and c.
            String imgUrl = mNativeResponse.getImageUrl();
            if (TextUtils.isEmpty(imgUrl) && !ListUtils.isEmpty(mNativeResponse.getMultiPicUrls())) {
                imgUrl = mNativeResponse.getMultiPicUrls().get(0);
            }
            return imgUrl;
        }
        return null;
    }

    @Override
    public String getImgUrl2() {
        // Needs at least two picture URLs; with one or none this returns null.
        if (mNativeResponse != null && mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 1) {
            return mNativeResponse.getMultiPicUrls().get(1);
        }
        return null;
    }

    @Override
    public String getImgUrl3() {
        if (mNativeResponse != null && mNativeResponse.getMultiPicUrls() != null && mNativeResponse.getMultiPicUrls().size() > 2) {
            return mNativeResponse.getMultiPicUrls().get(2);
        }
        return null;
    }

    @Override
    public String getBrandName() {
        if (mNativeResponse != null) {
            // "百度" is passed to StringUtil.notNull as the fallback brand name.
            return StringUtil.notNull(mNativeResponse.getBrandName(), "百度");
        }
        return null;
    }

    @Override
    public int getModel() {
        if (mNativeResponse != null) {
            // Maps the material type to 1 for video and 2 for image-and-text; any other type, or
            // no native response, gives -1.
            if (mNativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {// 视频类型
                return 1;
            } else if (mNativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.NORMAL.getValue())) {// 图文类型
                return 2;
            }
        }
        return -1;
    }

    @Override
    public String getActionType() {
        if (mNativeResponse != null) {
            // The download label is used only when the response needs an app download; every other
            // case, including full-screen ads, gets the view label.
            if (mNativeResponse.isNeedDownloadApp()) {
                return "点击下载";
            }
        }
        return "点击查看";
    }

    @Override
    public View getView() {
        // A new FeedNativeView is built on each call. The method returns null unless the ad is
        // express, still holds a context, and wraps an XAdNativeResponse.
        if (isNativeExpress) {
            if (mContext != null && mNativeResponse instanceof XAdNativeResponse) {
                FeedNativeView adView = new FeedNativeView(mContext);
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // 将AdResonse设置到AdView就可显示样式了
                adView.setAdData((XAdNativeResponse) mNativeResponse);
                return adView;
            }
        }
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        // Uses the same condition as getView, so a true result means getView can build a view
        // while the context is still set.
        return isNativeExpress && mNativeResponse instanceof XAdNativeResponse;
    }

    @Override
    public void setDownloadCallBack(DownloadCallBack back) {

    }

    @Override
    public void bindMediaView(YoYoMediaView view) {

    }

    @Override
    public void bindDislike(Activity activity, DislikeInteractionCallback iDislikeCallback) {
        // Only XAdNativeResponse accepts a dislike listener. The callback always receives 0, an
        // empty string and false, whatever the user chose.
        if (iDislikeCallback != null && mNativeResponse instanceof XAdNativeResponse) {
            ((XAdNativeResponse) mNativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                @Override
                public void onDislikeClick() {
                    if (iDislikeCallback != null) {
                        iDislikeCallback.onSelected(0, "", false);
                    }
                }
            });
        }
    }

    @Override
    public void exposure(View view) {
        // Registers the shown view with the SDK for impression and click handling through the
        // stored listener.
        if(mNativeResponse != null && mAdInteractionListener != null){
            mNativeResponse.registerViewForInteraction(view, mAdInteractionListener);
        }
    }

    @Override
    public void setCallback(Callback callback) {

    }

    @Override
    public void onAdClicked(ViewGroup viewGroup, View... views) {
        // Replaces any existing click listener on the container and on each non-null view. The
        // container passes itself to handleClick, and each other view passes the view that was
        // clicked.
        if(viewGroup != null){
            viewGroup.setOnClickListener(view -> {
                if (mNativeResponse != null) {
                    mNativeResponse.handleClick(viewGroup);
                }
            });
        }

        for(View view:views){
            if(view != null){
                view.setOnClickListener(v -> {
                    if (mNativeResponse != null) {
                        mNativeResponse.handleClick(v);
                    }
                });
            }
        }

    }

    @Override
    public void show(Activity activity) {
        // 激励视频 ,广告展示前判断广告缓存情况，广告填充和缓存成功后里面结果为true。
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
        // 插屏，广告展示前判断广告缓存情况，广告填充和缓存成功后里面结果为true。
        } else if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.showAd();
        // 插屏，广告展示前判断广告缓存情况，广告填充和缓存成功后里面结果为true。
        } else if (mExpressInterstitialAd != null && mExpressInterstitialAd.isReady()) {
            mExpressInterstitialAd.show();
        }
    }

    @Override
    public void release() {
        // Only the context is cleared; the ad objects and listener stay referenced.
        this.mContext = null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    /**
     * Always true; no expiry is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int getSource() {
        // Numeric source id that goes with the "BAIDU" name below.
        return 1;
    }

    @Override
    public String getSourceName() {
        return "BAIDU";
    }

    @Override
    public void setAdType(int type) {
        this.adType = type;
    }

    @Override
    public int getAdType() {
        return adType;
    }

}

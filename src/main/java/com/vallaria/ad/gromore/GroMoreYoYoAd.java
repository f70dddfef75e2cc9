package com.vallaria.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener_;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;

import java.util.Arrays;

/**
 * 一条 GroMore 广告（信息流、插屏、全屏视频或激励视频）。全屏视频和激励视频的展示事件由本类转给
 * setAdInteractionListener / setAdRewardVideoListener 给的监听。
 */
public class GroMoreYoYoAd implements YoYoAd {

    /**
     * The constructor sets one of these four ad fields per instance. release clears all of them.
     */
    private Context mContext;
    private GMNativeAd mNativeAd;
    private GMInterstitialAd mInterstitialAd;
    private GMFullVideoAd mFullVideoAd;
    private GMRewardAd mRewardAd;
    private final String adPlaceId;
    private boolean isExpress;
    /**
     * Set on the first show event and never reset. From then on isValid is false.
     */
    private boolean isShown;
    private long requestSuccessTime;
    private long requestId;
    private int requestCode;
    private int adType;
    /**
     * mSdkInfo, requestCode and requestId should be set before show, because the video listeners
     * read them when events fire.
     */
    private SdkInfo mSdkInfo;
    private IAdInteractionListener mAdInteractionListener;
    private IAdRewardVideoListener_ mAdRewardVideoListener;

    /**
     * Only native ads keep a Context, which getView needs to build the express view.
     */
    public GroMoreYoYoAd(Context context, GMNativeAd ad, String adPlaceId, boolean isExpress) {
        this.mContext = context;
        this.mNativeAd = ad;
        this.adPlaceId = adPlaceId;
        this.isExpress = isExpress;
    }

    public GroMoreYoYoAd(GMInterstitialAd ad, String adPlaceId) {
        this.mInterstitialAd = ad;
        this.adPlaceId = adPlaceId;
    }

    public GroMoreYoYoAd(GMFullVideoAd ad, String adPlaceId) {
        this.mFullVideoAd = ad;
        this.adPlaceId = adPlaceId;
    }

    public GroMoreYoYoAd(GMRewardAd ad, String adPlaceId) {
        this.mRewardAd = ad;
        this.adPlaceId = adPlaceId;
    }

    public void setAdInteractionListener(IAdInteractionListener listener) {
        this.mAdInteractionListener = listener;
    }

    public void setAdRewardVideoListener(IAdRewardVideoListener_ listener) {
        this.mAdRewardVideoListener = listener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.mSdkInfo = sdkInfo;
    }

    /**
     * Forwards to whichever listeners are set. Either may be null.
     */
    public void setAdShow(SdkInfo sdkInfo, int requestCode, long requestId) {
        // Marked shown before the listeners run, so a listener that checks isValid already sees
        // false.
        isShown = true;
        if (mAdInteractionListener != null)
            mAdInteractionListener.adShow(sdkInfo, requestCode);
        if (mAdRewardVideoListener != null)
            mAdRewardVideoListener.adShow(sdkInfo, requestCode, requestId);
    }

    public void setAdClicked(SdkInfo sdkInfo, int requestCode, long requestId, View view) {
        if (mAdInteractionListener != null)
            mAdInteractionListener.adClick(sdkInfo, requestCode);
        if (mAdRewardVideoListener != null)
            mAdRewardVideoListener.adClick(sdkInfo, requestCode, requestId);
    }

    public void setAdFail(SdkInfo sdkInfo, int requestCode, long requestId, String error) {
        if (mAdInteractionListener != null)
            mAdInteractionListener.adFail(sdkInfo, requestCode, error);
        if (mAdRewardVideoListener != null)
            mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, error);
    }

    /**
     * For the same close event, interaction listeners get adDismissed and reward listeners get
     * adClose.
     */
    public void setAdDismissed(SdkInfo sdkInfo, int requestCode, long requestId) {
        if (mAdInteractionListener != null)
            mAdInteractionListener.adDismissed(sdkInfo, requestCode);
        if (mAdRewardVideoListener != null)
            mAdRewardVideoListener.adClose(sdkInfo, requestCode, requestId);
    }

    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }

    @Override
    public void setRequestSuccessTime(long time) {
        this.requestSuccessTime = time;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(long id) {
        this.requestId = id;
    }

    @Override
    public String getTitle() {
        return mNativeAd != null ? mNativeAd.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return mNativeAd != null ? mNativeAd.getDescription() : null;
    }

    @Override
    public String getIconUrl() {
        return mNativeAd != null ? mNativeAd.getIconUrl() : null;
    }

    @Override
    public String getImgUrl1() {
        return mNativeAd != null ? mNativeAd.getImageUrl() : null;
    }

    @Override
    public String getImgUrl2() {
        return null;
    }

    @Override
    public String getImgUrl3() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public int getModel() {
        // 2 while a native ad is held, -1 for interstitial, full-screen and reward ads, and after
        // release.
        return mNativeAd != null ? 2 : -1;
    }

    @Override
    public String getActionType() {
        return "点击查看";
    }

    @Override
    public View getView() {
        // Null for self-rendered native ads, for non-native ads, and after release clears the
        // context.
        return isExpress && mNativeAd != null && mContext != null ? mNativeAd.getExpressView(mContext) : null;
    }

    @Override
    public boolean isNativeExpress() {
        return isExpress;
    }

    @Override
    public void setDownloadCallBack(DownloadCallBack back) {
    }

    @Override
    public void bindMediaView(YoYoMediaView view) {
    }

    @Override
    public void bindDislike(Activity activity, DislikeInteractionCallback callback) {
    }

    /** 模板广告的 View 自己上报曝光 */
    @Override
    public void exposure(View view) {
        if (mNativeAd != null && !isExpress && view != null)
            mNativeAd.registerViewForInteraction(view);
    }

    @Override
    public void setCallback(Callback callback) {
    }

    @Override
    public void onAdClicked(ViewGroup viewGroup, View... views) {
        // Released or non-native ads get no click handlers.
        if (mNativeAd == null)
            return;
        // Clicks on the container and on each given view all go to the SDK's handleClick. Null
        // views are skipped.
        if (viewGroup != null)
            viewGroup.setOnClickListener(mNativeAd::handleClick);
        for (View view : views) {
            if (view != null)
                view.setOnClickListener(mNativeAd::handleClick);
        }
    }

    @Override
    public void show(Activity activity) {
        // Only one branch runs. A native ad or a released ad shows nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd.showAd(activity);
        } else if (mFullVideoAd != null) {
            // The listener is attached just before showing, so it reads the fields as they are at
            // show time.
            mFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    setAdShow(mSdkInfo, requestCode, requestId);
                }

                @Override
                public void onFullVideoAdClosed() {
                    setAdDismissed(mSdkInfo, requestCode, requestId);
                }
            });
            mFullVideoAd.showFullAd(activity);
        } else if (mRewardAd != null) {
            mRewardAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    setAdShow(mSdkInfo, requestCode, requestId);
                }

                @Override
                public void onRewardVerify(String rewardName, int rewardAmount) {
                    if (mAdRewardVideoListener != null)
                        mAdRewardVideoListener.adRewardVerify(mSdkInfo, requestCode, requestId, Arrays.asList(rewardName, rewardAmount));
                }

                @Override
                public void onRewardedAdClosed() {
                    setAdDismissed(mSdkInfo, requestCode, requestId);
                }
            });
            mRewardAd.showRewardAd(activity);
        }
    }

    @Override
    public void release() {
        // Drops the SDK references. Afterwards isValid is false and the native getters return
        // null.
        mContext = null;
        mNativeAd = null;
        mInterstitialAd = null;
        mFullVideoAd = null;
        mRewardAd = null;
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
        return TTMediationAdSdk.getSdkVersion();
    }

    /** 展示过或已释放的广告不能再用 */
    @Override
    public boolean isValid() {
        return !isShown && (mNativeAd != null || mInterstitialAd != null || mFullVideoAd != null || mRewardAd != null);
    }

    @Override
    public int getSource() {
        return 12;
    }

    @Override
    public String getSourceName() {
        return "GRO_MORE";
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

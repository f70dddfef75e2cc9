package com.vallaria.ad.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一条已加载的广告（信息流、插屏、激励视频），各广告源各自实现。
 */
public interface YoYoAd {

    String getAdPlaceId();

    /**
     * Time the load succeeded, as set through setRequestSuccessTime.
     */
    long getRequestSuccessTime();

    void setRequestSuccessTime(long time);

    /**
     * requestId matches the one passed to the listener callbacks for this ad.
     */
    long getRequestId();

    void setRequestId(long id);

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImgUrl1();

    String getImgUrl2();

    String getImgUrl3();

    String getBrandName();

    /** 1 视频, 2 图文, -1 其他 */
    int getModel();

    String getActionType();

    /** 模板广告的 View，非模板为 null */
    View getView();

    /**
     * When true, getView gives the template View. When false, getView is null and the caller lays
     * out the fields.
     */
    boolean isNativeExpress();

    void setDownloadCallBack(DownloadCallBack back);

    /**
     * For video material (getModel 1), bind the media container before showing.
     */
    void bindMediaView(YoYoMediaView view);

    void bindDislike(Activity activity, DislikeInteractionCallback callback);

    /** 广告 View 展示时调用，上报曝光 */
    void exposure(View view);

    void setCallback(Callback callback);

    /** 绑定点击区域 */
    void onAdClicked(ViewGroup viewGroup, View... views);

    /** 插屏、激励视频展示 */
    void show(Activity activity);

    /**
     * Once released, the ad should not be shown or bound again.
     */
    void release();

    Bitmap getLogo();

    String getLogoUrl();

    String getSdkVersion();

    /**
     * Check before show, since a loaded ad can stop being valid.
     */
    boolean isValid();

    /**
     * getSource is an int code, and getSourceName is its text form.
     */
    int getSource();

    String getSourceName();

    void setAdType(int type);

    int getAdType();

    /** 下载类广告的下载进度回调 */
    interface DownloadCallBack {
    }

    /** 广告事件回调 */
    interface Callback {
    }
}

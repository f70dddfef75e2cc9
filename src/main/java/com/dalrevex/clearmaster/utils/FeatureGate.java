package com.dalrevex.clearmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.obrinex.fraud.utils.ActivityTracker;
import com.obrinex.fraud.utils.PageJumper;
import com.obrinex.fraud.utils.PrefUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoAdManager;

import java.util.List;

/**
 * 功能页的解锁门槛：配置为须解锁的功能（按功能 id）超过 30 分钟未用时开启；打开该功能后记下时间（PrefUtils.saveLastTime），门槛随之关闭。
 */
public class FeatureGate {

    private static final String TAG = "FeatureGate";
    private static final long INTERVAL = 30 * 60 * 1000L;
    /** 解锁用的激励视频广告位 */
    private static final int UNLOCK_AD_POSITION = 105;

    /**
     * True only for features in the unlock list that have not been opened in the last 30 minutes.
     */
    public static boolean isEnabled(int featureId) {
        return CleanConfigManager.getInstance().getUnlockFeatures().contains(featureId)
                && System.currentTimeMillis() - PrefUtils.getLastTime(featureId) >= INTERVAL;
    }

    /** 在当前页面播放激励视频，拿到奖励并关闭后打开 link（去掉 need_unlock）；广告失败或没有可用页面时不打开 */
    public static void startUnlock(Context context, int featureId, String link) {
        // One factory per call; no page, adFail and adClose each destroy it.
        IAdFactory factory = YoYoAdManager.getAdFactory(context);
        factory.setAdRewardVideoListener(new IAdRewardVideoListener() {
            // Set on reward and read on close, so only a rewarded close opens the link.
            private boolean rewarded;

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int times) {
            }

            @Override
            public void adSuccess(SdkInfo sdkInfo, int requestCode, YoYoAd yoYoAd) {
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity != null) {
                    yoYoAd.show(activity);
                } else {
                    // No page to show on: the ad is dropped and the link is not opened.
                    factory.destroy();
                }
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int requestCode, String error) {
                LogUtils.logDebug(TAG, "unlock " + featureId + " failed: " + error);
                factory.destroy();
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode) {
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int requestCode) {
            }

            @Override
            public void adSkip(SdkInfo sdkInfo, int requestCode) {
            }

            @Override
            public void adRewardVerify(SdkInfo sdkInfo, int requestCode, List<?> objects) {
                rewarded = true;
            }

            @Override
            public void adClose(SdkInfo sdkInfo, int requestCode) {
                // Destroyed before the link opens, with or without a reward.
                factory.destroy();
                if (rewarded) {
                    PageJumper.openDeepLink(context, withoutUnlock(link));
                }
            }
        });
        factory.getRewardVideo(UNLOCK_AD_POSITION, featureId, "", "", 1);
    }

    /**
     * Rebuilds the query without need_unlock, e.g. x?a=1&need_unlock=1 becomes x?a=1. A name that
     * repeats keeps only its first value.
     */
    private static String withoutUnlock(String link) {
        Uri uri = Uri.parse(link);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"need_unlock".equals(name)) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        return builder.build().toString();
    }
}

package com.cmcm.cmgame.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.PreferenceUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoAdManager;

/**
 * 游戏加载时的插屏广告。两次展示至少间隔配置 pay_game_loading_ad_interval 秒（默认 60）。
 */
public class LoadingAdManager {

    private static final String TAG = "gamesdk_loading_ad";
    private static final String KEY_LAST_SHOW = "loading_ad_last_show_time";

    /** 插屏广告位 */
    private static final int AD_POSITION = 103;

    private final Activity activity;

    public LoadingAdManager(Activity activity) {
        this.activity = activity;
    }

    public void show(String gameId) {
        // A finishing activity or an empty id shows nothing and leaves the last-show time
        // untouched.
        if (activity.isFinishing() || TextUtils.isEmpty(gameId)) {
            return;
        }
        // The config value is in seconds: the default 60 gives 60000 ms. Multiplying by 1000L
        // keeps the product a long.
        long interval = ConfigUtils.getValue("", "pay_game_loading_ad_interval", 60, Integer.class) * 1000L;
        long now = System.currentTimeMillis();
        if (now - PreferenceUtils.getLong(KEY_LAST_SHOW, 0) < interval) {
            Logger.info(TAG, "skip loading ad of " + gameId + ": shown recently");
            return;
        }
        // Stamped before the request, so a failed or unshown ad still starts the interval.
        PreferenceUtils.putLong(KEY_LAST_SHOW, now);
        Logger.info(TAG, "show loading ad of " + gameId);
        IAdFactory adFactory = YoYoAdManager.getAdFactory(activity);
        adFactory.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int times) {
            }

            @Override
            public void adReady(SdkInfo sdkInfo, int requestCode, YoYoAd yoYoAd) {
                // The ad can arrive after the activity has started finishing. In that case it is
                // dropped.
                if (!activity.isFinishing()) {
                    yoYoAd.show(activity);
                }
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int requestCode, String error) {
                Logger.info(TAG, "loading ad of " + gameId + " failed: " + error);
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode) {
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int requestCode) {
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int requestCode) {
            }
        });
        adFactory.getInteraction(AD_POSITION, AD_POSITION);
    }
}

package com.cmcm.cmgame.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.PreferenceUtils;

/**
 * 游戏加载时的插屏广告。两次展示至少间隔配置 pay_game_loading_ad_interval 秒（默认 60）。
 */
public class LoadingAdManager {

    private static final String TAG = "gamesdk_loading_ad";
    private static final String KEY_LAST_SHOW = "loading_ad_last_show_time";

    private final Activity activity;

    public LoadingAdManager(Activity activity) {
        this.activity = activity;
    }

    public void show(String gameId) {
        if (activity.isFinishing() || TextUtils.isEmpty(gameId)) {
            return;
        }
        long interval = ConfigUtils.getValue("", "pay_game_loading_ad_interval", 60, Integer.class) * 1000L;
        long now = System.currentTimeMillis();
        if (now - PreferenceUtils.getLong(KEY_LAST_SHOW, 0) < interval) {
            Logger.info(TAG, "skip loading ad of " + gameId + ": shown recently");
            return;
        }
        PreferenceUtils.putLong(KEY_LAST_SHOW, now);
        Logger.info(TAG, "show loading ad of " + gameId);
        // AD-LAYER (lead: wire after merging the ad layer): YoYoAdManager.getAdFactory(activity), when
        // not null, setAdInteractionListener(adReady -> ad.show(activity)) and getInteraction(...) with
        // the game-loading position.
    }
}

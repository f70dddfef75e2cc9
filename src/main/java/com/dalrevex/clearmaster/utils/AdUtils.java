package com.dalrevex.clearmaster.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalrevex.clearmaster.model.event.AdEvent;
import com.obrinex.fraud.bean.CleanAdConfigBean;
import com.obrinex.fraud.dialog.InsertAd.InsertAdDialog;
import com.obrinex.fraud.listener.DialogOrLockActivity;
import com.obrinex.fraud.utils.AdCacheManager;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.AdHelper;
import com.obrinex.fraud.widget.NativeAdView;
import com.vallaria.ad.main.YoYoAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 清理流程的广告：按配置类型和场景（adConfigs 的位置）经 AdHelper 加载和取缓存。类型 2 过渡页、
 * 3 结果页原生（底部）、5 插屏（顶部）。广告可用时发 AdEvent。
 */
public class AdUtils {

    public static final String TAG = "AdUtils";

    private static final int TYPE_TRANSITION = 2;
    private static final int TYPE_NATIVE = 3;
    private static final int TYPE_INSERT = 5;

    /** width 不大于 0 时用屏幕宽度；已有缓存时也发 AdEvent */
    public static void preloadAd(Activity activity, final int type, final int scene, int width, String tag) {
        AdHelper.loadAd(activity, type, scene, width, tag, null, (isCache, ads, source, error, time, eCPM, adConfig, index) -> {
            if (ads != null && !ads.isEmpty()) {
                EventBus.getDefault().post(new AdEvent(type, scene));
            }
        });
    }

    /** 只在配置的广告形式（adType）是 adTypes 之一时预加载 */
    public static void preloadAdWithTypes(Activity activity, int type, int scene, int width, String tag, List<Integer> adTypes) {
        CleanAdConfigBean config = AdConfigManager.getInstance().getAdConfig(type, scene);
        if (config != null && adTypes.contains(config.getAdType())) {
            preloadAd(activity, type, scene, width, tag);
        }
    }

    public static void loadAd(Activity activity, int type, int scene, int widthPx, String tag) {
        preloadAd(activity, type, scene, widthPx, tag);
    }

    public static List<YoYoAd> getCachedAds(CleanAdConfigBean config, int scene) {
        return AdCacheManager.getInstance().getCachedAds(config);
    }

    public static boolean hasAd(int type, int scene) {
        return hasCachedAd(type, scene);
    }

    public static boolean hasCachedAd(int type, int scene) {
        return !AdHelper.getCachedAds(type, scene).isEmpty();
    }

    /** 在 activity 上展示场景缓存的插屏 */
    public static boolean showCachedAd(int scene, Activity activity) {
        return show(TYPE_INSERT, scene, activity);
    }

    /** 备用：场景缓存的原生广告以插屏弹窗展示 */
    public static boolean showBackupAd(int scene, Activity activity) {
        return show(TYPE_NATIVE, scene, activity);
    }

    /** 请求场景的插屏，到了就在 activity 上展示 */
    public static void requestAd(final int scene, final Activity activity) {
        AdHelper.loadAd(activity, TYPE_INSERT, scene, -1, TAG, null,
                (isCache, ads, source, error, time, eCPM, adConfig, index) -> showCachedAd(scene, activity));
    }

    public static boolean tryShowTopAd(int scene, Activity activity) {
        return showCachedAd(scene, activity);
    }

    public static boolean tryShowTopAdBackup(int scene, Activity activity) {
        return showBackupAd(scene, activity);
    }

    /** 场景缓存的原生广告放进页面的广告容器（页面实现 DialogOrLockActivity 时） */
    public static boolean tryShowBottomAd(int scene, Activity activity) {
        return activity instanceof DialogOrLockActivity
                && showIn(TYPE_NATIVE, scene, ((DialogOrLockActivity) activity).getAdContainer());
    }

    /** 场景缓存的过渡页广告放进 container */
    public static boolean showAdInContainer(int scene, ViewGroup container) {
        return showIn(TYPE_TRANSITION, scene, container);
    }

    /** 清理类型对应的结果页广告场景，未列出的为 1 */
    public static int getActType(int clearType) {
        switch (clearType) {
            case 9: return 2;
            case 34: return 3;
            case 35: return 4;
            case 36: return 5;
            case 18: return 6;
            case 11: return 7;
            case 17: return 8;
            case 19: case 23: return 9;
            case 27: return 10;
            case 28: return 11;
            case 29: return 12;
            case 31: return 13;
            case 30: return 14;
            case 16: case 33: return 15;
            case 32: return 16;
            case 37: return 17;
            default: return 1;
        }
    }

    private static boolean show(int type, int scene, Activity activity) {
        CleanAdConfigBean config = AdConfigManager.getInstance().getAdConfig(type, scene);
        List<YoYoAd> ads = AdCacheManager.getInstance().getCachedAds(config);
        if (activity == null || activity.isFinishing() || ads.isEmpty()) {
            return false;
        }
        if (config.getAdType() >= 2) {
            ads.get(0).show(activity);
        } else {
            new InsertAdDialog.Builder(activity).setAd(ads.get(0)).setAdConfig(config).show();
        }
        return true;
    }

    private static boolean showIn(int type, int scene, ViewGroup container) {
        List<YoYoAd> ads = AdHelper.getCachedAds(type, scene);
        if (container == null || ads.isEmpty()) {
            return false;
        }
        container.removeAllViews();
        NativeAdView view = new NativeAdView(container.getContext());
        container.addView(view);
        view.bindAd(0, 2, ads.get(0));
        return true;
    }
}

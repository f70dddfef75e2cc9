/*
 * Keeps daily-style ad display quotas for five ad kinds (splash, native, interstitial, new
 * interstitial and reward video), counting shows in total and for ad sources 2 and 3. Limits come
 * from a config bean set from outside, while the counters live in a save bean cached in a static
 * field and stored as JSON under one preferences key. Each isAllow method and each show method
 * first calls getAdQuotaSaveBean, which loads the counters or starts a fresh window. The isAllow
 * methods then compare counters with limits, and the show methods raise counters and write the
 * whole bean back.
 */
package com.vallaria.ad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vallaria.ad.bean.AdQuotaConfigBean;
import com.vallaria.ad.bean.AdQuotaSaveBean;
import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.yoyoplat.util.GsonUtils;
import com.vallaria.yoyoplat.util.LogUtil;

/**
 * All state is static and shared by every caller, so the counters and config seen here are the
 * same ones for the whole process.
 */
public class AdQuotaManager {

    private static final String TAG = "AdQuotaManager";

    /**
     * Preferences key under which the save bean is kept as one JSON string.
     */
    private static final String LOCAL_AD_QUOTA_SAVE = "AdQuotaSaveBean";

    /**
     * Holds the limits; while it is null no quota applies. Limits are read from it on each check,
     * so a new config takes effect on the current counters at once.
     */
    private static AdQuotaConfigBean sAdQuotaConfigBean;

    /**
     * 本地保存的
     */
    private static AdQuotaSaveBean sAdQuotaSaveBean;

    public static AdQuotaConfigBean getAdQuotaConfigBean() {
        return sAdQuotaConfigBean;
    }

    /**
     * Replacing the config does not reset counters. The current save bean keeps the resetInterval
     * it copied when it was created, so a changed interval only applies from the next fresh
     * window.
     */
    public static void setAdQuotaConfigBean(AdQuotaConfigBean adQuotaConfigBean) {
        sAdQuotaConfigBean = adQuotaConfigBean;
    }

    /**
     * Returns the cached save bean, loading it from preferences on first use and swapping in a
     * fresh one when the stored window has run out. Returns null only when no config is set.
     */
    public static AdQuotaSaveBean getAdQuotaSaveBean(Context context) {
        // Without a config there is no quota: this returns null and every isAllow method then
        // returns true and the show methods record nothing. Counters loaded under an earlier
        // config are dropped from memory; the stored copy is read again once a config is back.
        if (sAdQuotaConfigBean == null) {
            sAdQuotaSaveBean = null;
            return null;
        }
        if (sAdQuotaSaveBean == null) {
            try {
                // The empty default means a missing key leaves the bean null and falls through to
                // a fresh one. A read or parse error is only logged and has the same effect.
                String beanStr = (String) SPUtils.get(context, LOCAL_AD_QUOTA_SAVE, "");
                if (!TextUtils.isEmpty(beanStr)) {
                    sAdQuotaSaveBean = GsonUtils.fromJson(beanStr, AdQuotaSaveBean.class);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getAdQuotaSaveBean " + e);
            }
        }
        // The window is resetInterval hours from the first recorded show, e.g. resetInterval 24
        // gives 24 * 60 * 60 * 1000 = 86,400,000 ms. Math.abs also resets the counters when the
        // clock moves backwards past the window. A fresh bean has startTime 0, so this check
        // passes it on to the show methods, which stamp the time.
        // A resetInterval of 0 (not configured) counts as 24.
        if (sAdQuotaSaveBean == null
                || Math.abs(System.currentTimeMillis() - sAdQuotaSaveBean.getStartTime()) > (sAdQuotaSaveBean.getResetInterval() > 0 ? sAdQuotaSaveBean.getResetInterval() : 24) * 60L * 60 * 1000) {
            sAdQuotaSaveBean = new AdQuotaSaveBean();
            // Only the interval is copied from the config. The counters start at zero, and the new
            // bean stays in memory until a show method saves it, so a window that ends with no new
            // show still leaves the old JSON stored.
            sAdQuotaSaveBean.setResetInterval(sAdQuotaConfigBean.getResetInterval());
        }
        return sAdQuotaSaveBean;
    }

    /**
     * Returns false only when the total splash count has reached a positive total limit. For
     * example, a limit of 5 with 5 recorded shows blocks the ad, while a limit of 0 means no
     * limit. Per-source limits never block. They only tell the factory to drop source 2 or 3, and
     * they are skipped when the total limit already blocks.
     */
    public static boolean isAllowSplashAd(Context context, AdFactory adFactory) {
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            if (sAdQuotaSaveBean.getOpenScreenTotalTimes() >= sAdQuotaConfigBean.getOpenScreenTotalTimes() && sAdQuotaConfigBean.getOpenScreenTotalTimes() > 0) {
                return false;
            }
            if (sAdQuotaSaveBean.getOpenScreenGdtTimes() >= sAdQuotaConfigBean.getOpenScreenGdtTimes() && sAdQuotaConfigBean.getOpenScreenGdtTimes() > 0 && adFactory != null) {
                // The source ids 2 and 3 passed here are the same values that the show methods
                // count, so the counters and this disable call stay in step only while callers use
                // those ids.
                adFactory.setDisableAdSource(2);
            }
            if (sAdQuotaSaveBean.getOpenScreenPangleTimes() >= sAdQuotaConfigBean.getOpenScreenPangleTimes() && sAdQuotaConfigBean.getOpenScreenPangleTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(3);
            }
        }
        return true;
    }

    /**
     * Same rule as the splash check, applied to the native total and per-source counters.
     */
    public static boolean isAllowNativeAd(Context context, AdFactory adFactory) {
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            if (sAdQuotaSaveBean.getNativeTotalTimes() >= sAdQuotaConfigBean.getNativeTotalTimes() && sAdQuotaConfigBean.getNativeTotalTimes() > 0) {
                return false;
            }
            if (sAdQuotaSaveBean.getNativeGdtTimes() >= sAdQuotaConfigBean.getNativeGdtTimes() && sAdQuotaConfigBean.getNativeGdtTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(2);
            }
            if (sAdQuotaSaveBean.getNativePangleTimes() >= sAdQuotaConfigBean.getNativePangleTimes() && sAdQuotaConfigBean.getNativePangleTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(3);
            }
        }
        return true;
    }

    /**
     * Same rule as the splash check, applied to the interstitial counters.
     */
    public static boolean isAllowInterstitialAd(Context context, AdFactory adFactory) {
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            if (sAdQuotaSaveBean.getInterstitialTotalTimes() >= sAdQuotaConfigBean.getInterstitialTotalTimes() && sAdQuotaConfigBean.getInterstitialTotalTimes() > 0) {
                return false;
            }
            if (sAdQuotaSaveBean.getInterstitialGdtTimes() >= sAdQuotaConfigBean.getInterstitialGdtTimes() && sAdQuotaConfigBean.getInterstitialGdtTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(2);
            }
            if (sAdQuotaSaveBean.getInterstitialPangleTimes() >= sAdQuotaConfigBean.getInterstitialPangleTimes() && sAdQuotaConfigBean.getInterstitialPangleTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(3);
            }
        }
        return true;
    }

    /**
     * Same rule as the splash check, applied to the counters kept apart for the new interstitial
     * kind.
     */
    public static boolean isAllowNewInterstitialAd(Context context, AdFactory adFactory) {
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            if (sAdQuotaSaveBean.getNewInterstitialTotalTimes() >= sAdQuotaConfigBean.getNewInterstitialTotalTimes() && sAdQuotaConfigBean.getNewInterstitialTotalTimes() > 0) {
                return false;
            }
            if (sAdQuotaSaveBean.getNewInterstitialGdtTimes() >= sAdQuotaConfigBean.getNewInterstitialGdtTimes() && sAdQuotaConfigBean.getNewInterstitialGdtTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(2);
            }
            if (sAdQuotaSaveBean.getNewInterstitialPangleTimes() >= sAdQuotaConfigBean.getNewInterstitialPangleTimes() && sAdQuotaConfigBean.getNewInterstitialPangleTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(3);
            }
        }
        return true;
    }

    /**
     * Same rule as the splash check, applied to the reward video counters.
     */
    public static boolean isAllowRewardVideoAd(Context context, AdFactory adFactory) {
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            if (sAdQuotaSaveBean.getMotivationVideoTotalTimes() >= sAdQuotaConfigBean.getMotivationVideoTotalTimes() && sAdQuotaConfigBean.getMotivationVideoTotalTimes() > 0) {
                return false;
            }
            if (sAdQuotaSaveBean.getMotivationVideoGdtTimes() >= sAdQuotaConfigBean.getMotivationVideoGdtTimes() && sAdQuotaConfigBean.getMotivationVideoGdtTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(2);
            }
            if (sAdQuotaSaveBean.getMotivationVideolPangleTimes() >= sAdQuotaConfigBean.getMotivationVideolPangleTimes() && sAdQuotaConfigBean.getMotivationVideolPangleTimes() > 0 && adFactory != null) {
                adFactory.setDisableAdSource(3);
            }
        }
        return true;
    }

    /**
     * Records one displayed splash ad. The total always goes up by one, while the source counters
     * go up only for adSource 2 or 3, so any other value counts toward the total alone. For
     * example, with a total limit of 3, two shows from source 2 leave total 2 and source-2 count
     * 2. A third show makes total 3, and the next isAllowSplashAd returns false.
     */
    public static void splashShow(Context context, int adSource) {
        LogUtil.e(TAG, "splashShow adSource = " + adSource);
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            // 设置启动时间
            if (sAdQuotaSaveBean.getStartTime() <= 0) {
                sAdQuotaSaveBean.setStartTime(System.currentTimeMillis());
            }
            if (adSource == 2) {
                sAdQuotaSaveBean.setOpenScreenGdtTimes(sAdQuotaSaveBean.getOpenScreenGdtTimes() + 1);
            } else if (adSource == 3) {
                sAdQuotaSaveBean.setOpenScreenPangleTimes(sAdQuotaSaveBean.getOpenScreenPangleTimes() + 1);
            }
            sAdQuotaSaveBean.setOpenScreenTotalTimes(sAdQuotaSaveBean.getOpenScreenTotalTimes() + 1);
            String beanStr = GsonUtils.toJson(sAdQuotaSaveBean);
            LogUtil.e(TAG, "splashShow beanStr = " + beanStr);
            // The whole bean is written on every show, so all five ad kinds' counters and the
            // start time survive a restart and are read back by the next cold load.
            SPUtils.put(context, LOCAL_AD_QUOTA_SAVE, beanStr);
        }
    }

    /**
     * Same counting and saving as splashShow, on the native counters.
     */
    public static void nativeAdShow(Context context, int adSource) {
        LogUtil.e(TAG, "nativeAdShow adSource = " + adSource);
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            // 设置启动时间
            if (sAdQuotaSaveBean.getStartTime() <= 0) {
                sAdQuotaSaveBean.setStartTime(System.currentTimeMillis());
            }
            if (adSource == 2) {
                sAdQuotaSaveBean.setNativeGdtTimes(sAdQuotaSaveBean.getNativeGdtTimes() + 1);
            } else if (adSource == 3) {
                sAdQuotaSaveBean.setNativePangleTimes(sAdQuotaSaveBean.getNativePangleTimes() + 1);
            }
            sAdQuotaSaveBean.setNativeTotalTimes(sAdQuotaSaveBean.getNativeTotalTimes() + 1);
            String beanStr = GsonUtils.toJson(sAdQuotaSaveBean);
            LogUtil.e(TAG, "nativeAdShow beanStr = " + beanStr);
            SPUtils.put(context, LOCAL_AD_QUOTA_SAVE, beanStr);
        }
    }

    /**
     * Same counting and saving as splashShow, on the interstitial counters, which are kept apart
     * from the new interstitial ones.
     */
    public static void interstitialAdShow(Context context, int adSource) {
        LogUtil.e(TAG, "interstitialAdShow adSource = " + adSource);
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            // 设置启动时间
            if (sAdQuotaSaveBean.getStartTime() <= 0) {
                sAdQuotaSaveBean.setStartTime(System.currentTimeMillis());
            }
            if (adSource == 2) {
                sAdQuotaSaveBean.setInterstitialGdtTimes(sAdQuotaSaveBean.getInterstitialGdtTimes() + 1);
            } else if (adSource == 3) {
                sAdQuotaSaveBean.setInterstitialPangleTimes(sAdQuotaSaveBean.getInterstitialPangleTimes() + 1);
            }
            sAdQuotaSaveBean.setInterstitialTotalTimes(sAdQuotaSaveBean.getInterstitialTotalTimes() + 1);
            String beanStr = GsonUtils.toJson(sAdQuotaSaveBean);
            LogUtil.e(TAG, "interstitialAdShow beanStr = " + beanStr);
            SPUtils.put(context, LOCAL_AD_QUOTA_SAVE, beanStr);
        }
    }

    /**
     * Same counting and saving as splashShow, on the new interstitial counters that
     * isAllowNewInterstitialAd reads.
     */
    public static void interstitialNewAdShow(Context context, int adSource) {
        LogUtil.e(TAG, "interstitialNewAdShow adSource = " + adSource);
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            // 设置启动时间
            if (sAdQuotaSaveBean.getStartTime() <= 0) {
                sAdQuotaSaveBean.setStartTime(System.currentTimeMillis());
            }
            if (adSource == 2) {
                sAdQuotaSaveBean.setNewInterstitialGdtTimes(sAdQuotaSaveBean.getNewInterstitialGdtTimes() + 1);
            } else if (adSource == 3) {
                sAdQuotaSaveBean.setNewInterstitialPangleTimes(sAdQuotaSaveBean.getNewInterstitialPangleTimes() + 1);
            }
            sAdQuotaSaveBean.setNewInterstitialTotalTimes(sAdQuotaSaveBean.getNewInterstitialTotalTimes() + 1);
            String beanStr = GsonUtils.toJson(sAdQuotaSaveBean);
            LogUtil.e(TAG, "interstitialNewAdShow beanStr = " + beanStr);
            SPUtils.put(context, LOCAL_AD_QUOTA_SAVE, beanStr);
        }
    }

    /**
     * Same counting and saving as splashShow, on the reward video counters that
     * isAllowRewardVideoAd reads.
     */
    public static void rewardVideoAdShow(Context context, int adSource) {
        LogUtil.e(TAG, "rewardVideoAdShow adSource = " + adSource);
        getAdQuotaSaveBean(context);
        if (sAdQuotaSaveBean != null) {
            // 设置启动时间
            if (sAdQuotaSaveBean.getStartTime() <= 0) {
                sAdQuotaSaveBean.setStartTime(System.currentTimeMillis());
            }
            if (adSource == 2) {
                sAdQuotaSaveBean.setMotivationVideoGdtTimes(sAdQuotaSaveBean.getMotivationVideoGdtTimes() + 1);
            } else if (adSource == 3) {
                sAdQuotaSaveBean.setMotivationVideolPangleTimes(sAdQuotaSaveBean.getMotivationVideolPangleTimes() + 1);
            }
            sAdQuotaSaveBean.setMotivationVideoTotalTimes(sAdQuotaSaveBean.getMotivationVideoTotalTimes() + 1);
            String beanStr = GsonUtils.toJson(sAdQuotaSaveBean);
            LogUtil.e(TAG, "rewardVideoAdShow beanStr = " + beanStr);
            SPUtils.put(context, LOCAL_AD_QUOTA_SAVE, beanStr);
        }
    }
}

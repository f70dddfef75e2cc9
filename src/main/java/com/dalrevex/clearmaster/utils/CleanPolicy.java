package com.dalrevex.clearmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.utils.PrefUtils;

/** 清理相关的状态与弹窗频率规则，存于 prefs clean_policy */
public class CleanPolicy {

    /** 两次清理弹窗、或一次清理与弹窗之间至少隔 30 分钟 */
    private static final long DIALOG_INTERVAL = 30 * 60 * 1000L;
    /** 同一清理页的弹窗至少隔 2 小时 */
    private static final long SCREEN_INTERVAL = 2 * 60 * 60 * 1000L;

    /**
     * Holds no fields; every value lives in the clean_policy prefs, so all callers see the same
     * state.
     */
    private static final CleanPolicy INSTANCE = new CleanPolicy();

    public static CleanPolicy getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return InitApp.getAppContext().getSharedPreferences("clean_policy", Context.MODE_PRIVATE);
    }

    public boolean isNotifyEnabled() {
        // On until setNotifyEnabled(false) is stored.
        return prefs().getBoolean("notify_enabled", true);
    }

    public void setNotifyEnabled(boolean enabled) {
        prefs().edit().putBoolean("notify_enabled", enabled).apply();
    }

    /** 已同意用户协议，deeplink 才直接打开功能页 */
    public boolean isPolicyPassed() {
        // Reads the license flag through PrefUtils, not the clean_policy prefs.
        return PrefUtils.isLicenseAgreed(InitApp.getAppContext());
    }

    public void saveQuickCacheSize(long size) {
        prefs().edit().putLong("quick_cache_size", size).apply();
    }

    public void setQuickCleanFlag(boolean cleaned) {
        prefs().edit().putBoolean("quick_clean_flag", cleaned).apply();
    }

    public void saveQuickCleanTime(long time) {
        prefs().edit().putLong("quick_clean_time", time).apply();
    }

    /** 一键清理实际释放的大小（清理开始时置 0，服务清完后写入） */
    public void setCleanSize(long size) {
        prefs().edit().putLong("quick_clean_size", size).apply();
    }

    public long getCleanSize() {
        return prefs().getLong("quick_clean_size", 0L);
    }

    /** 记下某功能（按功能 id）完成清理的时间 */
    public void recordClean(int featureId) {
        // One key per feature, e.g. clean_time_9; each clean overwrites the last time.
        prefs().edit().putLong("clean_time_" + featureId, System.currentTimeMillis()).apply();
    }

    /**
     * The last dialog and the last quick clean must both be at least 30 minutes back. A missing
     * time reads as 0, so with nothing stored the check passes.
     */
    public boolean isCleanTimeAllowed(long now) {
        return now - prefs().getLong("dialog_show_time", 0L) >= DIALOG_INTERVAL
                && now - prefs().getLong("quick_clean_time", 0L) >= DIALOG_INTERVAL;
    }

    public void saveDialogShowTime(long time) {
        prefs().edit().putLong("dialog_show_time", time).apply();
    }

    /**
     * screen is part of the key, so each page has its own 2-hour window; a page never shown
     * passes.
     */
    public boolean isScreenTimeAllowed(String screen, long now) {
        return now - prefs().getLong("screen_time_" + screen, 0L) >= SCREEN_INTERVAL;
    }

    public void saveScreenShowTime(String screen, long time) {
        prefs().edit().putLong("screen_time_" + screen, time).apply();
    }

    public void setMainPageOpened(boolean opened) {
        prefs().edit().putBoolean("main_page_opened", opened).apply();
    }

    public long getLastOpenTime() {
        return prefs().getLong("last_open_time", 0L);
    }

    public void setLastOpenTime(long time) {
        prefs().edit().putLong("last_open_time", time).apply();
    }

    /** 新的一天：清除当天的一键清理标记 */
    public void resetDailyState() {
        // Only the flag is cleared; the stored quick clean size and time stay.
        setQuickCleanFlag(false);
    }

    public long getLastUpdateTipTime() {
        return prefs().getLong("last_update_tip_time", 0L);
    }

    public void setLastUpdateTipTime(long time) {
        prefs().edit().putLong("last_update_tip_time", time).apply();
    }
}

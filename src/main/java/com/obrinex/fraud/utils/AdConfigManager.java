package com.obrinex.fraud.utils;

import com.dalrevex.clearmaster.bean.CleanCommonConfig;
import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.CleanAdConfigBean;

import java.util.Map;

/**
 * Looks up ad configs by type and position, and decides whether a config may request again yet.
 */
public class AdConfigManager {
    /** 广告配置重置时间（小时），来自通用配置 */
    public static int configResetTime;

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private boolean multiPackageMutex;
    private boolean multiPackageActive;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void setMultiPackageMutex(boolean multiPackageMutex) {
        this.multiPackageMutex = multiPackageMutex;
    }

    public void setMultiPackageActive(boolean multiPackageActive) {
        this.multiPackageActive = multiPackageActive;
    }

    /** 按广告类型和位置取配置，没有时为 null */
    public CleanAdConfigBean getAdConfig(int type, int position) {
        return getAdConfig(type, String.valueOf(position));
    }

    public CleanAdConfigBean getAdConfig(int type, String position) {
        CleanConfigManager.getInstance().ensureConfigLoaded(InitApp.getAppContext());
        Map<String, Map<String, CleanAdConfigBean>> adConfigs = CleanConfigManager.getInstance().getAdConfigs();
        // The outer key is the type as text and the inner key is the position as text. A miss at
        // either level gives null.
        Map<String, CleanAdConfigBean> byPosition = adConfigs != null ? adConfigs.get(String.valueOf(type)) : null;
        return byPosition != null ? byPosition.get(position) : null;
    }

    /** 配置可用：有广告位，且设了请求间隔（秒）时距上次请求已过了这个间隔 */
    public boolean isValid(AdConfigBean bean) {
        if (bean == null || bean.getAdId() <= 0) {
            return false;
        }
        if (bean.getRequestTimeInterval() <= 0) {
            return true;
        }
        // The last request time is stored per config id in the "common" prefs. It is 0 when never
        // recorded, which passes any interval.
        long last = (Long) PrefUtils.getValue(InitApp.getAppContext(), "LastRequestAdTime_" + bean.getId(), 0L, "common");
        // The interval is in seconds and the gap in millis, so 30 s needs 30000 ms. With abs, a
        // clock set back by 30 s also counts as elapsed.
        return Math.abs(System.currentTimeMillis() - last) >= bean.getRequestTimeInterval() * 1000L;
    }

    public boolean isAdAvailable(AdConfigBean bean) {
        return isValid(bean);
    }

    public boolean shouldShowAd(CleanAdConfigBean bean, int position) {
        return isValid(bean);
    }

    /** 插屏是否可在其他页（功能完成页）直接展示 */
    public boolean isInDisplayPlace(AdConfigBean bean) {
        return bean != null && bean.getDisplayPlace() == 1;
    }

    /**
     * 清理流程中途返回时的处理，来自通用配置：1 弹挽留弹窗，2 提示正在扫描并留在页面，其它直接离开
     */
    public int getScanState() {
        CleanCommonConfig config = CleanConfigManager.getInstance().getCleanCommonConfig();
        // When the common config is absent this gives 0, which means leave directly.
        return config != null ? config.getScanState() : 0;
    }
}

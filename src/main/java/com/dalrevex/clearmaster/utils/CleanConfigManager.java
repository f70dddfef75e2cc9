package com.dalrevex.clearmaster.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.base.BasePresenter;
import com.obrinex.fraud.bean.ActiveConfigBean;
import com.obrinex.fraud.bean.CleanAdConfigBean;
import com.obrinex.fraud.device.DeviceUtils;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.report.Analytics;
import com.obrinex.fraud.utils.ActiveConfigManager;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.ApiClient;
import com.obrinex.fraud.utils.FileUtils;
import com.obrinex.fraud.utils.PrefUtils;
import com.obrinex.fraud.utils.StringUtils;
import com.dalrevex.clearmaster.api.ConfigApi;
import com.dalrevex.clearmaster.bean.CleanCommonConfig;
import com.dalrevex.clearmaster.bean.CleanConfigBean;
import com.dalrevex.clearmaster.bean.CleanConfigResp;
import com.dalrevex.clearmaster.bean.GuideConfigBean;
import com.dalrevex.clearmaster.bean.RiskAppBean;
import com.dalrevex.clearmaster.bean.StartConfigBean;
import com.dalrevex.clearmaster.bean.StartUserPathIdsBean;
import com.dalrevex.clearmaster.bean.SystemConfigBean;
import com.dalrevex.clearmaster.bean.SystemConfigResp;
import com.dalrevex.clearmaster.bean.TabBean;
import com.dalrevex.clearmaster.bean.UserPathIntervalBean;
import com.dalrevex.clearmaster.userpath.UserPathController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CleanConfigManager {
    private static final String CONFIG_PREFS_NAME = "clean_config";

    private CleanConfigBean configBean;
    private SystemConfigBean systemConfigBean;
    private static long requestIntervalMillis;
    private long lastConfigLoadTime;
    private static long restartRequestIntervalMillis;
    private int omDelayTime;
    private long initOmDelayTime;
    private boolean mInitialized = false;
    private boolean mEnable = true;
    public static long minuteMillis =  60 * 1000L;
    private static long spareTimestamp;
    private final Object lock = new Object();
    /**
     * 是否处于 omDelayTime 分钟的延迟期内
     */
    private boolean omDelayActive = false;

    private boolean isLoadLocalDataIng = false;

    public CleanConfigManager() {
    }

    private static class SingletonHolder {
        private static CleanConfigManager instance = new CleanConfigManager();
    }

    public static CleanConfigManager getInstance() {
        return CleanConfigManager.SingletonHolder.instance;
    }

    /**
     * 配置尚未加载时从本地加载
     */
    public void ensureConfigLoaded(Context context) {
        ensureConfigLoadedWithStamp(context, true);
    }

    public void ensureConfigLoadedWithStamp(Context context, boolean timeStamp) {
        if (configBean == null || timeStamp && Math.abs(System.currentTimeMillis() - lastConfigLoadTime) > getConfigRequestInterval(context)) {
            loadLocalConfigWithStamp(context, timeStamp);
        }
    }

    public void loadLocalConfig(Context context) {
        loadLocalConfigWithStamp(context, false);
    }

    /**
     * 从 asset 中的 clean_config.json 加载配置
     */
    public void loadLocalConfigWithStamp(Context context, boolean isNeedUpdateTimeStamp) {
        AppLog2.debug("CleanConfigUtils", "loadLocalData mConfigBean = " + configBean + ", mIsLoadLocalDataIng = " + isLoadLocalDataIng);
        if (configBean != null && !isNeedUpdateTimeStamp || isLoadLocalDataIng) {
            return;
        }
        isLoadLocalDataIng = true;
        CleanConfigResp cleanConfigResp = null;
        // 缓存的配置只读取，结果不使用
        TextUtils.isEmpty(getCachedConfigString(context));
        String json = FileUtils.readAsset(context, "clean_config.json");
        if (TextUtils.isEmpty(json)) {
            isLoadLocalDataIng = false;
            return;
        }
        LogUtils.logDebug("CleanConfigUtils", "getConfigBean json " + json);
        try {
            cleanConfigResp = com.blankj.utilcode.util.GsonUtils.fromJson(json, CleanConfigResp.class);
        } catch (Exception e) {
            LogUtils.logError("CleanConfigUtils", "getConfigBean Exception " + e);
        }

        LogUtils.logDebug("CleanConfigUtils", "getAdConfig from local adConfigResp = " + cleanConfigResp);
        if (cleanConfigResp == null || cleanConfigResp.getConfigBean() == null) {
            isLoadLocalDataIng = false;
            return;
        }
        if (isNeedUpdateTimeStamp) {
            //  更新加载时间
            lastConfigLoadTime = System.currentTimeMillis();
        }

        configBean = cleanConfigResp.getConfigBean();
        if (configBean != null) {
            applyCommonConfig(configBean.getCleanCommonConfig());
        }
        reportNewUserActiveNodes();  // 上报新用户活跃节点
        isLoadLocalDataIng = false;
    }

    public void fetchSystemConfig(Context context) {
        requestSystemConfig(context, null);
    }

    /**
     * 获取系统配置
     */
    public void requestSystemConfig(Context context, Consumer<SystemConfigBean> callback) {
        String configUserId = StringUtils.encode(BasePresenter.getCommonParams(context).toString(), "");
        ApiClient.getInstance().create(ConfigApi.class)
                .getSystemConfig(configUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(systemConfigResp -> handleSystemConfigResponse(callback, systemConfigResp),
                        CleanConfigManager::handleSystemConfigError);
    }

    private void handleSystemConfigResponse(Consumer<SystemConfigBean> callback, SystemConfigResp resp) throws Exception {
        if (resp != null) {
            systemConfigBean = resp.getConfigBean();
            if (callback != null) {
                callback.accept(resp.getConfigBean());
            }
        }
    }

    private static void handleSystemConfigError(Throwable throwable) throws Exception {
        LogUtils.logError("CleanConfigUtils", "getSystemConfigRemote throwable = " + throwable);
    }

    public String getCachedConfigString(Context context) {
        return (String) PrefUtils.getValue(context, CONFIG_PREFS_NAME + "_" + DeviceUtils.getKeySuffix(), "", CONFIG_PREFS_NAME);
    }

    private void applyCommonConfig(CleanCommonConfig commonConfigBean) {
        LogUtils.logDebug("CleanConfigUtils", "commonConfigBean = " + commonConfigBean);
        if (commonConfigBean != null) {
            AdConfigManager.configResetTime = commonConfigBean.getConfigResetTime();
            int configRequestInterval = commonConfigBean.getConfigRequestInterval();
            if (configRequestInterval > 0) {
                setConfigRequestInterval(InitApp.getAppContext(), configRequestInterval);
            }
            int restartRequestInterval = commonConfigBean.getRestartRequestInterval();
            if (restartRequestInterval > 0) {
                setRestartConfigRequestInterval(InitApp.getAppContext(), restartRequestInterval);
            }
            int omDelayTime = commonConfigBean.getOmDelayTime();
            if (omDelayTime > 0) {
                this.omDelayTime = omDelayTime;
                long savedInitOmDelayTime = getInitOmDelayTime(InitApp.getAppContext());
                long curTime = System.currentTimeMillis();
                if (savedInitOmDelayTime > 0) {
                    initOmDelayTime = savedInitOmDelayTime;
                    omDelayActive = (Math.abs(curTime - savedInitOmDelayTime) < (omDelayTime * 60 * 1000L));
                } else {
                    omDelayActive = true;
                    initOmDelayTime = curTime;
                    setInitOmDelayTime(InitApp.getAppContext(), System.currentTimeMillis());
                }
            } else {
                omDelayActive = false;
            }

            int timingCircleInterval = commonConfigBean.getTimingCircleInterval();
            if (timingCircleInterval > 0) {
                UserPathController.getInstance().startTimingTask(timingCircleInterval * 60 * 1000L, commonConfigBean.getUserPathInterval() * 1000L);
            }

            AdConfigManager.getInstance().setMultiPackageMutex(commonConfigBean.isMultiPackageMutex());
            boolean activeEnable = commonConfigBean.isMultiPackageActive();
            AdConfigManager.getInstance().setMultiPackageActive(activeEnable);

            if (activeEnable && isConfigValid(InitApp.getAppContext())) {
                ActiveConfigBean activeConfigBean = new ActiveConfigBean();
                activeConfigBean.setActiveStartTime(commonConfigBean.getActiveStartTime());
                activeConfigBean.setActiveEndTime(commonConfigBean.getActiveEndTime());
                activeConfigBean.setBlockDeveloper(commonConfigBean.isBlockDeveloper());
                activeConfigBean.setBlockDeveloperConnectComputer(commonConfigBean.isBlockDeveloperConnectComputer());
                activeConfigBean.setDisplayTimes(commonConfigBean.getDisplayTimes());
                activeConfigBean.setEffectiveCondition(commonConfigBean.getEffectiveCondition());
                activeConfigBean.setExecuteActiveInterval(commonConfigBean.getExecuteActiveInterval());
                activeConfigBean.setOpenAppBlacklist(commonConfigBean.isOpenAppBlacklist());
                activeConfigBean.setSuccessActiveInterval(commonConfigBean.getSuccessActiveInterval());
                ActiveConfigManager.getInstance().setActiveConfig(activeConfigBean);
            } else {
                ActiveConfigManager.getInstance().setActiveConfig(null);
            }
        }
        LogUtils.logDebug("DeskNoticeReceiver", " OmDelayTime = " + omDelayTime + ", InitOmDelayTime = " + initOmDelayTime);
    }

    public long getConfigRequestInterval(Context context) {
        if (requestIntervalMillis <= 0) {
            requestIntervalMillis = (int) PrefUtils.getValue(context, "request_interval", 0, CONFIG_PREFS_NAME);
            if (requestIntervalMillis <= 0) {
                requestIntervalMillis = 120;
            }
            requestIntervalMillis *= 60 * 1000L;
            LogUtils.logDebug("CleanConfigUtils", "getConfigRequestInterval = " + requestIntervalMillis);
        }
        return requestIntervalMillis;
    }

    public void setConfigRequestInterval(Context context, int intervalTime) {
        LogUtils.logDebug("CleanConfigUtils", "setConfigRequestInterval = " + intervalTime);
        requestIntervalMillis = intervalTime * 60 * 1000L;
        PrefUtils.setValue(context, "request_interval", intervalTime, CONFIG_PREFS_NAME);
    }

    public void setRestartConfigRequestInterval(Context context, int intervalTime) {
        LogUtils.logDebug("CleanConfigUtils", "setRestartConfigRequestInterval = " + intervalTime);
        restartRequestIntervalMillis = intervalTime * 1000;
        PrefUtils.setValue(context, "restart_request_interval", intervalTime, CONFIG_PREFS_NAME);
    }

    public static long getRestartRequestInterval(Context context) {
        if (restartRequestIntervalMillis <= 0) {
            restartRequestIntervalMillis = (int) PrefUtils.getValue(context, "restart_request_interval", 0, CONFIG_PREFS_NAME);
            if (restartRequestIntervalMillis <= 0) {
                restartRequestIntervalMillis = 60;
            }
            restartRequestIntervalMillis *= 1000;
            LogUtils.logDebug("CleanConfigUtils", "getRestartRequestInterval = " + restartRequestIntervalMillis);
        } else {
            LogUtils.logDebug("CleanConfigUtils", "getRestartRequestInterval = " + restartRequestIntervalMillis);
        }
        return restartRequestIntervalMillis;
    }

    private boolean isConfigValid(Context context) {
        long lastGetConfigSuccessTime = PrefUtils.getLastGetConfigSuccessTime(context);
        boolean isConfigValidResult = Math.abs(System.currentTimeMillis() - lastGetConfigSuccessTime) < getConfigRequestInterval(context);
        LogUtils.logDebug("CleanConfigUtils", "isConfigValid = " + isConfigValidResult + ", lastGetConfigSuccessTime = " + lastGetConfigSuccessTime);
        return isConfigValidResult;
    }


    public List<TabBean> getTabConfig() {
        if (configBean != null && configBean.getTabConfig() != null) {
            return configBean.getTabConfig().getTabs();
        }
        return null;
    }

    public CleanCommonConfig getCleanCommonConfig() {
        if (Math.abs(System.currentTimeMillis() - lastConfigLoadTime) > getConfigRequestInterval(InitApp.getAppContext())) {
            ensureConfigLoaded(InitApp.getAppContext());
        }
        if (configBean != null) {
            return configBean.getCleanCommonConfig();
        }
        return null;
    }

    public List<StartUserPathIdsBean> getStartUserPathIds() {
        if (Math.abs(System.currentTimeMillis() - lastConfigLoadTime) > getConfigRequestInterval(InitApp.getAppContext())) {
            ensureConfigLoaded(InitApp.getAppContext());
        }
        if (configBean != null && configBean.getStartUserPathConfig() != null) {
            return configBean.getStartUserPathConfig().getStartUserPathIds();
        }
        return null;
    }

    public List<StartConfigBean> getStartConfigs() {
        if (Math.abs(System.currentTimeMillis() - lastConfigLoadTime) > getConfigRequestInterval(InitApp.getAppContext())) {
            ensureConfigLoaded(InitApp.getAppContext());
        }
        if (configBean != null && configBean.getStartUserPathConfig() != null) {
            return configBean.getStartUserPathConfig().getStartConfigs();
        }
        return null;
    }

    public long getConfigResetMillis() {
        CleanCommonConfig commonConfigBean = this.getCleanCommonConfig();
        long millis = 12 * 60 * 60 * 1000L;
        if (commonConfigBean != null && commonConfigBean.getConfigResetTime() > 0) {
            millis = commonConfigBean.getConfigResetTime() * 3600000L;
        }
        return millis;
    }

    public static long getInitOmDelayTime(Context context) {
        return (long) PrefUtils.getValue(context, "InitOmDelayTime", 0L, CONFIG_PREFS_NAME);
    }

    public static void setInitOmDelayTime(Context context, long value) {
        PrefUtils.setValue(context, "InitOmDelayTime", value, CONFIG_PREFS_NAME);
    }


    public List<RiskAppBean> getRiskApps() {
        if (systemConfigBean != null) {
            return systemConfigBean.getRiskApps();
        }
        return null;
    }

    public int getUserPathIntervalTimes(int userPathType) {
        int times = 0;
        if (configBean != null && configBean.getUserPathInterval() != null) {
            UserPathIntervalBean userPathIntervalBean = configBean.getUserPathInterval();
            switch (userPathType) {
                case 1:
                    times = userPathIntervalBean.getPopIntervalTimes();
                    break;
                case 2:
                    times = userPathIntervalBean.getDcIntervalTimes();
                    break;
                case 3:
                    times = userPathIntervalBean.getQuicklyLockScreenIntervalTimes();
                    break;
                case 4:
                    times = userPathIntervalBean.getResultPopIntervalTimes();
                    break;
                case 5:
                    times = userPathIntervalBean.getBottomPopIntervalTimes();
                    break;
            }
        }


        return times;
    }

    public long getUserPathResetMillis() {
        long result = 8 * 60 * 60 * 1000L;
        if (configBean != null && configBean.getUserPathInterval() != null && configBean.getUserPathInterval().getConfigResetInterval() > 0) {
            UserPathIntervalBean userPathIntervalBean = configBean.getUserPathInterval();
            return userPathIntervalBean.getConfigResetInterval() * 3600000L;
        }
        return result;
    }

    private void reportNewUserActiveNodes() {
        if (configBean != null && configBean.getNewUserActiveReportBean() != null) {
            Analytics.setActiveNodes(configBean.getNewUserActiveReportBean().getNodes());
            Analytics.report();
        }
    }

    public GuideConfigBean getGuideConfig() {
        return configBean != null ? configBean.getGuideConfig() : null;
    }

    public Map<String, Map<String, CleanAdConfigBean>> getAdConfigs() {
        return configBean != null ? configBean.getAdConfigs() : null;
    }

    /** 需要看激励视频解锁的功能 id，未配置时为空 */
    public List<Integer> getUnlockFeatures() {
        ensureConfigLoaded(InitApp.getAppContext());
        List<Integer> ids = configBean != null ? configBean.getUnlockFeatures() : null;
        return ids != null ? ids : Collections.<Integer>emptyList();
    }
}

package com.dalrevex.clearmaster.bean;

import com.obrinex.fraud.bean.CleanAdConfigBean;

import java.util.List;
import java.util.Map;

/**
 * Fields have no initializer, so any section left unset is null; check it before use.
 */
public class CleanConfigBean {
    private CleanCommonConfig cleanCommonConfig;
    private TabConfig tabConfig;
    private StartUserPathConfig startUserPathConfig;
    private UserPathIntervalBean userPathInterval;
    private NewUserActiveReportBean newUserActiveReportBean;
    private GuideConfigBean guideConfig;
    /** 广告配置：类型 -> 位置 -> 配置 */
    private Map<String, Map<String, CleanAdConfigBean>> adConfigs;
    /** 需要看激励视频解锁的功能 id */
    private List<Integer> unlockFeatures;

    public CleanCommonConfig getCleanCommonConfig() {
        return cleanCommonConfig;
    }

    public TabConfig getTabConfig() {
        return tabConfig;
    }

    public StartUserPathConfig getStartUserPathConfig() {
        return startUserPathConfig;
    }

    public UserPathIntervalBean getUserPathInterval() {
        return userPathInterval;
    }

    public NewUserActiveReportBean getNewUserActiveReportBean() {
        return newUserActiveReportBean;
    }

    public GuideConfigBean getGuideConfig() {
        return guideConfig;
    }

    /**
     * Look up by ad type, then by position; either get can return null.
     */
    public Map<String, Map<String, CleanAdConfigBean>> getAdConfigs() {
        return adConfigs;
    }

    /**
     * Null when unset, not an empty list.
     */
    public List<Integer> getUnlockFeatures() {
        return unlockFeatures;
    }

    public static class TabConfig {
        private List<TabBean> tabs;

        public List<TabBean> getTabs() {
            return tabs;
        }
    }

    public static class StartUserPathConfig {
        private List<StartUserPathIdsBean> startUserPathIds;
        private List<StartConfigBean> startConfigs;

        public List<StartUserPathIdsBean> getStartUserPathIds() {
            return startUserPathIds;
        }

        public List<StartConfigBean> getStartConfigs() {
            return startConfigs;
        }
    }

    /** 新用户活跃上报节点（安装后第几天） */
    public static class NewUserActiveReportBean {
        private List<Integer> nodes;

        public List<Integer> getNodes() {
            return nodes;
        }
    }
}

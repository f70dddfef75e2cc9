package com.dalrevex.clearmaster.bean;

/**
 * Units differ by field (hours, seconds, minutes), so each interval must be converted by its own
 * unit.
 */
public class CleanCommonConfig {
    /** 广告配置重置时间（小时） */
    private int configResetTime;
    /** 用户路径间隔（秒） */
    private int userPathInterval;
    /** 配置请求间隔（分钟） */
    private int configRequestInterval;
    /** 重启后请求间隔（秒） */
    private int restartRequestInterval;
    /** 延迟期（分钟） */
    private int omDelayTime;
    /** 定时任务周期（分钟） */
    private int timingCircleInterval;
    private boolean multiPackageMutex;
    private boolean multiPackageActive;
    private boolean blockDeveloper;
    private boolean blockDeveloperConnectComputer;
    private boolean openAppBlacklist;
    private int activeStartTime;
    private int activeEndTime;
    private int displayTimes;
    private int effectiveCondition;
    private int executeActiveInterval;
    private int successActiveInterval;
    /** 清理流程中途返回：1 挽留弹窗，2 提示扫描中，其它直接离开 */
    private int scanState;

    public int getConfigResetTime() {
        return configResetTime;
    }

    public int getUserPathInterval() {
        return userPathInterval;
    }

    public int getConfigRequestInterval() {
        return configRequestInterval;
    }

    public int getRestartRequestInterval() {
        return restartRequestInterval;
    }

    public int getOmDelayTime() {
        return omDelayTime;
    }

    public int getTimingCircleInterval() {
        return timingCircleInterval;
    }

    public boolean isMultiPackageMutex() {
        return multiPackageMutex;
    }

    public boolean isMultiPackageActive() {
        return multiPackageActive;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public boolean isBlockDeveloperConnectComputer() {
        return blockDeveloperConnectComputer;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public int getActiveStartTime() {
        return activeStartTime;
    }

    public int getActiveEndTime() {
        return activeEndTime;
    }

    public int getDisplayTimes() {
        return displayTimes;
    }

    public int getEffectiveCondition() {
        return effectiveCondition;
    }

    public int getExecuteActiveInterval() {
        return executeActiveInterval;
    }

    public int getSuccessActiveInterval() {
        return successActiveInterval;
    }

    /**
     * Anything other than 1 or 2, including an unset 0, means leave directly.
     */
    public int getScanState() {
        return scanState;
    }
}

package com.obrinex.fraud.bean;

/** 多包拉活配置，取自通用配置 */
public class ActiveConfigBean {
    /**
     * Start and end of the active window are kept as plain ints, copied from the common config
     * with no range check.
     */
    private int activeStartTime;
    private int activeEndTime;
    private boolean blockDeveloper;
    private boolean blockDeveloperConnectComputer;
    /**
     * Counts and intervals are stored as given, so zero or negative values pass through unchanged.
     */
    private int displayTimes;
    private int effectiveCondition;
    private int executeActiveInterval;
    /**
     * The flags default to false and the ints to 0 until their setters run.
     */
    private boolean openAppBlacklist;
    private int successActiveInterval;

    public void setActiveStartTime(int activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public void setActiveEndTime(int activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public void setBlockDeveloper(boolean blockDeveloper) {
        this.blockDeveloper = blockDeveloper;
    }

    public void setBlockDeveloperConnectComputer(boolean blockDeveloperConnectComputer) {
        this.blockDeveloperConnectComputer = blockDeveloperConnectComputer;
    }

    public void setDisplayTimes(int displayTimes) {
        this.displayTimes = displayTimes;
    }

    public void setEffectiveCondition(int effectiveCondition) {
        this.effectiveCondition = effectiveCondition;
    }

    public void setExecuteActiveInterval(int executeActiveInterval) {
        this.executeActiveInterval = executeActiveInterval;
    }

    public void setOpenAppBlacklist(boolean openAppBlacklist) {
        this.openAppBlacklist = openAppBlacklist;
    }

    public void setSuccessActiveInterval(int successActiveInterval) {
        this.successActiveInterval = successActiveInterval;
    }
}

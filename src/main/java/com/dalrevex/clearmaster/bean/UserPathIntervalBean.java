package com.dalrevex.clearmaster.bean;

/** 各用户路径在一个重置周期内的次数 */
public class UserPathIntervalBean {
    private int popIntervalTimes;
    private int dcIntervalTimes;
    private int quicklyLockScreenIntervalTimes;
    private int resultPopIntervalTimes;
    private int bottomPopIntervalTimes;
    /** 重置周期（小时） */
    private int configResetInterval;

    public int getPopIntervalTimes() {
        return popIntervalTimes;
    }

    public int getDcIntervalTimes() {
        return dcIntervalTimes;
    }

    public int getQuicklyLockScreenIntervalTimes() {
        return quicklyLockScreenIntervalTimes;
    }

    public int getResultPopIntervalTimes() {
        return resultPopIntervalTimes;
    }

    public int getBottomPopIntervalTimes() {
        return bottomPopIntervalTimes;
    }

    public int getConfigResetInterval() {
        return configResetInterval;
    }
}

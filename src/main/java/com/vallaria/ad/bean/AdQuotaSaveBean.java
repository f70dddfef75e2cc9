/*
 * Holds a snapshot of ad quota counts together with a start time. It has the same five groups of
 * total, Pangle and Gdt counts and the reset interval declared in AdQuotaConfigBean, with matching
 * names and types, but it has no id or switches and adds startTime. Each field is private and
 * exposed through a plain getter and setter that return or assign it unchanged. The class is
 * Serializable, and every field reads 0 until set.
 */
package com.vallaria.ad.bean;

import java.io.Serializable;

/**
 * 已保存广告的配置实体类
 */

public class AdQuotaSaveBean implements Serializable {

    /**
     * Each group's counts are stored independently, so nothing here keeps the Pangle and Gdt
     * values within the total. Whatever a caller writes, including negative values, is kept as is.
     */
    private int openScreenTotalTimes;//开屏广告总配额次数
    private int openScreenPangleTimes;//开屏广告穿山甲广告配额次数
    private int openScreenGdtTimes;//开屏广告优量汇广告配额次数

    private int nativeTotalTimes;//信息流广告总配额次数
    private int nativePangleTimes;//信息流广告穿山甲广告配额次数
    private int nativeGdtTimes;//信息流广告优量汇广告配额次数

    private int interstitialTotalTimes;//插屏广告总配额次数
    private int interstitialPangleTimes;//插屏广告穿山甲配额次数
    private int interstitialGdtTimes;//插屏广告优量汇广告配额次数

    private int newInterstitialTotalTimes;//插屏广告总配额次数(新插屏广告)
    private int newInterstitialPangleTimes;//插屏广告穿山甲配额次数(新插屏广告)
    private int newInterstitialGdtTimes;//插屏广告优量汇配额次数(新插屏广告)

    private int motivationVideoTotalTimes;//激励视频广告总配额次数
    /**
     * The spelling motivationVideolPangleTimes matches the config class exactly, so property-name
     * based code sees the same key in both beans.
     */
    private int motivationVideolPangleTimes;//激励视频广告穿山甲配额次数
    private int motivationVideoGdtTimes;//激励视频广告优量汇广告配额次数

    /**
     * Same name and int type as resetInterval in the config class, and no unit or range is
     * enforced here.
     */
    private int resetInterval;//重置间隔时间
    /**
     * This is the only long field; every other numeric field is an int. It can therefore hold
     * values beyond int range, and it reads 0 until setStartTime is called.
     */
    private long startTime;//开启的时间

    public int getOpenScreenTotalTimes() {
        return openScreenTotalTimes;
    }

    /**
     * Each setter overwrites its field on every call, so the most recent write wins and nothing
     * records earlier values.
     */
    public void setOpenScreenTotalTimes(int openScreenTotalTimes) {
        this.openScreenTotalTimes = openScreenTotalTimes;
    }

    public int getOpenScreenPangleTimes() {
        return openScreenPangleTimes;
    }

    public void setOpenScreenPangleTimes(int openScreenPangleTimes) {
        this.openScreenPangleTimes = openScreenPangleTimes;
    }

    public int getOpenScreenGdtTimes() {
        return openScreenGdtTimes;
    }

    public void setOpenScreenGdtTimes(int openScreenGdtTimes) {
        this.openScreenGdtTimes = openScreenGdtTimes;
    }

    public int getNativeTotalTimes() {
        return nativeTotalTimes;
    }

    public void setNativeTotalTimes(int nativeTotalTimes) {
        this.nativeTotalTimes = nativeTotalTimes;
    }

    public int getNativePangleTimes() {
        return nativePangleTimes;
    }

    public void setNativePangleTimes(int nativePangleTimes) {
        this.nativePangleTimes = nativePangleTimes;
    }

    public int getNativeGdtTimes() {
        return nativeGdtTimes;
    }

    public void setNativeGdtTimes(int nativeGdtTimes) {
        this.nativeGdtTimes = nativeGdtTimes;
    }

    public int getInterstitialTotalTimes() {
        return interstitialTotalTimes;
    }

    public void setInterstitialTotalTimes(int interstitialTotalTimes) {
        this.interstitialTotalTimes = interstitialTotalTimes;
    }

    public int getInterstitialPangleTimes() {
        return interstitialPangleTimes;
    }

    public void setInterstitialPangleTimes(int interstitialPangleTimes) {
        this.interstitialPangleTimes = interstitialPangleTimes;
    }

    public int getInterstitialGdtTimes() {
        return interstitialGdtTimes;
    }

    public void setInterstitialGdtTimes(int interstitialGdtTimes) {
        this.interstitialGdtTimes = interstitialGdtTimes;
    }

    public int getNewInterstitialTotalTimes() {
        return newInterstitialTotalTimes;
    }

    public void setNewInterstitialTotalTimes(int newInterstitialTotalTimes) {
        this.newInterstitialTotalTimes = newInterstitialTotalTimes;
    }

    public int getNewInterstitialPangleTimes() {
        return newInterstitialPangleTimes;
    }

    public void setNewInterstitialPangleTimes(int newInterstitialPangleTimes) {
        this.newInterstitialPangleTimes = newInterstitialPangleTimes;
    }

    public int getNewInterstitialGdtTimes() {
        return newInterstitialGdtTimes;
    }

    public void setNewInterstitialGdtTimes(int newInterstitialGdtTimes) {
        this.newInterstitialGdtTimes = newInterstitialGdtTimes;
    }

    public int getMotivationVideoTotalTimes() {
        return motivationVideoTotalTimes;
    }

    public void setMotivationVideoTotalTimes(int motivationVideoTotalTimes) {
        this.motivationVideoTotalTimes = motivationVideoTotalTimes;
    }

    public int getMotivationVideolPangleTimes() {
        return motivationVideolPangleTimes;
    }

    public void setMotivationVideolPangleTimes(int motivationVideolPangleTimes) {
        this.motivationVideolPangleTimes = motivationVideolPangleTimes;
    }

    public int getMotivationVideoGdtTimes() {
        return motivationVideoGdtTimes;
    }

    public void setMotivationVideoGdtTimes(int motivationVideoGdtTimes) {
        this.motivationVideoGdtTimes = motivationVideoGdtTimes;
    }

    public int getResetInterval() {
        return resetInterval;
    }

    public void setResetInterval(int resetInterval) {
        this.resetInterval = resetInterval;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Assigns startTime unconditionally. This class never derives startTime itself or reads it
     * together with resetInterval.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

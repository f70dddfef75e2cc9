/*
 * Holds one set of ad quota settings as a plain mutable value object. For each of five ad kinds it
 * keeps a total count and two per-source counts, and it also keeps a reset interval, an id and
 * three boolean switches. Every field is private and reached only through its own getter and
 * setter, which read or assign it with no checks or side effects. Being Serializable, an instance
 * can go through standard Java serialization, and each field reads 0 or false until a setter runs.
 */
package com.vallaria.ad.bean;

import java.io.Serializable;

/**
 * Ad配置实体类
 */

public class AdQuotaConfigBean implements Serializable {

    /**
     * Nothing in this class assigns or checks the id, so a fresh instance reports 0 until setId is
     * called.
     */
    private int id;

    /**
     * Each ad kind uses the same three fields: a total, a Pangle count and a Gdt count. They are
     * stored independently, so a mix such as total 5, Pangle 3, Gdt 4 is kept as given and no sum
     * is ever checked.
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

    /**
     * The middle field of this group is spelled motivationVideolPangleTimes, and its getter and
     * setter carry the same spelling, so anything that maps by property name must use it exactly.
     */
    private int motivationVideoTotalTimes;//激励视频广告总配额次数
    private int motivationVideolPangleTimes;//激励视频广告穿山甲配额次数
    private int motivationVideoGdtTimes;//激励视频广告优量汇广告配额次数

    /**
     * Stored as a bare int with no unit attached here, and zero or negative values are accepted
     * unchanged.
     */
    private int resetInterval;//重置间隔时间

    /**
     * These flags start as false, so a newly built instance has all three switched off until a
     * setter runs.
     */
    private boolean openAppBlacklist;//开关应用黑名单
    private boolean blockDeveloper;//开关应用开发者
    private boolean blockDeveloperConnectComputer;//开关开发者与电脑的连接

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOpenScreenTotalTimes() {
        return openScreenTotalTimes;
    }

    /**
     * Like every setter here, this overwrites the field on each call, so the last value wins and
     * an explicit 0 cannot be told apart from an unset field.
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

    /**
     * Boolean properties use the is prefix for their getters, following JavaBeans naming, while
     * int properties use get.
     */
    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public void setOpenAppBlacklist(boolean openAppBlacklist) {
        this.openAppBlacklist = openAppBlacklist;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public void setBlockDeveloper(boolean blockDeveloper) {
        this.blockDeveloper = blockDeveloper;
    }

    public boolean isBlockDeveloperConnectComputer() {
        return blockDeveloperConnectComputer;
    }

    /**
     * Serialization writes every non-transient field, and no serialVersionUID is declared. Adding,
     * removing or renaming a field therefore changes both the serialized form and the computed
     * serial version, which can stop previously serialized instances from reading back.
     */
    public void setBlockDeveloperConnectComputer(boolean blockDeveloperConnectComputer) {
        this.blockDeveloperConnectComputer = blockDeveloperConnectComputer;
    }
}

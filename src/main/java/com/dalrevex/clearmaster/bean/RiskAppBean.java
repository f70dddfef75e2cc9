package com.dalrevex.clearmaster.bean;

/** 系统配置下发的风险应用 */
public class RiskAppBean {
    private String packageName;

    /**
     * Null when the entry has no package name.
     */
    public String getPackageName() {
        return packageName;
    }
}

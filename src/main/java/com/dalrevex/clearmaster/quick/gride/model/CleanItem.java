package com.dalrevex.clearmaster.quick.gride.model;

/** 加速扫描到的一个后台应用 */
public class CleanItem {

    private final String packageName;

    public CleanItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}

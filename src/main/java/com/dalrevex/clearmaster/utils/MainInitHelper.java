package com.dalrevex.clearmaster.utils;

import android.app.Activity;

public class MainInitHelper {

    /** 首页创建时：确保本地配置已加载，并拉取系统配置（风险应用等） */
    public static void init(Activity activity) {
        // Local config is loaded before the fetch; both use the application context.
        CleanConfigManager.getInstance().ensureConfigLoaded(activity.getApplicationContext());
        CleanConfigManager.getInstance().fetchSystemConfig(activity.getApplicationContext());
    }
}

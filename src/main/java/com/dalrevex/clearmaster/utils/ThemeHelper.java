package com.dalrevex.clearmaster.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class ThemeHelper {

    /** 导航栏随页面：lightNavBar 为 true 时用深色导航键 */
    public static void applyTheme(Activity activity, boolean lightNavBar) {
        BarUtils.setNavBarLightMode(activity, lightNavBar);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // A null activity is ignored and nothing is set.
        if (activity != null) {
            BarUtils.setStatusBarColor(activity, color);
        }
    }
}

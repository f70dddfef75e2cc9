package com.dalrevex.clearmaster.quick.gride.helper;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarHelper {

    /** lightMode：浅色背景用深色状态栏文字；transparent：状态栏透明，内容延伸到其下 */
    public static void setStatusBar(Activity activity, boolean lightMode, boolean transparent) {
        if (activity == null) {
            return;
        }
        if (transparent) {
            BarUtils.transparentStatusBar(activity);
        }
        BarUtils.setStatusBarLightMode(activity, lightMode);
    }
}

package com.dalrevex.clearmaster;

import android.content.pm.PackageManager;

import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.obrinex.fraud.InitApp;

public class MindApplication extends InitApp {

    /** 首次打开（未进过首页） */
    public static boolean sIsFirstOpen = true;
    public static long sInstallTime;
    /** 启动方式：1 桌面，2 deeplink 拉活 */
    public static int sStartType = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Falls back to now only if the own package is not found, so sInstallTime is never
            // left at 0.
            sInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            sInstallTime = System.currentTimeMillis();
        }
        // Runs after super.onCreate so InitApp's setup has finished first.
        CleanConfigManager.getInstance().ensureConfigLoaded(this);
    }
}

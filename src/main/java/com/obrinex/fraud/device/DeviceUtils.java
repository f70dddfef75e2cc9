package com.obrinex.fraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.obrinex.fraud.InitApp;

public class DeviceUtils {

    /** 等待页面取得焦点，首页取得焦点后清除 */
    public static boolean sWaitWindowFocus;

    /** 测试模式：adb shell setprop log.tag.ClearMasterTest DEBUG */
    public static boolean isTestMode() {
        return Log.isLoggable("ClearMasterTest", Log.DEBUG);
    }

    /** 缓存键的后缀：应用版本号，换版本后不读旧版本的缓存 */
    public static String getKeySuffix() {
        Context context = InitApp.getAppContext();
        try {
            // Uses versionCode, not versionName, so a build with a new code gets new keys. If the
            // lookup fails, the suffix is "0".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}

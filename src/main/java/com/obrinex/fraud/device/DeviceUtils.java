package com.obrinex.fraud.device;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obrinex.fraud.InitApp;

public class DeviceUtils {

    /** 缓存键的后缀：应用版本号，换版本后不读旧版本的缓存 */
    public static String getKeySuffix() {
        Context context = InitApp.getAppContext();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}

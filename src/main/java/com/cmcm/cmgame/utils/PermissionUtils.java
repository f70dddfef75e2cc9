package com.cmcm.cmgame.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 进游戏前需要的权限（广告 SDK 要读设备状态）。
 */
public class PermissionUtils {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public static boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : PERMISSIONS) {
            if (SdkEnv.getAppContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

package com.cmcm.cmgame.utils;

import android.Manifest;

/**
 * 进游戏前需要的权限（广告 SDK 要读设备状态）。
 */
public class PermissionUtils {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * True only when every permission in PERMISSIONS is granted.
     */
    public static boolean isPermissionGranted() {
        return com.blankj.utilcode.util.PermissionUtils.isGranted(PERMISSIONS);
    }
}

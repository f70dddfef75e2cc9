package com.dalrevex.clearmaster.utils;

import android.app.Activity;

import com.obrinex.fraud.utils.PrefUtils;

public class PermissionCheckUtils {

    /** 用户协议已答复过（同意或拒绝）时每次进首页都检查：未同意再弹协议，已同意直接申请权限 */
    public static boolean shouldCheck(Activity activity) {
        // False until the license dialog has been answered once.
        return PrefUtils.isLicenseAgreed(activity) || PrefUtils.isLicenseRefused(activity);
    }
}

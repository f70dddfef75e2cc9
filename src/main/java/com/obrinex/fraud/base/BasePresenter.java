package com.obrinex.fraud.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Common parameters attached to every request. If the package lookup fails, versionName is left
 * out of the JSON, but the other three keys are always present.
 */
public class BasePresenter {

    /** 每个请求都带的公共参数 */
    public static JSONObject getCommonParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        try {
            params.put("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        params.put("sdk", Build.VERSION.SDK_INT);
        params.put("model", Build.MODEL);
        return new JSONObject(params);
    }
}

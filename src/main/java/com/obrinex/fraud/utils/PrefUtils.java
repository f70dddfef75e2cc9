package com.obrinex.fraud.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinex.fraud.InitApp;

public class PrefUtils {

    /** 按默认值的类型读取 file 中的 key */
    public static Object getValue(Context context, String key, Object def, String file) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // The type of def picks the getter. A key stored with a different type throws
        // ClassCastException.
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // Every other default, including Double and null, is read as a string.
        return sp.getString(key, def == null ? null : def.toString());
    }

    /** 按值的类型写入 file 中的 key */
    public static void setValue(Context context, String key, Object value, String file) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        // Every other type is stored as its toString. A null value stores a null string, which
        // removes the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, but reads right afterwards already see the new
        // value.
        editor.apply();
    }

    public static void put(Context context, String key, long value, String file) {
        // value is boxed as Long, so it is stored with putLong and must be read with a Long
        // default such as 0L.
        setValue(context, key, value, file);
    }

    /** 记下桌面弹窗的展示时间 */
    public static void recordDialogShown() {
        put(InitApp.getAppContext(), "lastDialogShowTime", System.currentTimeMillis(), "common");
    }

    /** 上次从服务端取到广告配置的时间 */
    public static long getLastGetConfigSuccessTime(Context context) {
        // The cast needs the key stored as a long. Gives 0 when it was never saved.
        return (Long) getValue(context, "lastGetConfigSuccessTime", 0L, "common");
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        // def is boxed as Boolean, so the key must have been stored as a boolean.
        return (Boolean) getValue(context, key, def, file);
    }

    public static boolean isLicenseAgreed(Context context) {
        return getBoolean(context, "common", "licenseAgreed", false);
    }

    public static void setLicenseAgreed(Context context, boolean agreed) {
        setValue(context, "licenseAgreed", agreed, "common");
    }

    public static boolean isLicenseRefused(Context context) {
        return getBoolean(context, "common", "licenseRefused", false);
    }

    public static void setLicenseRefused(boolean refused) {
        setValue(InitApp.getAppContext(), "licenseRefused", refused, "common");
    }

    /** 服务端的最新版本号，没有更新时为 0 */
    public static void saveVersionCode(Context context, long versionCode) {
        // Stored as a long.
        setValue(context, "versionCode", versionCode, "common");
    }

    /** 功能（按功能 id）上次使用的时间 */
    public static long getLastTime(int featureId) {
        // The key is built per feature: id 3 gives "last_time_3". Gives 0 when never used.
        return (Long) getValue(InitApp.getAppContext(), "last_time_" + featureId, 0L, "common");
    }

    public static void saveLastTime(int featureId, long time) {
        setValue(InitApp.getAppContext(), "last_time_" + featureId, time, "common");
    }
}

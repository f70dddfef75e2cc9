package com.cmcm.cmgame.utils;

/**
 * 调试开关（MysteriousActivity 里切换）：vConsole、首包、日志。
 */
public class GameDebugUtils {

    private static final String KEY_VCONSOLE = "debug_vconsole";
    private static final String KEY_FIRST_PACKAGE = "debug_first_package";
    private static final String KEY_LOG = "debug_log";

    /** 把启动参数拼到游戏地址上，打开的调试开关一并带给游戏 */
    public static String appendParams(String url, String params) {
        // Adds '?' only when url has none yet. Example: "g.html" with "id=3" and vConsole on gives
        // "g.html?id=3&vconsole=1".
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?').append(params);
        if (isVConsoleEnabled()) {
            sb.append("&vconsole=1");
        }
        if (isFirstPackageEnabled()) {
            sb.append("&fpack=1");
        }
        return sb.toString();
    }

    public static boolean isVConsoleEnabled() {
        return PreferenceUtils.getBoolean(KEY_VCONSOLE, false);
    }

    /**
     * Flips the stored value. Every debug switch defaults to off.
     */
    public static void toggleVConsole() {
        PreferenceUtils.putBoolean(KEY_VCONSOLE, !isVConsoleEnabled());
    }

    public static boolean isFirstPackageEnabled() {
        return PreferenceUtils.getBoolean(KEY_FIRST_PACKAGE, false);
    }

    public static void toggleFirstPackage() {
        PreferenceUtils.putBoolean(KEY_FIRST_PACKAGE, !isFirstPackageEnabled());
    }

    public static boolean isLogEnabled() {
        return PreferenceUtils.getBoolean(KEY_LOG, false);
    }

    public static void setLogEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_LOG, enabled);
    }
}

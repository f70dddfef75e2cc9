package com.dalrevex.clearmaster.utils;

import com.obrinex.fraud.analytics.Analytics;
import com.obrinex.fraud.config.AdSceneNames;

import java.util.HashMap;

/**
 * 清理流程按清理类型（clean type）上报，并给出该类型的结果页类型、广告场景和名称。
 */
public class ReportUtils {

    /** {清理类型, 结果页类型}，与 QuickAnimFragment 打开过渡页时的场景表一致；未列出的为 0 */
    private static final int[][] RESULT_TYPES = {{18, 15}, {17, 14}, {19, 16}, {23, 17}, {28, 18}, {29, 19},
            {30, 20}, {31, 21}, {32, 22}, {36, 3}, {9, 1}, {34, 7}, {35, 2}, {37, 23}};

    /**
     * Linear search, first match wins, e.g. 9 gives 1 and 25 gives 0.
     */
    public static int getResultType(int cleanType) {
        for (int[] row : RESULT_TYPES) {
            if (row[0] == cleanType) {
                return row[1];
            }
        }
        return 0;
    }

    /** 结果动画期间加载、动画结束时查看的广告位：该功能的过渡页广告位 */
    public static int getLoadAdScene(int cleanType) {
        // The clean type is mapped to an act type first; load and show use this same scene.
        return AdSceneNames.getTransitionAdScene(AdUtils.getActType(cleanType));
    }

    public static int getShowAdScene(int cleanType) {
        return getLoadAdScene(cleanType);
    }

    public static String getAdTag(int cleanType) {
        return AdSceneNames.getName(AdUtils.getActType(cleanType));
    }

    /**
     * 25 and 26 share one name; any unlisted type gets the generic name.
     */
    public static String getActionName(int cleanType) {
        switch (cleanType) {
            case 9:
                return "手机加速";
            case 36:
                return "手机降温";
            case 35:
                return "病毒查杀";
            case 25:
            case 26:
                return "一键清理";
            default:
                return "清理";
        }
    }

    /** 挽留弹窗上报的 {dialogAction, dialogFrom} */
    public static String[] getDialogParams(int cleanType) {
        // e.g. cleanType 9 gives clean_back_9 and the ad tag for 9.
        return new String[]{"clean_back_" + cleanType, getAdTag(cleanType)};
    }

    public static void reportCleanType(int cleanType, HashMap<String, String> data) {
        report("report_clean_type", data, "cleanType", cleanType, null, 0);
    }

    public static void reportScanComplete(int cleanType, boolean showDialog, HashMap<String, String> data) {
        report("report_scan_complete", data, "cleanType", cleanType, "showDialog", showDialog ? 1 : 0);
    }

    public static void reportKeyClick(int cleanType, int keyCode, HashMap<String, String> data) {
        report("report_key_click", data, "cleanType", cleanType, "keyCode", keyCode);
    }

    /** result：1 标题栏按钮，2 返回键 */
    public static void reportCleanResult(int cleanType, int result, HashMap<String, String> data) {
        report("report_clean_result", data, "cleanType", cleanType, "result", result);
    }

    public static void reportClick(int keyCode, HashMap<String, String> data) {
        report("report_click", data, "keyCode", keyCode, null, 0);
    }

    public static void reportShow(int cleanType, HashMap<String, String> data) {
        report("report_result_show", data, "cleanType", cleanType, null, 0);
    }

    private static void report(String event, HashMap<String, String> data, String key, int value,
                               String key2, int value2) {
        // data is copied, so the caller's map is not changed; null data throws. The keys added
        // here replace same-named keys from data.
        HashMap<String, String> params = new HashMap<>(data);
        params.put(key, String.valueOf(value));
        // A null key2 adds just one key, as the single-value reports do.
        if (key2 != null) {
            params.put(key2, String.valueOf(value2));
        }
        Analytics.report(event, params);
    }
}

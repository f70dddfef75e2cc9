package com.dalrevex.clearmaster.utils;

import com.obrinex.fraud.analytics.Analytics;
import com.obrinex.fraud.config.AdSceneNames;

import java.util.HashMap;

/**
 * 清理流程按清理类型（clean type）上报，并给出该类型的结果页类型、广告场景和名称。
 */
public class ReportUtils {

    /** {清理类型, 结果页类型, 广告功能（actType）}，与 QuickAnimFragment 打开过渡页时的场景表一致 */
    private static final int[][] TYPES = {{18, 15, 6}, {17, 14, 8}, {19, 16, 9}, {23, 17, 9}, {11, 0, 7},
            {15, 0, 1}, {5, 0, 1}, {7, 0, 1}, {16, 0, 15}, {28, 18, 11}, {29, 19, 12}, {30, 20, 14},
            {31, 21, 13}, {25, 0, 1}, {26, 0, 1}, {32, 22, 16}, {27, 0, 10}, {33, 0, 15}, {36, 3, 5},
            {9, 1, 2}, {34, 7, 3}, {35, 2, 4}, {37, 23, 17}};

    private static int[] find(int cleanType) {
        for (int[] row : TYPES) {
            if (row[0] == cleanType) {
                return row;
            }
        }
        return new int[]{cleanType, 0, 0};
    }

    public static int getResultType(int cleanType) {
        return find(cleanType)[1];
    }

    /** 结果动画期间加载、结束后展示的原生广告位：该功能的过渡页广告位 */
    public static int getLoadAdScene(int cleanType) {
        return AdSceneNames.getTransitionAdScene(find(cleanType)[2]);
    }

    public static int getShowAdScene(int cleanType) {
        return getLoadAdScene(cleanType);
    }

    public static String getAdTag(int cleanType) {
        return AdSceneNames.getName(find(cleanType)[2]);
    }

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
        return new String[]{"clean_back_" + cleanType, AdSceneNames.getName(find(cleanType)[2])};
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
        HashMap<String, String> params = new HashMap<>(data);
        params.put(key, String.valueOf(value));
        if (key2 != null) {
            params.put(key2, String.valueOf(value2));
        }
        Analytics.report(event, params);
    }
}

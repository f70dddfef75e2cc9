package com.obrinex.fraud.report;

import android.content.Context;

import com.dalrevex.clearmaster.MindApplication;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.PrefUtils;

import java.util.List;
import java.util.Map;

public class Analytics {
    private static final String TAG = "Analytics";
    private static final String PREFS = "report";

    /** 新用户活跃节点：安装后第几天 */
    private static List<Integer> activeNodes;

    public static void setActiveNodes(List<Integer> nodes) {
        activeNodes = nodes;
    }

    /** 上报已到达且未报过的活跃节点，每个节点只报一次 */
    public static void report() {
        Context context = InitApp.getAppContext();
        if (activeNodes == null || context == null) {
            return;
        }
        // Whole days since install, rounded down. A clock earlier than the install time gives 0,
        // and 36 hours gives day 1.
        long days = Math.max(0, System.currentTimeMillis() - MindApplication.sInstallTime) / (24 * 60 * 60 * 1000L);
        for (Integer node : activeNodes) {
            String key = "active_node_" + node;
            // The flag is saved in prefs before logging, so each node is reported at most once,
            // even across launches.
            if (node != null && days >= node && !(Boolean) PrefUtils.getValue(context, key, false, PREFS)) {
                PrefUtils.setValue(context, key, true, PREFS);
                AppLog2.info(TAG, "report " + key);
            }
        }
    }

    public static void reportEvent(String event, Map<String, String> params) {
        AppLog2.info(TAG, "event " + event + " " + params);
    }

    /** 上报行为（如 102 激活）；once 为 true 时每个行为只报一次，之后的调用不再上报 */
    public static void reportAction(Context context, int action, boolean once, Map<String, String> params) {
        String key = "action_" + action;
        // With once false the flag is still set, so a later call with once true for the same
        // action is skipped.
        if (once && (Boolean) PrefUtils.getValue(context, key, false, PREFS)) {
            return;
        }
        PrefUtils.setValue(context, key, true, PREFS);
        AppLog2.info(TAG, "action " + action + " " + params);
    }
}

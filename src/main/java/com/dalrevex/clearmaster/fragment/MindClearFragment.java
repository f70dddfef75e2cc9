package com.dalrevex.clearmaster.fragment;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class MindClearFragment extends Fragment {

    /** 功能（按功能 id）刚做完后的这段时间内，再进入只显示“已完成”的结果 */
    private static final long DONE_INTERVAL = 3 * 60 * 1000L;
    private static final Map<Integer, Long> doneTimes = new HashMap<>();

    /** 一键清理时是否连同应用缓存目录一起清空 */
    public static boolean quickCleanOption;
    public static long lastCleanTime;

    /** 功能刚做完（加速 100、降温 101） */
    public static void markPending(int featureId) {
        doneTimes.put(featureId, System.currentTimeMillis());
    }

    public static boolean isPending(int featureId) {
        Long time = doneTimes.get(featureId);
        return time != null && System.currentTimeMillis() - time < DONE_INTERVAL;
    }

    /** 清理刚做完（一键清理 113） */
    public static void markCleaned(int featureId) {
        markPending(featureId);
    }

    public static boolean isFeatureEnabled(int featureId) {
        return isPending(featureId);
    }
}

package com.vallaria.ad.utils;

import com.vallaria.yoyoplat.util.LogUtil;

/**
 * 广告统计。adId: -1 请求, -2 配置失败或不允许, -3 最终失败; type: 1 开始, 3 展示, 4 失败, 5 点击,
 * 6 关闭, 8 不允许, 11 成功展示, 14 最终失败。
 */
public class AnalysisUtils {

    /**
     * Only logs the three values, and only when debug logging is on.
     */
    public static void addStatistics(int position, int adId, int type) {
        LogUtil.d("AnalysisUtils", "position = " + position + ", adId = " + adId + ", type = " + type);
    }
}

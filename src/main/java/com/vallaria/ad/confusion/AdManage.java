package com.vallaria.ad.confusion;

import android.content.Context;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdQuotaConfigBean;
import com.vallaria.ad.main.IAdSource;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.yoyoplat.util.GsonUtils;
import com.vallaria.yoyoplat.util.LogUtil;
import com.obrinex.fraud.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 广告位 -> 广告源列表，读自 assets/clean_config.json 的 "adSources"；同一文件的 "adQuota" 为展示配额。
 */
public class AdManage {

    private static final String TAG = "AdManage";
    private static final String CONFIG_ASSET = "clean_config.json";

    /**
     * Null until init parses the asset. It stays null if the read fails or the file has no
     * "adSources", and the next init call reads the asset again.
     */
    private static volatile JSONObject sAdSources;

    public static synchronized void init(Context context) {
        if (sAdSources != null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(FileUtils.readAsset(context, CONFIG_ASSET));
            sAdSources = config.optJSONObject("adSources");
            JSONObject adQuota = config.optJSONObject("adQuota");
            if (adQuota != null) {
                // The quota section is optional. Without it the quota manager is left as it was.
                AdQuotaManager.setAdQuotaConfigBean(GsonUtils.fromJson(adQuota.toString(), AdQuotaConfigBean.class));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "init " + e);
        }
    }

    /** 开屏用：配置都在本地，与 getAdType(int, IAdSource) 相同 */
    public static void getAdType(int position, IAdSource adSource, boolean splash) {
        getAdType(position, adSource);
    }

    /**
     * 每次给出新的列表和对象，调用方按权重排序时可以改动它们。
     */
    public static void getAdType(int position, IAdSource adSource) {
        // Positions are string keys, e.g. position 3 reads adSources["3"]. Before a successful
        // init every position fails.
        JSONArray sources = sAdSources == null ? null : sAdSources.optJSONArray(String.valueOf(position));
        if (sources == null || sources.length() == 0) {
            // An uninitialised config, a missing key and an empty array all end here with code -1.
            adSource.fail(-1, 0, String.valueOf(position), "广告位 " + position + " 没有配置广告源");
            return;
        }
        // The ArrayList copy can grow or shrink, unlike the fixed-size list from Arrays.asList. It
        // is rebuilt from JSON on each call, so changes never reach sAdSources.
        adSource.success(new ArrayList<>(Arrays.asList(GsonUtils.fromJson(sources.toString(), AdConfigListBean[].class))));
    }
}

package com.cmcm.cmgame.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 服务端下发的游戏配置（GameDataManager.loadConfig 拉取），存在本地，按 section/key 取值。
 */
public class ConfigUtils {

    private static final String KEY_CONFIG = "key_game_config";

    /**
     * Replaces the whole stored config. Nothing is merged with earlier values.
     */
    public static void setConfig(String json) {
        PreferenceUtils.putString(KEY_CONFIG, json);
    }

    /** section 为空时取顶层的 key；没有或类型不符时返回 defValue */
    public static <T> T getValue(String section, String key, T defValue, Class<T> type) {
        try {
            // A missing config parses as "{}". A non-object top level, a section that is not an
            // object, or a value Gson cannot convert to type all throw, and the catch returns
            // defValue.
            JsonObject config = JsonParser.parseString(PreferenceUtils.getString(KEY_CONFIG, "{}")).getAsJsonObject();
            if (!TextUtils.isEmpty(section)) {
                config = config.getAsJsonObject(section);
            }
            // A missing section leaves config null here, which also yields defValue.
            JsonElement value = config == null ? null : config.get(key);
            return value == null ? defValue : new Gson().fromJson(value, type);
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}

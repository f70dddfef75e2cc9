package com.obrinex.fraud.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    /** 与 key 逐字节异或（key 为空则不变）后做 URL 安全的 Base64 */
    public static String encode(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        // The key repeats over the text: key "ab" on 5 bytes XORs with a, b, a, b, a. text must
        // not be null.
        for (int i = 0; k.length > 0 && i < data.length; i++) {
            data[i] ^= k[i % k.length];
        }
        // URL_SAFE uses "-" and "_", and NO_WRAP leaves out line breaks.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

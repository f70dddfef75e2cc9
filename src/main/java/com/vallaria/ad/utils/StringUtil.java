package com.vallaria.ad.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * Maps both null and "" to "".
     */
    public static String notNull(String str) {
        return notNull(str, "");
    }

    /** str, or def when str is null or empty. */
    public static String notNull(String str, String def) {
        return TextUtils.isEmpty(str) ? def : str;
    }
}

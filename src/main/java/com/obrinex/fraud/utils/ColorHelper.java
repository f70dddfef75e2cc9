package com.obrinex.fraud.utils;

import androidx.core.content.ContextCompat;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;

/** 应用的主题色，按序号取：0 为清理页状态栏色 */
public class ColorHelper {

    private static final int[] THEME_COLORS = {R.color.purple_500};

    /**
     * index must be in range. Only 0 exists, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getColor(int index) {
        return ContextCompat.getColor(InitApp.getAppContext(), THEME_COLORS[index]);
    }
}

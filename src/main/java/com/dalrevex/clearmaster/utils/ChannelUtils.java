package com.dalrevex.clearmaster.utils;

import com.dalrevex.clearmaster.R;
import com.obrinex.fraud.InitApp;

public class ChannelUtils {

    /** 本渠道的权限申请先位置后存储（渠道设置 location_first） */
    public static boolean isLocationFirst() {
        // Read from resources on each call, not from prefs.
        return InitApp.getAppContext().getResources().getBoolean(R.bool.location_first);
    }
}

package com.dalrevex.clearmaster.utils;

import com.dalrevex.clearmaster.R;
import com.obrinex.fraud.InitApp;

public class PermissionFlowConfig {

    /** 首页是否走协议弹窗与权限申请（设置 permission_flow_enabled） */
    public static boolean isEnabled() {
        // Read from resources on each call, not from prefs.
        return InitApp.getAppContext().getResources().getBoolean(R.bool.permission_flow_enabled);
    }
}

package com.dalrevex.clearmaster.utils;

import com.obrinex.fraud.widget.AnimButton;

public class NotificationIds {

    /** 提醒清理（加速、降温）的通知；打开对应页面后取消 */
    public static final int CLEAN_NOTIFICATION_ID = 1002;

    /** 清理按钮可点与否，不可点时半透明 */
    public static void setButtonEnabled(AnimButton button, boolean enabled) {
        button.setEnabled(enabled);
        // Alpha only changes the look; setEnabled is what blocks clicks.
        button.setAlpha(enabled ? 1f : 0.5f);
    }
}

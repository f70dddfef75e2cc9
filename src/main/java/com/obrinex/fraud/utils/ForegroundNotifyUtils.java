package com.obrinex.fraud.utils;

import android.app.Notification;

/**
 * Holds only the notification callback.
 */
public class ForegroundNotifyUtils {

    public interface Callback {

        void onNotificationError();

        /** 返回 true 时由调用方用 NotificationManager 显示该通知 */
        boolean onNotificationReady(int notificationId, Notification notification);
    }
}

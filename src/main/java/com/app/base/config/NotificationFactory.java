package com.app.base.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationFactory {

    private static final String CHANNEL_ID = "clean_service";

    /** 常驻通知，点击打开 intent 指向的页面 */
    public static Notification create(Context context, String title, String content, int icon, Intent intent) {
        // Channels exist only from API 26. Creating one with an existing ID just updates its name,
        // so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_UPDATE_CURRENT makes the latest intent replace the extras of an earlier one with
        // request code 0. FLAG_IMMUTABLE only exists from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The activity may be started from outside an existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags))
                .build();
    }
}

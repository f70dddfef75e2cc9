package com.dalrevex.clearmaster.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.app.base.config.NotificationFactory;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.obrinex.fraud.utils.ForegroundNotifyUtils;

/** 清理服务的常驻通知 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";
    private static final int NOTIFICATION_ID = 1001;
    private static final String MAIN_LINK = "com.dalrevex.clearmaster.cleaner://home/storage/main";

    private static Class<?> mainActivity;
    private static Class<?> deepLinkActivity;

    public static void setMainActivity(Class<?> activity) {
        mainActivity = activity;
    }

    public static void setDeepLinkActivity(Class<?> activity) {
        deepLinkActivity = activity;
    }

    /** 点击通知：经 deeplink 页打开首页（走 DeepLinkRouter 的检查），未设置时打开首页或启动页 */
    private static Intent contentIntent(Context context) {
        if (deepLinkActivity != null) {
            return new Intent(context, deepLinkActivity).setData(Uri.parse(MAIN_LINK));
        }
        if (mainActivity != null) {
            return new Intent(context, mainActivity);
        }
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static int show(Context context, ForegroundNotifyUtils.Callback callback) {
        try {
            Notification notification = NotificationFactory.create(context, context.getString(R.string.app_name),
                    context.getString(R.string.service_notify_text), R.mipmap.ic_launcher, contentIntent(context));
            if (callback.onNotificationReady(NOTIFICATION_ID, notification)) {
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, "show failed: " + e);
            callback.onNotificationError();
        }
        return NOTIFICATION_ID;
    }
}

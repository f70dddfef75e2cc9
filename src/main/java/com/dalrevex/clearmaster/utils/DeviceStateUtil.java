package com.dalrevex.clearmaster.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

public class DeviceStateUtil {

    /** 最近一小时内最后切到前台的应用是否为 packageName（需要使用情况访问权限，没有时为 false） */
    public static boolean isPackageTopActivity(Context context, String packageName) {
        // Below API 22, or with a null name, the answer is always false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || packageName == null) {
            return false;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Only the last hour is searched; an app brought forward earlier than that counts as not
        // on top.
        UsageEvents events = usm.queryEvents(now - 60 * 60 * 1000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Each MOVE_TO_FOREGROUND replaces the last one seen, so the final one decides.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return packageName.equals(top);
    }

    /** 设备空闲：前台是桌面 */
    public static boolean isDeviceIdle(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // With no home activity resolved, the device is not idle.
        return info != null && isPackageTopActivity(context, info.activityInfo.packageName);
    }
}

package com.obrinex.fraud.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;

/** 锁屏模块的启动页，与 SplashActivityNew 相同 */
public class SplashActivity extends SplashActivityNew {

    /** 停用本页，并在桌面放一个打开应用启动页的快捷方式 */
    public static void disableAndCreateShortcut() {
        Context context = InitApp.getAppContext();
        // Once disabled, intents that target this component no longer resolve. DONT_KILL_APP keeps
        // the process running through the change.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SplashActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // A shortcut intent needs an action, or building the ShortcutInfo fails.
        Intent launch = new Intent(context, SplashActivityNew.class).setAction(Intent.ACTION_MAIN);
        // Id "main": a later request with the same id refers to the same shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "main")
                .setShortLabel(context.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(launch)
                .build();
        // This is only a request. The launcher may ask the user or not support pinning, and the
        // null callback means the outcome is not observed.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}

package com.dalrevex.clearmaster.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrevex.clearmaster.activity.CleanTencentActivity;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.activity.SafeScanActivity;
import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.dalrevex.clearmaster.activity.VirusUpdateActivity;
import com.dalrevex.clearmaster.activity.detail.SettingsActivity;
import com.dalrevex.clearmaster.quick.QuickCleanActivity;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.quick.gride.CoolDownActivity;
import com.dalrevex.clearmaster.quick.power.PowerActivity;
import com.dalrevex.clearmaster.quick.security.ui.VirusDetectionActivity;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkRouter {

    private static final Map<String, Class> routes = new HashMap<>();

    private void addRoute(String url, Class clz) {
        routes.put(url, clz);
    }

    private DeepLinkRouter() {
        addRoute("/storage/setting", SettingsActivity.class);
        addRoute("/storage/main", MindClearActivity.class);
        addRoute("/storage/quickclean", QuickCleanActivity.class);
        addRoute("/storage/accelerate", AccelerateActivity.class);
        addRoute("/storage/cooldown", CoolDownActivity.class);
        addRoute("/storage/wechat", CleanTencentActivity.class);
        addRoute("/storage/virusupdate", VirusUpdateActivity.class);
        addRoute("/storage/power", PowerActivity.class);
        addRoute("/storage/safescan", SafeScanActivity.class);
        addRoute("/storage/virusdetection", VirusDetectionActivity.class);
    }

    private static final class InstanceHolder {
        private static final DeepLinkRouter instance = new DeepLinkRouter();
    }

    public static DeepLinkRouter getInstance() {
        return InstanceHolder.instance;
    }

    public void dispatch(Context context, Intent intent) {
        try {
            final String action = intent.getAction();
            LogUtils.logDebug(getClass().getSimpleName(), "open action: " + action);
            final Uri uri = intent.getData();
            LogUtils.logDebug(getClass().getSimpleName(), "open: " + uri);
            final String scheme = uri.getScheme();
            final String host = uri.getHost();
            final String path = uri.getPath();
            LogUtils.logDebug(getClass().getSimpleName(), "scheme: " + scheme);
            LogUtils.logDebug(getClass().getSimpleName(), "host: " + host);
            LogUtils.logDebug(getClass().getSimpleName(), "path: " + path);
            if (scheme == null || host == null || path == null ||
                    !scheme.equals("com.dalrevex.clearmaster.cleaner") || !host.equals("home") || !routes.containsKey(path)) {
                LogUtils.logDebug(getClass().getSimpleName(), "illegal uri");
                return;
            }

            Intent startIntent = new Intent(context, routes.get(path));
            startIntent.setType(intent.getType());
            for (String p : uri.getQueryParameterNames()) {
                startIntent.putExtra(p, uri.getQueryParameter(p));
            }
            if (CleanPolicy.getInstance().isPolicyPassed()) {
                LogUtils.logDebug(getClass().getSimpleName(), "router start activity success");
                context.startActivity(startIntent);
            } else {
                LogUtils.logDebug(getClass().getSimpleName(), "router not pass policy start main activity");
                context.startActivity(new Intent(context, SplashActivityNew.class));
            }
            LogUtils.logDebug(getClass().getSimpleName(), "start activity: " + startIntent.toString());
            if (startIntent.getExtras() != null) {
                LogUtils.logDebug(getClass().getSimpleName(), "extras: " + startIntent.getExtras());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

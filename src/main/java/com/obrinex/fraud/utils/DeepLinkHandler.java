/*
 * Turns an incoming URI into a screen launch, a handoff or an analytics report, and derives a
 * display label for the same URIs. handleDeepLink first reports the click. It then acts only on
 * URIs whose scheme is lockscreen and whose authority equals the stored authority. The /link path
 * goes to PageJumper, /page picks a target by its pageName parameter and builds an intent, and
 * /active records activation once. Any other non-null URI is re-sent as a plain ACTION_VIEW
 * intent. Most launches go through startActivitySafely on the application context; getPageTitle
 * repeats the same scheme, authority and path checks but only returns text.
 */
package com.obrinex.fraud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.AppScannerActivity;
import com.obrinex.fraud.activity.LauncherActivity;
import com.obrinex.fraud.activity.MediaWebViewActivity;
import com.obrinex.fraud.activity.SplashActivity;
import com.obrinex.fraud.activity.SplashAdActivity;
import com.obrinex.fraud.activity.adClean.AdCleanActivity;
import com.obrinex.fraud.activity.app.AppScan2Activity;
import com.obrinex.fraud.activity.app.AppScanActivity;
import com.obrinex.fraud.activity.cooling.Cooling2Activity;
import com.obrinex.fraud.activity.cooling.CoolingActivity;
import com.obrinex.fraud.activity.fraud.FraudPrevention2Activity;
import com.obrinex.fraud.activity.game.CmGameActivity;
import com.obrinex.fraud.activity.game.GameCenterActivity;
import com.obrinex.fraud.activity.internet.NetworkScan2Activity;
import com.obrinex.fraud.activity.internet.NetworkScanActivity;
import com.obrinex.fraud.activity.memory.Memory2Activity;
import com.obrinex.fraud.activity.power.PowerScan2Activity;
import com.obrinex.fraud.activity.power.PowerScanActivity;
import com.obrinex.fraud.activity.rubbish.CleaningRubbish2Activity;
import com.obrinex.fraud.activity.rubbish.CleaningRubbishActivity;
import com.obrinex.fraud.activity.safe.SafeWifiActivity;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.activity.virus.CleanVirus2Activity;
import com.obrinex.fraud.activity.virus.CleanVirusActivity;
import com.obrinex.fraud.activity.wechat.CleanWechatActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.log.Logger;
import com.obrinex.fraud.networktest.MemoryActivity;
import com.obrinex.fraud.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制跳转规则
 */
public class DeepLinkHandler {
    /**
     * Filled from the requestId query parameter of the first /active link this process handles; it
     * becomes null if that link has no such parameter, and later /active links never overwrite it.
     */
    public static String requestId;
    /**
     * Once-per-process guard for the activation report: it is set before reporting and nothing in
     * this class clears it, so only the first /active link reports.
     */
    public static boolean activeHandled = false;
    /**
     * Evaluated once when the class loads; if the application context is not yet available then,
     * the literal here stays the expected authority for the rest of the process, even after the
     * context appears.
     */
    private static final String lockscreenAuthority = InitApp.getAppContext() != null ? InitApp.getAppContext().getPackageName() : "com.obrinex.fraud";
    /**
     * Used only by getPageTitle; like the field above, it is fixed at class load and falls back to
     * its literal when no application context exists at that moment.
     */
    private static final String clearmasterAuthority = InitApp.getAppContext() != null ? InitApp.getAppContext().getPackageName() : "com.dalrevex.masterclear";
    /**
     * Dispatches one URI; a null URI only produces the click report. The caller's context is used
     * only by the splash and bzcr_main targets, and every other launch uses the application
     * context.
     */
    public static void handleDeepLink(Context context, Uri data) {
        // Reported before any validation, so every call is counted, including null and
        // unrecognised URIs; a null URI is reported with an empty string.
        Analytics.reportEvent("mz_report_deeplink_click", new HashMap<String, String>(1) {{
            put("data", data != null ? data.toString() : "");
        }});
        Logger.d("LaunchHelper", "parseSchemeData data = " + data + ", KEY_AUTHORITY = " + lockscreenAuthority);
        if (data != null) {
            // Scheme and authority must both match exactly. A lockscreen URI with any other
            // authority skips all routing below and is re-sent as ACTION_VIEW like a foreign URI.
            if (TextUtils.equals("lockscreen", data.getScheme())&& TextUtils.equals(lockscreenAuthority, data.getAuthority())) {
                String path = data.getPath();
                // A matching URI with a null or empty path does nothing at all, not even the
                // fallback view intent.
                if (!TextUtils.isEmpty(path)) {
                    // Paths are compared exactly, so "/link/" or "/Link" matches none of the three
                    // branches and is dropped without logging.
                    if (TextUtils.equals("/link", path)){
                        String linkUrl = data.getQueryParameter("url");
                        String clickType = data.getQueryParameter("clickType");
                        Logger.d("LaunchHelper", "parseSchemeData url = " + linkUrl + ", clickTypeStr = " + clickType);
                        // Both url and clickType are required; if either is missing or empty, the
                        // link is ignored.
                        if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(clickType)) {
                            try {
                                // A non-numeric clickType such as "abc" throws
                                // NumberFormatException here. The broad catch also covers failures
                                // inside PageJumper.open, and in both cases nothing is launched
                                // and only an error is logged.
                                int clickTypeInt = Integer.valueOf(clickType);
                                // finishDeepLink is optional and stays null when absent; it is
                                // passed through unchanged.
                                String finish = data.getQueryParameter("finishDeepLink");
                                PageJumper.open(new OpenParams(InitApp.getAppContext()).setClickType(clickTypeInt).setUrl(linkUrl).setFinishDeepLink(finish));
                            } catch (Exception e) {
                                Logger.e("LaunchHelper", "link Exception : " + e);
                            }
                        }
                    } else if (TextUtils.equals("/page", path)) {
                        // These parameters are read once and shared by all page cases. Each case
                        // reads maxNum and minNum in its own way, either as counts or as
                        // megabytes.
                        String dialogAction = data.getQueryParameter("dialog_action");
                        String dialogFrom = data.getQueryParameter("dialog_from");
                        String pageName = data.getQueryParameter("pageName");
                        String type = data.getQueryParameter("type");
                        String finish = data.getQueryParameter("finishDeepLink");
                        Logger.d("LaunchHelper", "pageName = " + pageName + ", type = " + type);
                        String maxStr = data.getQueryParameter("maxNum");
                        String minStr = data.getQueryParameter("minNum");

                        // Tracking runs for every /page link before pageName is checked, so empty
                        // or unknown page names are still tracked even though nothing opens.
                        DeepLinkTracker.track(data);
                        if (!TextUtils.isEmpty(pageName)) {
                            switch (pageName) {
                                // Both names open the same screen. Missing values default to 15
                                // and 5, so maxNum=20 with no minNum passes (20, 5); nothing
                                // checks that min is at most max.
                                case "net_test":
                                case "memory_speed2": {
                                    //智能加速
                                    try {
                                        int maxNum = 15;
                                        int minNum = 5;
                                        if (!TextUtils.isEmpty(maxStr)) {
                                            maxNum = Integer.parseInt(maxStr);
                                        }
                                        if (!TextUtils.isEmpty(minStr)) {
                                            minNum = Integer.parseInt(minStr);
                                        }
                                        Intent intent = MemoryActivity.getIntent(InitApp.getAppContext(), maxNum, minNum,
                                                finish);
                                        // A bad number in either parameter throws before this
                                        // point, so the screen is skipped entirely rather than
                                        // opened with defaults.
                                        startIntent(intent);
                                    } catch (NumberFormatException e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                // These names read scene, garbage_rate and garbage_size instead of
                                // maxNum and minNum. The checks are for null, not empty, so
                                // "scene=" parses "" and throws, which skips the launch. When all
                                // three are absent, the values are 2, 0 and 0.
                                case "app_scanner":
                                case "power_clean2": {
                                    // 耗电检测
                                    String fromType = data.getQueryParameter("scene");
                                    String maxNumStr = data.getQueryParameter("garbage_rate");
                                    String minNumStr = data.getQueryParameter("garbage_size");
                                    try {
                                        int from = 2;
                                        int maxNum = 0;
                                        int minNum = 0;
                                        if (fromType != null) {
                                            from = Integer.parseInt(fromType);
                                        }
                                        if (maxNumStr != null) {
                                            maxNum = Integer.parseInt(maxNumStr);
                                        }
                                        if (minNumStr != null) {
                                            minNum = Integer.parseInt(minNumStr);
                                        }
                                        // Started directly instead of through startActivitySafely;
                                        // the surrounding catch of Exception covers failures from
                                        // this call as well as from parsing.
                                        AppScannerActivity.startActivity(InitApp.getAppContext(), from, maxNum, minNum,
                                                finish);
                                    } catch (Exception e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                // Only the scene parameter is read, with the same default of 2 and
                                // the same null-only check as the case above.
                                case "power_clean_new": {
                                    // 耗电检测
                                    String fromType = data.getQueryParameter("scene");
                                    try {
                                        int from = 2;
                                        if (fromType != null) {
                                            from = Integer.parseInt(fromType);
                                        }
                                        PowerScanActivity.startActivity(InitApp.getAppContext(), from,
                                                finish);
                                    } catch (Exception e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                // The parameters are megabytes and are converted to bytes. The
                                // defaults are computed in int arithmetic: 505*1024*1024 =
                                // 529,530,880, which fits in int. A parsed value is multiplied as
                                // a long, so maxNum=300 gives 314,572,800 bytes.
                                case "rubbish_clean2": {
                                    // 垃圾清理
                                    try {
                                        long maxSize = 505 * 1024 * 1024;
                                        long minSize = 100 * 1024 * 1024;
                                        if (!TextUtils.isEmpty(maxStr)) {
                                            maxSize = Long.parseLong(maxStr) * 1024 * 1024;
                                        }
                                        if (!TextUtils.isEmpty(minStr)) {
                                            minSize = Long.parseLong(minStr) * 1024 * 1024;
                                        }
                                        Intent intent = CleaningRubbishActivity.getIntent(InitApp.getAppContext(), maxSize,
                                                minSize, finish);
                                        startIntent(intent);
                                    } catch (NumberFormatException e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                // Takes no numeric parameters, so no parsing guard is needed.
                                case "device_cooling2": {
                                    // 手机降温
                                    Intent intent = CoolingActivity.getIntent(InitApp.getAppContext(), finish);
                                    startIntent(intent);
                                    break;
                                }
                                // Same parsing pattern as the memory case, with defaults of 6 and
                                // 1. Any unparsable value cancels the launch.
                                case "virus_clean2": {
                                    // 病毒查杀
                                    try {
                                        int maxNum = 6;
                                        int minNum = 1;
                                        if (!TextUtils.isEmpty(maxStr)) {
                                            maxNum = Integer.parseInt(maxStr);
                                        }
                                        if (!TextUtils.isEmpty(minStr)) {
                                            minNum = Integer.parseInt(minStr);
                                        }
                                        Intent intent = CleanVirusActivity.getIntent(InitApp.getAppContext(), maxNum, minNum,
                                                finish);
                                        startIntent(intent);
                                    } catch (NumberFormatException e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                case "network_speed2": {
                                    // 网络加速
                                    Intent intent = NetworkScanActivity.getIntent(InitApp.getAppContext(), finish);
                                    startIntent(intent);
                                    break;
                                }
                                case "app_check2": {
                                    // 应用检测
                                    Intent intent = AppScanActivity.getIntent(InitApp.getAppContext(), finish);
                                    startIntent(intent);
                                    break;
                                }
                                // The bean's check type is set to 1 before the bean is handed to
                                // the scan screen; nothing else in the bean is filled here.
                                case "security_check2": {
                                    // 防诈骗清理
                                    CardRiskBean cardRiskBean = new CardRiskBean();
                                    cardRiskBean.setCheckType(1);
                                    Intent intent = CommonScanActivity.getIntent(InitApp.getAppContext(), cardRiskBean,
                                            finish);
                                    startIntent(intent);
                                    break;
                                }
                                // Same defaults as memory_speed2 but written as ternaries. This
                                // name opens a different screen and, like the other names without
                                // the 2 suffix, also passes dialog_action and dialog_from.
                                case "memory_speed": {
                                    // 智能加速
                                    try {
                                        int maxNum = (!TextUtils.isEmpty(maxStr) ? Integer.parseInt(maxStr) : 15);
                                        int minNum = (!TextUtils.isEmpty(minStr) ? Integer.parseInt(minStr) : 5);
                                        Intent intent = Memory2Activity.getIntent(InitApp.getAppContext(), maxNum, minNum,
                                                finish, dialogAction, dialogFrom);
                                        startIntent(intent);
                                    } catch (NumberFormatException e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                // Same megabyte-to-byte conversion and defaults as rubbish_clean2;
                                // it differs only in the target screen and in passing the two
                                // dialog parameters.
                                case "rubbish_clean": {
                                    // 垃圾清理
                                    try {
                                        long maxSize = 505 * 1024 * 1024;
                                        long minSize = 100 * 1024 * 1024;
                                        if (!TextUtils.isEmpty(maxStr)) {
                                            maxSize = Long.parseLong(maxStr) * 1024 * 1024;
                                        }
                                        if (!TextUtils.isEmpty(minStr)) {
                                            minSize = Long.parseLong(minStr) * 1024 * 1024;
                                        }
                                        Intent intent = CleaningRubbish2Activity.getIntent(InitApp.getAppContext(), maxSize,
                                                minSize, finish, dialogAction, dialogFrom);
                                        startIntent(intent);
                                    } catch (NumberFormatException e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                // Unlike power_clean2, this name ignores scene and the garbage
                                // parameters and passes only finishDeepLink and the dialog
                                // parameters.
                                case "power_clean": {
                                    // 耗电检测
                                    Intent intent = PowerScan2Activity.getIntent(InitApp.getAppContext(), finish, dialogAction, dialogFrom);
                                    startIntent(intent);
                                    break;
                                }
                                case "device_cooling": {
                                    // 手机降温
                                    Intent intent = Cooling2Activity.getIntent(InitApp.getAppContext(), finish, dialogAction, dialogFrom);
                                    startIntent(intent);
                                    break;
                                }
                                // Defaults of 6 and 1 as in virus_clean2. A parse failure in
                                // either parameter skips the launch.
                                case "virus_clean": {
                                    // 病毒查杀
                                    try {
                                        int maxNum = (!TextUtils.isEmpty(maxStr) ? Integer.parseInt(maxStr) : 6);
                                        int minNum = (!TextUtils.isEmpty(minStr) ? Integer.parseInt(minStr) : 1);
                                        Intent intent = CleanVirus2Activity.getIntent(InitApp.getAppContext(), maxNum, minNum,
                                                finish, dialogAction, dialogFrom);
                                        startIntent(intent);
                                    } catch (NumberFormatException e) {
                                        // 参数格式错误时不跳转
                                    }
                                    break;
                                }
                                case "network_speed": {
                                    // 网络加速
                                    Intent intent = NetworkScan2Activity.getIntent(InitApp.getAppContext(), finish, dialogAction, dialogFrom);
                                    startIntent(intent);
                                    break;
                                }
                                case "app_check": {
                                    // 应用检测
                                    Intent intent = AppScan2Activity.getIntent(InitApp.getAppContext(), finish, dialogAction, dialogFrom);
                                    startIntent(intent);
                                    break;
                                }
                                // Unlike security_check2, no bean is built; only finishDeepLink
                                // and the dialog parameters are passed.
                                case "security_check": {
                                    // 防诈骗清理
                                    Intent intent = FraudPrevention2Activity.getIntent(InitApp.getAppContext(), finish, dialogAction, dialogFrom);
                                    startIntent(intent);
                                    break;
                                }
                                case "safe_wifi": {
                                    // wifi安全
                                    Intent intent = SafeWifiActivity.getIntent(InitApp.getAppContext(), finish, dialogAction, dialogFrom);
                                    startIntent(intent);
                                    break;
                                }
                                // Runs only when the package in the check is installed; otherwise
                                // it logs and opens nothing. data_size is in megabytes, and
                                // multiplying by 1024L keeps the arithmetic in long, so
                                // data_size=2048 yields 2,147,483,648 without int overflow. The
                                // default is 419,430,400 bytes.
                                case "clean_wechat":
                                    // 微信专清
                                    if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mm")) {
                                        try {
                                            final long default_size = 400 * 1024 * 1024;
                                            long maxSize = default_size;
                                            String maxSizeStr = data.getQueryParameter("data_size");
                                            if (!TextUtils.isEmpty(maxSizeStr)) {
                                                maxSize = Integer.parseInt(maxSizeStr) * 1024L * 1024;
                                            }
                                            Intent intent = CleanWechatActivity.getIntent(InitApp.getAppContext(), maxSize,
                                                    finish, dialogAction, dialogFrom);
                                            startIntent(intent);
                                        } catch (NumberFormatException e) {
                                            // 参数格式错误时不跳转
                                        }
                                    } else {
                                        Logger.e("LaunchHelper", "未安装微信 不执行微信清理");
                                    }
                                    break;
                                case "clean_ad": {
                                    // 广告管理
                                    Intent intent = AdCleanActivity.getIntent(InitApp.getAppContext(), finish, dialogAction, dialogFrom);
                                    startIntent(intent);
                                    break;
                                }
                                // Opens a fixed web page. It differs from the ring case only in
                                // the URL and the last argument; neither case reads query
                                // parameters or finishDeepLink.
                                case "wallpaper":
                                    // 壁纸
                                    MediaWebViewActivity.start(InitApp.getAppContext(), "https://html.media.example/pic/index.html", true, 1);
                                    break;
                                case "ring":
                                    // 铃声
                                    MediaWebViewActivity.start(InitApp.getAppContext(), "https://html.media.example/audio/index.html", true, 2);
                                    break;
                                // Looks up the ad configuration for the fixed type and position
                                // below. If it is available, the ad screen opens with the caller's
                                // context. Otherwise the finishDeepLink target, when present,
                                // opens at once, so the chain of links still continues without the
                                // ad.
                                case "splash": {
                                    // 闪屏页（开屏广告位）
                                    int adType = 4;
                                    int adPosition = 18;
                                    AdConfigBean bean = AdConfigManager.getInstance().getAdConfig(adType, adPosition);
                                    if (AdConfigManager.getInstance().isAdAvailable(bean)) {
                                        SplashAdActivity.start(context, bean, finish);
                                    } else {
                                        if (!TextUtils.isEmpty(finish)) {
                                            PageJumper.openDeepLink(context, finish);
                                        }
                                    }
                                    break;
                                }
                                // Built inline rather than through a factory method. The extra is
                                // added even when finishDeepLink is null.
                                case "gameCenterPage":
                                    Intent intent2 = new Intent(InitApp.getAppContext(), GameCenterActivity.class);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent2.putExtra("finishDeepLink", finish);
                                    startIntent(intent2);
                                    break;
                                // game_id is added only for a non-empty gameId, so the receiving
                                // screen sees no extra at all rather than an empty one.
                                case "cmGameCenterPage":
                                    Intent intent3 = new Intent(InitApp.getAppContext(), CmGameActivity.class);
                                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent3.putExtra("finishDeepLink", finish);
                                    String gameId = data.getQueryParameter("gameId");
                                    if (!TextUtils.isEmpty(gameId)) {
                                        intent3.putExtra("game_id",gameId);
                                    }
                                    startIntent(intent3);
                                    break;
                                // Opens the system screen for this package's
                                // install-unknown-sources permission. That settings action exists
                                // from API 26, and on devices without it the start throws; the
                                // empty catch then ignores it.
                                case "request_install_packages":
                                    Uri packageURI = Uri.parse("package:" + InitApp.getAppContext().getPackageName());
                                    Intent settingIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        InitApp.getAppContext().startActivity(settingIntent);
                                    } catch (Exception e) {
                                        // 设置页无法打开时忽略
                                    }
                                    break;
                                // Uses the caller's context, and the NEW_TASK flag lets the start
                                // work when that context is not an activity. The shortcut call
                                // sits in the same try, so it is skipped if startActivity throws.
                                case "bzcr_main":
                                    try {
                                        Intent intent1 = new Intent(context, LauncherActivity.class);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent1);
                                        SplashActivity.disableAndCreateShortcut();
                                    } catch (Exception e) {
                                        Logger.e("LaunchHelper", "startActivity Exception " + e);
                                    }
                                    break;
                                // Unknown page names are ignored; the only side effect is the
                                // earlier tracking call.
                                default:
                                    break;
                            }
                        }
                    } else if ("/active".equals(path)) {
                        // Unlike the other paths, /active launches no screen.
                        Logger.e("LaunchHelper", "TYPE_ACTIVE");
                        // 创建通用端口
                        InitApp.getInstance().createCommonPort();
                        // Check then set: only the first /active link reaches the report.
                        if (!activeHandled) {
                            activeHandled = true;
                            requestId = data.getQueryParameter("requestId");
                            String dataStr = "";
                            if (data != null) {
                                dataStr = data.toString();
                            }
                            // The extra map stays null when the URI string is empty, so the report
                            // is then sent with no extras.
                            Map<String, String> extra = null;
                            if (!TextUtils.isEmpty(dataStr)) {
                                extra = new HashMap<>();
                                extra.put("deepLink", dataStr);
                            }
                            // Reports a fixed action code with a true flag, and the full deep link
                            // as the only extra.
                            Analytics.reportAction(InitApp.getAppContext(), 102, true, extra);
                        }
                    }
                }
            } else {
                // Any non-null URI outside the lockscreen scheme and authority is forwarded to
                // whatever app handles it. setFlags replaces all flags with NEW_TASK, which is
                // needed because the start uses the application context; if no app handles the
                // URI, the failure is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent(intent);
            }
        }
    }

    /**
     * 安全启动Activity
     */
    private static void startIntent(Intent intent) {
        // The boolean result is discarded, so callers cannot tell whether the screen opened.
        startActivitySafely(intent);
    }

    /**
     * Tries to start a new activity without crashing the application.
     *
     * @param intent An intent describing the activity to be started
     * @return True if the intent was successfully found and started, false otherwise
     */
    private static boolean startActivitySafely(Intent intent) {
        // Ignores any context the caller had and always starts from the application context.
        if (intent != null) {
            try {
                Context appContext = InitApp.getAppContext();
                // Any exception, for example when no activity matches the intent, is caught below
                // and turned into false instead of crashing the caller.
                appContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                Logger.d("LaunchHelper", "Start activity fail:" + intent);
                e.printStackTrace();
            }
        } else {
            Logger.d("LaunchHelper", "Can not start null intent!");
        }

        return false;
    }

    public static String getPageTitle(Uri data) {
        if (data != null) {
            // Uses the same scheme, authority and path test as handleDeepLink, so a page name gets
            // a label only when the same URI would also be routed there.
            if (TextUtils.equals("lockscreen", data.getScheme()) && TextUtils.equals(lockscreenAuthority, data.getAuthority())) {
                String path = data.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (TextUtils.equals("/page", path)) {
                        String pageName = data.getQueryParameter("pageName");
                        if (!TextUtils.isEmpty(pageName)) {
                            switch (pageName) {
                                // Labels marked (新) belong to the names without the 2 suffix, and
                                // unmarked labels belong to the 2-suffixed names; the pairs share
                                // a label text apart from that marker.
                                case "security_check":
                                    return "防诈骗清理(新)";
                                case "network_speed":
                                    return "网络加速(新)";
                                case "device_cooling":
                                    return "手机降温(新)";
                                case "app_check":
                                    return "应用检测(新)";
                                case "virus_clean":
                                    return "病毒查杀(新)";
                                case "rubbish_clean":
                                    return "垃圾清理(新)";
                                case "memory_speed":
                                // net_test gets the same label as memory_speed here.
                                case "net_test":
                                    return "内存加速(新)";
                                case "power_clean":
                                // app_scanner gets the same label as power_clean here.
                                case "app_scanner":
                                    return "耗电清理(新)";
                                case "power_clean_new":
                                    // power_clean_new has a label of its own, with a different
                                    // marker from the others.
                                    return "耗电清理(弃)";
                                case "memory_speed2":
                                    return "内存加速";
                                case "power_clean2":
                                    return "耗电清理";
                                case "rubbish_clean2":
                                    return "垃圾清理";
                                case "device_cooling2":
                                    return "手机降温";
                                case "virus_clean2":
                                    return "病毒查杀";
                                case "network_speed2":
                                    return "网络加速";
                                case "app_check2":
                                    return "应用检测";
                                case "security_check2":
                                    return "防诈骗清理";
                                case "safe_wifi":
                                    return "Wifi安全";
                                case "clean_wechat":
                                    return "微信专清";
                                case "clean_ad":
                                    return "广告清理";
                                case "wallpaper":
                                    return "壁纸";
                                case "ring":
                                    return "铃声";
                                case "bzcr_main":
                                    return "壁纸超人主页";
                                case "gameCenterPage":
                                    return "游戏中心";
                                case "cmGameCenterPage":
                                    return "豹趣游戏中心";
                                case "request_install_packages":
                                    return "安装未知来源应用权限系统设置页面";
                                default:
                                    break;
                            }
                        }
                    }
                }
            } else if (TextUtils.equals("clearmaster", data.getScheme()) && TextUtils.equals(clearmasterAuthority, data.getAuthority())) {
                // handleDeepLink never routes the clearmaster scheme, so such URIs are re-sent
                // there as ACTION_VIEW. Here they only get labels, and many of the names exist
                // only in this list.
                String path = data.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (TextUtils.equals("/page", path)) {
                        String pageName = data.getQueryParameter("pageName");
                        if (!TextUtils.isEmpty(pageName)) {
                            switch (pageName) {
                                case "memory_speed":
                                    return "内存加速(应用内)";
                                case "power_clean":
                                    return "耗电清理(应用内)";
                                case "rubbish_clean":
                                    return "垃圾清理(应用内)";
                                case "device_cooling":
                                    return "手机降温(应用内)";
                                case "virus_clean":
                                    return "病毒查杀(应用内)";
                                case "app_clean":
                                    return "应用清理(应用内)";
                                case "wechat_check":
                                    return "微信检测(应用内)";
                                case "wechat_clean":
                                    return "微信专清(应用内)";
                                case "pay_check":
                                    return "支付安全(应用内)";
                                case "quick_clean":
                                    return "一键清理(应用内)";
                                case "fragment_clean":
                                    return "碎片专清(应用内)";
                                case "fraud_prevention_clean":
                                    return "防诈骗检测(应用内)";
                                case "malware_clean":
                                    return "恶意软件检测(应用内)";
                                case "battery_protect":
                                    return "电池健康保护(应用内)";
                                case "update_virus_reservoir":
                                    return "更新病毒库(应用内)";
                                case "network_accelerate":
                                    return "网络加速(应用内)";
                                case "safe_wifi":
                                    return "Wifi安全(应用内)";
                                case "apk_list":
                                    return "安装包管理(应用内)";
                                case "image_list":
                                    return "图片管理(应用内)";
                                case "music_list":
                                    return "音乐管理(应用内)";
                                case "doc_list":
                                    return "文档管理(应用内)";
                                case "big_file_clean":
                                    return "大文件管理(应用内)";
                                case "small_image_clean":
                                    return "小图片管理(应用内)";
                                case "splash":
                                    return "闪屏页(应用内)";
                                case "app_manager":
                                    return "应用管理(应用内)";
                                case "guide_clean":
                                    return "引导清理(应用内)";
                                case "ad_clean":
                                    return "广告清理(应用内)";
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            // Reached by every non-null URI that did not return a label above, including wrong
            // schemes, other paths and unknown page names.
            return data.toString();
        } else {
            // Only a null URI returns null, so callers can tell it apart from a URI that simply
            // has no label.
            return null;
        }
    }
}

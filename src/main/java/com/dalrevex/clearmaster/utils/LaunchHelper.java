/*
 * Routes incoming links to app screens. parseSchemeData first reports the click and may stamp
 * splashSkipTime. It then handles only links whose scheme is clearmaster and whose authority
 * equals this package's name; any other link is re-sent to the system as a view intent. Matching
 * links branch on their path. /link builds a card bean for handleCardClick. /page picks a screen
 * by pageName, or an unlock flow when the link asks for it. /active runs a one-time activation
 * report and a user-path task. /tab opens the main activity on a chosen tab. The static fields
 * keep state across calls for the whole process.
 */
package com.dalrevex.clearmaster.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.CleanAdConfigBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.lockscreen.ScreenStateHelper;
import com.obrinex.fraud.report.Analytics;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.KeyguardUtils;
import com.obrinex.fraud.utils.OpenParams;
import com.obrinex.fraud.utils.PageJumper;
import com.obrinex.fraud.utils.PageOpener;
import com.dalrevex.clearmaster.MindApplication;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.AdCleanInnerActivity;
import com.dalrevex.clearmaster.activity.AppCheckInnerActivity;
import com.dalrevex.clearmaster.activity.AppManagerActivity;
import com.dalrevex.clearmaster.activity.CleanTencentActivity;
import com.dalrevex.clearmaster.activity.FraudPreventionInnerActivity;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.activity.NetworkCheckInnerActivity;
import com.dalrevex.clearmaster.activity.PowerInnerActivity;
import com.dalrevex.clearmaster.activity.SafeScanActivity;
import com.dalrevex.clearmaster.activity.SafeWifiInnerActivity;
import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.dalrevex.clearmaster.activity.VirusUpdateActivity;
import com.dalrevex.clearmaster.activity.clean.DeepCleanActivity;
import com.dalrevex.clearmaster.activity.detail.BigFileListActivity;
import com.dalrevex.clearmaster.activity.detail.FileListActivity;
import com.dalrevex.clearmaster.activity.detail.PhotoFolderActivity;
import com.dalrevex.clearmaster.activity.detail.SmallImageListActivity;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.quick.QuickCleanActivity;
import com.dalrevex.clearmaster.quick.fragment_clean.FragmentCleanActivity;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.quick.gride.CoolDownActivity;
import com.dalrevex.clearmaster.quick.power.PowerActivity;
import com.dalrevex.clearmaster.quick.security.ui.VirusDetectionActivity;
import com.dalrevex.clearmaster.userpath.UserPathController;
import com.dalrevex.common.constant.FileTypeConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析 clearmaster 协议链接并打开对应页面
 */
public class LaunchHelper {

    /**
     * The authority a link must carry is resolved once, when the class loads. If InitApp has no
     * context yet at that point, the fixed fallback string is used for the rest of the process.
     */
    private static final String packageName = InitApp.getAppContext() != null ? InitApp.getAppContext().getPackageName() : "com.dalrevex.masterclear";
    /**
     * The prefix uses the same packageName that parseSchemeData checks against. So appending a
     * name, as in DEEP_LINK_PREFIX + "quick_clean", gives a link that reaches the /page branch and
     * opens the quick-clean screen.
     */
    public static final String DEEP_LINK_PREFIX = "clearmaster://" + packageName + "/page?pageName=";
    /**
     * 不显示开屏的跳转开始时间
     */
    public static long splashSkipTime;
    /**
     * 激活后有的页面和功能激活部分处理
     */
    public static boolean activeHandled;

    /**
     * Holds the requestId query value of the first /active link handled in this process, and stays
     * null if that link had none. Later /active links do not change it because activeHandled is
     * already set.
     */
    public static String activeRequestId;

    /**
     * Entry point for every incoming link. The report and the notShowSplash check run before any
     * null, scheme or authority test, so even links that get rejected or forwarded are counted.
     * Most page cases catch and log their own exceptions. Exceptions from fragment_clean and from
     * the final forwarding startActivity reach the caller.
     */
    public static void parseSchemeData(Context context, Uri data) {
        // Runs before the null check, so a null link is still reported, with an empty data value.
        Analytics.reportEvent("mz_report_deeplink_click", new HashMap<String, String>(1) {
            {
                put("data", data != null ? data.toString() : "");
            }
        });
        LogUtils.logDebug("LaunchHelper", "parseSchemeData data = " + data);
        if (data == null) {
            return;
        }
        String notShowSplash = data.getQueryParameter("notShowSplash");
        LogUtils.logDebug("LaunchHelper", "notShowSplash = " + notShowSplash);
        // Only the exact value "1" records the time. Values such as "true", or a missing
        // parameter, leave splashSkipTime unchanged.
        if ("1".equals(notShowSplash)) {
            splashSkipTime = System.currentTimeMillis();
        }
        if (TextUtils.equals("clearmaster", data.getScheme())
                && TextUtils.equals(packageName, data.getAuthority())) {
            String path = data.getPath();
            // An empty or null path with the right scheme and authority does nothing. Unknown
            // paths also fall through every branch silently.
            if (!TextUtils.isEmpty(path)) {
                if (TextUtils.equals("/link", path)) {
                    String url = data.getQueryParameter("url");
                    String clickTypeStr = data.getQueryParameter("clickType");
                    LogUtils.logDebug("LaunchHelper", "parseSchemeData url = " + url + ", clickTypeStr = " + clickTypeStr);
                    // Both url and clickType are required. If either is missing, the link is
                    // ignored without a log entry.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(clickTypeStr)) {
                        try {
                            // A non-numeric clickType such as "abc" throws NumberFormatException
                            // here. The catch below logs it, and no card is built.
                            int clickType = Integer.valueOf(clickTypeStr);
                            String finishDeepLink = data.getQueryParameter("finishDeepLink");
                            CardBaseBean cardBean = new CardBaseBean();
                            cardBean.setClickType(clickType);
                            cardBean.setClickUrl(url);
                            if (!TextUtils.isEmpty(finishDeepLink)) {
                                cardBean.setFinishDeepLink(finishDeepLink);
                            }
                            // Uses the application context rather than the caller's, so the page
                            // opened by handleCardClick does not depend on the context passed in.
                            handleCardClick(InitApp.getAppContext(), cardBean);
                        } catch (Exception e) {
                            LogUtils.logError("LaunchHelper", "link Exception : " + e);
                        }
                    }
                } else if ("/page".equals(path)) {
                    String pageName = data.getQueryParameter("pageName");
                    LogUtils.logDebug("LaunchHelper", "pageName = " + pageName);
                    String finishDeepLink = data.getQueryParameter("finishDeepLink");
                    String notificationBeanId = data.getQueryParameter("notification_bean_id");
                    // Uri treats a present value of "false" or "0" (in any case) as false and any
                    // other value as true. A missing parameter gives false, which skips every
                    // unlock branch below.
                    boolean needUnlock = data.getBooleanQueryParameter("need_unlock", false);
                    boolean is_direct = data.getBooleanQueryParameter("is_direct", false);
                    // These two values, together with finishDeepLink and notification_bean_id, are
                    // forwarded unchanged as extras or start arguments to whichever page opens.
                    String clickTarget = data.getQueryParameter("dialog_action");//点击打开的页面
                    String from = data.getQueryParameter("dialog_from");//点击打开这个页面的页面
                    if (!TextUtils.isEmpty(pageName)) {
                        // Most cases below follow the same pattern. When FeatureGate.isEnabled for
                        // the case's id is true and the link set need_unlock, the whole link
                        // string goes to FeatureGate.startUnlock instead of the page. Otherwise
                        // the page opens directly. A pageName that matches no case is ignored.
                        switch (pageName) {
                            case "splash":
                                try {
                                    // The same placement argument, 3, is passed to getAdConfig,
                                    // shouldShowAd and SplashActivityNew.start, so all three refer
                                    // to the same slot.
                                    CleanAdConfigBean cleanAdConfigBean = AdConfigManager.getInstance().getAdConfig(1, 3);
                                    if (AdConfigManager.getInstance().shouldShowAd(cleanAdConfigBean, 3)) {
                                        // The splash page receives finishDeepLink, presumably to
                                        // continue there after the ad. The else branch below opens
                                        // that link right away, and does nothing when it is empty.
                                        SplashActivityNew.start(InitApp.getAppContext(), cleanAdConfigBean, finishDeepLink, 3);

                                    } else {
                                        //广告不可用时直接跳转
                                        if (!TextUtils.isEmpty(finishDeepLink)) {
                                            PageJumper.openDeepLink(context, finishDeepLink);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "guide_clean":
                                try {
                                    // Any exception from the guide-clean run is swallowed without
                                    // logging.
                                    UserPathController.getInstance().runGuideClean(InitApp.getAppContext());
                                } catch (Exception e) {
                                }
                                break;
                            case "quick_clean":
                                try {
                                    // Shares gate id 96 with rubbish_clean, so one gate setting
                                    // affects both pages.
                                    if (FeatureGate.isEnabled(96) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 96, data.toString());
                                    } else {
                                        String size = data.getQueryParameter("size");
                                        // Intents built by hand add FLAG_ACTIVITY_NEW_TASK because
                                        // context may not be an Activity. Starting from a
                                        // non-Activity context without this flag makes Android
                                        // throw.
                                        Intent cleaningIntent = new Intent(context, QuickCleanActivity.class);
                                        cleaningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Sends 25 when MindClearFragment.isRecentlyCleaned(113)
                                        // is true, and 26 otherwise.
                                        cleaningIntent.putExtra("clean_type", (MindClearFragment.isRecentlyCleaned(113) ? 25 : 26));
                                        cleaningIntent.putExtra("finishDeepLink", finishDeepLink);
                                        cleaningIntent.putExtra("notification_bean_id", notificationBeanId);
                                        cleaningIntent.putExtra("click_target", clickTarget);
                                        cleaningIntent.putExtra("execute_source", from);
                                        if (!TextUtils.isEmpty(size)) {
                                            // The size must parse as a positive long. "0" or a
                                            // negative value attaches no extra. A non-numeric
                                            // value throws before startActivity, so the page is
                                            // not opened at all and only a log entry remains.
                                            if (Long.parseLong(size) > 0) {
                                                cleaningIntent.putExtra("clean_extra_data", new String[]{size});
                                            }
                                        }
                                        context.startActivity(cleaningIntent);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "memory_speed":
                                try {
                                    if (FeatureGate.isEnabled(97) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 97, data.toString());
                                    } else {
                                        EventTracker.getInstance().trackEvent(context, "mind_clear_memory_clean_click", "mind_clear_grid");
                                        context.startActivity(new Intent(context, AccelerateActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .putExtra("finishDeepLink", finishDeepLink)
                                                .putExtra("notification_bean_id", notificationBeanId)
                                                .putExtra("click_target", clickTarget)
                                                .putExtra("execute_source", from));
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "wechat_clean":
                                try {
                                    // Checks that one specific package is installed. When it is
                                    // not, the case only logs and neither the unlock flow nor the
                                    // page starts.
                                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                                        if (FeatureGate.isEnabled(98) && needUnlock) {
                                            FeatureGate.startUnlock(InitApp.getAppContext(), 98, data.toString());
                                        } else {
                                            String dataSize = data.getQueryParameter("data_size");
                                            // data_size is read as megabytes and converted to
                                            // bytes with long arithmetic. For example, "50" gives
                                            // 50 × 1048576 = 52428800. A missing value defaults to
                                            // 400 × 1048576 = 419430400, which is computed in int
                                            // but still fits. A non-numeric value throws and is
                                            // caught below.
                                            long totalSize = !TextUtils.isEmpty(dataSize) ? (Integer.parseInt(dataSize) * (1024L * 1024)) : (400 * (1024 * 1024));
                                            EventTracker.getInstance().trackEvent(context, "mind_clear_wechat_clean_click", "mind_clear_large_file");
                                            CleanTencentActivity.start(context, totalSize, finishDeepLink,
                                                    notificationBeanId, clickTarget, from);
                                        }
                                    } else {
                                        LogUtils.logError("LaunchHelper", "startActivity 未安装微信 ");
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "wechat_check":
                                try {
                                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                                        // Requires the same installed package as wechat_clean but
                                        // uses its own gate id, 107.
                                        if (FeatureGate.isEnabled(107) && needUnlock) {
                                            FeatureGate.startUnlock(InitApp.getAppContext(), 107, data.toString());
                                        } else {
                                            // The second argument selects the scan mode: 0 here,
                                            // and 1 for pay_check below. Otherwise the arguments
                                            // are the same as in the pay_check case.
                                            SafeScanActivity.start(context, 0,
                                                    finishDeepLink,
                                                    notificationBeanId, clickTarget, from);
                                        }
                                    } else {
                                        LogUtils.logError("LaunchHelper", "startActivity 未安装微信 ");
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "pay_check":
                                try {
                                    if (FeatureGate.isEnabled(106) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 106, data.toString());
                                    } else {
                                        SafeScanActivity.start(context, 1,
                                                finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "fraud_prevention_clean":
                                try {
                                    if (FeatureGate.isEnabled(103) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 103, data.toString());
                                    } else {
                                        FraudPreventionInnerActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "virus_clean":
                                try {
                                    if (FeatureGate.isEnabled(99) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 99, data.toString());
                                    } else {
                                        EventTracker.getInstance().trackEvent(context, "mind_clear_anti_virus_card_click", "mind_clear_grid");
                                        context.startActivity(new Intent(context, VirusDetectionActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .putExtra("finishDeepLink", finishDeepLink)
                                                .putExtra("notification_bean_id", notificationBeanId)
                                                .putExtra("click_target", clickTarget)
                                                .putExtra("execute_source", from)
                                        );
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "app_clean":
                                try {
                                    // Takes the fourth entry of FileTypeConstants.FILE_TYPE_TITLES
                                    // as the list type. There is no unlock gate on this page.
                                    FileListActivity.start(context, FileTypeConstants.FILE_TYPE_TITLES.get(3).intValue(),
                                            finishDeepLink,
                                            notificationBeanId, clickTarget, from);
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "malware_clean":
                                try {
                                    if (FeatureGate.isEnabled(100) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 100, data.toString());
                                    } else {
                                        AppCheckInnerActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "network_accelerate":
                                try {
                                    if (FeatureGate.isEnabled(101) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 101, data.toString());
                                    } else {
                                        NetworkCheckInnerActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "battery_protect":
                                try {
                                    if (FeatureGate.isEnabled(104) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 104, data.toString());
                                    } else {
                                        PowerActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "power_clean":
                                try {
                                    if (FeatureGate.isEnabled(102) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 102, data.toString());
                                    } else {
                                        EventTracker.getInstance().trackEvent(context, "mind_clear_anti_power_card_click", "mind_clear_grid");
                                        PowerInnerActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "rubbish_clean":
                                try {
                                    // Gate id 96 is the same one quick_clean checks, so one
                                    // enabled flag puts both pages behind the unlock flow.
                                    if (FeatureGate.isEnabled(96) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 96, data.toString());
                                    } else {
                                        EventTracker.getInstance().trackEvent(context, "mind_clear_anti_deep_grid_click", "mind_clear_grid");
                                        context.startActivity(new Intent(context, DeepCleanActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .putExtra("finishDeepLink", finishDeepLink)
                                                .putExtra("notification_bean_id", notificationBeanId)
                                                .putExtra("click_target", clickTarget)
                                                .putExtra("execute_source", from));
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "big_file_clean":
                                try {
                                    if (FeatureGate.isEnabled(110) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 110, data.toString());
                                    } else {
                                        BigFileListActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "update_virus_reservoir":
                                try {
                                    if (FeatureGate.isEnabled(108) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 108, data.toString());
                                    } else {
                                        VirusUpdateActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "small_image_clean":
                                try {
                                    // This page also receives is_direct. Among the cases shown,
                                    // only apk_list passes it as well.
                                    SmallImageListActivity.start(InitApp.getAppContext(), finishDeepLink,
                                            notificationBeanId, is_direct, clickTarget, from);
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "fragment_clean":
                                // Unlike its neighbours, this case has no try block, so an
                                // exception thrown by the gate or the page start reaches the
                                // caller of parseSchemeData.
                                if (FeatureGate.isEnabled(74) && needUnlock) {
                                    FeatureGate.startUnlock(InitApp.getAppContext(), 74, data.toString());
                                } else {
                                    FragmentCleanActivity.start(InitApp.getAppContext(), finishDeepLink,
                                            notificationBeanId, clickTarget, from);
                                }
                                break;
                            case "image_list":
                                try {
                                    // The last argument is fixed at 0. Neither click_target nor
                                    // dialog_from is passed to this page.
                                    PhotoFolderActivity.start(context, finishDeepLink,
                                            notificationBeanId, 0);
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "doc_list":
                                try {
                                    FileListActivity.start(context, R.string.doc_m,
                                            finishDeepLink,
                                            notificationBeanId, clickTarget, from);
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "music_list":
                                try {
                                    FileListActivity.start(context, R.string.music_m,
                                            finishDeepLink,
                                            notificationBeanId, clickTarget, from);
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "ad_clean":
                                try {
                                    if (FeatureGate.isEnabled(115) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 115, data.toString());
                                    } else {
                                        AdCleanInnerActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "app_manager":
                                try {
                                    // No finishDeepLink or notification id reaches this page, only
                                    // the fixed 0 and the two dialog values.
                                    AppManagerActivity.start(InitApp.getAppContext(),
                                            0,
                                            clickTarget, from);
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "apk_list":
                                try {
                                    if (FeatureGate.isEnabled(109) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 109, data.toString());
                                    } else {
                                        // Calls the FileListActivity.start overload that also
                                        // takes is_direct, unlike doc_list and music_list.
                                        FileListActivity.start(context, R.string.apk_m, finishDeepLink, notificationBeanId, is_direct, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "device_cooling":
                                try {
                                    if (FeatureGate.isEnabled(105) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 105, data.toString());
                                    } else {
                                        EventTracker.getInstance().trackEvent(context, "mind_clear_phone_cooling_click", "mind_clear_grid");
                                        context.startActivity(new Intent(context, CoolDownActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .putExtra("finishDeepLink", finishDeepLink)
                                                .putExtra("notification_bean_id", notificationBeanId)
                                                .putExtra("click_target", clickTarget)
                                                .putExtra("execute_source", from));
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            case "safe_wifi":
                                try {
                                    if (FeatureGate.isEnabled(112) && needUnlock) {
                                        FeatureGate.startUnlock(InitApp.getAppContext(), 112, data.toString());
                                    } else {
                                        SafeWifiInnerActivity.start(InitApp.getAppContext(), finishDeepLink,
                                                notificationBeanId, clickTarget, from);
                                    }
                                } catch (Exception e) {
                                    LogUtils.logError("LaunchHelper", "startActivity Exception " + e);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else if ("/active".equals(path)) {
                    LogUtils.logError("LaunchHelper", "TYPE_ACTIVE");
                    // Runs on every /active link, before the activeHandled check, so it is not
                    // limited to the first call.
                    InitApp.getInstance().createCommonPort();
                    // A plain static flag, so the block below runs at most once per process. Any
                    // later /active link goes straight to way 3. The flag is not synchronized, so
                    // concurrent calls from different threads are not guarded.
                    if (!activeHandled) {
                        activeHandled = true;
                        //回传mz激活部分
                        activeRequestId = data.getQueryParameter("requestId");
                        // Only the default start type 0 is overwritten. A value that was already
                        // set elsewhere is kept.
                        if (MindApplication.sStartType == 0) {
                            MindApplication.sStartType = 2;
                        }
                        String deepLink = "";
                        if (data != null) {
                            deepLink = data.toString();
                        }
                        Map<String, String> paramMap = null;
                        // The map is created only when the link text is non-empty. The report
                        // below then receives either this map or null.
                        if (!TextUtils.isEmpty(deepLink)) {
                            paramMap = new HashMap<>();
                            paramMap.put("deepLink", deepLink);
                        }
                        Analytics.reportAction(InitApp.getAppContext(), 102, false, paramMap);
                        //埋点统计安装激活小于30s和大于30s的情况
                        long installTime = MindApplication.sInstallTime;
                        // Falls back in three steps: the in-memory install time, then the stored
                        // "install_time" preference, then the current time. The last step makes
                        // time come out as roughly 0, which takes the under-30-second branch.
                        if (installTime == 0) {
                            installTime = SPUtils.getInstance().getLong("install_time", 0L);
                            if (installTime == 0) {
                                installTime = System.currentTimeMillis();
                            }
                        }
                        // Math.abs keeps the difference positive even if the stored install time
                        // is later than the current clock.
                        long time = Math.abs(System.currentTimeMillis() - installTime);
                        paramMap.put("isKeyguardLocked", String.valueOf(KeyguardUtils.isLocked()));
                        paramMap.put("isScreenOn", String.valueOf(ScreenStateHelper.isScreenOn(InitApp.getAppContext())));
                        paramMap.put("installTime", String.valueOf(time));
                        Analytics.reportEvent("mm_active", paramMap);
                        // For example, an activation 20000 ms after install is under 30000. It
                        // schedules way 9 on the main thread 3000 ms later. An activation at 45000
                        // ms runs way 3 at once, on the calling thread.
                        if (time < 30 * 1000) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UserPathController.getInstance().startTaskByWay(9);
                                }
                            }, 3000);
                        } else {
                            UserPathController.getInstance().startTaskByWay(3);
                        }
                    } else {
                        // Repeat /active links skip all reporting and only start way 3.
                        UserPathController.getInstance().startTaskByWay(3);
                    }
                } else if ("/tab".equals(path)) {
                    String tabName = data.getQueryParameter("tabName");
                    int tabType = 0;
                    try {
                        // A missing tabType makes Integer.valueOf(null) throw, and so does a
                        // non-numeric value. Both are swallowed, leaving 0. tabPageId below
                        // follows the same rule.
                        tabType = Integer.valueOf(data.getQueryParameter("tabType"));
                    } catch (Exception e) {
                    }
                    int tabPageId = 0;
                    try {
                        tabPageId = Integer.valueOf(data.getQueryParameter("tabPageId"));
                    } catch (Exception e) {
                    }
                    // tabName is passed even when null. Missing numeric values arrive as 0.
                    MindClearActivity.start(InitApp.getAppContext(), tabName, tabType, tabPageId);
                }
            }
        } else {
            // 直接重定向
            Intent intent = new Intent(Intent.ACTION_VIEW, data);
            // setFlags replaces any flags with just NEW_TASK, which is needed when context is not
            // an Activity. If no installed app handles the link, startActivity throws
            // ActivityNotFoundException, and that is not caught here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Dispatches on the bean's click type. 1 opens the URL through PageOpener with the whole card
     * bean as parameters. 2 treats the URL as a deep link for PageJumper. Any other type, or an
     * empty URL, does nothing.
     */
    private static void handleCardClick(Context context, CardBaseBean bean) {
        int clickType = bean.getClickType();
        if (clickType == 1) {
            if (!TextUtils.isEmpty(bean.getClickUrl())) {
                OpenParams params = new OpenParams(context).withCardBean(bean);
                PageOpener.open(params);
            }
        } else if (clickType == 2) {
            if (!TextUtils.isEmpty(bean.getClickUrl())) {
                PageJumper.openDeepLink(context, bean.getClickUrl());
            }
        }
    }

}

package com.dalrevex.clearmaster.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.AdCleanInnerActivity;
import com.dalrevex.clearmaster.activity.AppCheckInnerActivity;
import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.dalrevex.clearmaster.activity.detail.FileListActivity;
import com.dalrevex.clearmaster.activity.detail.SettingsActivity;
import com.dalrevex.clearmaster.quick.fragment.CleanDetailFragment;
import com.dalrevex.clearmaster.quick.fragment.QuickResultFragment;
import com.dalrevex.clearmaster.quick.fragment.QuickTransitionFragment;
import com.dalrevex.clearmaster.quick.security.ui.VirusDetectionActivity;
import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.cmcm.cmgame.activity.GameModuleTest;
import com.obrinex.fraud.activity.LauncherActivity;
import com.obrinex.fraud.utils.DeepLinkHandler;
import com.obrinex.fraud.utils.PrefUtils;
import com.dalrevex.clearmaster.quick.CleanFlowsTest;
import com.dalrevex.clearmaster.service.MindCleanServiceTest;
import com.obrinex.fraud.control.CommonAdControllerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

/**
 * Robolectric tests of the link schemes: each link is delivered to its manifest handler and the
 * screen that handler starts is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    /**
     * Prefixes of screen class names; the tables below hold only the rest.
     */
    private static final String CM = "com.dalrevex.clearmaster.";
    private static final String FRAUD = "com.obrinex.fraud.activity.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        // Without agreement, links route to the splash instead of their screens, as the cleaner
        // test shows at its end.
        PrefUtils.setLicenseAgreed(app, true);
        // Installs a package named com.tencent.mm for the wechat pages in the tables below.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /** Delivers the link as Android would: the manifest's handler started with the VIEW intent. */
    private Intent open(Class<? extends Activity> handler, String link) {
        // Drains the queue so the returned intent is the link's. Returns null when the handler
        // starts nothing.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        Robolectric.buildActivity(handler, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Explicit intents give their class name. Implicit ones, such as a VIEW or a settings
        // action, give their action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private void assertOpens(Class<? extends Activity> handler, String link, String expected) {
        Intent started = open(handler, link);
        // The link is the failure message, so a failing row is named.
        assertEquals(link, expected, started == null ? null : target(started));
    }

    @Test
    public void cleanerLinksOpenTheRoutedScreenWithTheQueryAsExtras() {
        // Link form: host "home", path "storage/<name>". Query parameters arrive as string extras,
        // so n=1 gives "1", not 1.
        String[][] routes = {{"setting", "activity.detail.SettingsActivity"}, {"main", "activity.MindClearActivity"},
                {"quickclean", "quick.QuickCleanActivity"}, {"accelerate", "quick.gride.AccelerateActivity"},
                {"cooldown", "quick.gride.CoolDownActivity"}, {"wechat", "activity.CleanTencentActivity"},
                {"virusupdate", "activity.VirusUpdateActivity"}, {"power", "quick.power.PowerActivity"},
                {"safescan", "activity.SafeScanActivity"}, {"virusdetection", "quick.security.ui.VirusDetectionActivity"}};
        for (String[] route : routes) {
            Intent started = open(DeepLinkActivity.class,
                    "com.dalrevex.clearmaster.cleaner://home/storage/" + route[0] + "?click_target=push&n=1");
            assertEquals(CM + route[1], target(started));
            assertEquals("push", started.getStringExtra("click_target"));
            assertEquals("1", started.getStringExtra("n"));
        }
        // An unknown name or a host other than "home" starts nothing.
        assertNull(open(DeepLinkActivity.class, "com.dalrevex.clearmaster.cleaner://home/storage/nothing"));
        assertNull(open(DeepLinkActivity.class, "com.dalrevex.clearmaster.cleaner://away/storage/main"));

        PrefUtils.setLicenseAgreed(app, false);
        assertOpens(DeepLinkActivity.class, "com.dalrevex.clearmaster.cleaner://home/storage/power",
                SplashActivityNew.class.getName());
    }

    /**
     * Several names share a screen: app_clean, doc_list, music_list and apk_list all open
     * FileListActivity.
     */
    private static final String[][] APP_PAGES = {{"splash", "activity.SplashActivityNew"},
            {"guide_clean", "activity.GuideCommonActivity"}, {"quick_clean", "quick.QuickCleanActivity"},
            {"memory_speed", "quick.gride.AccelerateActivity"}, {"wechat_clean", "activity.CleanTencentActivity"},
            {"wechat_check", "activity.SafeScanActivity"}, {"pay_check", "activity.SafeScanActivity"},
            {"fraud_prevention_clean", "activity.FraudPreventionInnerActivity"},
            {"virus_clean", "quick.security.ui.VirusDetectionActivity"}, {"app_clean", "activity.detail.FileListActivity"},
            {"malware_clean", "activity.AppCheckInnerActivity"}, {"network_accelerate", "activity.NetworkCheckInnerActivity"},
            {"battery_protect", "quick.power.PowerActivity"}, {"power_clean", "activity.PowerInnerActivity"},
            {"rubbish_clean", "activity.clean.DeepCleanActivity"}, {"big_file_clean", "activity.detail.BigFileListActivity"},
            {"update_virus_reservoir", "activity.VirusUpdateActivity"},
            {"small_image_clean", "activity.detail.SmallImageListActivity"},
            {"fragment_clean", "quick.fragment_clean.FragmentCleanActivity"},
            {"image_list", "activity.detail.PhotoFolderActivity"}, {"doc_list", "activity.detail.FileListActivity"},
            {"music_list", "activity.detail.FileListActivity"}, {"ad_clean", "activity.AdCleanInnerActivity"},
            {"app_manager", "activity.AppManagerActivity"}, {"apk_list", "activity.detail.FileListActivity"},
            {"device_cooling", "quick.gride.CoolDownActivity"}, {"safe_wifi", "activity.SafeWifiInnerActivity"}};

    @Test
    public void clearmasterLinksOpenEachPageTheUnlockFirstLinksByClickTypeAndTabs() {
        String page = "clearmaster://com.dalrevex.clearmaster/page?pageName=";
        for (String[] p : APP_PAGES) {
            assertOpens(SplashActivityNew.class, page + p[0], CM + p[1]);
        }

        // Virus clean (99) is an unlock feature in the config: first the reward video on the current screen.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        String link = page + "virus_clean&need_unlock=true&finishDeepLink=x";
        // Last use at time 0 places it outside the window, so the unlock video is required.
        PrefUtils.saveLastTime(99, 0);
        Intent unlocked = open(SplashActivityNew.class, link);
        assertEquals(Intent.ACTION_VIEW, target(unlocked));
        // The unlocked link drops need_unlock and keeps finishDeepLink.
        assertEquals(page + "virus_clean&finishDeepLink=x", unlocked.getDataString());
        Intent virus = open(SplashActivityNew.class, unlocked.getDataString());
        assertEquals(CM + "quick.security.ui.VirusDetectionActivity", target(virus));
        // The page records its use: within the window the same link opens it with no video.
        Robolectric.buildActivity(VirusDetectionActivity.class, virus).setup();
        assertOpens(SplashActivityNew.class, link, CM + "quick.security.ui.VirusDetectionActivity");

        String base = "clearmaster://com.dalrevex.clearmaster/";
        Intent web = open(SplashActivityNew.class, base + "link?clickType=1&url=https%3A%2F%2Fh5.example%2Fa");
        assertEquals(FRAUD + "MediaWebViewActivity", target(web));
        assertEquals("https://h5.example/a", web.getStringExtra("url"));
        Intent deepLink = open(SplashActivityNew.class, base + "link?clickType=2&url=lockscreen%3A%2F%2Fx%2Fpage");
        assertEquals("lockscreen://x/page", deepLink.getDataString());

        Intent tab = open(SplashActivityNew.class, base + "tab?tabName=me&tabType=3&tabPageId=7");
        assertEquals(CM + "activity.MindClearActivity", target(tab));
        // The tabType and tabPageId strings arrive as int extras.
        assertEquals(3, tab.getIntExtra("tab_type", 0));
        assertEquals(7, tab.getIntExtra("tab_page_id", 0));
    }

    /**
     * Numbered variants open the same screen as the plain name.
     */
    private static final String[][] LOCK_PAGES = {{"net_test", "quick.gride.AccelerateActivity"},
            {"memory_speed2", "quick.gride.AccelerateActivity"}, {"memory_speed", "quick.gride.AccelerateActivity"},
            {"app_scanner", "activity.PowerInnerActivity"}, {"power_clean2", "activity.PowerInnerActivity"},
            {"power_clean_new", "activity.PowerInnerActivity"}, {"power_clean", "activity.PowerInnerActivity"},
            {"rubbish_clean2", "activity.clean.DeepCleanActivity"}, {"rubbish_clean", "activity.clean.DeepCleanActivity"},
            {"device_cooling2", "quick.gride.CoolDownActivity"}, {"device_cooling", "quick.gride.CoolDownActivity"},
            {"virus_clean2", "quick.security.ui.VirusDetectionActivity"},
            {"virus_clean", "quick.security.ui.VirusDetectionActivity"},
            {"network_speed2", "activity.NetworkCheckInnerActivity"}, {"network_speed", "activity.NetworkCheckInnerActivity"},
            {"app_check2", "activity.AppCheckInnerActivity"}, {"app_check", "activity.AppCheckInnerActivity"},
            {"security_check2", "activity.FraudPreventionInnerActivity"},
            {"security_check", "activity.FraudPreventionInnerActivity"}, {"safe_wifi", "activity.SafeWifiInnerActivity"},
            {"clean_wechat", "activity.CleanTencentActivity"}, {"clean_ad", "activity.AdCleanInnerActivity"}};

    @Test
    public void lockscreenLinksOpenEachPageReportActiveOnceAndNamePages() {
        String page = "lockscreen://com.dalrevex.clearmaster/page?pageName=";
        for (String[] p : LOCK_PAGES) {
            Intent started = open(LauncherActivity.class, page + p[0] + "&finishDeepLink=f&dialog_action=a");
            assertEquals(p[0], CM + p[1], target(started));
            assertEquals("f", started.getStringExtra("finishDeepLink"));
            // Each known page has a title other than the link text itself.
            assertNotEquals(page + p[0], DeepLinkHandler.getPageTitle(Uri.parse(page + p[0])));
        }
        String[][] others = {{"wallpaper", FRAUD + "MediaWebViewActivity"}, {"ring", FRAUD + "MediaWebViewActivity"},
                {"splash", FRAUD + "SplashAdActivity"}, {"gameCenterPage", FRAUD + "game.GameCenterActivity"},
                {"cmGameCenterPage", FRAUD + "game.CmGameActivity"}, {"bzcr_main", FRAUD + "LauncherActivity"},
                {"request_install_packages", Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES}};
        for (String[] p : others) {
            assertOpens(LauncherActivity.class, page + p[0], p[1]);
            assertTrue(p[0].equals("splash") || !DeepLinkHandler.getPageTitle(Uri.parse(page + p[0])).equals(page + p[0]));
        }
        Intent wechat = open(LauncherActivity.class, page + "clean_wechat&data_size=3000");
        // data_size is given in MB and passed in bytes: 3000 × 1024 × 1024 = 3,145,728,000. That
        // is above the int maximum of 2,147,483,647, so the long arithmetic is needed.
        assertEquals(3000L * 1024 * 1024, wechat.getLongExtra("data_size", 0));
        for (String[] p : APP_PAGES) {
            String link = "clearmaster://com.dalrevex.clearmaster/page?pageName=" + p[0];
            assertNotEquals(link, DeepLinkHandler.getPageTitle(Uri.parse(link)));
        }

        ShadowLog.clear();
        // Two active links: the first request id is kept and action 102 is reported once.
        open(LauncherActivity.class, "lockscreen://com.dalrevex.clearmaster/active?requestId=r1");
        open(LauncherActivity.class, "lockscreen://com.dalrevex.clearmaster/active?requestId=r2");
        assertEquals("r1", DeepLinkHandler.requestId);
        assertEquals(1, CommonAdControllerTest.reports("action 102"));
    }

    @Test
    public void aLinkNoInstalledAppTakesOpensNothing() {
        // Unresolvable intents now throw ActivityNotFoundException, so the handler must start
        // nothing without crashing.
        shadowOf(app).checkActivities(true);
        assertNull(open(LauncherActivity.class, "nosuchscheme://com.example/page"));
    }

    private void runUntil(FragmentActivity activity, Class<?>... shown) throws InterruptedException {
        for (int i = 0; i < 300 && !isShown(activity, shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        assertTrue(isShown(activity, shown));
    }

    private static boolean isShown(FragmentActivity activity, Class<?>... shown) {
        for (Class<?> type : shown) {
            if (type.isInstance(fragment(activity))) {
                return true;
            }
        }
        return false;
    }

    private static Fragment fragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) fragment(activity).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void adCleanOpenedByLinkRunsItsScanToTheAdCleanResult() throws Exception {
        Intent intent = open(SplashActivityNew.class, "clearmaster://com.dalrevex.clearmaster/page?pageName=ad_clean");
        FragmentActivity screen = Robolectric.buildActivity(AdCleanInnerActivity.class, intent).setup().get();
        runUntil(screen, QuickResultFragment.class, QuickTransitionFragment.class);
        // Any ad app count is accepted, as it depends on the installed packages.
        assertTrue(text(screen, R.id.result_title).matches("发现 \\d+ 个广告应用"));
    }

    private String malwareCheckResult() throws Exception {
        Intent intent = open(SplashActivityNew.class, "clearmaster://com.dalrevex.clearmaster/page?pageName=malware_clean");
        FragmentActivity screen = Robolectric.buildActivity(AppCheckInnerActivity.class, intent).setup().get();
        runUntil(screen, QuickResultFragment.class, QuickTransitionFragment.class);
        return text(screen, R.id.result_title) + " " + text(screen, R.id.result_hint);
    }

    @Test
    public void malwareCheckFindsTheInstalledRiskAppsOfTheSystemConfig() throws Exception {
        StandInServer.start();
        CleanConfigManager.getInstance().fetchSystemConfig(app);
        // The config arrives asynchronously. Risk apps stay null until it does.
        GameModuleTest.waitFor(() -> CleanConfigManager.getInstance().getRiskApps() != null);
        assertEquals("手机很安全 未发现恶意软件", malwareCheckResult());

        // The server's risk list includes this package, so installing it turns the result to
        // handled malware.
        PackageInfo risk = new PackageInfo();
        risk.packageName = "com.example.loanquick";
        risk.applicationInfo = new ApplicationInfo();
        risk.applicationInfo.packageName = risk.packageName;
        shadowOf(app.getPackageManager()).installPackage(risk);
        assertEquals("查杀完成 已处理恶意软件", malwareCheckResult());
    }

    @Test
    public void docListListsTheScannedDocumentsAndCleansThem() throws Exception {
        // The pdf and txt count as documents and the jpg does not.
        File pdf = MindCleanServiceTest.file("Documents/a.pdf", 2048);
        File txt = MindCleanServiceTest.file("Download/b.txt", 1024);
        File photo = MindCleanServiceTest.file("DCIM/c.jpg", 4096);
        Intent intent = open(SplashActivityNew.class, "clearmaster://com.dalrevex.clearmaster/page?pageName=doc_list");
        FragmentActivity screen = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        CleanFlowsTest.runService("DOC");
        runUntil(screen, CleanDetailFragment.class);
        // 2048 + 1024 = 3072 B, shown as "3.0" (KB).
        assertEquals("3.0", text(screen, R.id.clean_cache_text_new));

        screen.findViewById(R.id.clean_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CleanFlowsTest.runService("QUICK_CLEAN_CACHE");
        assertFalse(pdf.exists());
        assertFalse(txt.exists());
        assertTrue(photo.exists());
        runUntil(screen, QuickResultFragment.class, QuickTransitionFragment.class);
    }
}

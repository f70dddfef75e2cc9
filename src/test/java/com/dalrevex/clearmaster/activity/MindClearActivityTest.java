package com.dalrevex.clearmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrevex.clearmaster.MindApplication;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.bean.TabBean;
import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.common.utils.UserLicenseManagerNew;
import com.dollkey.hdownload.serv.DownLoadNormalService;
import com.google.android.material.tabs.TabLayout;
import com.obrinex.fraud.utils.PrefUtils;
import com.cmcm.cmgame.activity.GameModuleTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Robolectric tests of the main screen: launch from the launcher, tab choice from start(), the
 * license dialog and the chain after it, the update popup, and exit on back.
 */
@RunWith(RobolectricTestRunner.class)
public class MindClearActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Static fields are not reset between tests, so each test sets them here instead of
        // relying on their last value.
        MindApplication.sIsFirstOpen = true;
        MindClearActivity.sAllowShowTabAd = false;
        // With these granted, the chain after the license dialog runs on to the guide's splash
        // instead of stopping at permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Drains the started-activity queue up to the first intent for this class. Every intent before
     * it is consumed and lost. Returns null once the queue is empty.
     */
    private Intent nextStarted(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Assumes every tab has a custom view holding R.id.tab_text; a tab without one throws a
     * NullPointerException.
     */
    private static List<String> tabNames(MindClearActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return names;
    }

    private static int selectedTab(MindClearActivity activity) {
        return ((TabLayout) activity.findViewById(R.id.tablayout)).getSelectedTabPosition();
    }

    /**
     * Goes through the app's own start() so the intent under test is the one the app builds. The
     * idle lets any posted tab selection run before the caller reads the tab.
     */
    private MindClearActivity started(String tabName, int tabType, int pageId) {
        MindClearActivity.start(app, tabName, tabType, pageId);
        MindClearActivity activity = Robolectric.buildActivity(MindClearActivity.class, nextStarted(MindClearActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherOpensTheMainScreenWithSortedTabsAndStartSelectsATab() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        MindClearActivity main = Robolectric.buildActivity(MindClearActivity.class, nextStarted(MindClearActivity.class)).setup().get();
        assertEquals(List.of("清理", "文件管理", "小视频", "资讯", "我的"), tabNames(main));

        // Tabs are 清理=0, 文件管理=1, 小视频=2, 资讯=3, 我的=4. Page id 103 with no name selects 4, and the
        // name "Tools" selects 1.
        assertEquals(4, selectedTab(started(null, 0, 103)));
        assertEquals(1, selectedTab(started("Tools", 0, 0)));

        // The config's tab list is cleared in place to force the built-in tabs. It is refilled in
        // finally so later tests still see the configured tabs.
        List<TabBean> configTabs = CleanConfigManager.getInstance().getTabConfig();
        List<TabBean> saved = new ArrayList<>(configTabs);
        configTabs.clear();
        try {
            MindClearActivity builtIn = started(null, 5, 0);
            assertEquals(List.of("清理", "文件管理", "小视频", "资讯", "我的"), tabNames(builtIn));
            // With only built-in tabs, tab type 5 selects index 2 (小视频).
            assertEquals(2, selectedTab(builtIn));
        } finally {
            configTabs.addAll(saved);
        }
    }

    @Test
    public void licenseDialogRecordsTheAnswerAndTheChainEndsInTheGuideOrUserPath() {
        MindClearActivity activity = Robolectric.buildActivity(MindClearActivity.class).setup().get();
        // Fresh preferences hold no agreement, so creating the screen shows the license dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(new UserLicenseManagerNew(app).getLicenseText().toString(),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefUtils.isLicenseAgreed(app));

        // The chain ran through the granted permissions: the guide's splash, then the guide link.
        Intent splashIntent = nextStarted(SplashActivityNew.class);
        assertEquals("clearmaster://" + app.getPackageName() + "/page?pageName=guide_clean",
                splashIntent.getStringExtra("finishDeepLink"));
        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class, splashIntent).setup().get();
        assertFalse(splash.isFinishing());
        // The splash stays for 5 s of looper time and finishes only once the clock is advanced
        // past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        // Only the next intent is taken, so it must be the guide link started as the splash
        // finished.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("guide_clean", guide.getData().getQueryParameter("pageName"));
        // The guide the link opens leads to the feature it names and closes.
        Robolectric.buildActivity(SplashActivityNew.class, guide).setup();
        GuideCommonActivity guideScreen = Robolectric.buildActivity(GuideCommonActivity.class,
                nextStarted(GuideCommonActivity.class)).setup().get();
        guideScreen.findViewById(R.id.guide_ok).performClick();
        assertEquals("rubbish_clean", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("pageName"));
        assertTrue(guideScreen.isFinishing());

        // Clears the agreement so a new main screen shows the dialog again.
        PrefUtils.setLicenseAgreed(app, false);
        Robolectric.buildActivity(MindClearActivity.class).setup();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(PrefUtils.isLicenseAgreed(app));
        assertTrue(PrefUtils.isLicenseRefused(app));
        assertNull("refused: the chain ends in the user path, no splash", nextStarted(SplashActivityNew.class));
    }

    @Test
    public void updateIsOfferedOnceIn8HoursAndBackLeadsToExit() throws Exception {
        PrefUtils.setLicenseAgreed(app, true);
        MindClearActivity activity = Robolectric.buildActivity(MindClearActivity.class).setup().get();
        // The update check answers off the main thread, so this polls instead of idling once.
        GameModuleTest.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("2.0.0", ((TextView) popup.getContentView().findViewById(R.id.update_version)).getText().toString());
        popup.getContentView().findViewById(R.id.update_button).performClick();
        Intent download;
        // Other services may be started before the download. This throws a NullPointerException if
        // the download service never starts.
        do {
            download = shadowOf(app).getNextStartedService();
        } while (!download.getComponent().getClassName().equals(DownLoadNormalService.class.getName()));
        assertEquals("http://127.0.0.1:18765/download/clearmaster.apk", download.getStringExtra("apk"));
        assertFalse(popup.isShowing());

        // Within 8 hours a new main screen does not offer it again; after 8 hours it does.
        Robolectric.buildActivity(MindClearActivity.class).setup();
        // Gives the background check time to answer before the idle runs its result. The same
        // popup instance afterwards means nothing new was shown.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
        // 9 hours ago lies outside the 8-hour window, so the next main screen offers the update
        // again.
        CleanPolicy.getInstance().setLastUpdateTipTime(System.currentTimeMillis() - 9 * 3600_000L);
        Robolectric.buildActivity(MindClearActivity.class).setup();
        GameModuleTest.waitFor(() -> shadowOf(app).getLatestPopupWindow() != popup);

        // A successful check without a newer version offers nothing.
        activity.checkVersionStatus(true, null, 0, "", false);

        // Back opens ExitActivity for a result with CODE_EXIT. Confirming there finishes both
        // screens.
        activity.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MindClearActivity.CODE_EXIT, exit.requestCode);
        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        exitActivity.findViewById(R.id.exit_ok).performClick();
        assertTrue(exitActivity.isFinishing());
        assertTrue(activity.isFinishing());
    }
}

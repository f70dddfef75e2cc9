package com.dalrevex.clearmaster.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.quick.fragment.CleanDetailFragment;
import com.dalrevex.clearmaster.quick.fragment.QuickResultFragment;
import com.dalrevex.clearmaster.quick.fragment.QuickTransitionFragment;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.quick.gride.CoolDownActivity;
import com.obrinex.fraud.widget.AnimButton;
import com.dalrevex.common.bean.FileInfo;
import com.dalrevex.clearmaster.service.MindCleanServiceTest;
import com.obrinex.fraud.control.CommonAdControllerTest;
import com.obrinex.fraud.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

/**
 * Robolectric tests of the accelerate, quick clean, cool-down and one-tap detail flows, from
 * service start to the result page and back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanFlowsTest {

    /**
     * Service and broadcast actions are this prefix plus a name, such as CLEAN_MEMORY and
     * CLEAN_MEMORY_RESULT.
     */
    private static final String ACTION = "com.jhgj.easykeeper.intent.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Work on Schedulers.single() runs inline, so service results arrive synchronously.
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /** Runs the main looper clock (Lottie frames, posted tasks) until the condition holds. */
    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 steps of 50 ms, which is 15 s of looper time. The 2 ms real sleep lets
        // background threads progress. The assert fails if the condition never holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Runs the clean service with the intent the screen started it with. */
    /** Runs the service start that the app asked for last, which must carry the action. */
    public static void runService(String action) {
        // Takes the oldest start not yet taken. It must carry exactly this action. Throws a
        // NullPointerException if no service was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ACTION + action, intent.getAction());
        MindCleanServiceTest.start(intent);
    }

    /** Whether the event was reported with all the given parameters (as "key=value"). */
    private boolean reported(String event, String... params) {
        // Parameters match as substrings of the message, so "cleanType=3" would also match
        // "cleanType=36".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            boolean all = item.msg.startsWith(event + " ");
            for (String param : params) {
                all &= item.msg.contains(param);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consumes the next started activity, which must be the main screen.
     */
    private void assertBackToMain(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(MindClearActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accelerateScansCleansMemoryThenShowsTransitionAdAndResultAndCloseReturnsToMain() throws Exception {
        String finishLink = "clearmaster://com.dalrevex.clearmaster/page?pageName=guide_clean";
        AccelerateActivity activity = Robolectric.buildActivity(AccelerateActivity.class,
                new Intent(app, AccelerateActivity.class).putExtra("finishDeepLink", finishLink)).setup().get();
        runService("CLEAN_MEMORY");
        boolean memoryCleaned = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            memoryCleaned |= (ACTION + "CLEAN_MEMORY_RESULT").equals(intent.getAction());
        }
        assertTrue(memoryCleaned);

        // The transition ad loaded during the result animation is cached: its page comes first,
        // as soon as the animation ends (the ad's event came, no 3 s wait).
        long start = SystemClock.uptimeMillis();
        runUntil(() -> shown(activity) instanceof QuickTransitionFragment);
        // Under 3000 ms of looper time shows the page came from the ad's event and not from the
        // fallback wait.
        assertTrue(SystemClock.uptimeMillis() - start < 3000);
        Fragment transition = shown(activity);
        String title = text(transition, R.id.result_title);
        assertTrue(title, title.startsWith("手机提速"));
        assertEquals(1, ((ViewGroup) transition.getView().findViewById(R.id.container)).getChildCount());
        // The scene's preloaded native ad (3, 14) shows at the bottom once, and stays for the result page.
        ViewGroup bottomAd = activity.findViewById(R.id.bottom_ad_container);
        assertEquals(1, bottomAd.getChildCount());
        transition.getView().findViewById(R.id.close_btn).performClick();
        runUntil(() -> shown(activity) instanceof QuickResultFragment);
        assertEquals(title, text(shown(activity), R.id.result_title));
        assertEquals(1, bottomAd.getChildCount());
        // One show report across both pages: the bottom ad was not shown again for the result.
        assertEquals(1, CommonAdControllerTest.reports("ad_native_14_show"));

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(reported("report_clean_result", "cleanType=9"));
        // The link the screen was opened with for after the flow (the latest start), then the main screen.
        assertEquals(finishLink, shadowOf(activity).getNextStartedActivity().getDataString());
        assertBackToMain(activity);
    }

    @Test
    public void leavingDuringTheResultAnimationsHoldRunsNothingOnTheClosedScreen() throws Exception {
        ActivityController<QuickCleanActivity> controller = Robolectric.buildActivity(QuickCleanActivity.class,
                new Intent(app, QuickCleanActivity.class).putExtra("clean_type", 15)).setup();
        LottieAnimationView anim = controller.get().findViewById(R.id.result_anim);
        // Its end holds the last frame for 500 ms before the next page.
        runUntil(() -> anim.getProgress() > 0 && !anim.isAnimating());
        controller.pause().stop().destroy();
        // Passes only if nothing posted during the hold throws on the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private CoolDownActivity coolDown(String clickTarget) {
        return Robolectric.buildActivity(CoolDownActivity.class,
                new Intent(app, CoolDownActivity.class).putExtra("click_target", clickTarget)).setup().get();
    }

    @Test
    public void coolDownCoolsWhenHotThenShowsNoNeedAndLeavingShowsTheNewInterstitialOnTheMainScreen() throws Exception {
        // Clears the ad state so the interstitial checked below is a new one.
        CommonAdControllerTest.resetAds();
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 420 = 42.0 °C, which counts as hot.
        // Sent sticky, so the screen reads it when it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        CoolDownActivity hot = coolDown("card");
        runUntil(() -> shown(hot) instanceof QuickResultFragment);
        assertTrue(text(shown(hot), R.id.result_title).startsWith("降温"));
        // The cooling animation reports the cooling type, with this screen's source.
        assertTrue(reported("report_scan_complete", "cleanType=36", "dialogAction=card"));
        // A full key press, down then up, as the system delivers back.
        hot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(reported("report_clean_result", "cleanType=36", "dialogAction=card"));
        assertBackToMain(hot);

        // Just cooled, from the main screen: the no-need screen, then its result.
        StandInServer.start();
        PrefUtils.setLicenseAgreed(app, true);
        ActivityController<MindClearActivity> main = Robolectric.buildActivity(MindClearActivity.class).setup();
        CoolDownActivity cooled = coolDown("widget");
        runUntil(() -> shown(cooled) instanceof QuickResultFragment);
        assertEquals("手机很凉爽", text(shown(cooled), R.id.result_title));
        assertTrue(reported("report_scan_complete", "cleanType=36", "dialogAction=widget"));
        // The result showed no interstitial: leaving it shows the scene's new one (source 104) on the main screen.
        ShadowLog.clear();
        cooled.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reported("ad_insert_22_show", "ad_id=104", "ad_place_id=gm_full_video_104"));
        main.pause().stop().destroy();
    }

    @Test
    public void cleanDetailCleansExactlyTheSelectedFilesAndShowsTheFreedSize() throws Exception {
        // 1024, 2048 and 512 B. Rows start checked, and clicking b unchecks it, leaving 1024 + 512
        // = 1536 B, shown as 1.5KB.
        File a = MindCleanServiceTest.file("junk/a.log", 1024);
        File b = MindCleanServiceTest.file("junk/b.log", 2048);
        File c = MindCleanServiceTest.file("junk/c.log", 512);
        List<FileInfo> files = new ArrayList<>();
        for (File f : new File[]{a, b, c}) {
            files.add(new FileInfo(f));
        }
        CleanDataCenter.getInstance().add(ScanTaskFactory.TYPE_JUNK, files);
        File video = MindCleanServiceTest.file("DCIM/d.mp4", 4096);
        // A short video is added so the test proves the one-tap list ignores other kinds.
        CleanDataCenter.getInstance().add(ScanTaskFactory.TYPE_SHORT_VIDEO, List.of(new FileInfo(video)));

        QuickCleanActivity activity = Robolectric.buildActivity(QuickCleanActivity.class,
                new Intent(app, QuickCleanActivity.class).putExtra("clean_type", 26)).setup().get();
        assertTrue(shown(activity) instanceof CleanDetailFragment);
        RecyclerView list = activity.findViewById(R.id.list);
        // The one-tap list holds the junk kind only: the video is neither listed nor cleaned.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox row = (CheckBox) list.getChildAt(i);
            if (row.getText().toString().startsWith("b.log")) {
                row.performClick();
            }
        }
        AnimButton button = activity.findViewById(R.id.clean_text_view);
        assertEquals("一键清理1.5KB", button.getTextView().getText().toString());

        button.performClick();
        // Lets the click's posted work start the clean service before it is run.
        shadowOf(Looper.getMainLooper()).idle();
        runService("QUICK_CLEAN_CACHE");
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertTrue(video.exists());

        runUntil(() -> shown(activity) instanceof QuickResultFragment);
        assertEquals("本次释放 1.5KB", text(shown(activity), R.id.result_size));
    }
}

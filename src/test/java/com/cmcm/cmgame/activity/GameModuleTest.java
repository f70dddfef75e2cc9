package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameSourceReport;
import com.cmcm.cmgame.user.GameTokenManager;
import com.cmcm.cmgame.user.UserManager;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.GameDebugUtils;
import com.google.gson.Gson;
import com.obrinex.fraud.activity.game.CmGameActivity;
import com.obrinex.fraud.activity.game.GameCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.GameRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The tests run with phone-state permission already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 5 s of wall-clock time. The sleep lets background threads answer, and idle
        // runs what they posted to the main thread.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static GameInfo game(String id) throws Exception {
        // Looks the id up in games.json. An unknown id fails the test with that id as the message.
        for (GameInfo game : new Gson().fromJson(StandInServer.data("games.json"), GameInfo[].class)) {
            if (game.getGameId().equals(id)) {
                return game;
            }
        }
        throw new AssertionError(id);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() throws InterruptedException {
        // The one-element array lets the lambda store the intent it found. Each call consumes one
        // started intent.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void cubeShowsTitleAndGamesOfSceneAndOpensThem() throws Exception {
        // Started from a plain activity, then built from the intent it fired, so the extras arrive
        // as in a real launch.
        CubeActivity.start(Robolectric.setupActivity(android.app.Activity.class), "hot", "热门");
        CubeActivity activity = Robolectric.buildActivity(CubeActivity.class, nextStarted()).setup().get();
        assertEquals("热门", text(activity, R.id.cmgame_sdk_title_tv));

        // Child 0 of cube_view is the list. In each row, child 1 holds the game name.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.cube_view)).getChildAt(0);
        waitFor(() -> list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // Order matters: the second row is the one clicked below.
        assertEquals(List.of("2048", "开心消消乐"), names);

        // Cleared so nextStarted returns the intent fired by the click, not an earlier one.
        shadowOf(app).clearNextStartedActivities();
        list.getChildAt(1).performClick();
        Intent game = nextStarted();
        assertEquals(H5PayGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("gxiaoxiaole", game.getStringExtra("ext_game_id"));

        activity.findViewById(R.id.cmgame_sdk_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gamePageLoadsGameUrlWithStartupParams() throws Exception {
        // gracing opens the landscape activity, while g2048 below opens the portrait one.
        H5PayGameActivity.show(app, game("gracing"), null);
        assertEquals(H5PayGameLandscapeActivity.class.getName(), nextStarted().getComponent().getClassName());

        GameInfo game = game("g2048");
        H5PayGameActivity.show(app, game, new GameSourceReport.ReportBean("test"));
        Intent intent = nextStarted();
        assertEquals(H5PayGameActivity.class.getName(), intent.getComponent().getClassName());
        H5PayGameActivity activity = Robolectric.buildActivity(H5PayGameActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.cmgame_sdk_web_view);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The query must start with uid and then game_id_server=1001. Only the prefix is checked.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith(
                game.getH5Game().getH5_game_url() + "?uid=" + UserManager.getInstance().getUid() + "&game_id_server=1001&"));

        // The game asks to pay through its page: the pay page opens for result with the url and title.
        ((H5PayGameActivity.PayBridge) shadowOf(webView).getJavascriptInterface("cmgamePay"))
                .openPay("https://pay.example.com/o/2", "会员");
        // Idled so the posted startActivityForResult has run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        H5PayDetailActivity payPage = Robolectric.buildActivity(H5PayDetailActivity.class, pay).setup().get();
        assertEquals("会员", text(payPage, R.id.cmgame_sdk_action_bar_title));
        assertEquals("https://pay.example.com/o/2",
                shadowOf((WebView) payPage.findViewById(R.id.cmgame_sdk_web_view)).getLastLoadedUrl());
    }

    @Test
    public void failedStartupShowsRetryDialogAfterFiveSecondsAndRetryLoads() throws Exception {
        Intent intent = H5PayGameActivity.createIntentWithGameInfo(app, game("gsnake"), null);
        // Robolectric runs the 6 s progress animation frame by frame, moving the clock past the
        // 5 s timeout; with duration scale 0 the clock only moves with idleFor.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        // With this route answering null, the startup-params request does not succeed.
        StandInServer.route("/cmgame/startup_params", request -> null);
        H5PayGameActivity activity = Robolectric.buildActivity(H5PayGameActivity.class, intent).setup().get();
        // Real time for the background request to fail before the clock is moved.
        Thread.sleep(1000);
        // At 4.8 s there is no dialog yet. The next 0.3 s takes the clock to 5.1 s, past the 5 s
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Normal routes are restored so that the retry can succeed.
        GameRoutes.register();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView webView = activity.findViewById(R.id.cmgame_sdk_web_view);
        // Nothing is loaded while startup has failed.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // After the retry, game_id_server carries the game id, not 1001 as in the normal start
        // above.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("game_id_server=gsnake"));
    }

    @Test
    public void payDetailLoadsPayUrlWithTheDefaultTitleAndCloseSetsResult() {
        // With no title extra, the page falls back to "支付".
        Intent intent = new Intent(app, H5PayDetailActivity.class).putExtra("ext_pay_url", "https://pay.example.com/o/1");
        H5PayDetailActivity activity = Robolectric.buildActivity(H5PayDetailActivity.class, intent).setup().get();
        assertEquals("支付", text(activity, R.id.cmgame_sdk_action_bar_title));
        WebView webView = activity.findViewById(R.id.cmgame_sdk_web_view);
        assertEquals("https://pay.example.com/o/1", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.cmgame_sdk_back_btn).performClick();
        assertTrue(activity.isFinishing());
        // Closing sets result code 1000 for the game page that opened it.
        assertEquals(1000, shadowOf(activity).getResultCode());
    }

    @Test
    public void mysteriousShowsTokensAndTogglesSwitches() throws Exception {
        // A token must exist before the page is built, since the page shows it on create.
        AtomicBoolean done = new AtomicBoolean();
        UserManager.getInstance().requestToken((ok, msg) -> done.set(ok));
        waitFor(done::get);

        MysteriousActivity activity = Robolectric.buildActivity(MysteriousActivity.class).setup().get();
        assertEquals(String.valueOf(UserManager.getInstance().getUid()), text(activity, R.id.tv_uid));
        assertEquals(UserManager.getInstance().getUserToken(), text(activity, R.id.tv_utoken));
        assertEquals(GameTokenManager.getGameToken(), text(activity, R.id.tv_gtoken));
        assertFalse(text(activity, R.id.tv_utoken).isEmpty() || text(activity, R.id.tv_gtoken).isEmpty());

        // Clicked twice to check that the switch turns on and then off again.
        activity.findViewById(R.id.switch_vconsole).performClick();
        assertTrue(GameDebugUtils.isVConsoleEnabled());
        activity.findViewById(R.id.switch_vconsole).performClick();
        assertFalse(GameDebugUtils.isVConsoleEnabled());
        activity.findViewById(R.id.switch_log).performClick();
        assertTrue(GameDebugUtils.isLogEnabled());
        // Disabled until the config has fpack true. A new activity is built because it reads the
        // config on create.
        assertFalse(activity.findViewById(R.id.switch_first_package).isEnabled());

        ConfigUtils.setConfig("{\"fpack\":true}");
        activity = Robolectric.buildActivity(MysteriousActivity.class).setup().get();
        CheckBox firstPackage = activity.findViewById(R.id.switch_first_package);
        assertTrue(firstPackage.isEnabled());
        firstPackage.performClick();
        assertTrue(GameDebugUtils.isFirstPackageEnabled());
    }

    @Test
    public void deepLinkPagesOpenGameListOrGameThenFinishDeepLink() throws Exception {
        // The game center starts the cube list rather than showing games itself.
        Robolectric.buildActivity(GameCenterActivity.class).setup();
        assertEquals(CubeActivity.class.getName(), nextStarted().getComponent().getClassName());

        Intent intent = new Intent(app, CmGameActivity.class)
                .putExtra("game_id", "gsnake").putExtra("finishDeepLink", "clearmaster://home");
        ActivityController<CmGameActivity> controller = Robolectric.buildActivity(CmGameActivity.class, intent).setup();
        Intent game = nextStarted();
        assertEquals(H5PayGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("gsnake", game.getStringExtra("ext_game_id"));

        // Pause then resume stands for returning from the game. The finishDeepLink is then opened
        // and the activity finishes.
        controller.pause().resume();
        assertEquals("clearmaster://home", nextStarted().getDataString());
        assertTrue(controller.get().isFinishing());
    }
}

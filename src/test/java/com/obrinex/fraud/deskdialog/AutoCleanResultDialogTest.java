package com.obrinex.fraud.deskdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.control.CommonAdControllerTest;
import com.obrinex.fraud.feed.addialog.InnerAdDialog;
import com.obrinex.fraud.utils.AdHelper;
import com.obrinex.fraud.widget.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanResultDialogTest {

    private static final String CLOSE = "mz_report_auto_clean_result_close_click";
    /**
     * TITLES[type - 1] is the title for types 1 to 12. Type 12, for example, uses TITLES[11].
     */
    private static final String[] TITLES = {"清理完成", "加速完成", "清理完成", "优化完成", "降温完成", "清理完成",
            "手机安全", "加速完成", "清理完成", "检测完成", "网络安全", "应用检测"};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CommonAdControllerTest.resetAds();
    }

    /**
     * show only starts the activity, and the test builds it from the started intent.
     * getNextStartedActivity takes that intent off the queue, so each call sees its own.
     */
    private ActivityController<AutoCleanResultDialog> open(int type) {
        AutoCleanResultDialog.show(app, type);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AutoCleanResultDialog.class, intent).setup();
    }

    private static String text(AutoCleanResultDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTypeShowsItsTitleAndSubtitleAndOtherTypesFinish() {
        for (int type = 1; type <= 12; type++) {
            AutoCleanResultDialog dialog = open(type).get();
            assertEquals(TITLES[type - 1], text(dialog, R.id.tv_title));
            assertFalse(text(dialog, R.id.tv_subtitle).isEmpty());
            assertFalse(dialog.isFinishing());
        }
        // The type 5 subtitle gives 3 or 4 degrees, and either is accepted.
        assertTrue(text(open(5).get(), R.id.tv_subtitle).matches("CPU温度下降了[34]℃"));
        // Types outside 1 to 12 finish at once.
        assertTrue(open(0).get().isFinishing());
        assertTrue(open(13).get().isFinishing());
    }

    /** A package change as the system sends it: the desk dialog with its card ad, held back while the app shows its own. */
    @Test
    public void packageChangeShowsTheDialogWithItsCardAdUnlessTheAppShowsItsOwnDialog() {
        // Broadcasts are delivered on the main looper, so the looper is idled before the started
        // intent is read.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        AutoCleanResultDialog dialog = Robolectric.buildActivity(AutoCleanResultDialog.class, intent).setup().get();
        // An added package opens type 12, whose title is TITLES[11]. A removed package opens type
        // 1.
        assertEquals("应用检测", text(dialog, R.id.tv_title));
        assertTrue(((FrameLayout) dialog.findViewById(R.id.ad_card)).getChildAt(0) instanceof NativeAdView);

        // The flag is static, so it is put back to false to keep later tests from inheriting it.
        DeskDialogManager.sShowInMainProcess = true;
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.a")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        DeskDialogManager.sShowInMainProcess = false;
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.a")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("auto_clean_type", 0));
    }

    @Test
    public void cardShowsTheNativeAdAndCloseOpensTheInsertAdWithEachCloseReportedOnce() {
        ActivityController<AutoCleanResultDialog> controller = open(1);
        AutoCleanResultDialog dialog = controller.get();
        FrameLayout card = dialog.findViewById(R.id.ad_card);
        // The card stays empty until an ad for config 3, 72 loads with the dialog as its context.
        assertEquals(0, card.getChildCount());
        AdHelper.loadAd(dialog, 3, 72, -1, "test", null, null);
        assertTrue(card.getChildAt(0) instanceof NativeAdView);

        // The second back press checks that the back_key close is reported only once.
        dialog.onBackPressed();
        dialog.onBackPressed();
        dialog.findViewById(R.id.iv_close).performClick();
        // Close opens InnerAdDialog and finishes the result dialog.
        assertEquals(InnerAdDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());

        controller.pause().stop().destroy();
        InitApp.getInstance().screenOff();
        // back_key once and back_button; a closed dialog no longer hears the screen go off
        assertEquals(2, CommonAdControllerTest.reports(CLOSE));
        assertEquals(1, CommonAdControllerTest.reports("mz_report_auto_clean_result_exposure"));
    }
}

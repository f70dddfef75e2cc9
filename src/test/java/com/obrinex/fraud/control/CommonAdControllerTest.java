package com.obrinex.fraud.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obrinex.fraud.activity.security.CommonFinishActivity;
import com.obrinex.fraud.utils.AdCacheManager;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.AdHelper;
import com.obrinex.fraud.widget.NativeAdView;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.AdFactoryTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each test builds its own activity and controller. The ad cache and quota are static, so setUp
 * empties them first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAdControllerTest {

    private final List<String> heard = new ArrayList<>();
    private Runnable onResult;

    /**
     * Records each callback as one string, so the tests can compare both what was heard and in
     * what order.
     */
    private final AdStateHelper.AdStateListener listener = new AdStateHelper.AdStateListener() {
        @Override
        public void onAdShow(int place) {
            heard.add("show " + place);
        }

        @Override
        public void onAdClick() {
            heard.add("click");
        }

        @Override
        public void onAdResult(boolean success, int place) {
            heard.add("result " + success + " " + place);
            // The hook is cleared before it runs. A request made from inside the hook therefore
            // fires it at most once.
            Runnable run = onResult;
            onResult = null;
            if (run != null) {
                run.run();
            }
        }

        @Override
        public void onAdClose() {
            heard.add("close");
        }
    };

    /** Empties the ad cache and the ad quota counters that earlier tests in this JVM left. */
    public static void resetAds() throws Exception {
        AdFactoryTest.restartQuota();
        // The list must name every config these tests load, or an ad cached by an earlier test is
        // counted again.
        for (int[] config : new int[][]{{3, 72}, {3, 73}, {5, 13}, {5, 22}}) {
            AdCacheManager.getInstance().markShown(AdConfigManager.getInstance().getAdConfig(config[0], config[1]));
        }
    }

    /**
     * Counts Analytics messages that start with the event name and a space, so "ad_native_72"
     * never counts "ad_native_72_request" lines.
     */
    public static int reports(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            count += item.msg.startsWith(event + " ") ? 1 : 0;
        }
        return count;
    }

    @Before
    public void setUp() throws Exception {
        resetAds();
    }

    @Test
    public void nativeLoadsCachesReportsAndIgnoresCallsWhileBusy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAdController controller = new CommonAdController(activity);
        controller.addListener(listener);
        // The hook runs inside the 72 request while that request is still in flight, to check that
        // a second request is dropped.
        onResult = () -> controller.requestFinishAd(73, "native", 0, "again", null);

        controller.requestFinishAd(72, "native", 0, "result_page", null);
        List<YoYoAd> ads = AdHelper.getCachedAds(3, 72);
        assertEquals(1, ads.size());
        // The result is already heard when requestFinishAd returns, so the load here completes
        // before the call ends.
        assertEquals(Collections.singletonList("result true 72"), heard);
        assertEquals(1, reports("ad_native_72_request"));
        assertEquals(1, reports("ad_native_72_result"));
        // The call made while 72 was in flight was dropped.
        assertEquals(0, reports("ad_native_73_request"));
        assertTrue(AdHelper.getCachedAds(3, 73).isEmpty());

        NativeAdView view = new NativeAdView(activity);
        activity.setContentView(view);
        // Binding and clicking reports show, then click, and takes the ad out of the cache.
        view.bindAd(0, 1, ads.get(0));
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("result true 72", "show 72", "click"), heard);
        assertEquals(1, reports("ad_native_72_show"));
        assertEquals(1, reports("ad_native_72_click"));
        assertTrue(AdHelper.getCachedAds(3, 72).isEmpty());

        // Once 72 has finished, the same 73 request goes through and caches one ad.
        controller.requestFinishAd(73, "native", 0, "again", null);
        assertEquals(1, AdHelper.getCachedAds(3, 73).size());
    }

    @Test
    public void interstitialShowsAtOnceOnAFinishPageOnlyWhenItsConfigAllows() {
        // On a finish page 13 shows at once, but 22 is only cached because its config does not
        // allow an immediate show.
        Activity finishPage = Robolectric.buildActivity(CommonFinishActivity.class).setup().get();
        CommonAdController controller = new CommonAdController(finishPage);
        controller.addListener(listener);

        controller.requestFinishAd(13, "insert", 0, null, null);
        // Show and close come before the result, so listeners hear the result only after the ad
        // has closed.
        assertEquals(Arrays.asList("show 13", "close", "result true 13"), heard);
        assertTrue(AdHelper.getCachedAds(5, 13).isEmpty());

        heard.clear();
        controller.requestFinishAd(22, "insert", 0, null, null);
        assertEquals(Collections.singletonList("result true 22"), heard);
        assertEquals(1, AdHelper.getCachedAds(5, 22).size());
    }
}

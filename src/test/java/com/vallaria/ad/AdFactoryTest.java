package com.vallaria.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.vallaria.ad.baidu.BaiduCPUAdCallback;
import com.vallaria.ad.baidu.BaiduNativeCPUAd;
import com.vallaria.ad.bean.AdQuotaConfigBean;
import com.vallaria.ad.bean.AdQuotaSaveBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoAdManager;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.ad.utils.DensityUtil;
import com.vallaria.ad.utils.SPUtils;
import com.vallaria.yoyoplat.util.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listeners are dynamic proxies that append each call to events and keep its latest arguments in
 * lastArgs. Assertions compare call order and read arguments by index.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {

    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    private Activity activity;
    private IAdFactory factory;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        factory = YoYoAdManager.getAdFactory(activity);
        // The quota counters are static and would otherwise carry over from an earlier test.
        restartQuota();
    }

    /** Drops the in-memory quota counters, as a new process would. */
    public static void restartQuota() throws Exception {
        // Reads a private static field by name, so renaming sAdQuotaSaveBean makes this throw
        // NoSuchFieldException. After it is cleared, the next request uses the counters saved
        // under "AdQuotaSaveBean", as the quota test shows.
        Field saved = AdQuotaManager.class.getDeclaredField("sAdQuotaSaveBean");
        saved.setAccessible(true);
        saved.set(null, null);
    }

    /** A listener of any type that records each call; adReadyShow answers true. */
    private <T> T recorder(Class<T> type) {
        // Every boolean method answers true, not only adReadyShow. Other methods answer null, so a
        // listener method with any other primitive return type would throw when called.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.add(method.getName());
            // Only the latest call per method name is kept. A method without parameters stores
            // null, so arg() on it throws NullPointerException.
            lastArgs.put(method.getName(), args);
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
    }

    private Object arg(String event, int index) {
        return lastArgs.get(event)[index];
    }

    @Test
    public void splashShowsInItsContainerAndFailsWithoutSource() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        factory.setAdSplashListener(recorder(IAdSplashListener.class));

        // No Activity given: the GroMore splash takes the container's.
        factory.getSplash(101, 7, container, null, 1.0);
        View ad = container.getChildAt(0);
        assertEquals("gm_splash_101", ((TextView) ad).getText().toString());
        ad.performClick();
        assertEquals(Arrays.asList("startRequestAd", "adReadyShow", "adShow", "adReady", "adClick"), events);
        assertEquals("GRO_MORE", ((SdkInfo) arg("adShow", 1)).getSource());
        // adClick's first argument is the 7 passed to getSplash.
        assertEquals(7, arg("adClick", 0));

        // Advancing the main looper by the splash duration lets the splash time out, which
        // dismisses it and removes its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.DURATION_MS));
        assertEquals("adDismissed", events.get(events.size() - 1));
        assertEquals(0, container.getChildCount());

        events.clear();
        // Position 999 has no source, so adFail comes without any startRequestAd.
        factory.getSplash(999, 8, container, null, 1.0);
        assertEquals(Arrays.asList("adFail"), events);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void expressInterstitialsAndRewardVideoLoadAndShow() {
        factory.setAdView(recorder(IAdView.class));
        // 1080 is in px, and the ad sees px2dp of it, as its description shows.
        factory.getExpressAd(102, 1, 1080, 0);
        // adSuccess carries the ads as its fourth argument, and position 102 gives 3 of them.
        List<YoYoAd> ads = (List<YoYoAd>) arg("adSuccess", 3);
        assertEquals(3, ads.size());
        assertEquals("width " + DensityUtil.px2dp(activity, 1080), ads.get(0).getDescription());
        View view = ads.get(0).getView();
        activity.setContentView(view);
        view.performClick();
        assertEquals(Arrays.asList("startRequestAd", "adSuccess", "adShow", "onAdClick"), events);

        factory.setAdInteractionListener(recorder(IAdInteractionListener.class));
        // 103 goes through getInteraction and 104 through getInteraction2. Both must play the same
        // sequence.
        for (int position : new int[]{103, 104}) {
            events.clear();
            if (position == 103) {
                factory.getInteraction(position, 2);
            } else {
                factory.getInteraction2(position, 2);
            }
            ((YoYoAd) arg("adReady", 2)).show(activity);
            assertEquals(Arrays.asList("startRequestAd", "adReady", "adShow", "adDismissed"), events);
        }

        events.clear();
        factory.setAdRewardVideoListener(recorder(IAdRewardVideoListener.class));
        factory.getRewardVideo(105, 3, "user-1", "金币", 5);
        ((YoYoAd) arg("adSuccess", 2)).show(activity);
        assertEquals(Arrays.asList("startRequestAd", "adSuccess", "adShow", "adRewardVerify", "adClose"), events);
        assertEquals(Arrays.asList("金币", 5), arg("adRewardVerify", 2));
    }

    @Test
    public void withoutActivityTheZeroWeightBaiduBackupServesEveryTime() {
        // This factory is built on the Application, not an Activity. Each of the 20 rounds
        // requests twice and ends with Baidu, so the backup serves every time rather than by
        // chance.
        IAdFactory appFactory = YoYoAdManager.getAdFactory(RuntimeEnvironment.getApplication());
        appFactory.setAdInteractionListener(recorder(IAdInteractionListener.class));
        for (int i = 0; i < 20; i++) {
            events.clear();
            appFactory.getInteraction(103, i);
            assertEquals(Arrays.asList("startRequestAd", "startRequestAd", "adReady"), events);
            assertEquals("BAIDU", ((SdkInfo) arg("adReady", 0)).getSource());
        }
        ((YoYoAd) arg("adReady", 2)).show(activity);
        assertEquals(Arrays.asList("adShow", "adDismissed"), events.subList(3, 5));
    }

    @Test
    public void interstitialQuotaStopsAtTotalPersistsAndResetsAfterInterval() throws Exception {
        factory.setAdInteractionListener(recorder(IAdInteractionListener.class));
        // Follows the shipped limit instead of a fixed number.
        int total = AdQuotaManager.getAdQuotaConfigBean().getInterstitialTotalTimes();
        for (int i = 0; i < total; i++) {
            factory.getInteraction(103, 1);
            ((YoYoAd) arg("adReady", 2)).show(activity);
        }
        assertEquals(total, events.stream().filter("adShow"::equals).count());

        events.clear();
        // After a restart the saved counters still apply. The next request therefore fails, with
        // the limit reason as its third argument.
        restartQuota();
        factory.getInteraction(103, 1);
        assertEquals(Arrays.asList("adFail"), events);
        assertEquals("插屏广告展示次数已达上限", arg("adFail", 2));

        AdQuotaSaveBean saved = GsonUtils.fromJson((String) SPUtils.get(activity, "AdQuotaSaveBean", ""), AdQuotaSaveBean.class);
        // Moves the start one hour past the interval, which is counted in hours. An interval of 24
        // puts the start 25 hours back.
        saved.setStartTime(System.currentTimeMillis() - (saved.getResetInterval() + 1) * 3600_000L);
        SPUtils.put(activity, "AdQuotaSaveBean", GsonUtils.toJson(saved));
        // Restarted again so the edited counters are the ones read.
        restartQuota();
        events.clear();
        factory.getInteraction(103, 1);
        assertEquals(Arrays.asList("startRequestAd", "adReady"), events);
    }

    @Test
    public void perSourceLimitDisablesThatSourceAnUnsetIntervalStillHoldsAndNoConfigAllows() throws Exception {
        // The config is static, so the shipped one is put back in finally.
        AdQuotaConfigBean shipped = AdQuotaManager.getAdQuotaConfigBean();
        AdQuotaConfigBean quota = new AdQuotaConfigBean();
        quota.setInterstitialTotalTimes(2);
        quota.setInterstitialGdtTimes(1);
        AdQuotaManager.setAdQuotaConfigBean(quota);
        try {
            // Saved counters: 1 of 2 interstitials and 1 of 1 for the limited source are used, and
            // no reset interval is set.
            SPUtils.put(activity, "AdQuotaSaveBean", "{\"interstitialTotalTimes\":1,\"interstitialGdtTimes\":1,\"startTime\":"
                    + System.currentTimeMillis() + "}");
            Set<Integer> disabled = new HashSet<>();
            // Records each disabled source and still disables it.
            AdFactory spy = new AdFactory(activity) {
                @Override
                public void setDisableAdSource(int source) {
                    disabled.add(source);
                    super.setDisableAdSource(source);
                }
            };
            spy.setAdInteractionListener(recorder(IAdInteractionListener.class));
            spy.getInteraction(103, 1);
            // Only source 2, whose own count is used up, is disabled, and the ad still comes from
            // another source.
            assertEquals(new HashSet<>(Arrays.asList(2)), disabled);
            ((YoYoAd) arg("adReady", 2)).show(activity);

            events.clear();
            // The shown ad brought the total to 2, the limit, so this request fails.
            spy.getInteraction(103, 1);
            assertEquals(Arrays.asList("adFail"), events);

            // The config goes away after the counters were loaded: no quota, the ad is allowed.
            AdQuotaManager.setAdQuotaConfigBean(null);
            events.clear();
            spy.getInteraction(103, 1);
            assertEquals(Arrays.asList("startRequestAd", "adReady"), events);
        } finally {
            AdQuotaManager.setAdQuotaConfigBean(shipped);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void baiduContentFeedHandsOnePageOfTheChannel() {
        // APP_ID is static and must be set before the feed is built.
        BaiduNativeCPUAd.APP_ID = "app";
        BaiduNativeCPUAd feed = new BaiduNativeCPUAd(activity);
        feed.setPageSize(5);
        feed.setCPUAdListener(recorder(BaiduCPUAdCallback.class));
        // Asks for page 2 of channel 1022. The page size of 5 sets the item count.
        feed.loadData(2, 1022);
        List<IBasicCPUData> items = (List<IBasicCPUData>) arg("onAdLoaded", 0);
        assertEquals(5, items.size());
        assertEquals("channel 1022 page 2 #1", items.get(0).getTitle());
    }
}

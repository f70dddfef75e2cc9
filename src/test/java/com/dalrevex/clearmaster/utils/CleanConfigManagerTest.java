package com.dalrevex.clearmaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalrevex.clearmaster.bean.GuideConfigBean;
import com.dalrevex.clearmaster.bean.RiskAppBean;
import com.dalrevex.clearmaster.bean.SystemConfigBean;
import com.dalrevex.clearmaster.bean.TabBean;
import com.obrinex.fraud.utils.AdConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CleanConfigManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void loadsShippedConfigAndAppliesCommonConfig() {
        AdConfigManager.configResetTime = 0;
        CleanConfigManager manager = new CleanConfigManager();
        manager.loadLocalConfig(app);

        List<Integer> tabTypes = new ArrayList<>();
        for (TabBean tab : manager.getTabConfig()) {
            tabTypes.add(tab.getTabType());
        }
        assertEquals(List.of(1, 2, 5, 4, 3), tabTypes);
        GuideConfigBean guide = manager.getGuideConfig();
        assertEquals(List.of(GuideConfigBean.REPEAT_TYPE_ONE_DAY, GuideConfigBean.REPEAT_TYPE_TWO_DAY,
                GuideConfigBean.REPEAT_TYPE_FIVE_DAY), guide.getRepeatDisplay());
        assertEquals(30, guide.getGarbageCleanEffectiveRatio());
        assertEquals(3, manager.getUserPathIntervalTimes(1));
        assertEquals(2, manager.getUserPathIntervalTimes(5));
        // configResetInterval is not in the file: the 8 h default holds
        assertEquals(8 * 3600_000L, manager.getUserPathResetMillis());

        SharedPreferences prefs = app.getSharedPreferences("clean_config", 0);
        assertEquals(120, prefs.getInt("request_interval", 0));
        assertEquals(60, prefs.getInt("restart_request_interval", 0));
        assertTrue(prefs.getLong("InitOmDelayTime", 0) > 0);
        assertEquals(12, AdConfigManager.configResetTime);
        assertEquals(101, AdConfigManager.getInstance().getAdConfig(1, 119).getAdId());
        assertNull(AdConfigManager.getInstance().getAdConfig(1, 118));
    }

    @Test
    public void reloadsOnlyWhenTheLoadIsStale() throws Exception {
        CleanConfigManager manager = new CleanConfigManager();
        manager.ensureConfigLoaded(app);
        AdConfigManager.configResetTime = 0;
        manager.getCleanCommonConfig();
        assertEquals("fresh config is not applied again", 0, AdConfigManager.configResetTime);

        Field loadTime = CleanConfigManager.class.getDeclaredField("lastConfigLoadTime");
        loadTime.setAccessible(true);
        loadTime.setLong(manager, System.currentTimeMillis() - manager.getConfigRequestInterval(app) - 1000);
        manager.getCleanCommonConfig();
        assertEquals("stale config is loaded and applied again", 12, AdConfigManager.configResetTime);
    }

    @Test
    public void systemConfigGivesRiskAppsAndKeepsThemWhenARequestFails() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        StandInServer.start();
        CleanConfigManager manager = new CleanConfigManager();
        List<SystemConfigBean> received = new ArrayList<>();
        manager.requestSystemConfig(app, received::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        List<String> packages = new ArrayList<>();
        for (RiskAppBean risk : manager.getRiskApps()) {
            packages.add(risk.getPackageName());
        }
        assertEquals(List.of("com.example.fakebank", "com.example.loanquick", "com.example.remotedesk"), packages);

        StandInServer.stop();
        try {
            manager.requestSystemConfig(app, received::add);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            StandInServer.start();
        }
        assertEquals(1, received.size());
        assertEquals(3, manager.getRiskApps().size());
    }
}

package com.dalrevex.clearmaster.userpath;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrevex.clearmaster.utils.CleanConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserPathControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Way 3 runs paths 1 (clean pop-up) and 4 (auto-clean result), each shown again after 3 circles. */
    @Test
    public void eachCircleRunsTheWaysPathsAndATypeShowsAgainOnlyAfterItsIntervalOfCircles() {
        UserPathController.getInstance().startTaskByWay(3);
        // The config load starts the timing task: a circle every 30 min, the paths 300 s apart.
        CleanConfigManager.getInstance().loadLocalConfigWithStamp(app, true);
        List<String> shown = new ArrayList<>();
        for (int circle = 1; circle <= 4; circle++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(circle == 1 ? 35 : 30));
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                shown.add(circle + " " + started.getComponent().getShortClassName());
            }
        }
        Collections.sort(shown);
        assertEquals(List.of("1 .activity.CleanDialogActivity", "1 com.obrinex.fraud.deskdialog.AutoCleanResultDialog",
                "4 .activity.CleanDialogActivity", "4 com.obrinex.fraud.deskdialog.AutoCleanResultDialog"), shown);
    }
}

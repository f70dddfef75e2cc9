package com.dalrevex.clearmaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.dalrevex.clearmaster.activity.detail.BigFileListActivity;
import com.dalrevex.clearmaster.activity.detail.FileListActivity;
import com.dalrevex.clearmaster.activity.detail.SettingsActivity;
import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.router.DeepLinkActivity;
import com.dalrevex.clearmaster.service.MindCleanService;
import com.dalrevex.common.bean.FileInfo;
import com.google.android.material.tabs.TabLayout;
import com.obrinex.fraud.utils.PrefUtils;
import com.dalrevex.clearmaster.service.MindCleanServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

/**
 * Robolectric tests of the home tab rows, the large-file card and the other tabs' rows, each
 * followed through the link it fires.
 */
@RunWith(RobolectricTestRunner.class)
public class MindClearFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every link a home row or the card fires starts with this.
     */
    private final String prefix = "clearmaster://" + app.getPackageName() + "/page?pageName=";
    private ActivityController<MindClearActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Work on Schedulers.single() runs on the calling thread, so scans finish before the next
        // line.
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        PrefUtils.setLicenseAgreed(app, true);
        MindClearActivity.sAllowShowTabAd = false;
    }

    @After
    public void reset() {
        // Each test must assign controller, or this teardown throws a NullPointerException.
        RxJavaPlugins.reset();
        controller.pause().stop().destroy();
        // Empties the scanned external storage and the saved files so the next test's card starts
        // empty.
        CleanDataCenter.getInstance().remove(Collections.singletonList(Environment.getExternalStorageDirectory().getPath()));
        AppDataStore.getInstance().saveFiles(new ArrayList<>());
    }

    /** The VIEW intent a tap fired: its link, and the page the app routes it to. */
    private Intent tapAndRoute(View view, String page) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The queue was drained first, so the next started activity is the one this click fired.
        view.performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(prefix + page, link.getDataString());
        // The manifest must route the link to the splash, which then starts the page.
        assertEquals(SplashActivityNew.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivityNew.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeTabListsRowsOpeningTheirPagesAndTheCardShowsScannedLargeFiles() throws Exception {
        // 12 << 20 = 12,582,912 B and 11 << 20 = 11,534,336 B count as large files. The 1000-byte
        // file does not reach the card.
        MindCleanServiceTest.file("Movies/trip.mp4", 12 << 20);
        MindCleanServiceTest.file("Download/photo.png", 11 << 20);
        MindCleanServiceTest.file("Download/small.txt", 1000);
        controller = Robolectric.buildActivity(MindClearActivity.class).setup();
        MindClearActivity activity = controller.get();
        // Paused so that the resume after the scan refreshes the card with its result.
        controller.pause();
        // The clean service's scan as the main screen starts it; the card shows its large files on resume.
        Intent scan;
        // Skips other started services. Throws a NullPointerException if the clean service was
        // never started.
        do {
            scan = shadowOf(app).getNextStartedService();
        } while (!scan.getComponent().getClassName().equals(MindCleanService.class.getName()));
        Robolectric.buildService(MindCleanService.class, scan).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        View card = activity.findViewById(R.id.large_file_card);
        assertEquals(app.getString(R.string.big_four_file_tittle, 2), text(card, R.id.header));
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_2).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.item_3).getVisibility());
        List<String> names = Arrays.asList(text(card, R.id.name_1), text(card, R.id.name_2));
        // Sorted because the test does not fix the order of the tiles.
        Collections.sort(names);
        assertEquals(Arrays.asList("photo.png", "trip.mp4"), names);
        Intent page = tapAndRoute(card.findViewById(R.id.clean), "big_file_clean&need_unlock=true");
        assertEquals(BigFileListActivity.class.getName(), page.getComponent().getClassName());
        // Tapping clean saves the card's two files for the list page to read.
        assertEquals(2, AppDataStore.getInstance().getFiles().size());

        ViewGroup rows = activity.findViewById(R.id.ll_content_layout);
        assertEquals(7, rows.getChildCount());
        assertEquals("手机加速", text(rows.getChildAt(0), R.id.item_title));
        page = tapAndRoute(rows.getChildAt(0), "memory_speed&need_unlock=true");
        assertEquals(AccelerateActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void cardHidesTilesOfFilesNoLongerInTheLatestResult() throws Exception {
        ArrayList<FileInfo> files = new ArrayList<>();
        // Four 11 MiB files held both by the data center and by the store give four tiles.
        for (int i = 1; i <= 4; i++) {
            files.add(new FileInfo(MindCleanServiceTest.file("Movies/v" + i + ".mp4", 11 << 20)));
        }
        CleanDataCenter.getInstance().add(ScanTaskFactory.TYPE_LARGE, files);
        AppDataStore.getInstance().saveFiles(files);
        controller = Robolectric.buildActivity(MindClearActivity.class).setup();
        View card = controller.get().findViewById(R.id.large_file_card);
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_4).getVisibility());
        // A later result of two files: two tiles; then none: the other files are only counted.
        AppDataStore.getInstance().saveFiles(new ArrayList<>(files.subList(0, 2)));
        controller.pause().resume();
        assertEquals(View.GONE, card.findViewById(R.id.item_3).getVisibility());
        AppDataStore.getInstance().saveFiles(new ArrayList<>());
        controller.pause().resume();
        assertEquals(app.getString(R.string.big_four_file_tittle, 4), text(card, R.id.header));
        assertEquals(View.GONE, card.findViewById(R.id.contentLayout).getVisibility());
    }

    /** The row with this text on the page of the tab of this type. */
    private static TextView row(MindClearActivity activity, int tabType, String text) {
        // Finds the tab's page by its "tab_type" argument. Takes the list as the first child of
        // the page's root and every item as a TextView. Returns null when no item matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabPageFragment && fragment.requireArguments().getInt("tab_type") == tabType) {
                ViewGroup list = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                        return (TextView) list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void tabLinkSelectsTheFeedTabAndTheOtherTabsOpenTheFeedsFilePagesAndSettings() {
        Robolectric.buildActivity(SplashActivityNew.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("clearmaster://" + app.getPackageName() + "/tab?tabName=Information"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller = Robolectric.buildActivity(MindClearActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MindClearActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab link's Information name selects index 3.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tablayout)).getSelectedTabPosition());
        assertNotNull(row(activity, 4, "channel 1022 page 1 #1"));
        assertNotNull(row(activity, 5, "channel 1057 page 1 #1"));

        Intent page = tapAndRoute(row(activity, 2, "音乐"), "music_list");
        assertEquals(FileListActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(R.string.music_m, page.getIntExtra("title_res", 0));
        row(activity, 2, "视频").performClick();
        assertEquals(R.string.video_m, shadowOf(app).getNextStartedActivity().getIntExtra("title_res", 0));

        // The settings row's link is handled by DeepLinkActivity, not by the splash.
        row(activity, 3, "设置").performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

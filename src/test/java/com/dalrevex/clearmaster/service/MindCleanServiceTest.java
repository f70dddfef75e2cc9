package com.dalrevex.clearmaster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dalrevex.clearmaster.activity.CleanDialogActivity;
import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.data.CleanDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MindCleanServiceTest {

    private static final String ACTION = "com.jhgj.easykeeper.intent.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void runTasksInline() {
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    public static ServiceController<MindCleanService> start(Intent intent) {
        ServiceController<MindCleanService> service =
                Robolectric.buildService(MindCleanService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** A file of the given size under external storage. */
    public static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private List<String> events(String action) {
        List<String> events = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                events.add(intent.getStringExtra("event"));
            }
        }
        return events;
    }

    private Intent last(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void scanAllByUserFindsJunkAndLargeFilesThenFinishes() throws IOException {
        file("logs/app.log", 300);
        file("Android/data/com.other/cache/img.tmp", 200);
        File big = file("Movies/big.bin", 11 * 1024 * 1024);
        file("Documents/note.txt", 10);

        ServiceController<MindCleanService> service = start(new Intent(ACTION + "SCAN_ALL_BY_USER"));

        assertEquals(Arrays.asList("start", "complete"), events(ACTION + "QUICK_CACHE"));
        assertEquals(500L, app.getSharedPreferences("clean_policy", Context.MODE_PRIVATE)
                .getLong("quick_cache_size", -1));
        assertEquals(Arrays.asList("start", "complete"), events(ACTION + "LARGE_FILE"));
        assertEquals(1, AppDataStore.getInstance().getFiles().size());
        assertEquals(big.getAbsolutePath(), AppDataStore.getInstance().getFiles().get(0).getmPath());
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        assertEquals(ACTION + "SCAN_FINSISH", all.get(all.size() - 1).getAction());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNotNull(last(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).getData());
    }

    @Test
    public void cleansDeleteHandedPathsAndReportFreedSize() throws IOException {
        File log = file("tencent/a.log", 500);
        file("junk/one.tmp", 100);
        file("junk/sub/two.tmp", 200);
        File kept = file("keep.txt", 7);
        CleanDataManager.getInstance().setCleanPaths(new ArrayList<>(Arrays.asList(
                log.getAbsolutePath(), new File(root, "junk").getAbsolutePath())));

        start(new Intent(ACTION + "QUICK_CLEAN_CACHE"));

        assertFalse(log.exists());
        assertFalse(new File(root, "junk").exists());
        assertTrue(kept.exists());
        assertEquals("complete", last(ACTION + "QUICK_CLEAN_CACHE").getStringExtra("event"));
        assertEquals(800L, last(ACTION + "QUICK_CLEAN_CACHE").getLongExtra("clean_size", -1));

        File video = file("big/v.mp4", 1000);
        CleanDataManager.getInstance().setCleanPaths(new ArrayList<>(Arrays.asList(video.getAbsolutePath())));
        start(new Intent(ACTION + "CLEAN").putExtra("clean_type", 16));

        assertFalse(video.exists());
        assertTrue(kept.exists());
        assertEquals(1000L, last(ACTION + "CLEAN").getLongExtra("clean_size", -1));
    }

    @Test
    public void cleanMemoryReportsFreedSize() {
        start(new Intent(ACTION + "CLEAN_MEMORY"));

        Intent result = last(ACTION + "CLEAN_MEMORY_RESULT");
        assertEquals("complete", result.getStringExtra("event"));
        assertFalse(result.getStringExtra("clean_size").isEmpty());
    }

    @Test
    public void nullIntentStopsService() {
        ServiceController<MindCleanService> service =
                Robolectric.buildService(MindCleanService.class).create().startCommand(0, 3);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void unlockShowsCleanDialogOnceAndItsButtonOpensTheLink() {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(app.getPackageName(), System.currentTimeMillis(),
                UsageEvents.Event.MOVE_TO_FOREGROUND);
        ServiceController<MindCleanService> service = Robolectric.buildService(MindCleanService.class).create();
        assertEquals(1, unlockReceivers());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> dialogs = startedDialogs();
        assertEquals(1, dialogs.size());
        Intent dialog = dialogs.get(0);
        String link = dialog.getStringExtra("deep_link");
        assertTrue(link, link.startsWith("com.dalrevex.clearmaster.cleaner://home/storage/"));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedDialogs().isEmpty());

        ActivityController<CleanDialogActivity> activity =
                Robolectric.buildActivity(CleanDialogActivity.class, dialog).setup();
        activity.get().findViewById(com.dalrevex.clearmaster.R.id.clean_dialog_ok).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        assertTrue(activity.get().isFinishing());

        service.destroy();
        assertEquals(0, unlockReceivers());
    }

    private List<Intent> startedDialogs() {
        List<Intent> dialogs = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (CleanDialogActivity.class.getName().equals(intent.getComponent().getClassName())) {
                dialogs.add(intent);
            }
        }
        return dialogs;
    }

    private int unlockReceivers() {
        int count = 0;
        for (Object receiver : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT))) {
            if (receiver.getClass().getName().endsWith("UnlockReceiver")) {
                count++;
            }
        }
        return count;
    }
}

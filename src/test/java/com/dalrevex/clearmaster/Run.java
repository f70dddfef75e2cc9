package com.dalrevex.clearmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The app's runner (not part of `mvn test`): starts the stand-in server, builds the manifest's
 * launcher activity, or the activity that takes the VIEW intent given with -Duri=..., follows the
 * activities each one starts and prints each screen's visible texts.
 * mvn -B -q test -Dtest=Run [-Duri=clearmaster://com.dalrevex.clearmaster/tab?...]
 */
@RunWith(RobolectricTestRunner.class)
public class Run {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // An empty uri means start from the launcher activity.
        String uri = System.getProperty("uri", "");
        Intent intent = uri.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // At most 10 screens, so activities that start each other in a loop cannot run forever.
        // The loop stops when nothing new is started.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // null when the intent names no component and no activity resolves it.
            String name = className(app, intent);
            if (name == null) {
                System.out.println("-> " + intent + ": no activity takes it");
                return;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("-> " + name + ": not in this build");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets background requests answer before the screen is read.
            settle();
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            // The latest dialog is global, so it is printed only while still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  [dialog]");
                print(dialog.getWindow().getDecorView());
            }
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                System.out.println("  [popup]");
                print(popup.getContentView());
            }
            // Only the first started activity is followed. Others queued by this screen are left.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static String className(Application app, Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info != null ? info.activityInfo.name : null;
    }

    /** Runs the main looper over 5 s of clock while background requests get time to answer. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 250 ms give 5 s of clock while about 1 s of real time passes.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private static void print(View view) {
        List<String> lines = new ArrayList<>();
        collect(view, lines);
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    private static void collect(View view, List<String> lines) {
        // Hidden or off-screen views are skipped together with their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so only visible words are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}

package com.obrinex.fraud.Presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obrinex.fraud.R;
import com.obrinex.fraud.callback.desknotice.DeskNoticeCallback;
import com.obrinex.fraud.lockscreen.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final DeskNoticeCallback recorder = new DeskNoticeCallback() {
        @Override public void timeChange() { events.add("time"); }
        @Override public void batteryChange(Intent intent) { events.add("battery " + intent.getAction()); }
        @Override public void screenChange(Intent intent) {
            events.add(intent.getAction() + " " + intent.getLongExtra("unlockUseTime", -1));
        }
        @Override public void packageChange(Intent intent) { events.add("package " + intent.getDataString()); }
        @Override public void bluetoothHeadsetChange(boolean connected) { events.add("headset " + connected); }
    };

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportMemoryGivesTotalAndUsed() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        info.availMem = 1500;
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setMemoryInfo(info);
        long[] got = new long[2];
        new MemoryPresenter(app, (total, used) -> { got[0] = total; got[1] = used; }).reportMemory();
        assertEquals(4000, got[0]);
        assertEquals(2500, got[1]);
    }

    @Test
    public void broadcastsReachTheCallback() throws InterruptedException {
        new LockScreenBroadcastPresenter(recorder).registerReceiver(app);
        send(new Intent(Intent.ACTION_TIME_TICK));
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        send(new Intent(Intent.ACTION_SCREEN_ON));
        Thread.sleep(20);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(5, events.size());
        assertEquals("time", events.get(0));
        assertEquals("battery " + Intent.ACTION_POWER_CONNECTED, events.get(1));
        assertEquals(Intent.ACTION_SCREEN_ON + " -1", events.get(2));
        assertTrue(events.get(3), events.get(3).startsWith(Intent.ACTION_USER_PRESENT) && !events.get(3).endsWith(" -1"));
        assertEquals(Intent.ACTION_SCREEN_OFF + " -1", events.get(4));
    }

    @Test
    public void pollingReportsAnUnlockOnceAndStops() {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        LockScreenBroadcastPresenter presenter = new LockScreenBroadcastPresenter(recorder);
        presenter.setPollInterval(1000);
        shadowOf(km).setKeyguardLocked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(km).setKeyguardLocked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(Intent.ACTION_USER_PRESENT + " -1"), events);
        presenter.setPollInterval(0);
        shadowOf(km).setKeyguardLocked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(km).setKeyguardLocked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, events.size());
    }

    private int startedLockType() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra(LockScreenActivity.EXTRA_TYPE, -1);
    }

    private void screenOffAndOn() {
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        send(new Intent(Intent.ACTION_SCREEN_ON));
    }

    /** The app object registers the presenter; each broadcast opens the lock screen of its case. */
    @Test
    public void appBroadcastsOpenTheLockScreenOfEachCase() throws InterruptedException {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(5, startedLockType());
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, startedLockType());
        screenOffAndOn();
        assertEquals(2, startedLockType());
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        screenOffAndOn();
        assertEquals(3, startedLockType());
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(4, startedLockType());
        // Locked until the user unlocks, as the app's poll sees it.
        shadowOf(km).setKeyguardLocked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(km).setKeyguardLocked(false);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        Intent unlocked = shadowOf(app).getNextStartedActivity();
        assertEquals(6, unlocked.getIntExtra(LockScreenActivity.EXTRA_TYPE, -1));
        assertTrue(unlocked.getLongExtra(LockScreenActivity.EXTRA_UNLOCK_USE_TIME, 0) >= 300);
    }

    @Test
    public void appPollingCatchesAnUnlockNoBroadcastReportedAndTheLockScreenShowsTheMemoryInUse() {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setKeyguardLocked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(km).setKeyguardLocked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(6, started.getIntExtra(LockScreenActivity.EXTRA_TYPE, -1));

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        info.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        ActivityController<LockScreenActivity> lockScreen = Robolectric.buildActivity(LockScreenActivity.class, started).setup();
        assertEquals("内存已用 75%", ((TextView) lockScreen.get().findViewById(R.id.lock_memory)).getText().toString());
        lockScreen.pause().stop().destroy();
    }

    @Test
    public void deskNoticeHandsOnPackagesAndHeadset() {
        new DeskNoticePresenter(recorder).registerReceiver(app);
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")));
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.b")));
        ShadowBluetoothAdapter bt = shadowOf(BluetoothAdapter.getDefaultAdapter());
        bt.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        send(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        bt.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        send(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        assertEquals(List.of("package package:com.example.a", "package package:com.example.b",
                "headset true", "headset false"), events);
    }
}

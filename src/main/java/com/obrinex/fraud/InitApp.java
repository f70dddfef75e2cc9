package com.obrinex.fraud;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.obrinex.fraud.Presenter.DeskNoticePresenter;
import com.obrinex.fraud.callback.desknotice.DeskNoticeCallback;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.ActivityTracker;

/**
 * The app object: listens to screen, power, unlock, package and headset broadcasts through
 * DeskNoticePresenter and keeps the charging and screen state that the presenter asks for.
 */
public class InitApp extends Application implements DeskNoticeCallback {

    private static final String TAG = "InitApp";

    private static InitApp sInstance;

    private DeskNoticePresenter deskNoticePresenter;
    private ScreenEventListener screenEventListener;
    private boolean charging;
    private boolean chargedFull;

    public interface ScreenEventListener {
        void onScreenOn();

        void onScreenOff();

        void onPowerConnected();

        void onPowerDisconnected();

        /** true: 拦截解锁后的页面 */
        boolean onUnlock();
    }

    public static InitApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        deskNoticePresenter = new DeskNoticePresenter(this);
        deskNoticePresenter.registerReceiver(this);
    }

    public void setBroadcastInterface(ScreenEventListener listener) {
        screenEventListener = listener;
    }

    @Override
    public void timeChange() {
    }

    @Override
    public void batteryChange(Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            chargedFull = status == BatteryManager.BATTERY_STATUS_FULL;
            charging = chargedFull || status == BatteryManager.BATTERY_STATUS_CHARGING;
        } else {
            deskNoticePresenter.dispatchIntent(intent);
        }
    }

    @Override
    public void screenChange(Intent intent) {
        deskNoticePresenter.dispatchIntent(intent);
    }

    @Override
    public void packageChange(Intent intent) {
        AppLog2.debug(TAG, "packageChange " + intent.getAction() + " " + intent.getDataString());
    }

    @Override
    public void bluetoothHeadsetChange(boolean connected) {
        AppLog2.debug(TAG, "bluetoothHeadsetChange " + connected);
    }

    public void powerConnected() {
        charging = true;
        if (screenEventListener != null) {
            screenEventListener.onPowerConnected();
        }
    }

    public void powerDisconnected() {
        charging = false;
        chargedFull = false;
        if (screenEventListener != null) {
            screenEventListener.onPowerDisconnected();
        }
    }

    public void screenOn() {
        if (screenEventListener != null) {
            screenEventListener.onScreenOn();
        }
    }

    public void screenOff() {
        if (screenEventListener != null) {
            screenEventListener.onScreenOff();
        }
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isChargedFull() {
        return chargedFull;
    }

    public boolean isInterceptUnlock() {
        return screenEventListener != null && screenEventListener.onUnlock();
    }
}

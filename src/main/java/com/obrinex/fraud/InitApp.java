package com.obrinex.fraud;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.core.content.ContextCompat;

import com.dalrevex.clearmaster.service.MindCleanService;
import com.obrinex.fraud.Presenter.DeskNoticePresenter;
import com.obrinex.fraud.callback.desknotice.DeskNoticeCallback;
import com.obrinex.fraud.deskdialog.DeskDialogManager;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.ActivityTracker;

/**
 * The app object: listens to screen, power, unlock, package and headset broadcasts through
 * DeskNoticePresenter (polling for unlocks too), keeps the charging and screen state that the
 * presenter asks for, and shows the desk dialog for a package change.
 */
public class InitApp extends Application implements DeskNoticeCallback {

    private static final String TAG = "InitApp";
    /** 轮询锁屏与亮屏的间隔，补上没有广播报告的解锁 */
    private static final long UNLOCK_POLL_INTERVAL = 1000L;

    /**
     * Set in onCreate, so it is null before the Application has been created.
     */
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

    /**
     * Returns null if called before onCreate.
     */
    public static InitApp getInstance() {
        return sInstance;
    }

    /**
     * The same object as getInstance, typed as Context.
     */
    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the receivers are registered, so code they reach can already use
        // getAppContext.
        sInstance = this;
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        deskNoticePresenter = new DeskNoticePresenter(this);
        deskNoticePresenter.registerReceiver(this);
        deskNoticePresenter.setPollInterval(UNLOCK_POLL_INTERVAL);
    }

    /** 被拉活（/active 链接）时建立常驻入口：启动清理服务扫描垃圾，其前台通知即回到应用的入口 */
    public void createCommonPort() {
        ContextCompat.startForegroundService(this,
                new Intent(this, MindCleanService.class).setAction("com.jhgj.easykeeper.intent.QUICK_CACHE"));
    }

    /**
     * Only one listener is kept, and passing null removes it.
     */
    public void setBroadcastInterface(ScreenEventListener listener) {
        screenEventListener = listener;
    }

    @Override
    public void timeChange() {
    }

    @Override
    public void batteryChange(Intent intent) {
        // Only ACTION_BATTERY_CHANGED carries the status read here. A missing extra gives -1,
        // which counts as neither charging nor full.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            chargedFull = status == BatteryManager.BATTERY_STATUS_FULL;
            // A full battery still counts as charging, so isCharging stays true while plugged in
            // at 100%.
            charging = chargedFull || status == BatteryManager.BATTERY_STATUS_CHARGING;
        } else {
            // Any other action arriving here is handed to the presenter unchanged.
            deskNoticePresenter.dispatchIntent(intent);
        }
    }

    @Override
    public void screenChange(Intent intent) {
        // Screen intents are not handled here; the presenter dispatches them.
        deskNoticePresenter.dispatchIntent(intent);
    }

    @Override
    public void packageChange(Intent intent) {
        AppLog2.debug(TAG, "packageChange " + intent.getAction() + " " + intent.getDataString());
        // 卸载：清理完成（1）；安装或更新：应用检测（12）
        DeskDialogManager.showAutoCleanResult(this, Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) ? 1 : 12);
    }

    @Override
    public void bluetoothHeadsetChange(boolean connected) {
        AppLog2.debug(TAG, "bluetoothHeadsetChange " + connected);
    }

    public void powerConnected() {
        // Set directly so isCharging is true before the next battery broadcast arrives.
        charging = true;
        if (screenEventListener != null) {
            screenEventListener.onPowerConnected();
        }
    }

    public void powerDisconnected() {
        charging = false;
        // Unplugging also clears the full flag, which would otherwise stay set until the next
        // battery broadcast.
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
        // With no listener set, unlocks are never intercepted.
        return screenEventListener != null && screenEventListener.onUnlock();
    }
}

package com.obrinex.fraud.Presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.callback.lockscreen.LockScreenCallback;
import com.obrinex.fraud.lockscreen.LockScreenActivity;
import com.obrinex.fraud.lockscreen.ScreenStateHelper;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.KeyguardUtils;
import com.vallaria.ad.utils.SafeHandler;

/**
 * Turns system time, battery, screen and unlock broadcasts into LockScreenCallback calls. It can
 * also poll the keyguard and screen state to catch changes that no broadcast reported, and removes
 * duplicates while polling is on.
 */
public class LockScreenBroadcastPresenter implements Handler.Callback {

    private final String tag = "LockScreenBroadcastPresenter";

    LockScreenCallback callback;

    private BroadcastReceiver receiver = null;

    public LockScreenBroadcastPresenter(LockScreenCallback callback) {
        this.callback = callback;
    }

    public void registerReceiver(Context context) {
        createReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Screen on/off and user-present are only delivered to receivers registered at runtime, so
        // these events depend on this call.
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);  // 只有动态注册才执行
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);  // 只有动态注册才执行
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);  // 只有动态注册才执行
        try {
            // Registration failures are logged and swallowed, so the presenter stays usable but
            // receives no events.
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            AppLog2.info(tag, "registerReceiver Exception = " + e);
        }
    }

    private long screenOnTime;
    // 锁屏状态：false 表示已解锁
    private Boolean locked;
    private Boolean screenOn;
    private boolean polling;

    private void createReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                        return;
                    }
                    AppLog2.debug(tag, "BroadcastReceiver " + intent.getAction());
                    switch (intent.getAction()) {
                        case Intent.ACTION_TIME_TICK:
                        case Intent.ACTION_TIME_CHANGED:
                        case Intent.ACTION_DATE_CHANGED:
                        case Intent.ACTION_TIMEZONE_CHANGED:
                            if (callback != null) {
                                callback.timeChange();
                            }
                            break;
                        case Intent.ACTION_BATTERY_CHANGED:
                        case Intent.ACTION_BATTERY_LOW:
                        case Intent.ACTION_POWER_CONNECTED:
                        case Intent.ACTION_POWER_DISCONNECTED:
                            if (callback != null) {
                                callback.batteryChange(intent);
                            }
                            break;
                        case Intent.ACTION_SCREEN_ON:
                            // Recorded even when the event is dropped as a duplicate, so the
                            // unlock timing below starts from the most recent screen-on.
                            screenOnTime = System.currentTimeMillis();
                            // Only while polling: if a poll already reported the screen as on, the
                            // broadcast is not delivered a second time.
                            if (polling && screenOn != null && screenOn) {
                                AppLog2.debug(tag, "亮屏状态没有变化");
                                return;
                            }
                            screenOn = true;
                            if (callback != null) {
                                callback.screenChange(intent);
                            }
                            break;
                        case Intent.ACTION_SCREEN_OFF:
                            if (polling && screenOn != null && !screenOn) {
                                AppLog2.debug(tag, "灭屏状态没有变化");
                                return;
                            }
                            screenOn = false;
                            if (callback != null) {
                                callback.screenChange(intent);
                            }
                            break;
                        case Intent.ACTION_USER_PRESENT:
                            // Example: screen on at 10,000 ms and user present at 12,500 ms gives
                            // unlockUseTime = 2,500. The extra is added before the duplicate
                            // check, so it is set even when the event is dropped.
                            if (screenOnTime > 0) {
                                long unlockUseTime = System.currentTimeMillis() - screenOnTime;
                                AppLog2.debug(tag, "unlockUseTime = " + unlockUseTime);
                                if (unlockUseTime > 0) {
                                    intent.putExtra("unlockUseTime", unlockUseTime);
                                }
                            }
                            if (polling && locked != null && !locked) {
                                AppLog2.debug(tag, "解锁状态没有变化");
                                return;
                            }
                            // false here means unlocked, following the value returned by
                            // KeyguardUtils.isLocked in poll().
                            locked = false;
                            if (callback != null) {
                                callback.screenChange(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * Acts on a screen or power intent given to it from outside; the numbers passed to startIfNeed
     * select which screen is shown and are used as they stand.
     */
    public void dispatchIntent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_POWER_CONNECTED:  // 接入
                InitApp.getInstance().powerConnected();
                if (handler != null) {
                    // Delays the charging screen by 1 s when a handler exists; the other branch
                    // starts it at once.
                    handler.postDelayed(LockScreenBroadcastPresenter::showChargingScreen, 1000L);
                } else {
                    AppLog2.log("充电接入");
                    LockScreenActivity.startIfNeed(InitApp.getAppContext(), 1);
                }
                break;
            case Intent.ACTION_POWER_DISCONNECTED:       // 断开
                InitApp.getInstance().powerDisconnected();
                if (ScreenStateHelper.isScreenOn(InitApp.getAppContext())) {
                    AppLog2.log("断电后_亮屏");
                    LockScreenActivity.startIfNeed(InitApp.getAppContext(), 4);
                }
                break;
            case Intent.ACTION_SCREEN_ON:
                InitApp.getInstance().screenOn();
                if (InitApp.getInstance().isChargedFull()) {
                    AppLog2.log("充电结束(满电)_亮屏");
                    LockScreenActivity.startIfNeed(InitApp.getAppContext(), 3);
                } else if (InitApp.getInstance().isCharging()) {
                    AppLog2.log("充电中_亮屏");
                    LockScreenActivity.startIfNeed(InitApp.getAppContext(), 2);
                } else {
                    LockScreenActivity.startIfNeed(InitApp.getAppContext(), 5);
                }
                break;
            case Intent.ACTION_SCREEN_OFF:
                InitApp.getInstance().screenOff();
                break;
            case Intent.ACTION_USER_PRESENT:
                if (!InitApp.getInstance().isInterceptUnlock()) {
                    // Defaults to 0 when the intent came from poll() or the receiver added no
                    // timing.
                    long useTime = intent.getLongExtra("unlockUseTime", 0L);
                    LockScreenActivity.startIfNeed(InitApp.getAppContext(), 6, useTime);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This instance is passed as the Handler.Callback, so pollMessage is handled in handleMessage.
     */
    private SafeHandler handler = new SafeHandler(this);

    private static void showChargingScreen() {
        AppLog2.log("充电接入");
        LockScreenActivity.startIfNeed(InitApp.getAppContext(), 1);
    }

    private final int pollMessage = 111;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Posts poll() instead of calling it directly; poll() then schedules the next message
            // itself.
            case pollMessage:
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            poll();
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Returning false lets the handler's own handleMessage run as well.
        return false;
    }

    private long pollInterval = 0;

    /**
     * Any positive interval restarts polling from now, removing a pending message first so only
     * one poll chain runs. Zero or a negative value stops it, so a poll already posted does not
     * reschedule. With no handler, nothing changes.
     */
    public void setPollInterval(long interval) {
        if (handler != null) {
            handler.removeMessages(pollMessage);
            if (interval > 0) {
                pollInterval = interval;
                AppLog2.debug(tag, "轮询-开启，间隔 = " + interval);
                handler.sendEmptyMessageDelayed(pollMessage, pollInterval);
                polling = true;
            } else {
                AppLog2.debug(tag, "轮询-关闭");
                pollInterval = 0;
                polling = false;
            }
        }
    }


    /**
     * Checks one thing per tick: if the lock state changed, the screen state is not checked on
     * that tick. Only a change to unlocked is reported; locking is recorded silently. The first
     * reading of each state just sets the stored value without a callback.
     */
    private void poll() {
        boolean isLocked = KeyguardUtils.isLocked();
        if (locked == null) {      // 初始
            locked = isLocked;
        } else if (locked != isLocked) {  // 改变
            locked = isLocked;
            if (!locked) {
                AppLog2.debug(tag, "轮询-解锁");
                if (callback != null) {
                    callback.screenChange(new Intent(Intent.ACTION_USER_PRESENT));
                }
            }
        } else {
            boolean screen = ScreenStateHelper.isScreenOn(InitApp.getAppContext());
            if (screenOn == null) {      // 初始
                screenOn = screen;
            } else if (screenOn != screen) {  // 改变
                screenOn = screen;
                if (screenOn) {
                    AppLog2.debug(tag, "轮询-亮屏");
                    if (callback != null) {
                        callback.screenChange(new Intent(Intent.ACTION_SCREEN_ON));
                    }
                } else {
                    AppLog2.debug(tag, "轮询-灭屏");
                    if (callback != null) {
                        callback.screenChange(new Intent(Intent.ACTION_SCREEN_OFF));
                    }
                }
            }
        }
        // Keeps the chain going while the interval is positive.
        if (handler != null && pollInterval > 0) {
            handler.sendEmptyMessageDelayed(pollMessage, pollInterval);
        }
    }
}

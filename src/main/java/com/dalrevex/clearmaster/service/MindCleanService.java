package com.dalrevex.clearmaster.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.app.base.config.NotificationFactory;
import com.obrinex.fraud.event.NormalNotifyEvent;
import com.obrinex.fraud.utils.ForegroundNotifyUtils;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.CleanDialogActivity;
import com.dalrevex.clearmaster.activity.MindClearActivity;
import com.dalrevex.clearmaster.clean.CleanTypeIds;
import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.clearmaster.data.CleanDataManager;
import com.dalrevex.clearmaster.data.ScanDataSource;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.data.StorageInfo;
import com.dalrevex.clearmaster.data.StorageInfoProvider;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.presenter.CleanContract;
import com.dalrevex.clearmaster.presenter.CleanPresenterImpl;
import com.dalrevex.clearmaster.utils.AppFlagUtils;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.DeviceStateUtil;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.CleanEvent;
import com.dalrevex.common.utils.ScreenStateUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class MindCleanService extends Service implements CleanContract.CleanView {

    private static final String TAG = MindCleanService.class.getSimpleName();
    private MessageHandler handler = new MessageHandler(this);
    CleanContract.CleanPresenter presenter;

    private UnlockReceiver unlockReceiver;
    private ApkInstallReceiver apkReceiver;
    private TelephonyManager telephonyManager;
    private CallStateListener callStateListener;
    private boolean isIdle = true;

    protected static class MessageHandler extends Handler {

        private WeakReference<MindCleanService> serviceRef;

        public MessageHandler(MindCleanService service) {
            this.serviceRef = new WeakReference<MindCleanService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.logDebug(TAG, "MyHandler handleMessage");
            if (serviceRef == null) {
                return;
            }
            MindCleanService service = serviceRef.get();
            if (service == null) {
                return;
            }
            service.handleUnlock();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppDataStore store = AppDataStore.getInstance();
        StorageInfo storageInfo = StorageInfoProvider.getStorageInfo(this);
        CleanDataCenter cleanDataCenter = CleanDataCenter.getInstance();
        cleanDataCenter.register(this);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
        presenter = new CleanPresenterImpl(getApplicationContext(), store, storageInfo,
                ScanTaskFactory.getInstance(), new ScanDataSource(), cleanDataCenter);
        LogUtils.logDebug(TAG, "CleanerService CleanerServicePresenter");
        presenter.attachView(this);
        showNotification();

        unlockReceiver = new UnlockReceiver();

        apkReceiver = new ApkInstallReceiver();
        IntentFilter apkFilter = new IntentFilter();
        apkFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        apkFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        apkFilter.addDataScheme("package");
        registerReceiver(apkReceiver, apkFilter);

        telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        callStateListener = new CallStateListener();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        ScreenStateUtils.Companion.register(this, unlockReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apkReceiver != null) {
            unregisterReceiver(this.apkReceiver);
        }
        ScreenStateUtils.Companion.unregister();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        EventBus.getDefault().post(new NormalNotifyEvent());
    }

    private void showNotification() {
        LogUtils.logDebug(TAG, "showNotification");
        int notificationId = NotificationHelper.show(this, new ForegroundNotifyUtils.Callback() {
            @Override
            public void onNotificationError() {

            }

            @Override
            public boolean onNotificationReady(int notificationId, Notification notification) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(notificationId, notification);
                    if (AppFlagUtils.isFlagOn()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopForeground(true);
                                LogUtils.logDebug(TAG, "stopForeground");
                            }
                        }, 1000L);
                    }
                } else {
                    if (!AppFlagUtils.isFlagOn()) {
                        return true;
                    }
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = NotificationFactory.create(this, getResources().getString(R.string.app_name),
                    "点击打开应用", R.mipmap.ic_launcher, new Intent(this, MindClearActivity.class));
            startForeground(notificationId, notification);
        }
        if (!CleanPolicy.getInstance().isNotifyEnabled()) {
            LogUtils.logDebug(TAG, "showNotification close!");
            if (AppFlagUtils.isFlagOn()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopForeground(true);
                        LogUtils.logDebug(TAG, "stopForeground");
                    }
                }, 1000L);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebug(TAG, "onStartCommand: " + intent);
        if (intent == null || intent.getAction() == null) {
            this.stopSelf(startId);
            LogUtils.logDebug(TAG, "stop self: " + startId);
            return super.onStartCommand(intent, flags, startId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotification();
        }
        String action = intent.getAction();
        LogUtils.logDebug(TAG, "onStartCommand ACTION: " + action);
        switch (action) {
            case "com.jhgj.easykeeper.intent.SCAN_WECHAT":
                if (presenter != null) {
                    presenter.scanWechat();
                }
                break;

            case "com.jhgj.easykeeper.intent.QUICK_CLEAN_CACHE":
                if (presenter != null) {
                    List<String> cacheData = CleanDataManager.getInstance().getCachePaths();
                    presenter.cleanCacheFiles(26, cacheData, MindClearFragment.quickCleanOption);
                }
                break;

            case "com.jhgj.easykeeper.intent.CLEAN_MEMORY":
                if (presenter != null) {
                    presenter.cleanMemory(9);
                }
                break;

            case "com.jhgj.easykeeper.intent.SCAN_ALL":
                presenter.scanAll();
                break;

            case "com.jhgj.easykeeper.intent.LARGE_FILE":
                presenter.scanLargeFiles(10);
                presenter.loadLargeFiles(getApplicationContext(), false);
                break;

            case "com.jhgj.easykeeper.intent.REDUNDANCY":
                presenter.scanRedundancy();
                break;

            case "com.jhgj.easykeeper.intent.PHOTO":
                presenter.scanPhotos();
                break;

            case "com.jhgj.easykeeper.intent.APK":
                presenter.scanApk();
                break;

            case "com.jhgj.easykeeper.intent.SHORT_VIDEO":
                presenter.scanShortVideos();
                break;

            case "com.jhgj.easykeeper.intent.DOC":
                presenter.scanFiles(ScanTaskFactory.TYPE_DOC, action);
                break;

            case "com.jhgj.easykeeper.intent.MUSIC":
                presenter.scanFiles(ScanTaskFactory.TYPE_MUSIC, action);
                break;

            case "com.jhgj.easykeeper.intent.CLEAN":
                int type = intent.getIntExtra("clean_type", -1);
                if (type == 16) {
                    presenter.cleanSelected(type, CleanDataManager.getInstance().getSelectedGroups());
                } else {
                    presenter.cleanSelected(type, CleanDataManager.getInstance().getSelectedPaths());
                }
                break;

            case "com.jhgj.easykeeper.intent.QUICK_CACHE":
                if (presenter != null) {
                    presenter.quickCleanCache();
                }
                break;

            case "com.jhgj.easykeeper.intent.QUICK_PHOTO_CACHE":
                if (presenter != null) {
                    presenter.quickCleanPhotoCache();
                }
                break;
            case "com.jhgj.easykeeper.intent.SCAN_BY_ALARM":
                presenter.scanAll();
                break;
            case "com.jhgj.easykeeper.intent.SCAN_ALL_BY_USER":
                presenter.scanAll();
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void sendLargeFileItemEvent(String event, CleanEvent obj) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.LARGE_FILE");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void onSizeUpdated(long totalSize) {

    }

    @Override
    public void sendMemoryCleanResult(String event, String size) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.CLEAN_MEMORY_RESULT");
        intent.putExtra("event", event);
        intent.putExtra("clean_size", size);
        sendBroadcast(intent);
    }

    @Override
    public void sendLargeFileEvent(String event) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.LARGE_FILE");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void sendRedundancyEvent(String event) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.REDUNDANCY");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void sendPhotoEvent(String event) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.PHOTO");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void sendCustomEvent(String event, String actionName) {
        Intent intent = new Intent(actionName);
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void sendApkEvent(String event) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.APK");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void sendShortVideoEvent(String event) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.SHORT_VIDEO");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void sendCleanEvent(String event, long size, List<Object> list) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.CLEAN");
        intent.putExtra("event", event);
        intent.putExtra("clean_size", size);
        sendBroadcast(intent);
    }

    @Override
    public void sendQuickCacheEvent(String event, long size, List<Object> list) {
        if ("complete".equals(event)) {
            CleanPolicy.getInstance().saveQuickCacheSize(size);
        }
        Intent intent = new Intent("com.jhgj.easykeeper.intent.QUICK_CACHE");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void sendQuickCleanCacheEvent(String event, long size, List<Object> list) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.QUICK_CLEAN_CACHE");
        intent.putExtra("event", event);
        intent.putExtra("clean_size", size);
        sendBroadcast(intent);

        CleanPolicy.getInstance().setQuickCleanFlag(true);
        CleanPolicy.getInstance().saveQuickCleanTime(System.currentTimeMillis());
    }

    @Override
    public void sendQuickPhotoCacheEvent(String event) {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.QUICK_PHOTO_CACHE");
        intent.putExtra("event", event);
        sendBroadcast(intent);
    }

    @Override
    public void onScanFinished() {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.SCAN_FINSISH");
        intent.putExtra("event", "complete");
        sendBroadcast(intent);
        stopSelf();
    }

    private class CallStateListener extends PhoneStateListener {
        CallStateListener() {
        }

        @Override
        public void onCallStateChanged(int callState, String incomingNumber) {
            LogUtils.logDebug(MindCleanService.TAG, "onCallStateChanged:" + callState);
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    isIdle = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isIdle = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    isIdle = false;
                    break;
                default:
                    isIdle = true;
                    break;
            }
            super.onCallStateChanged(callState, incomingNumber);
        }
    }

    private class ApkInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.logDebug(MindCleanService.TAG, "ApkInstalledReceiver:" + action);
        }
    }

    private class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.logDebug(MindCleanService.TAG, "PhoneUnlockedReceiver:" + action);
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void handleUnlock() {
        if (!CleanPolicy.getInstance().isCleanTimeAllowed(System.currentTimeMillis())) {
            LogUtils.logDebug(MindCleanService.TAG, "PhoneUnlockedReceiver clean time is not now!");
            return;
        }
        if (!isShowDialogAllowed()) {
            LogUtils.logDebug(MindCleanService.TAG, "handle isShowDialog false");
            return;
        }
        LogUtils.logDebug(MindCleanService.TAG, "PhoneUnlockedReceiver isIdle:" + isIdle);
        if (!isIdle) {
            LogUtils.logDebug(MindCleanService.TAG, "PhoneUnlockedReceiver phone is not isIdle!");
            return;
        }

        // Pick one of the seven clean screens at random
        int type = new Random().nextInt(7) + 1;
        LogUtils.logDebug(MindCleanService.TAG, "handle type:" + type);
        if (type == CleanTypeIds.TYPE_POWER) {
            if (canShowScreen("com.dalrevex.clearmaster.cleaner://home/storage/power")) {
                CleanPolicy.getInstance().saveDialogShowTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/power");
            }
        } else if (type == CleanTypeIds.TYPE_COOLDOWN) {
            if (canShowScreen("com.dalrevex.clearmaster.cleaner://home/storage/cooldown")) {
                CleanPolicy.getInstance().saveDialogShowTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/cooldown");
            }
        } else if (type == CleanTypeIds.TYPE_VIRUS_UPDATE) {
            if (canShowScreen("com.dalrevex.clearmaster.cleaner://home/storage/virusupdate")) {
                CleanPolicy.getInstance().saveDialogShowTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/virusupdate");
            }
        } else if (type == CleanTypeIds.TYPE_ACCELERATE) {
            if (canShowScreen("com.dalrevex.clearmaster.cleaner://home/storage/accelerate")) {
                CleanPolicy.getInstance().saveDialogShowTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/accelerate");
            }
        } else if (type == CleanTypeIds.TYPE_SAFE_SCAN) {
            if (canShowScreen("com.dalrevex.clearmaster.cleaner://home/storage/safescan")) {
                CleanPolicy.getInstance().saveDialogShowTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/safescan");
            }
        } else if (type == CleanTypeIds.TYPE_WECHAT) {
            if (canShowScreen("com.dalrevex.clearmaster.cleaner://home/storage/wechat")) {
                CleanPolicy.getInstance().saveDialogShowTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/wechat");
            }
        } else if (type == CleanTypeIds.TYPE_QUICK_CLEAN) {
            if (canShowScreen("com.dalrevex.clearmaster.cleaner://home/storage/quickclean")) {
                CleanPolicy.getInstance().saveDialogShowTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/quickclean");
            }
        }
    }

    private boolean canShowScreen(String screen) {
        if (!CleanPolicy.getInstance().isScreenTimeAllowed(screen, System.currentTimeMillis())) {
            LogUtils.logDebug(MindCleanService.TAG, "showScreen clean time is not now!");
            return false;
        }
        LogUtils.logDebug(MindCleanService.TAG, "showScreen:" + screen);
        CleanPolicy.getInstance().saveScreenShowTime(screen, System.currentTimeMillis());
        return true;
    }

    private boolean isShowDialogAllowed() {
        boolean packageOnTop = DeviceStateUtil.isPackageTopActivity(this, getPackageName());
        boolean deviceIdle = DeviceStateUtil.isDeviceIdle(this);
        return packageOnTop || deviceIdle;
    }
}

package com.dalrevex.clearmaster.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.service.MindCleanService;
import com.dalrevex.common.bean.FileInfo;
import com.obrinex.fraud.utils.ReceiverUtils;

import java.util.List;

/** 经清理服务扫描一类文件：发出该类的扫描动作，收到其 complete 广播后把 CleanDataCenter 中该类的结果交给 callback */
public class FileScanner extends BroadcastReceiver {
    private static final String ACTION_PREFIX = "com.jhgj.easykeeper.intent.";

    public interface Callback {
        void onFound(List<FileInfo> files);
    }

    private final Context context;
    private final int kind;
    private final Callback callback;
    private boolean registered;

    /** kind 为 ScanTaskFactory.TYPE_* */
    public FileScanner(Context context, int kind, Callback callback) {
        this.context = context.getApplicationContext();
        this.kind = kind;
        this.callback = callback;
    }

    private static String action(int kind) {
        switch (kind) {
            case ScanTaskFactory.TYPE_JUNK:
                return ACTION_PREFIX + "QUICK_CACHE";
            case ScanTaskFactory.TYPE_LARGE:
                return ACTION_PREFIX + "LARGE_FILE";
            case ScanTaskFactory.TYPE_PHOTO:
                return ACTION_PREFIX + "PHOTO";
            case ScanTaskFactory.TYPE_APK:
                return ACTION_PREFIX + "APK";
            case ScanTaskFactory.TYPE_SHORT_VIDEO:
                return ACTION_PREFIX + "SHORT_VIDEO";
            case ScanTaskFactory.TYPE_WECHAT:
                return ACTION_PREFIX + "SCAN_WECHAT";
            case ScanTaskFactory.TYPE_PHOTO_CACHE:
                return ACTION_PREFIX + "QUICK_PHOTO_CACHE";
            case ScanTaskFactory.TYPE_DOC:
                return ACTION_PREFIX + "DOC";
            case ScanTaskFactory.TYPE_MUSIC:
                return ACTION_PREFIX + "MUSIC";
            default:
                return ACTION_PREFIX + "REDUNDANCY";
        }
    }

    public void start() {
        String action = action(kind);
        ReceiverUtils.registerReceiver(context, this, new IntentFilter(action));
        registered = true;
        ContextCompat.startForegroundService(context, new Intent(context, MindCleanService.class).setAction(action));
    }

    public void stop() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("complete".equals(intent.getStringExtra("event"))) {
            stop();
            callback.onFound(CleanDataCenter.getInstance().getFiles(kind));
        }
    }
}

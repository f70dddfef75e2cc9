package com.dalrevex.clearmaster.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.clearmaster.service.MindCleanService;
import com.dalrevex.common.bean.FileInfo;
import com.obrinex.fraud.utils.ReceiverUtils;

import java.util.List;

/** 经清理服务扫描一类文件：发出该类的扫描动作，收到其 complete 广播后把 CleanDataCenter 中该类的结果交给 callback */
public class FileScanner extends BroadcastReceiver {
    /** 按 ScanTaskFactory.TYPE_*（1 起）排列的清理服务扫描动作，完成时以同名动作广播 */
    private static final String[] ACTIONS = {"", "QUICK_CACHE", "LARGE_FILE", "PHOTO", "APK", "SHORT_VIDEO",
            "SCAN_WECHAT", "REDUNDANCY", "QUICK_PHOTO_CACHE", "DOC", "MUSIC"};

    public interface Callback {
        void onFound(List<FileInfo> files);
    }

    private final Context context;
    private final int kind;
    private final Callback callback;
    private boolean registered;

    /** kind 为 ScanTaskFactory.TYPE_* */
    public FileScanner(Context context, int kind, Callback callback) {
        // Application context, so the registered receiver holds no activity.
        this.context = context.getApplicationContext();
        this.kind = kind;
        this.callback = callback;
    }

    public void start() {
        // kind indexes ACTIONS directly: 0 gives an empty action name, and anything outside 0 to
        // 10 throws.
        String action = "com.jhgj.easykeeper.intent." + ACTIONS[kind];
        // Registered before the service starts, so the complete broadcast cannot arrive first.
        ReceiverUtils.registerReceiver(context, this, new IntentFilter(action));
        registered = true;
        ContextCompat.startForegroundService(context, new Intent(context, MindCleanService.class).setAction(action));
    }

    public void stop() {
        // The guard lets stop run twice or before start; a second unregister would throw.
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other events on the action are ignored, and the receiver stays registered until
        // complete.
        if ("complete".equals(intent.getStringExtra("event"))) {
            // Unregistered before the callback, so one start gives at most one onFound.
            stop();
            callback.onFound(CleanDataCenter.getInstance().getFiles(kind));
        }
    }
}

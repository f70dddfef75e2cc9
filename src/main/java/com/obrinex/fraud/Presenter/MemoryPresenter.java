package com.obrinex.fraud.Presenter;

import android.app.ActivityManager;
import android.content.Context;

import com.obrinex.fraud.listener.memory.MemoryListener;

public class MemoryPresenter {

    private final MemoryListener listener;
    private final Context context;
    private ActivityManager activityManager;

    public MemoryPresenter(Context context, MemoryListener listener) {
        this.context = context;
        this.listener = listener;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Reports total and used RAM in bytes. Example: total 4,000 and available 1,500 gives used
     * 2,500. Without an ActivityManager it reports 0 and 0, so the listener must handle a zero
     * total when computing a ratio.
     */
    public void reportMemory() {
        if (activityManager == null) {
            listener.onMemoryRatio(0L, 0L);
            return;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long total = memoryInfo.totalMem;
        long use = total - memoryInfo.availMem;
        listener.onMemoryRatio(total, use);
    }
}

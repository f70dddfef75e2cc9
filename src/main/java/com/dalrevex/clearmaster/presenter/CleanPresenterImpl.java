package com.dalrevex.clearmaster.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.format.Formatter;

import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.clearmaster.data.ScanDataSource;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.data.StorageInfo;
import com.dalrevex.clearmaster.utils.CleanEvent;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.common.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 扫描与清理都排在同一个后台线程上依次执行，结果回到主线程交给 view。
 */
public class CleanPresenterImpl implements CleanContract.CleanPresenter {

    private static final String TAG = "CleanPresenterImpl";
    /**
     * 1 MB is 1048576 bytes, so the 10 MB default threshold is 10485760 bytes.
     */
    private static final long MB = 1024L * 1024L;
    private static final int DEFAULT_LARGE_FILE_MB = 10;

    private final Context context;
    private final AppDataStore store;
    private final StorageInfo storageInfo;
    private final ScanTaskFactory taskFactory;
    private final ScanDataSource dataSource;
    private final CleanDataCenter dataCenter;
    private CleanContract.CleanView view;
    /** scanAll 期间各项扫描共用的一次遍历结果（只在扫描线程上读写） */
    private List<File> scanAllFiles;

    private interface ScanCallback {
        void send(String event, long size, List<FileInfo> files);
    }

    public CleanPresenterImpl(Context context, AppDataStore store, StorageInfo storageInfo,
                              ScanTaskFactory taskFactory, ScanDataSource dataSource, CleanDataCenter dataCenter) {
        this.context = context;
        this.store = store;
        this.storageInfo = storageInfo;
        this.taskFactory = taskFactory;
        this.dataSource = dataSource;
        this.dataCenter = dataCenter;
    }

    @Override
    public void attachView(CleanContract.CleanView view) {
        this.view = view;
    }

    /**
     * Schedulers.single() runs every task on one shared thread in the order submitted, and scanAll
     * depends on that order. Errors are only logged, so done never runs for a failed task.
     */
    private <T> void run(Callable<T> work, Consumer<T> done) {
        Single.fromCallable(work)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done, e -> LogUtils.logError(TAG, "task failed: " + e));
    }

    private void scan(int type, long minSize, ScanCallback callback) {
        // start is sent at once on the caller's thread, before the background work is queued.
        callback.send("start", 0, new ArrayList<>());
        // this::listFiles runs on the scan thread when the task starts, so it sees the listing
        // scanAll stored there.
        run(taskFactory.create(type, minSize, this::listFiles), files -> {
            long size = 0;
            for (FileInfo file : files) {
                size += file.getmSizeNum();
            }
            // Results are recorded before the callback sends complete.
            dataCenter.add(type, files);
            callback.send("complete", size, files);
        });
    }

    private List<File> listFiles() {
        // Outside scanAll, each scan walks the storage on its own.
        return scanAllFiles != null ? scanAllFiles : dataSource.listFiles(storageInfo.roots);
    }

    @Override
    public void scanAll() {
        // Queued first so the shared listing exists before any scan runs; the empty consumer
        // ignores the result.
        run(() -> scanAllFiles = dataSource.listFiles(storageInfo.roots), files -> {
        });
        // These seven scans queue behind the listing and reuse it instead of each walking the
        // storage again.
        quickCleanCache();
        scanLargeFiles(DEFAULT_LARGE_FILE_MB);
        scanPhotos();
        scanApk();
        scanShortVideos();
        scanRedundancy();
        scanWechat();
        // Queued last, so it clears the listing after every scan task. It still runs if an earlier
        // scan failed, because each task is separate.
        run(() -> {
            scanAllFiles = null;
            return true;
        }, done -> view.onScanFinished());
    }

    @Override
    public void scanWechat() {
        scan(ScanTaskFactory.TYPE_WECHAT, 0,
                (event, size, files) -> view.sendCustomEvent(event, "com.jhgj.easykeeper.intent.SCAN_WECHAT"));
    }

    @Override
    public void scanLargeFiles(int minSizeMb) {
        // MB is a long, so the product is computed in long and large sizes do not overflow int.
        scan(ScanTaskFactory.TYPE_LARGE, minSizeMb * MB, (event, size, files) -> {
            if ("complete".equals(event)) {
                // A copy is stored so later changes to the callback's list do not reach the store.
                store.saveFiles(new ArrayList<>(files));
            }
            view.sendLargeFileEvent(event);
        });
    }

    @Override
    public void loadLargeFiles(Context context, boolean refresh) {
        if (refresh) {
            scanLargeFiles(DEFAULT_LARGE_FILE_MB);
        }
        // The store is read on the scan thread.
        run(store::getFiles, files ->
                view.sendLargeFileItemEvent("load", new CleanEvent(ScanTaskFactory.TYPE_LARGE, files)));
    }

    @Override
    public void scanFiles(int type, String action) {
        scan(type, 0, (event, size, files) -> view.sendCustomEvent(event, action));
    }

    @Override
    public void scanRedundancy() {
        scan(ScanTaskFactory.TYPE_REDUNDANCY, 0, (event, size, files) -> view.sendRedundancyEvent(event));
    }

    @Override
    public void scanPhotos() {
        scan(ScanTaskFactory.TYPE_PHOTO, 0, (event, size, files) -> view.sendPhotoEvent(event));
    }

    @Override
    public void scanApk() {
        scan(ScanTaskFactory.TYPE_APK, 0, (event, size, files) -> view.sendApkEvent(event));
    }

    @Override
    public void scanShortVideos() {
        scan(ScanTaskFactory.TYPE_SHORT_VIDEO, 0, (event, size, files) -> view.sendShortVideoEvent(event));
    }

    @Override
    public void quickCleanCache() {
        scan(ScanTaskFactory.TYPE_JUNK, 0,
                (event, size, files) -> view.sendQuickCacheEvent(event, size, new ArrayList<>(files)));
    }

    @Override
    public void quickCleanPhotoCache() {
        scan(ScanTaskFactory.TYPE_PHOTO_CACHE, 0, (event, size, files) -> view.sendQuickPhotoCacheEvent(event));
    }

    @Override
    public void cleanCacheFiles(int type, List<String> paths, boolean cleanAppCache) {
        // Copied so adding app-cache entries does not change the caller's list.
        List<String> targets = new ArrayList<>(paths);
        if (cleanAppCache) {
            // The contents of each cache dir are targeted, not the dir itself, so the directories
            // remain.
            for (File dir : storageInfo.cacheDirs) {
                File[] children = dir.listFiles();
                // A missing or unreadable dir gives null children and adds nothing.
                for (int i = 0; children != null && i < children.length; i++) {
                    targets.add(children[i].getAbsolutePath());
                }
            }
        }
        run(() -> deleteAndForget(targets), size -> {
            // The event lists all targets, including ones that failed to delete.
            view.sendQuickCleanCacheEvent("complete", size, new ArrayList<>(targets));
        });
    }

    @Override
    public void cleanSelected(int type, List<?> items) {
        List<String> targets = new ArrayList<>();
        for (Object item : items) {
            // String.valueOf gives each item's path; a group is its directory path. A null item
            // becomes the path "null".
            targets.add(String.valueOf(item));
        }
        run(() -> deleteAndForget(targets), size -> {
            view.sendCleanEvent("complete", size, new ArrayList<>(targets));
        });
    }

    /** 删除并从扫描结果中去掉，返回删掉的字节数 */
    private long deleteAndForget(List<String> paths) {
        long size = 0;
        for (String path : paths) {
            // A path may be a file or a whole directory; only bytes actually removed are counted.
            size += dataSource.delete(new File(path));
        }
        // Every path is dropped from the scan results, whether or not its delete succeeded.
        dataCenter.remove(paths);
        return size;
    }

    @Override
    public void cleanMemory(int type) {
        run(() -> {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            long before = availMem(am);
            for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
                // System apps and this app are skipped.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(app.packageName);
                }
            }
            // Clamped at 0 because free memory can drop meanwhile: 1200 MB before and 1150 MB
            // after reports 0.
            return Math.max(0L, availMem(am) - before);
        }, freed -> view.sendMemoryCleanResult("complete", Formatter.formatFileSize(context, freed)));
    }

    private static long availMem(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}

package com.dalrevex.clearmaster.presenter;

import android.content.Context;

import com.dalrevex.clearmaster.utils.CleanEvent;

import java.util.List;

/**
 * 清理服务与其 presenter 的约定：presenter 在后台扫描、清理，结果交给 view（服务）广播出去。
 */
public interface CleanContract {

    /**
     * In CleanPresenterImpl, start events come on the calling thread; complete results come on the
     * main thread.
     */
    interface CleanView {

        void sendLargeFileItemEvent(String event, CleanEvent obj);

        /** 已扫描到的可清理文件总大小（去重后） */
        void onSizeUpdated(long totalSize);

        void sendMemoryCleanResult(String event, String size);

        void sendLargeFileEvent(String event);

        void sendRedundancyEvent(String event);

        void sendPhotoEvent(String event);

        void sendCustomEvent(String event, String actionName);

        void sendApkEvent(String event);

        void sendShortVideoEvent(String event);

        /**
         * list holds every path that was targeted, including any that could not be deleted.
         */
        void sendCleanEvent(String event, long size, List<Object> list);

        void sendQuickCacheEvent(String event, long size, List<Object> list);

        void sendQuickCleanCacheEvent(String event, long size, List<Object> list);

        void sendQuickPhotoCacheEvent(String event);

        void onScanFinished();
    }

    interface CleanPresenter {

        void attachView(CleanView view);

        void scanWechat();

        /** 删除 paths；cleanAppCache 为 true 时连同应用缓存目录一起清空 */
        void cleanCacheFiles(int type, List<String> paths, boolean cleanAppCache);

        void cleanMemory(int type);

        void scanAll();

        /**
         * minSizeMb is in megabytes: 10 becomes 10485760 bytes.
         */
        void scanLargeFiles(int minSizeMb);

        /**
         * refresh also starts a new large-file scan before loading.
         */
        void loadLargeFiles(Context context, boolean refresh);

        /** 扫描一类文件（ScanTaskFactory.TYPE_*），进度以 action 广播 */
        void scanFiles(int type, String action);

        void scanRedundancy();

        void scanPhotos();

        void scanApk();

        void scanShortVideos();

        /** 扫描垃圾缓存，大小记入 CleanPolicy */
        void quickCleanCache();

        /** 扫描图片缩略图缓存 */
        void quickCleanPhotoCache();

        /** 删除选中的路径或分组（分组为目录路径，整体删除） */
        void cleanSelected(int type, List<?> items);
    }
}

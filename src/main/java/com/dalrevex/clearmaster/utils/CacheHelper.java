package com.dalrevex.clearmaster.utils;

import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.data.CleanDataCenter;
import com.dalrevex.common.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 之前各次扫描找到、尚未删除的文件 */
public class CacheHelper {

    /** 大文件的下限，与服务的大文件扫描（10 MB）一致 */
    private static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    /**
     * Every file the data center holds, with no size or existence check.
     */
    public static List<FileInfo> getCachedFiles() {
        return CleanDataCenter.getInstance().getFiles();
    }

    /** 留下仍在磁盘上、够大文件大小、且不在最近一次大文件结果（AppDataStore）里的文件 */
    public static List<FileInfo> filterFiles(List<FileInfo> files) {
        // Paths from the latest large-file scan; a file found there is left out, so only earlier
        // findings remain.
        Set<String> latest = new HashSet<>();
        for (FileInfo file : AppDataStore.getInstance().getFiles()) {
            latest.add(file.getmPath());
        }
        List<FileInfo> result = new ArrayList<>();
        for (FileInfo file : files) {
            // Size is the length taken when FileInfo was built, not the current size on disk.
            if (file.getmSizeNum() >= LARGE_FILE_SIZE && !latest.contains(file.getmPath())
                    && new File(file.getmPath()).exists()) {
                result.add(file);
            }
        }
        return result;
    }
}

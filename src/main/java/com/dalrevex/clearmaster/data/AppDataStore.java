package com.dalrevex.clearmaster.data;

import com.dalrevex.common.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

/** 大文件扫描结果，供大文件页取用 */
public class AppDataStore {

    private static final AppDataStore INSTANCE = new AppDataStore();

    private final List<FileInfo> files = new ArrayList<>();

    public static AppDataStore getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier result; the list must not be null.
     */
    public synchronized void saveFiles(ArrayList<FileInfo> list) {
        files.clear();
        files.addAll(list);
    }

    public synchronized List<FileInfo> getFiles() {
        // Returns a copy, so callers can change it without affecting the stored list.
        return new ArrayList<>(files);
    }
}

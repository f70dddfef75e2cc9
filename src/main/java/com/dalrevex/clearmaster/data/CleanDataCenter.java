package com.dalrevex.clearmaster.data;

import com.dalrevex.clearmaster.presenter.CleanContract;
import com.dalrevex.common.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 各次扫描找到的文件（按路径去重，另按扫描类型各存最近一次的结果），总大小变化时告诉登记的 view */
public class CleanDataCenter {

    private static final CleanDataCenter INSTANCE = new CleanDataCenter();

    private final Map<String, Long> found = new HashMap<>();
    private final Map<Integer, List<FileInfo>> byType = new HashMap<>();
    /**
     * Only one view is kept; registering replaces the previous one, and null stops updates.
     */
    private CleanContract.CleanView view;

    public static CleanDataCenter getInstance() {
        return INSTANCE;
    }

    public void register(CleanContract.CleanView view) {
        this.view = view;
    }

    /** 记下该扫描类型（ScanTaskFactory.TYPE_*）这次找到的文件 */
    public synchronized void add(int type, List<FileInfo> files) {
        // Copies and replaces this type's previous list. Paths from earlier scans stay in found.
        byType.put(type, new ArrayList<>(files));
        add(files);
    }

    public synchronized void add(List<FileInfo> files) {
        for (FileInfo file : files) {
            // The same path overwrites its earlier size, so it is counted only once in the total.
            found.put(file.getmPath(), file.getmSizeNum());
        }
        notifySize();
    }

    /** 去掉已删除的路径（目录连同其下的文件） */
    public synchronized void remove(List<String> paths) {
        for (String path : paths) {
            Iterator<String> it = found.keySet().iterator();
            while (it.hasNext()) {
                // Paths are compared as strings; nothing is read from disk.
                if (isUnder(it.next(), path)) {
                    it.remove();
                }
            }
            for (List<FileInfo> files : byType.values()) {
                Iterator<FileInfo> fileIt = files.iterator();
                while (fileIt.hasNext()) {
                    if (isUnder(fileIt.next().getmPath(), path)) {
                        fileIt.remove();
                    }
                }
            }
        }
        notifySize();
    }

    private static boolean isUnder(String key, String path) {
        // For path "/a/b" this matches "/a/b" and "/a/b/c" but not "/a/bc".
        return key.equals(path) || key.startsWith(path + "/");
    }

    /** 该扫描类型（ScanTaskFactory.TYPE_*）最近一次找到、尚未删除的文件 */
    public synchronized List<FileInfo> getFiles(int type) {
        List<FileInfo> files = byType.get(type);
        return files != null ? new ArrayList<>(files) : new ArrayList<>();
    }

    /** 扫描到、尚未删除的文件 */
    public List<FileInfo> getFiles() {
        List<FileInfo> files = new ArrayList<>();
        for (String path : found.keySet()) {
            // Each FileInfo is rebuilt from its path alone; the stored size is not passed in.
            files.add(new FileInfo(new File(path)));
        }
        return files;
    }

    private void notifySize() {
        long total = 0;
        // The total spans every scan type, so it can exceed any single type's sum.
        for (long size : found.values()) {
            total += size;
        }
        if (view != null) {
            view.onSizeUpdated(total);
        }
    }
}

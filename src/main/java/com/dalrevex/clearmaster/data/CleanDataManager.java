package com.dalrevex.clearmaster.data;

import java.util.ArrayList;
import java.util.List;

/** 清理页交给清理服务的待删路径：CleaningFragment 写入，MindCleanService 读取 */
public class CleanDataManager {

    /**
     * One shared instance, so the cleaning page and the cleaning service read and write the same
     * list.
     */
    private static final CleanDataManager INSTANCE = new CleanDataManager();

    private ArrayList<String> cleanPaths = new ArrayList<>();

    public static CleanDataManager getInstance() {
        return INSTANCE;
    }

    public void setCleanPaths(ArrayList<String> paths) {
        // A null list is stored as an empty one, so the getters never return null. The list is
        // kept as passed, not copied.
        cleanPaths = paths == null ? new ArrayList<>() : paths;
    }

    /**
     * All three getters return the same stored list, shared with whoever set it.
     */
    public List<String> getCachePaths() {
        return cleanPaths;
    }

    public List<String> getSelectedPaths() {
        return cleanPaths;
    }

    /** 大文件等按分组清理时，分组即目录路径 */
    public List<String> getSelectedGroups() {
        return cleanPaths;
    }
}

package com.dalrevex.clearmaster.data;

import java.io.File;
import java.util.List;

/** 扫描用的存储位置 */
public class StorageInfo {

    /** 要遍历的根目录：外部存储与应用的缓存目录 */
    public final List<File> roots;
    /** 应用自己的缓存目录（内部与外部） */
    public final List<File> cacheDirs;

    /**
     * Both lists are kept as given; roots from StorageInfoProvider already include the cacheDirs.
     */
    public StorageInfo(List<File> roots, List<File> cacheDirs) {
        this.roots = roots;
        this.cacheDirs = cacheDirs;
    }
}

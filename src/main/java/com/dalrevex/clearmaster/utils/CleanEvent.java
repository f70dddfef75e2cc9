package com.dalrevex.clearmaster.utils;

import com.dalrevex.common.bean.FileInfo;

import java.util.List;

/** 一类扫描结果：类型（ScanTaskFactory 的 TYPE_*）及其文件 */
public class CleanEvent {

    private final int type;
    private final List<FileInfo> children;

    /**
     * children is stored as passed, not copied, so later changes by the caller show through.
     */
    public CleanEvent(int type, List<FileInfo> children) {
        this.type = type;
        this.children = children;
    }

    public int getType() {
        return type;
    }

    public List<FileInfo> getChildren() {
        return children;
    }
}

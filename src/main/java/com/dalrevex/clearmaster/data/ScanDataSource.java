package com.dalrevex.clearmaster.data;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** 文件系统：遍历与删除 */
public class ScanDataSource {

    /** roots 下的所有文件，根目录相互包含时每个文件只出现一次 */
    public List<File> listFiles(List<File> roots) {
        // LinkedHashSet keeps traversal order and drops files reached from overlapping roots.
        // Entries are absolute, so one file seen through two roots counts once.
        Set<File> files = new LinkedHashSet<>();
        for (File root : roots) {
            collect(root, files);
        }
        return new ArrayList<>(files);
    }

    private void collect(File file, Set<File> out) {
        // listFiles is null for a plain file or an unreadable directory; only plain files are
        // collected.
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) {
                out.add(file.getAbsoluteFile());
            }
            return;
        }
        for (File child : children) {
            collect(child, out);
        }
    }

    /** 删除文件或整个目录，返回删掉的字节数 */
    public long delete(File file) {
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += delete(child);
            }
        }
        // Length is read before deleting, because a deleted file reports zero. A failed delete
        // adds nothing.
        long length = file.isFile() ? file.length() : 0;
        if (file.delete()) {
            size += length;
        }
        return size;
    }
}

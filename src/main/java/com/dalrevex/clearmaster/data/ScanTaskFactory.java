package com.dalrevex.clearmaster.data;

import com.dalrevex.common.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

/** 按扫描类型生成扫描任务，任务遍历存储并返回命中的文件 */
public class ScanTaskFactory {

    public static final int TYPE_JUNK = 1;
    public static final int TYPE_LARGE = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_APK = 4;
    public static final int TYPE_SHORT_VIDEO = 5;
    public static final int TYPE_WECHAT = 6;
    public static final int TYPE_REDUNDANCY = 7;
    public static final int TYPE_PHOTO_CACHE = 8;
    public static final int TYPE_DOC = 9;
    public static final int TYPE_MUSIC = 10;

    private static final ScanTaskFactory INSTANCE = new ScanTaskFactory();

    public static ScanTaskFactory getInstance() {
        return INSTANCE;
    }

    /** minSize 只用于大文件（字节）；files 给出要过滤的全部文件 */
    public Callable<List<FileInfo>> create(int type, long minSize, Callable<List<File>> files) {
        // Each run lists files afresh and starts a new seen set, so one task can be run more than
        // once.
        return () -> {
            List<FileInfo> result = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (File file : files.call()) {
                // Lower-cased with Locale.ROOT so folder and extension checks ignore case on any
                // device locale.
                String path = file.getAbsolutePath().toLowerCase(Locale.ROOT);
                boolean hit;
                if (type == TYPE_REDUNDANCY) {
                    // 同名同大小的文件，第一份之后的都算冗余
                    hit = !seen.add(file.getName() + "|" + file.length());
                } else if (type == TYPE_LARGE) {
                    // With a minSize of 0, every file is a hit.
                    hit = file.length() >= minSize;
                } else {
                    hit = matches(type, path);
                }
                if (hit) {
                    result.add(new FileInfo(file));
                }
            }
            return result;
        };
    }

    private static boolean matches(int type, String path) {
        switch (type) {
            case TYPE_JUNK:
                // The slashes on both sides make cache a folder in the path, not a part of a file
                // name.
                return path.contains("/cache/") || path.contains("/.cache/")
                        || hasExtension(path, "log", "tmp", "temp");
            case TYPE_PHOTO:
                // Thumbnails are left out here because TYPE_PHOTO_CACHE picks them up.
                return !path.contains("/.thumbnails/")
                        && hasExtension(path, "jpg", "jpeg", "png", "gif", "webp", "bmp");
            case TYPE_APK:
                return hasExtension(path, "apk");
            case TYPE_SHORT_VIDEO:
                return hasExtension(path, "mp4", "3gp", "mov", "webm", "mkv");
            case TYPE_WECHAT:
                return path.contains("/tencent/micromsg/") || path.contains("/com.tencent.mm/");
            case TYPE_PHOTO_CACHE:
                return path.contains("/.thumbnails/");
            case TYPE_DOC:
                return hasExtension(path, "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
            case TYPE_MUSIC:
                return hasExtension(path, "mp3", "wav", "flac", "aac", "m4a", "ogg", "amr");
            default:
                return false;
        }
    }

    private static boolean hasExtension(String path, String... extensions) {
        for (String extension : extensions) {
            // The dot prefix keeps "catalog" from matching the extension "log".
            if (path.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}

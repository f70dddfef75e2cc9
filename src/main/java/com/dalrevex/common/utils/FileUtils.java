package com.dalrevex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    private static final long FAST_CLICK_INTERVAL = 800;
    private static long lastClickTime;

    /**
     * True only when the platform MIME table maps the extension to an "image/" type. An unknown
     * extension maps to null and gives false.
     */
    public static boolean isImageExtension(String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null && type.startsWith("image/");
    }

    /** 文件名的扩展名（小写，不含点），没有时为空串 */
    public static String getExtension(String name) {
        // Uses the last dot, so "a.tar.gz" gives "gz". A name ending in a dot gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** 距上次点击不到 800 ms 时为 true */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so clock
        // adjustments cannot skew the interval.
        long now = SystemClock.elapsedRealtime();
        // The first call always returns false because lastClickTime starts at 0. Every call, fast
        // or not, moves the reference time, so taps 500 ms apart stay fast indefinitely.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** 交给能打开该类型文件的应用（经本应用的 FileProvider 授权读取） */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
        // The authority must match the FileProvider declared as packageName + ".fileprovider", and
        // the file must lie under one of its configured paths. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

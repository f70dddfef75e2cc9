package com.dalrevex.clearmaster.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageInfoProvider {

    public static StorageInfo getStorageInfo(Context context) {
        List<File> cacheDirs = new ArrayList<>();
        cacheDirs.add(context.getCacheDir());
        // getExternalCacheDirs can hold null entries for volumes that are not mounted, so those
        // are skipped.
        for (File dir : context.getExternalCacheDirs()) {
            if (dir != null) {
                cacheDirs.add(dir);
            }
        }
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        // Cache dirs are also roots because the internal one lies outside external storage.
        // Overlaps are removed by ScanDataSource.listFiles.
        roots.addAll(cacheDirs);
        return new StorageInfo(roots, cacheDirs);
    }
}

package com.dalrevex.common.bean;

import java.io.File;

public class FileInfo {

    private final String mPath;
    private final String mName;
    private final long mSizeNum;

    /**
     * Path, name and size are read once here, and later changes to the file are not seen. A
     * missing file gives size 0.
     */
    public FileInfo(File file) {
        mPath = file.getAbsolutePath();
        mName = file.getName();
        mSizeNum = file.length();
    }

    public String getmPath() {
        return mPath;
    }

    public String getmName() {
        return mName;
    }

    public long getmSizeNum() {
        return mSizeNum;
    }
}

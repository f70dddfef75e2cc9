package com.dalrevex.common.constant;

import com.dalrevex.clearmaster.R;

import java.util.Arrays;
import java.util.List;

/**
 * Arrays.asList has a fixed size, so add or remove throws.
 */
public class FileTypeConstants {

    /** 文件列表页的标题：视频、音乐、文档、安装包 */
    public static final List<Integer> FILE_TYPE_TITLES = Arrays.asList(R.string.video_m, R.string.music_m,
            R.string.doc_m, R.string.apk_m);
}

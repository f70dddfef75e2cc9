package com.dalrevex.clearmaster.fragment;

import androidx.fragment.app.Fragment;

public class MindClearFragment extends Fragment {

    /** 一键清理时是否连同应用缓存目录一起清空 */
    public static boolean quickCleanOption;
}

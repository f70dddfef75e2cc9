package com.dalrevex.common.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** 公共模块的初始化（工具库） */
public class CommonManager {

    private static CommonManager instance;

    private final Context context;

    private CommonManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommonManager get(Context context) {
        if (instance == null) {
            instance = new CommonManager(context);
        }
        return instance;
    }

    public void init() {
        Utils.init((Application) context);
    }
}

package com.dalrevex.clearmaster.activity;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.detail.FileListBaseActivity;
import com.dalrevex.clearmaster.data.ScanTaskFactory;

/** 应用管理：列出找到的安装包 */
public class AppManagerActivity extends FileListBaseActivity {

    public static void start(Context context, int entrance, String clickTarget, String executeSource) {
        // No finish deep link or notification id is passed. The entrance goes in its own extra.
        context.startActivity(getIntent(context, AppManagerActivity.class, null, null, clickTarget, executeSource)
                .putExtra(EXTRA_ENTRANCE, entrance));
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_app_manager;
    }

    @Override
    protected int getScanKind() {
        return ScanTaskFactory.TYPE_APK;
    }
}

package com.dalrevex.clearmaster.activity.detail;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.ScanTaskFactory;

/** 大文件列表 */
public class BigFileListActivity extends FileListBaseActivity {

    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        // No is_direct extra is set, so createResultFragment reads false and always shows the
        // list.
        start(context, BigFileListActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_big_file;
    }

    @Override
    protected int getScanKind() {
        // Large-file scan type; this page has no filter, so everything found is listed.
        return ScanTaskFactory.TYPE_LARGE;
    }
}

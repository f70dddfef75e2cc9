package com.dalrevex.clearmaster.activity.detail;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.ScanTaskFactory;

/** 文档、音乐、安装包、视频的文件列表，按标题（doc_m、music_m、apk_m、video_m）区分 */
public class FileListActivity extends FileListBaseActivity {
    private static final String EXTRA_TITLE = "title_res";

    public static void start(Context context, int titleRes) {
        // Plain entry with no deep link, notification or source, and never direct.
        start(context, titleRes, null, null, false, null, null);
    }

    public static void start(Context context, int titleRes, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        start(context, titleRes, finishDeepLink, notificationBeanId, false, clickTarget, from);
    }

    public static void start(Context context, int titleRes, String finishDeepLink, String notificationBeanId,
                             boolean isDirect, String clickTarget, String from) {
        // The title id is stored in the intent because getTitleRes and getScanKind read it back
        // from there.
        context.startActivity(getIntent(context, FileListActivity.class, finishDeepLink, notificationBeanId, clickTarget, from)
                .putExtra(EXTRA_TITLE, titleRes)
                .putExtra(EXTRA_DIRECT, isDirect));
    }

    @Override
    protected int getTitleRes() {
        // A missing extra falls back to doc_m, which makes the page scan documents.
        return getIntent().getIntExtra(EXTRA_TITLE, R.string.doc_m);
    }

    @Override
    protected int getScanKind() {
        // The title alone picks the scan type; doc_m and any unrecognised title both scan
        // documents.
        int titleRes = getTitleRes();
        if (titleRes == R.string.music_m) {
            return ScanTaskFactory.TYPE_MUSIC;
        } else if (titleRes == R.string.apk_m) {
            return ScanTaskFactory.TYPE_APK;
        } else if (titleRes == R.string.video_m) {
            return ScanTaskFactory.TYPE_SHORT_VIDEO;
        }
        return ScanTaskFactory.TYPE_DOC;
    }
}

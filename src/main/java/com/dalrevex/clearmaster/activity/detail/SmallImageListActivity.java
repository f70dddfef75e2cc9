package com.dalrevex.clearmaster.activity.detail;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.common.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

/** 小图片（100 KB 以下）列表 */
public class SmallImageListActivity extends FileListBaseActivity {
    /**
     * 100 * 1024 = 102400, so the limit is in the same units as getmSizeNum.
     */
    private static final long SMALL_IMAGE_SIZE = 100 * 1024L;

    public static void start(Context context, String finishDeepLink, String notificationBeanId, boolean isDirect,
                             String clickTarget, String from) {
        context.startActivity(getIntent(context, SmallImageListActivity.class, finishDeepLink, notificationBeanId, clickTarget, from)
                .putExtra(EXTRA_DIRECT, isDirect));
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_small_image;
    }

    @Override
    protected int getScanKind() {
        return ScanTaskFactory.TYPE_PHOTO;
    }

    @Override
    protected List<FileInfo> filter(List<FileInfo> files) {
        List<FileInfo> small = new ArrayList<>();
        for (FileInfo file : files) {
            // Strictly less than, so a file of exactly 102400 is left out.
            if (file.getmSizeNum() < SMALL_IMAGE_SIZE) {
                small.add(file);
            }
        }
        return small;
    }
}

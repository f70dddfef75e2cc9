package com.dalrevex.clearmaster.activity.detail;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.ScanTaskFactory;

/** 图片列表 */
public class PhotoFolderActivity extends FileListBaseActivity {

    public static void start(Context context, String finishDeepLink, String notificationBeanId, int entrance) {
        // Passes null click target and source; the entrance travels as an int extra.
        context.startActivity(getIntent(context, PhotoFolderActivity.class, finishDeepLink, notificationBeanId, null, null)
                .putExtra(EXTRA_ENTRANCE, entrance));
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_photo;
    }

    @Override
    protected int getScanKind() {
        // Same scan type as the small-image page, but with no filter every photo found is listed.
        return ScanTaskFactory.TYPE_PHOTO;
    }
}

package com.dalrevex.clearmaster.quick.fragment_clean;

import android.content.Context;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;

/** 碎片清理：清理图片缩略图缓存 */
public class FragmentCleanActivity extends InnerCleanActivity {

    public static void start(Context context, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        start(context, FragmentCleanActivity.class, finishDeepLink, notificationBeanId, clickTarget, from);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_fragment_clean;
    }

    @Override
    protected int getFlowType() {
        return 27;
    }

    @Override
    protected int getScanKind() {
        return ScanTaskFactory.TYPE_PHOTO_CACHE;
    }
}

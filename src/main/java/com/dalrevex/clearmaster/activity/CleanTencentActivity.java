package com.dalrevex.clearmaster.activity;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.data.ScanTaskFactory;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.clearmaster.utils.SizeUtils;
import com.dalrevex.common.bean.FileInfo;

import java.util.List;

/** 微信专清：扫描并清理微信的文件；dataSize 为入口给出的预计大小，扫描时提示 */
public class CleanTencentActivity extends InnerCleanActivity {
    private static final String EXTRA_DATA_SIZE = "data_size";

    public static void start(Context context, long dataSize, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        context.startActivity(getIntent(context, dataSize, finishDeepLink, notificationBeanId, clickTarget, from));
    }

    public static Intent getIntent(Context context, long dataSize, String finishDeepLink, String notificationBeanId,
                                   String clickTarget, String from) {
        // dataSize travels in its own extra and feeds only the scan hint.
        return getIntent(context, CleanTencentActivity.class, finishDeepLink, notificationBeanId, clickTarget, from)
                .putExtra(EXTRA_DATA_SIZE, dataSize);
    }

    @Override
    protected int getTitleRes() {
        return R.string.deeplink_wechat_clean;
    }

    @Override
    protected int getFlowType() {
        return 11;
    }

    @Override
    protected int getScanKind() {
        return ScanTaskFactory.TYPE_WECHAT;
    }

    @Override
    public String getScanHint() {
        long dataSize = getIntent().getLongExtra(EXTRA_DATA_SIZE, 0);
        // A missing extra reads as 0, so no hint is shown.
        return dataSize > 0 ? getString(R.string.deeplink_wechat_hint, SizeUtils.formatSize(dataSize)) : null;
    }

    @Override
    protected String[] getResultArgs(List<FileInfo> found) {
        // Sums the sizes of everything found. Example: files of 1024 and 2048 bytes give one arg
        // formatted from 3072. An empty scan gives null.
        long size = 0;
        for (FileInfo file : found) {
            size += file.getmSizeNum();
        }
        return size > 0 ? new String[]{SizeUtils.formatSize(size)} : null;
    }
}

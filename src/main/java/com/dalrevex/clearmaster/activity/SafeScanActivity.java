package com.dalrevex.clearmaster.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.base.ui.InnerCleanActivity;
import com.dalrevex.common.bean.FileInfo;

import java.util.List;

/** 安全检测：type 0 微信检测，1 支付安全检测（检查已安装的应用） */
public class SafeScanActivity extends InnerCleanActivity {
    private static final String EXTRA_TYPE = "scan_type";

    public static void start(Context context, int type, String finishDeepLink, String notificationBeanId,
                             String clickTarget, String from) {
        context.startActivity(getIntent(context, SafeScanActivity.class, finishDeepLink, notificationBeanId, clickTarget, from)
                .putExtra(EXTRA_TYPE, type));
    }

    private boolean isPayCheck() {
        // Any value other than 1, including a missing extra, means the WeChat check.
        return getIntent().getIntExtra(EXTRA_TYPE, 0) == 1;
    }

    @Override
    protected int getTitleRes() {
        return isPayCheck() ? R.string.deeplink_pay_check : R.string.deeplink_wechat_check;
    }

    @Override
    protected int getFlowType() {
        return isPayCheck() ? 18 : 17;
    }

    @Override
    protected String[] getResultArgs(List<FileInfo> found) {
        if (!isPayCheck()) {
            // The WeChat check has no result args.
            return null;
        }
        int count = 0;
        // Counts only non-system apps, and updated system apps keep FLAG_SYSTEM, so they are
        // excluded. On Android 11 and later the list covers only packages visible to this app.
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                count++;
            }
        }
        return new String[]{String.valueOf(count)};
    }
}

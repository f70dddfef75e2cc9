package com.obrinex.fraud.activity.wechat;

import android.content.Context;
import android.content.Intent;

import com.dalrevex.clearmaster.activity.CleanTencentActivity;

/** 微信专清：打开应用内的 CleanTencentActivity */
public class CleanWechatActivity {

    public static Intent getIntent(Context context, long dataSize, String finishDeepLink, String dialogAction, String dialogFrom) {
        // dataSize and the dialog arguments go through unchanged, and the argument after
        // finishDeepLink is null.
        return CleanTencentActivity.getIntent(context, dataSize, finishDeepLink, null, dialogAction, dialogFrom);
    }
}

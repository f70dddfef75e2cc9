package com.dalrevex.common.task;

import android.content.Intent;

import com.obrinex.fraud.InitApp;

/** 清理完成后通知首页等处刷新清理项 */
public class CommonTaskManager {

    private static final CommonTaskManager INSTANCE = new CommonTaskManager();

    public static CommonTaskManager getInstance() {
        return INSTANCE;
    }

    public void notifyCleanFinished() {
        Intent intent = new Intent("com.jhgj.easykeeper.intent.UPDATE_ITEM");
        // setPackage limits delivery to this app; receivers tell it apart by the event extra
        // complete.
        intent.setPackage(InitApp.getAppContext().getPackageName());
        intent.putExtra("event", "complete");
        InitApp.getAppContext().sendBroadcast(intent);
    }
}

package com.dalrevex.clearmaster.quick.gride.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalrevex.clearmaster.quick.gride.model.CleanItem;
import com.obrinex.fraud.InitApp;

import java.util.ArrayList;
import java.util.List;

/** 加速扫描的结果：可结束的后台应用（已安装的非系统应用，本应用除外） */
public class ScanResultStore {

    private static final ScanResultStore INSTANCE = new ScanResultStore();

    public static ScanResultStore getInstance() {
        return INSTANCE;
    }

    public List<CleanItem> getItems() {
        Context context = InitApp.getAppContext();
        List<CleanItem> items = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                items.add(new CleanItem(app.packageName));
            }
        }
        return items;
    }
}

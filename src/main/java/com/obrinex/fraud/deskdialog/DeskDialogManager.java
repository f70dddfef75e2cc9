package com.obrinex.fraud.deskdialog;

import android.content.Context;

import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.AdHelper;

public class DeskDialogManager {

    /** 主进程的页面正显示自己的弹窗（如首页权限弹窗） */
    public static boolean sShowInMainProcess;

    /** 桌面弹窗：先加载卡片的原生广告（3, 72），再显示自动清理结果弹窗；主进程正显示自己的弹窗时不弹 */
    public static void showAutoCleanResult(Context context, int cleanType) {
        // Checked before anything else, so while the flag is set neither the ad load nor the
        // dialog happens, whatever the cleanType.
        if (sShowInMainProcess) {
            AppLog2.debug("DeskDialogManager", "main process dialog showing, skip " + cleanType);
            return;
        }
        AdHelper.loadAd(null, 3, 72, AutoCleanResultDialog.getAdWidth(), "自动清理", null, null);
        AutoCleanResultDialog.show(context, cleanType);
    }
}

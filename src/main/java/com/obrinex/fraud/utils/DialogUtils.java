package com.obrinex.fraud.utils;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/** 记录正在显示的通用弹窗，需要时一次全部关闭 */
public class DialogUtils {

    private static final List<Dialog> DIALOGS = new ArrayList<>();

    public static void add(Dialog dialog) {
        DIALOGS.add(dialog);
    }

    public static void remove(Dialog dialog) {
        DIALOGS.remove(dialog);
    }

    public static void closeAll() {
        // Iterates over a copy because CommonDialog.dismiss removes itself from DIALOGS during the
        // loop.
        for (Dialog dialog : new ArrayList<>(DIALOGS)) {
            dialog.dismiss();
        }
    }
}

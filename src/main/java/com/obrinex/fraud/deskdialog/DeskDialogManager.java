package com.obrinex.fraud.deskdialog;

public class DeskDialogManager {

    /** 主进程的页面正显示自己的弹窗（如首页权限弹窗） */
    public static boolean sShowInMainProcess;
}

package com.obrinex.fraud.callback;

/** 带标题栏的清理页：由流程中的页面更新标题、颜色和右上角按钮 */
public interface TitleBarCallback {

    void updateTitle(String title);

    void refreshTitleColor(int color);

    /**
     * This only shows the button; the interface has no call to hide it again.
     */
    void showRightButton();
}

package com.dalrevex.clearmaster.bean;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;

/**
 * 首页底部 tab。tabType：1 首页，2 工具，3 我的，4 资讯，5 视频，6 H5。
 * 配置里的图标按 drawable 名（selectedIcon / normalIcon），代码里的按资源 id。
 */
public class TabBean {
    private int tabId;
    private int position;
    private String tabName;
    private int tabType;
    private int landingPageId;
    private int selectedIconRes;
    private int normalIconRes;
    private String selectedIcon;
    private String normalIcon;
    private String selectedTextColor;
    private String normalTextColor;
    private boolean showTips;
    private int tipsInterval;

    public TabBean() {
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getLandingPageId() {
        return landingPageId;
    }

    public int getSelectedIconRes() {
        // A nonzero id set in code takes precedence. Otherwise the configured name is looked up,
        // giving 0 if it is empty or not found.
        return selectedIconRes != 0 ? selectedIconRes : drawableId(selectedIcon);
    }

    public void setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }

    public int getNormalIconRes() {
        // Same precedence as the selected icon: a code id first, then the configured name.
        return normalIconRes != 0 ? normalIconRes : drawableId(normalIcon);
    }

    public void setNormalIconRes(int normalIconRes) {
        this.normalIconRes = normalIconRes;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public String getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setTipsInterval(int tipsInterval) {
        this.tipsInterval = tipsInterval;
    }

    /**
     * getIdentifier returns 0 for a name that is not a drawable in this package.
     */
    private static int drawableId(String name) {
        Context context = InitApp.getAppContext();
        // An empty or null name skips the lookup and yields 0.
        return TextUtils.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}

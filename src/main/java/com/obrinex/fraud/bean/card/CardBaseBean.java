package com.obrinex.fraud.bean.card;

/** 卡片点击：clickType 1 打开网页 clickUrl，2 打开 deeplink clickUrl；之后打开 finishDeepLink */
public class CardBaseBean {
    /**
     * Values other than 1 and 2 get no meaning here. clickUrl and finishDeepLink stay null until
     * set.
     */
    private int clickType;
    private String clickUrl;
    private String finishDeepLink;

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getFinishDeepLink() {
        return finishDeepLink;
    }

    public void setFinishDeepLink(String finishDeepLink) {
        this.finishDeepLink = finishDeepLink;
    }
}

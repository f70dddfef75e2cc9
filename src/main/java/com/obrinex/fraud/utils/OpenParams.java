package com.obrinex.fraud.utils;

import android.content.Context;

import com.obrinex.fraud.bean.card.CardBaseBean;

/** PageJumper.open / PageOpener.open 的参数 */
public class OpenParams {
    /**
     * Fields are package-private so PageJumper and PageOpener read them directly.
     */
    final Context context;
    int clickType;
    String url;
    String finishDeepLink;

    public OpenParams(Context context) {
        this.context = context;
    }

    public OpenParams setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public OpenParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public OpenParams setFinishDeepLink(String finishDeepLink) {
        this.finishDeepLink = finishDeepLink;
        return this;
    }

    /**
     * bean must not be null. Copies its click type, url and finish deeplink.
     */
    public OpenParams withCardBean(CardBaseBean bean) {
        return setClickType(bean.getClickType()).setUrl(bean.getClickUrl()).setFinishDeepLink(bean.getFinishDeepLink());
    }
}

package com.obrinex.fraud.dialog.InsertAd;

import android.content.Context;

import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.feed.addialog.InnerAdDialog;
import com.vallaria.ad.main.YoYoAd;

/**
 * 插屏式广告弹窗：把一条信息流广告放进 InnerAdDialog 页面展示。
 */
public class InsertAdDialog {

    /**
     * Setters can be called in any order and as often as needed; only show() acts on them.
     */
    public static class Builder {
        private final Context context;
        private YoYoAd ad;
        private AdConfigBean adConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAd(YoYoAd ad) {
            this.ad = ad;
            return this;
        }

        public Builder setAdConfig(AdConfigBean adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public void show() {
            // Without an ad nothing is shown. adConfig may stay null; InnerAdDialog uses it only
            // for logging.
            if (ad != null) {
                InnerAdDialog.show(context, ad, adConfig);
            }
        }
    }
}

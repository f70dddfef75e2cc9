package com.obrinex.fraud.feed.addialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.log.AppLog2;
import com.obrinex.fraud.utils.DensityUtils;
import com.obrinex.fraud.widget.NativeAdView;
import com.vallaria.ad.main.YoYoAd;

/**
 * 以弹窗页面展示一条信息流广告，带关闭按钮；可从应用 Context 打开。
 */
public class InnerAdDialog extends Activity {

    private static final String TAG = "InnerAdDialog";

    /**
     * Hands the ad to the next onCreate, because the Intent carries no ad. A second show before
     * that create replaces the first ad.
     */
    private static YoYoAd sPendingAd;

    public static void show(Context context, YoYoAd ad, AdConfigBean adConfig) {
        AppLog2.log(TAG, "show ad of config " + (adConfig != null ? adConfig.getId() : -1));
        sPendingAd = ad;
        Intent intent = new Intent(context, InnerAdDialog.class);
        // 不算用户离开，打开它的弹窗不会当成按了 Home 键
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YoYoAd ad = sPendingAd;
        // Cleared on read, so a recreated page, such as after rotation, finds null and closes
        // instead of showing the same ad again.
        sPendingAd = null;
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(this, 16);
        root.setPadding(padding, padding, padding, padding);
        TextView close = new TextView(this);
        close.setText(R.string.ad_dialog_close);
        close.setOnClickListener(v -> finish());
        root.addView(close);
        NativeAdView adView = new NativeAdView(this);
        root.addView(adView);
        setContentView(root);
        adView.bindAd(0, 2, ad);
    }
}

package com.cmcm.cmgame.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.Logger;

/**
 * h5支付页面
 */

public class H5PayDetailActivity extends BaseH5GameActivity {

    private TextView titleView;
    private String payTitle;

    private void reloadPage(boolean isByClick) {
        showErrorArea(false);
        // isByClick only affects the log line; both paths reload the same url.
        Logger.info(TAG, "reload isReload: " + isByClick + " mUrl: " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onWebViewPageFinished(String url) {}

    @Override
    public void finish() {
        // Result code 1000 is set on every close path, including the back button and a missing
        // intent.
        setResult(1000);
        super.finish();
    }

    @Override
    String getUrl() {
        return null;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.cmgame_sdk_activity_h5_pay_detail_layout;
    }

    @Override
    public void init() {
        Intent intent = getIntent();

        if (null != intent) {
            url = intent.getStringExtra("ext_pay_url");
            payTitle = intent.getStringExtra("ext_pay_title");
        } else {
            // With no intent, url stays null; finish() only requests closing, so initView may
            // still run and load a null url.
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleView = findViewById(R.id.cmgame_sdk_action_bar_title);

        // An empty or missing title falls back to the default label.
        if (TextUtils.isEmpty(payTitle)) {
            titleView.setText("支付");
        } else {
            titleView.setText(payTitle);
        }
        ImageView btn_back = findViewById(R.id.cmgame_sdk_back_btn);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reloadPage(false);
    }

    @Override
    public void reload() {
        // Guards against reloading before initView has set up webView.
        if (webView == null) {
            return;
        }
        reloadPage(true);
    }
}

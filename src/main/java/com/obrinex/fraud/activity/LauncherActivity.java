package com.obrinex.fraud.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obrinex.fraud.utils.DeepLinkHandler;

/** lockscreen:// 链接的入口：交给 DeepLinkHandler 后关闭 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeepLinkHandler.handleDeepLink(this, getIntent().getData());
        // Finishes immediately and never shows UI. getData is null when the page is started
        // without a link.
        finish();
    }
}

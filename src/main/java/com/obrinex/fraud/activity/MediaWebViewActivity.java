package com.obrinex.fraud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrinex.fraud.R;

/** 应用内网页：壁纸、铃声等 H5 页面；mediaType 1 壁纸、2 铃声，其他用网页自己的标题 */
public class MediaWebViewActivity extends BaseFinishIntentActivity {
    /**
     * The same key that BaseFinishIntentActivity reads in onCreate.
     */
    public static final String EXTRA_FINISH_DEEP_LINK = "finishDeepLink";

    private WebView webView;

    public static void start(Context context, String url, boolean enableJs, int mediaType) {
        context.startActivity(getIntent(context, url, enableJs, mediaType));
    }

    public static Intent getIntent(Context context, String url, boolean enableJs, int mediaType) {
        // NEW_TASK lets callers start this page from a non-activity context.
        return new Intent(context, MediaWebViewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("url", url)
                .putExtra("enable_js", enableJs)
                .putExtra("media_type", mediaType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_web);
        Intent intent = getIntent();
        int mediaType = intent.getIntExtra("media_type", 0);
        // 0 means no fixed title, and the page's own title is used instead.
        int titleRes = mediaType == 1 ? R.string.media_title_wallpaper : mediaType == 2 ? R.string.media_title_ring : 0;
        TextView title = findViewById(R.id.media_title);
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        webView = findViewById(R.id.media_web);
        // JavaScript stays off unless the caller passed enable_js as true.
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra("enable_js", false));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // titleRes is fixed in onCreate, so a fixed title is never overwritten by the page
                // title.
                if (titleRes == 0) {
                    title.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the page only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy. webView must not be used after this point.
        webView.destroy();
        super.onDestroy();
    }
}

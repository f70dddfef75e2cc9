package com.cmcm.cmgame.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.misc.GamePlayMonitor;

/**
 * H5 页面（游戏页、支付页）的基类：onCreate 里 setContentView(getContentViewRsId())、init()、initView()。
 * 提供 WebView 及其包装、加载出错时的错误区域（点刷新走 onRefreshBtnClick）和返回处理。
 */
public abstract class BaseH5GameActivity extends BaseActivity {

    protected static final String TAG = "gamesdk_h5";

    protected String url;
    protected WebView webView;
    protected WebViewWrapper webViewWrapper;
    protected String gameUrl;
    protected String gameName;
    protected String gameId;
    protected int gameIdServer;
    protected String gameVersion;
    protected boolean haveSetState;
    protected String menuStyle;
    protected String gameCategoryType;
    protected Context activityContext;
    protected ImageView loadingImageView;
    protected String lastLoadedUrl;
    protected boolean needBindPhone;
    protected String finishedGameId;
    private View errorArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // Must come before init and initView, because initView looks up views in this layout.
        setContentView(getContentViewRsId());
        init();
        initView();
    }

    /**
     * The layout must contain the web view, loading image, refresh layout and refresh button IDs
     * that initView looks up.
     */
    public abstract int getContentViewRsId();

    public abstract void reload();

    public abstract void onWebViewPageFinished(String url);

    public void init() {
    }

    public void initView() {
        webView = findViewById(R.id.cmgame_sdk_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onWebViewPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                setRequestFailed(true);
                showErrorArea(true);
            }
        });
        // Calls made through the wrapper keep working after destroy, while the raw WebView would
        // not.
        webViewWrapper = new WebViewWrapper(webView);
        loadingImageView = findViewById(R.id.cmgame_sdk_image_loading);
        errorArea = findViewById(R.id.cmgame_sdk_refresh_notify_layout);
        findViewById(R.id.cmgame_sdk_refresh_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Hide the error area and clear the failure before reloading, so a new error can show it
        // again.
        if (v.getId() == R.id.cmgame_sdk_refresh_btn) {
            showErrorArea(false);
            setRequestFailed(false);
            onRefreshBtnClick();
        }
    }

    String getUrl() {
        return url;
    }

    /**
     * Null by default. It is passed as the source when the game ends.
     */
    String getReportSource() {
        return null;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * No-op here. Subclasses that track failures override it.
     */
    public void setRequestFailed(boolean requestFailed) {
    }

    public void setGameName(String name) {
        gameName = name;
    }

    public void onRefreshBtnClick() {
        reload();
    }

    /** 开始一个游戏前清掉上一个游戏留下的状态 */
    void prepareGame() {
        setRequestFailed(false);
        finishedGameId = null;
    }

    void onGameChanged() {
        // Also clears history, so Back cannot return to the previous game's pages.
        prepareGame();
        if (webView != null) {
            webView.clearHistory();
        }
    }

    void showErrorArea(boolean show) {
        if (errorArea != null) {
            errorArea.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** 网页能后退就后退，否则关闭页面 */
    void handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** 结束这局游戏，销毁 WebView */
    void releaseResources() {
        // The monitor only logs if its current game id matches this one.
        GamePlayMonitor.getInstance().onGameEnd(getGameId(), getReportSource());
        if (webViewWrapper != null) {
            webViewWrapper.destroy();
        }
        // With webView null, handleBackPressed finishes straight away.
        webView = null;
    }

    /** WebView 的包装：WebView 销毁后各调用都不再生效，getWebView 返回 null */
    static class WebViewWrapper {
        private WebView webView;

        WebViewWrapper(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }

        public void loadUrl(String url) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }

        public void refresh() {
            if (webView != null) {
                webView.reload();
            }
        }

        public void setVisibility(int visibility) {
            if (webView != null) {
                webView.setVisibility(visibility);
            }
        }

        void destroy() {
            if (webView == null) {
                return;
            }
            // Detach from the parent first, so the layout no longer holds the destroyed view.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            // Null marks the wrapper as destroyed. Every method above then does nothing, and a
            // second destroy returns early.
            webView = null;
        }
    }
}

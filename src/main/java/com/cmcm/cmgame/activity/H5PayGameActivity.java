/*
 * Hosts an H5 game whose URL is loaded only after per-launch startup parameters come back from the
 * server. Callers go through show, which validates the GameInfo, then checkTTPermission, which may
 * route through a permission screen, then showGameWithGameInfo, which starts the intent built by
 * createIntentWithGameInfo. Inside the activity, readIntentExtras fills the game fields, and
 * startLoading posts a five-second timeout, starts the progress bar and requests the parameters on
 * a worker thread. The game is revealed by tryToEnterGame only once the animated progress reaches
 * 100 and the page has finished loading. Timeouts and failures reach the ActivityHandler, which
 * shows a retry-or-quit dialog, and pages can open a payment screen through the cmgamePay bridge.
 */
package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.cmgame.GameTimeTracker;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ResultCallback;
import com.cmcm.cmgame.TopViewHolder;
import com.cmcm.cmgame.ads.LoadingAdManager;
import com.cmcm.cmgame.ads.core.AdTask;
import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.common.view.GameMoveView;
import com.cmcm.cmgame.gamedata.GameApi;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.H5Extend;
import com.cmcm.cmgame.gamedata.response.GetStartupParamsRes;
import com.cmcm.cmgame.image.loader.ImageLoader;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.misc.GamePlayMonitor;
import com.cmcm.cmgame.report.GamePlayReporter;
import com.cmcm.cmgame.report.GameSourceReport;
import com.cmcm.cmgame.topview.CmGameTopView;
import com.cmcm.cmgame.user.ExitPageRecorder;
import com.cmcm.cmgame.user.UserManager;
import com.cmcm.cmgame.user.params.CommonParams;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.GameDebugUtils;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.PermissionUtils;
import com.cmcm.cmgame.utils.PreferenceUtils;
import com.cmcm.cmgame.utils.SdkEnv;
import com.cmcm.cmgame.utils.ThreadPoolUtils;

import java.lang.ref.WeakReference;

public class H5PayGameActivity extends BaseH5GameActivity {

    /**
     * Request code that PayBridge passes to startActivityForResult when it opens the payment
     * screen.
     */
    private static final int REQUEST_CODE_PAY = 1;
    private CmGameTopView gameTopView; // 外部提供的TopView
    private CmGameTopView.TouchCallback gameTopViewTouchListener; // 外部TopView的触摸回调
    private GameMoveView topView; // 我自己包装的TopView 用来响应滑动事件都行
    private String loadingImageUrl; // 游戏的loading图
    /**
     * Message 1 is the five-second load timeout posted by startLoading, and message 2 is the
     * padded failure signal from onStartupParamsFailed; both end in showLoadFailDialog.
     */
    private ActivityHandler handler; // 处理超时相关
    /**
     * When true, tryToEnterGame still hides the loading screen but keeps the WebView invisible and
     * the top view hidden.
     */
    private boolean requestFailed = false; // 是否请求失败
    private LinearLayout loadingLayout; // loading的父layout容器
    private RelativeLayout bannerContainer; // 广告的view容器
    private AdTask pendingTask;
    private GameSourceReport.ReportBean reportBean;

    /**
     * One of the two gates in tryToEnterGame; init, reload and onRefreshBtnClick reset it to false
     * each time loading starts again.
     */
    private boolean pageFinished = false; // 是否要求过onPageFinished回调
    /**
     * True only between onResume and the next onPause or onDestroy; setGameName reads it.
     */
    private boolean resumed = false; // 当前是否已经resume。

    /**
     * When the permission is missing, the game is started from the permission screen's onFinish
     * callback, so it opens after that screen closes whatever the user chose.
     */
    public static void checkTTPermission(Context context, GameInfo gameInfo, GameSourceReport.ReportBean reportBean) {
        // check permission before showing the game
        if (!PermissionUtils.isPermissionGranted()) {
            PermissionRequestActivity.start(context, new PermissionRequestActivity.Callback() {
                @Override
                public void onFinish() {
                    showGameWithGameInfo(context, gameInfo, reportBean);
                }
            }, 1);
        } else {
            showGameWithGameInfo(context, gameInfo, reportBean);
        }

    }

    /**
     * Builds the launch intent whose extra keys must match those read back in readIntentExtras.
     * Expects getH5Game() to be non-null, which show and showGameWithGameInfo check before it is
     * reached. Without an H5Extend, gameIdServer stays 0, and buildStartupParamsJson then falls
     * back to the string game id.
     */
    public static Intent createIntentWithGameInfo(Context context, GameInfo gameInfo, GameSourceReport.ReportBean reportBean) {
        String h5GameVer = gameInfo.isBQGame() ? gameInfo.getH5Game().getPkg_ver() : gameInfo.getH5Game().getH5_game_ver();
        int gameIdServer = 0;
        String menuStyle = null;
        H5Extend h5Extend = gameInfo.getH5Extend();
        if (h5Extend != null) {
            gameIdServer = h5Extend.getGameIdServer();
            menuStyle = h5Extend.getMenuStyle();
        }

        Intent intent;
        // A landscape H5Extend switches the target to H5PayGameLandscapeActivity and adds the
        // landscape flag; every other case, including a missing H5Extend, opens this portrait
        // activity.
        if (h5Extend != null && h5Extend.isLandscapeGame()) {
            // 横屏游戏
            intent = new Intent(context, H5PayGameLandscapeActivity.class);
            intent.putExtra("game_is_landscape_game_", true); // 游戏是否是横屏游戏
        } else {
            // 竖屏游戏或者不支持的情况（默认展示竖屏游戏）
            intent = new Intent(context, H5PayGameActivity.class);
        }

        intent.putExtra("ext_url", gameInfo.getH5Game().getH5_game_url());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ext_icon", gameInfo.getIconUrlSquare());
        intent.putExtra("ext_slogan", gameInfo.getSlogan());
        intent.putExtra("ext_game_loading_img", gameInfo.getH5Game().getGameLoadingImg());
        intent.putExtra("ext_name", gameInfo.getName());
        intent.putExtra("ext_game_id", gameInfo.getGameId());
        intent.putExtra("ext_game_id_server", gameIdServer);
        intent.putExtra("ext_h5_game_version", h5GameVer);
        intent.putExtra("ext_game_type", gameInfo.getType());
        intent.putExtra("game_category_type", gameInfo.getGameType());
        intent.putExtra("haveSetState", gameInfo.isHaveSetState());
        intent.putStringArrayListExtra("ext_type_tags", gameInfo.getTypeTagList());
        // The menu style is added only when non-empty, and readIntentExtras overwrites menuStyle
        // only when the extra is present, so a relaunch without it keeps the previous style.
        if (!TextUtils.isEmpty(menuStyle)) {
            intent.putExtra("ext_menu_style", menuStyle);
        }

        if (reportBean != null) {
            intent.putExtra("ext_game_report_bean", reportBean);
        }
        return intent;
    }


    /**
     * 设置启动游戏的时间戳
     */
    private void recordStartupTime() {
        // The key is per game: id "123" gives "startup_time_game_123". Nothing is stored when the
        // id is empty.
        if (!TextUtils.isEmpty(getGameId())) {
            PreferenceUtils.putLong("startup_time_game_" + getGameId(), System.currentTimeMillis());
        }
    }

    private boolean isRequestFailed() {
        return requestFailed;
    }

    /**
     * 请求sdk游戏启动参数
     */
    private long startupTime; // 获取启动页参数开始时间,用来控制给启动页最少5s的显示时间
    private void requestStartupParams() {
        startupTime = System.currentTimeMillis();
        // A failed token request counts as a startup-parameter failure, so it leads to the same
        // delayed dialog.
        if (!UserManager.getInstance().hasToken()) {
            UserManager.getInstance().requestToken(new ResultCallback() {
                @Override
                public void onResult(Boolean success, String msg) {
                    if (success) {
                        fetchStartupParams();
                    } else {
                        onStartupParamsFailed();
                    }
                }
            });
        } else {
            fetchStartupParams();
        }
    }

    private void fetchStartupParams() {
        // The blocking HTTP post runs on the thread pool. The success path hops back with
        // runOnUiThread because the WebView must be driven from the UI thread, while the failure
        // path only posts handler messages.
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public void run() {
                try {
                    // 准备请求数据
                    String jsonString = buildStartupParamsJson();

                    //发起请求
                    GetStartupParamsRes response = HttpUtils.post(GameApi.STARTUP_PARAMS_URL,
                            HttpUtils.createRequestHeaders(jsonString),
                            null,
                            jsonString,
                            GetStartupParamsRes.class);

                    // 请求完，解析数据
                    if (response != null && response.isSuccessful()) {
                        Log.i("gamesdk_h5paygame", "getGameStartupParams success");
                        // A successful response with no data throws here; the catch below then
                        // treats it as a failure.
                        String startupParams = response.getData().getStartupParams();
                        // Empty parameters count as a failure, so this path never loads the game
                        // URL without them.
                        if (!TextUtils.isEmpty(startupParams)) {
                            Log.i("gamesdk_h5paygame", "getGameStartupParams success startupParams: " + startupParams);
                            // 去加载游戏
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadUrl(startupParams);
                                }
                            });
                        } else {
                            Log.i("gamesdk_h5paygame", "getGameStartupParams success params is null");
                            onStartupParamsFailed();
                        }
                    } else {
                        Log.e("gamesdk_h5paygame", "getGameStartupParams fail");
                        onStartupParamsFailed();
                    }

                } catch (Exception e) {
                    Log.e("gamesdk_h5paygame", "getGameStartupParams error", e);
                    onStartupParamsFailed();
                }
            }

            @Override
            public String getName() {
                return "getGameStartupParams";
            }
        });
    }

    /**
     * Uses the numeric server id when it is non-zero, otherwise the string game id. For example,
     * gameId "abc" with gameIdServer 0 gives {"common":{...},"game_id_server":"abc"}, and
     * gameIdServer 42 gives "game_id_server":"42". The value is concatenated as is, without JSON
     * escaping.
     */
    private String buildStartupParamsJson() {
        String gameIdServer = gameId;
        if (this.gameIdServer != 0) {
            gameIdServer = String.valueOf(this.gameIdServer);
        }

        //公用参数
        String commons = new CommonParams().build().toString();

        // 拼接请求参数
        return "{\"common\":" + commons + ",\"game_id_server\":\"" + gameIdServer + "\"}";
    }

    /**
     * 请求SDK游戏启动参数失败
     *
     * 1.启动页，至少要保留5s检查，没有满5s，需要补充时间
     * 2.启动页显示5s后，必然退出，并弹出对话框，供用户选择
     */
    private void onStartupParamsFailed() {
        long intervalTime = System.currentTimeMillis() - startupTime;
        Log.i("gamesdk_h5paygame", "requestStartupParamsFail interval: " + intervalTime + " mStartupTime: " + startupTime);
        // For example, a failure after 1200 ms removes the pending timeout and posts message 2
        // with a delay of 3800 ms, so the dialog still appears at the five-second mark. At 5000 ms
        // or more nothing is posted here, because the timeout from startLoading, due at about that
        // moment, shows the dialog.
        if (intervalTime < 5000) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(2, 5000 - intervalTime);
        }
    }

    /**
     * Rejects a null context, a null game, a null H5 game or an empty game URL, logging each case
     * and launching nothing.
     */
    public static void show(Context context, GameInfo gameInfo, GameSourceReport.ReportBean reportBean) {
        if (context == null) {
            Log.e("gamesdk_h5paygame", "show context is null");
            return;
        } else if (gameInfo == null || gameInfo.getH5Game() == null || TextUtils.isEmpty(gameInfo.getH5Game().getH5_game_url())) {
            Log.e("gamesdk_h5paygame", "show gameInfo is null");
            return;
        }
        checkTTPermission(context, gameInfo, reportBean);
    }

    /**
     * 游戏展示页面
     * @param context
     * @param gameInfo
     * @param reportBean
     */
    public static void showGameWithGameInfo(Context context, GameInfo gameInfo, GameSourceReport.ReportBean reportBean) {
        if (gameInfo == null || gameInfo.getH5Game() == null) {
            Log.i("gamesdk_h5paygame", "showGameWithGameInfo parameter is illegal");
            return;
        }

        // callback
        if (SdkEnv.getGameStateCallback() != null) {
            SdkEnv.getGameStateCallback().gameClickCallback(gameInfo.getName(), gameInfo.getGameId());
        }
        try {
            context.startActivity(createIntentWithGameInfo(context, gameInfo, reportBean));
        }catch (Exception e){
            Log.e("TAG", "context", e);
        }

    }

    private LoadingAdManager loadingAdManager;
    /**
     * 展示loading广告
     * 横屏游戏和会员不展示；两个广告开关都打开时才展示
     */
    private void showLoadingAds() {

        if (landscapeGame) {
            return;
        }

        MemberInfoRes memberInfo = MembershipManager.getMemberInfo();
        if (memberInfo != null && memberInfo.isVip()) {
            Log.i("gamesdk_h5paygame", "showGameLoadExpressInteractionAd isvip");
            return;
        }

        // 准备广告
        GameDataManager.prepare();
        GameDataManager.loadConfig();

        // Both switches default to true when the config has no value, and ads show only when both
        // are true.
        boolean express_ad_switch = ConfigUtils.getValue("",
                "pay_game_loading_express_ad_switch",
                true,
                boolean.class);
        boolean ad_switch = ConfigUtils.getValue("",
                "pay_game_loading_ad_switch",
                true,
                boolean.class);

        // 展示广告
        if (express_ad_switch && ad_switch) {
            if (loadingAdManager == null) {
                loadingAdManager = new LoadingAdManager(this);
            }
            loadingAdManager.show(gameId);
        }

    }

    @Override
    public void setRequestFailed(boolean requestFailed) {
        this.requestFailed = requestFailed;
    }

    /**
     * 设置页面是否走完onPageFinished
     */
    public void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    private ProgressBar progressBar;
    /**
     * Current progress from 0 to 100, written by the animator and read by tryToEnterGame and by
     * the next animation as its start value.
     */
    private int progress = 0;
    private TextView gameNameView;
    private View coverLayer; // 遮罩

    @Override
    public void finish() {
        Log.d("gamesdk_h5paygame", "finish");
        super.finish();
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.cmgame_sdk_activity_h5_game_layout;
    }

    @Override
    public String getGameUrl() {
        return gameUrl;
    }

    /**
     * Without an intent the activity finishes at once. Otherwise extras are read first, because
     * the exit-page record, startup time, tracker and report below all use the ids they set.
     */
    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        readIntentExtras(intent);
        ExitPageRecorder.record("game_exit_page", gameId);
        recordStartupTime();
        GameTimeTracker.getInstance().start(gameUrl, gameId);
        new GamePlayReporter().report(gameName, gameCategoryType, 3, (short) 0, (short) 0, 0);
        pageFinished = false; //页面走完结束的标识false

        // Must exist before startLoading runs, since that method posts the timeout through it.
        handler = new ActivityHandler(this);

        gameTopView = TopViewHolder.getTopView();
        if (gameTopView != null) {
            gameTopViewTouchListener = gameTopView.getTouchCallback();
        }

        prepareGame();

        // 已绑定手机号时提示
        String maskedMobile = PreferenceUtils.getString("key_masked_mobile", "");
        // Shown only when a masked mobile number is stored; it is formatted into the bound-phone
        // string resource.
        if (!TextUtils.isEmpty(maskedMobile)) {
            String desc = String.format(getResources().getString(R.string.cmgame_sdk_have_bind), maskedMobile);
            Toast.makeText(SdkEnv.getAppContext(), desc, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Binds the loading screen, hides the banner and native ad containers, hooks the WebView,
     * starts loading, and shows the wrapping top view only when an external top view was supplied.
     */
    @Override
    public void initView() {
        super.initView();
        // 游戏的启动界面
        gameNameView = findViewById(R.id.cmgame_sdk_text_game_name);
        if (!TextUtils.isEmpty(gameName)) {
            gameNameView.setText(gameName);
        }
        if (!TextUtils.isEmpty(loadingImageUrl)) {
            ImageLoader.load(activityContext, loadingImageUrl, loadingImageView);
        }

        // banner广告的布局容器
        bannerContainer = findViewById(R.id.cmgame_sdk_banner_container);
        bannerContainer.setVisibility(View.GONE);

        loadingLayout = findViewById(R.id.cmgame_sdk_idLoadding);
        coverLayer = findViewById(R.id.cmgame_sdk_coverLayer);

        progressBar = findViewById(R.id.cmgame_sdk_loading_progressbar);

        // 隐藏loading广告区域
        findViewById(R.id.cmgame_sdk_loading_native_container).setVisibility(View.GONE);

        if (webViewWrapper != null && webViewWrapper.getWebView() != null) {
            // Feeds every WebView touch to the time tracker, to the external top view's callback
            // when set, and to the play monitor.
            webViewWrapper.getWebView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    GameTimeTracker.getInstance().onTouchEvent(event);
                    if (gameTopViewTouchListener != null) {
                        gameTopViewTouchListener.onTouch(event);
                    }
                    GamePlayMonitor.getInstance().onTouch(event, getGameId(), getReportSource());
                    // Returning false leaves the event unconsumed, so the game page still receives
                    // it.
                    return false;
                }
            });
            // Pages reach PayBridge under the JavaScript name cmgamePay.
            webViewWrapper.getWebView().addJavascriptInterface(new PayBridge(), "cmgamePay");
        }

        startLoading(false);

        topView = findViewById(R.id.cmgame_sdk_top_view);
        Logger.info("cmgame_move", "游戏界面开始展示，准备展示View");
        if (gameTopView != null) {
            Logger.info("cmgame_move", "外部View不为空");
            topView.setCmGameTopView(gameTopView);
        } else {
            Logger.info("cmgame_move", "外部View没有设置");
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载失败回调
     */
    void showLoadFailDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                builder.setMessage(R.string.cmgame_sdk_loading_fail_title);
                builder.setPositiveButton(R.string.cmgame_sdk_retry_game, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reload();
                    }
                });

                builder.setNegativeButton(R.string.cmgame_sdk_quit_game, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                // Skips showing once the activity is finishing or destroyed, so no dialog is
                // attached to a dead window.
                if (!isDestroyed() && !isFinishing()) {
                    Log.i("gamesdk_h5paygame", "showLoadingFailDialog");
                    builder.show();
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags and requestWindowFeature must be applied before any content view is set,
        // which is why they come before super.onCreate.
        if (SdkEnv.isKeepScreenOn()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        showLoadingAds();

        // Paired with onGameEnd in onNewIntent, which closes this session before a different game
        // starts.
        GamePlayMonitor.getInstance().onGameStart(getGameId(), getReportSource());
    }

    /**
     * Cancels the animator so its update listener stops touching views, then drops the external
     * top view references so the activity does not keep them.
     */
    @Override
    protected void onDestroy() {
        resumed = false;
        try {
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        }catch (Exception e){
            Log.e("TAG", "context", e);
        }

        if (pendingTask != null) {
            pendingTask.release();
            pendingTask = null;
        }

        if (topView != null) {
            topView.release();
        }
        gameTopView = null;
        gameTopViewTouchListener = null;
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and delegated to handleBackPressed instead of closing the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null intent reloads the current game. A missing URL, or the same URL as now, is ignored so
     * the running game is not disturbed. Only a different URL switches games.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            reload();
            return ;
        }
        String url = intent.getStringExtra("ext_url");
        if (url == null || url.equals(gameUrl)) {
            return ;
        }

        // Must come before readIntentExtras, so the old game's end is reported under its own id
        // and source before they are overwritten.
        GamePlayMonitor.getInstance().onGameEnd(getGameId(), getReportSource());
        readIntentExtras(intent);
        ExitPageRecorder.record("game_exit_page", gameId);
        recordStartupTime();
        if (!TextUtils.isEmpty(gameName)) {
            gameNameView.setText(gameName);
        }
        if (!TextUtils.isEmpty(loadingImageUrl)) {
            ImageLoader.load(activityContext, loadingImageUrl, loadingImageView);
        }
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }

        GameTimeTracker.getInstance().start(gameUrl, gameId);

        GamePlayMonitor.getInstance().onGameStart(getGameId(), getReportSource());

        onGameChanged();
        reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        GamePlayMonitor.getInstance().onPause();
    }

    /**
     * Unlike reload, this restarts only the progress display and refreshes the page. It neither
     * posts a new timeout nor requests startup parameters again.
     */
    @Override
    public void onRefreshBtnClick() {
        updateLoadingState(true, true);
        pageFinished = false;
        webViewWrapper.refresh();
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Either way, lastLoadedUrl ends up equal to gameUrl.
        if(TextUtils.isEmpty(lastLoadedUrl) || !lastLoadedUrl.equals(gameUrl)){
            lastLoadedUrl = gameUrl;
        }
        //绑定黑户处理
        if (needBindPhone) {
            // Cleared before the check, so the phone-login screen is offered at most once for each
            // time the flag is set.
            needBindPhone = false;
            String maskedMobile = PreferenceUtils.getString("key_masked_mobile", "");
            if (TextUtils.isEmpty(maskedMobile)) {
                PhoneLoginActivity.start(this, 4);
            }
        }


    }

    /**
     * Marks the page finished, then tries to enter the game. If progress is still below 100, the
     * animation is sped up so the rest finishes within one second.
     */
    @Override
    public void onWebViewPageFinished(String url) {
        if (webViewWrapper.getWebView() == null) {
            return ;
        }
        setPageFinished(true);
        // 进入游戏
        if(!tryToEnterGame()){
            speedupAnimation(); //加速动画结束
        }
        Log.i("gamesdk_h5paygame", "onPageFinished is be called url is " + url);
        finishedGameId = getGameId();
    }

    /**
     * Does nothing until the WebView wrapper exists. Otherwise startLoading(true) posts a fresh
     * timeout, restarts progress from 0 and requests new startup parameters.
     */
    @Override
    public void reload() {
        if(webViewWrapper != null) {
            try {
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }
            } catch (Exception e) {
                Log.e("TAG", "context", e);
            }
            pageFinished = false;
            startLoading(true);
        }

    }

    /**
     * Finishes the activity on the UI thread when called while not resumed; when resumed it does
     * nothing.
     */
    @Override
    public void setGameName(String name) {
        if (!resumed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * Acts only while the animation is running, restarting it from the current progress to 100
     * over 1000 ms with an accelerating curve. For example, at progress 40 the bar covers 40 to
     * 100 in one second instead of the rest of six.
     */
    public void speedupAnimation() {
        if (progressAnimator == null) {
            return;
        }

        if (progressAnimator.isStarted() && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            startProgressAnimation(1000, true);
        }
    }

    /**
     * Called from both the animator and onWebViewPageFinished, so whichever of the two conditions
     * completes last reveals the game. Returns true once the loading screen has been hidden.
     */
    public boolean tryToEnterGame() {
        if (isFinishing()) {
            return false;
        }

        if (progress >= 100 && pageFinished) {
            updateLoadingState(false, false);
            if (isRequestFailed()) {
                if (webViewWrapper != null) {
                    webViewWrapper.setVisibility(View.INVISIBLE);
                }
            } else {
                if (webViewWrapper != null) {
                    webViewWrapper.setVisibility(View.VISIBLE);
                }
                if (topView != null) {
                    topView.showTopView();
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Arriving parameters remove the pending timeout message. They are appended to the game URL by
     * GameDebugUtils.appendParams.
     */
    private void loadUrl(String params) {
        handler.removeMessages(1);
        String url = gameUrl;
        if (!TextUtils.isEmpty(params)) {
            url = GameDebugUtils.appendParams(url, params);
        }

        Logger.debug("gamesdk_h5paygame", "loadUrl url => " + url);

        webViewWrapper.loadUrl(url);
    }

    /** 网页发起支付：cmgamePay.openPay(url, title) 打开支付页，关闭时结果为 1000 */
    class PayBridge {
        /**
         * JavaScript-interface calls run on a WebView thread, not the main thread, so the payment
         * activity is started from the UI thread.
         */
        @JavascriptInterface
        public void openPay(String payUrl, String payTitle) {
            runOnUiThread(() -> startActivityForResult(new Intent(H5PayGameActivity.this, H5PayDetailActivity.class)
                    .putExtra("ext_pay_url", payUrl)
                    .putExtra("ext_pay_title", payTitle), REQUEST_CODE_PAY));
        }
    }

    /**
     * Holds the activity weakly, so delayed timeout messages do not keep a closed activity alive.
     * Messages are dropped once it is gone, finishing or destroyed.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<H5PayGameActivity> activityRef;

        public ActivityHandler(H5PayGameActivity activity) {
            activityRef = new WeakReference<H5PayGameActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5PayGameActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return ;
            }

            switch (msg.what) {
            case 1:
            case 2:
                activity.showLoadFailDialog();
                break;
            }
        }
    }

    private ValueAnimator progressAnimator; // 加载进度动画
    @Override
    String getReportSource() {
        return reportBean != null ? reportBean.source : null;
    }

    /**
     * Absent extras give a gameIdServer of 0 and an empty gameVersion. reportBean is cleared when
     * absent, so a new intent never inherits the previous game's report source.
     */
    private void readIntentExtras(Intent intent) {
        gameUrl = intent.getStringExtra("ext_url");
        gameName = intent.getStringExtra("ext_name");
        loadingImageUrl = intent.getStringExtra("ext_game_loading_img");
        gameId = intent.getStringExtra("ext_game_id");
        gameIdServer = intent.getIntExtra("ext_game_id_server", 0);

        gameVersion = intent.getStringExtra("ext_h5_game_version");
        haveSetState = intent.getBooleanExtra("haveSetState",false);
        if(intent.hasExtra("ext_menu_style")) {
            menuStyle = intent.getStringExtra("ext_menu_style");
        }
        if (gameVersion == null) {
            gameVersion = "";
        }

        //分类信息
        gameCategoryType = intent.getStringExtra("game_category_type");

        //设置游戏是否是横屏游戏
        landscapeGame = intent.getBooleanExtra("game_is_landscape_game_", false);

        //游戏上报所需要的信息
        if (intent.hasExtra("ext_game_report_bean")) {
            reportBean = intent.getParcelableExtra("ext_game_report_bean");
        } else {
            reportBean = null;
        }
    }

    /**
     * 是否是横屏游戏
     */
    private boolean landscapeGame = false;

    /**
     * Loading resets progress to 0, clears padding, and reapplies the layout params so the
     * container is laid out again before the six-second animation starts. Hiding cancels and drops
     * the animator.
     */
    private void updateLoadingState(boolean isLoading, boolean isRestartLoading){
        if (isLoading) {
            progress = 0;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();

            loadingLayout.setPadding(0, 0, 0, 0);
            loadingLayout.setLayoutParams(layoutParams);

            loadingLayout.setVisibility(View.VISIBLE);

            loadingImageView.setVisibility(View.VISIBLE);
            coverLayer.setVisibility(View.VISIBLE);

            //启动动画
            startProgressAnimation(6000, false);
        } else {
            loadingLayout.setVisibility(View.GONE);

            loadingImageView.setVisibility(View.GONE);
            coverLayer.setVisibility(View.GONE);
            try {
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }
            }catch (Exception e){
                Log.e("TAG", "context", e);
            }
        }
    }

    /**
     * 启动 加载动画(使用ProgressBar)
     * @param duration
     */
    private void startProgressAnimation(int duration, boolean speedup) {
        // Animates from the current progress, so a sped-up run continues where the bar stands.
        // Each frame stores progress and posts tryToEnterGame, so the entry check runs after the
        // bar has updated.
        progressAnimator = ValueAnimator.ofInt(progress, 100);
        progressAnimator.setDuration(duration);

        if (speedup) {
            progressAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(progress);
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        tryToEnterGame();
                    }
                });
            }
        });
        progressAnimator.start();
    }

    /**
     * The timeout is posted before requestStartupParams, so a quick failure finds message 1 in
     * place and can replace it with the padded message 2.
     */
    private void startLoading(boolean isRestartLoading) {
        //开始loading
        handler.sendEmptyMessageDelayed(1, 5000);
        updateLoadingState(true, isRestartLoading);
        showErrorArea(false); // 隐藏错误布局

        requestStartupParams(); // 请求游戏启动参数
    }
}

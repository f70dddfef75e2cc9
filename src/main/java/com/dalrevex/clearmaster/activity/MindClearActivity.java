/*
 * Main tabbed screen of the app. onCreate binds the views and builds the tabs, from config or from
 * five built-in defaults. It then starts the clean service and resets per-day state off the main
 * thread. Next it runs the license and permission flow, checks whether a guide should appear, and
 * listens on the "exit_app" bus. The permission flow asks for permissions one at a time, and at
 * the end it opens a splash page or the user path. onResume checks for updates, throttled to every
 * eight hours, and applies any tab jump parsed from the launch intent.
 */
package com.dalrevex.clearmaster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dollkey.hdownload.serv.DownLoadNormalService;
import com.google.android.material.tabs.TabLayout;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.BaseHomeKeyReceiverActivity;
import com.obrinex.fraud.analytics.Analytics;
import com.obrinex.fraud.bean.CleanAdConfigBean;
import com.obrinex.fraud.device.DeviceUtils;
import com.obrinex.fraud.deskdialog.DeskDialogManager;
import com.obrinex.fraud.mvp.IBaseView;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.stats.StatsSdkManager;
import com.obrinex.fraud.utils.ActivityTracker;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.DensityUtils;
import com.obrinex.fraud.utils.DialogUtils;
import com.obrinex.fraud.utils.PageJumper;
import com.obrinex.fraud.utils.PrefUtils;
import com.obrinex.fraud.utils.RandomUtils;
import com.obrinex.fraud.utils.RxBus;
import com.obrinex.fraud.widget.CommonDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dalrevex.clearmaster.MindApplication;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.adapter.MainTabAdapter;
import com.dalrevex.clearmaster.bean.GuideConfigBean;
import com.dalrevex.clearmaster.bean.TabBean;
import com.dalrevex.clearmaster.bean.UpdateBean;
import com.dalrevex.clearmaster.userpath.UserPathController;
import com.dalrevex.clearmaster.dialog.UpdateDialog;
import com.dalrevex.clearmaster.model.event.CleanBackEvent;
import com.dalrevex.clearmaster.presenter.AppVersionContract;
import com.dalrevex.clearmaster.presenter.AppVersionPresenter;
import com.dalrevex.clearmaster.router.DeepLinkActivity;
import com.dalrevex.clearmaster.service.MindCleanService;
import com.dalrevex.clearmaster.service.NotificationHelper;
import com.dalrevex.clearmaster.utils.AdUtils;
import com.dalrevex.clearmaster.utils.ChannelUtils;
import com.dalrevex.clearmaster.utils.CleanConfigManager;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.DateUtils;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.MainInitHelper;
import com.dalrevex.clearmaster.utils.PermissionCheckUtils;
import com.dalrevex.clearmaster.utils.PermissionFlowConfig;
import com.dalrevex.clearmaster.utils.ResumeHelper;
import com.dalrevex.clearmaster.utils.StatisticsHelper;
import com.dalrevex.clearmaster.view.UpdateProgressView;
import com.dalrevex.common.utils.CommonManager;
import com.dalrevex.common.utils.UserLicenseManagerNew;
import com.dalrevex.common.view.ViewPagerX;
import com.vallaria.ad.confusion.AdSdkInfo;
import com.vallaria.ad.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MindClearActivity extends BaseHomeKeyReceiverActivity implements IBaseView, AppVersionContract.IView {

    /**
     * Request code used when onBackPressed launches ExitActivity; onActivityResult only hands the
     * result to super.
     */
    public static final int CODE_EXIT = 1010;

    /*tab page的跳转tabName*/
    public final static String KEY_TAB_TYPE_NAME = "tab_type_name";
    /*tab page的跳转tabType*/
    public final static String KEY_TAB_TYPE = "tab_type";
    /*tab page的跳转pageId*/
    public static final String KEY_TAB_PAGE_ID = "tab_page_id";

    /**
     * Static, so it lasts for the whole process across instances. It is set true when the
     * permission flow is skipped or either license-dialog button is clicked. Together with the
     * stored license-agreed flag, it gates the update check and the page reports in onResume.
     */
    public static boolean sAllowShowTabAd;

    /**
     * Bound by ButterKnife.bind in onCreate; setupTabs and jumpTabIfNeed use it, so binding must
     * happen before initTabs.
     */
    @BindView(R.id.pager)
    ViewPagerX mViewPagerX;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    private String tag = MindClearActivity.class.getSimpleName();
    /**
     * Set by initMainComponents; not read anywhere in this class.
     */
    private boolean hasInitialized = false;
    private MainTabAdapter tabAdapter;
    private AppVersionPresenter versionPresenter;
    private UpdateDialog updateDialog;
    private boolean updateChecked;
    /**
     * Stops a parsed jump from being applied more than once. parseJumpIntent clears it and
     * jumpTabIfNeed sets it on its first attempt, whether or not a tab matched.
     */
    private boolean jumpTabPending = false;
    private String jumpTabName;
    /**
     * Tab type to select. Taken from the intent, or derived from the tab name when both the type
     * and page id extras are 0.
     */
    private int jumpTabType;
    /**
     * Landing page id to select; 0 means none. A tab matches if either its type or its page id
     * matches.
     */
    private int jumpTabPageId;
    /**
     * Permission names in asking order. onCreate picks one of the four arrays from the channel's
     * location-first setting and the SDK level; on API 29 and above the arrays without "PHONE" are
     * used. Both dialog buttons always use one of the two arrays that include "PHONE".
     */
    private static final String[] permissionsPhoneLocationStorage = {
            "PHONE", "LOCATION", "STORAGE",
    };
    private static final String[] permissionsPhoneStorageLocation = {
            "PHONE", "STORAGE", "LOCATION",
    };
    private static final String[] permissionsLocationStorage = {
            "LOCATION", "STORAGE",
    };
    private static final String[] permissionsStorageLocation = {
            "STORAGE", "LOCATION",
    };

    private final String trackingUrl = "http://ad.oceanengine.com/track/activate/?callback={callback_param}&muid={muid}&os=0&source={source}&conv_time={conv_time}&event_type=0&signature={signature}";

    /**
     * True while the license dialog is up. onResume copies it into
     * DeskDialogManager.sShowInMainProcess, and onPause clears that flag.
     */
    private boolean showingPermissionDialog = false;
    /**
     * Held so it is installed only once per dialog; either dialog button removes it again.
     */
    private HomeKeyReceiver.HomeKeyListener homeKeyListener;

    /**
     * 打开MindClearActivity
     *
     * @param context Context
     * @param tabName 跳转tab name
     * @param tabType 跳转tab type
     * @param pageId  跳转page id
     */
    public static void start(Context context, String tabName, int tabType, int pageId) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen. Any exception is
        // swallowed, so a failed start is silent to the caller.
        try {
            Intent intent = new Intent(context, MindClearActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_TAB_TYPE_NAME, tabName);
            intent.putExtra(KEY_TAB_TYPE, tabType);
            intent.putExtra(KEY_TAB_PAGE_ID, pageId);
            context.startActivity(intent);
        } catch (Exception e) {
            //ignore
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is reported as active and shown before any layout work happens.
        super.onCreate(savedInstanceState);
        StatisticsHelper.getInstance().activePage(this, MindClearActivity.class);
        StatisticsHelper.getInstance().showPage(this, "mind_clear_page_show");

        setContentView(R.layout.activity_main);
        //沉浸式状态栏
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.cool_bg_gary));
        BarUtils.setStatusBarLightMode(this, true);
        // Binding must come before initTabs, which reads mViewPagerX and mTabLayout.
        ButterKnife.bind(this);
        // Registers onAdEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Only stores the jump target here; the adapter needed to apply it is built next, and the
        // jump is applied in onResume.
        parseJumpIntent(getIntent());
        initTabs();
        initMainComponents();
        initDailyState();
        // Four outcomes. Flow disabled: allow tab ads at once. Check needed and license not yet
        // agreed: show the dialog. Check needed and license agreed: go straight to the permission
        // chain. No check needed: show the dialog only on first open, otherwise allow tab ads.
        // Example: license agreed, location-first channel, API 29 gives ["LOCATION", "STORAGE"].
        if (PermissionFlowConfig.isEnabled()) {
            if (PermissionCheckUtils.shouldCheck(this)) {
                boolean isShow = PrefUtils.isLicenseAgreed(this.getApplicationContext());
                if (!isShow) {
                    showPermissionDialog();
                } else {
                    String[] permissionArr;
                    if (ChannelUtils.isLocationFirst()) {
                        permissionArr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                permissionsLocationStorage : permissionsPhoneLocationStorage;
                    } else {
                        permissionArr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                permissionsStorageLocation : permissionsPhoneStorageLocation;
                    }
                    requestPermissionChain(permissionArr, 0);
                }
            } else {
                // Even without a permission check, a first open still goes through the license
                // dialog.
                if (MindApplication.sIsFirstOpen) {
                    showPermissionDialog();
                } else {
                    sAllowShowTabAd = true;
                    onPermissionFlowDone();
                }
            }
        } else {
            sAllowShowTabAd = true;
            onPermissionFlowDone();
        }

        // Runs whatever the permission branch was, so a guide can start alongside the dialog or
        // the chain.
        runGuideIfNeed();

        //注册退出监听
        exitObservable = RxBus.getInstance().register("exit_app");
        // The subscription is kept in exitDisposable so onDestroy can dispose it; any "exit_app"
        // post closes this screen.
        exitDisposable = exitObservable.subscribe(aBoolean -> handleExitApp(aBoolean));
    }

    /**
     * Clears the first-open flag so later instances in the same process are not treated as first
     * open. From API 21 the task is also removed from recents.
     */
    private void handleExitApp(Boolean aBoolean) throws Exception {
        LogUtils.logDebug(tag, "exit_app");
        MindApplication.sIsFirstOpen = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }


    @Override
    public void finish() {
        // Zero animations make the close instant; finishAndRemoveTask does the same below.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-parsing clears jumpTabPending, so a second start() call with a new tab is applied by
        // the onResume that follows.
        super.onNewIntent(intent);
        parseJumpIntent(intent);
    }

    /**
     * Example: name "Video" with no type or page extras gives jumpTabType 5. An unknown or empty
     * name leaves the type at 0, so jumpTabIfNeed does nothing. A name is ignored whenever a type
     * or page id extra is non-zero.
     */
    private void parseJumpIntent(Intent intent) {
        jumpTabPending = false;
        jumpTabName = intent.getStringExtra(KEY_TAB_TYPE_NAME);
        jumpTabType = intent.getIntExtra(KEY_TAB_TYPE, 0);
        jumpTabPageId = intent.getIntExtra(KEY_TAB_PAGE_ID, 0);
        if (jumpTabType == 0 && jumpTabPageId == 0) {
            if (!TextUtils.isEmpty(jumpTabName)) {
                int tabType = -1;
                switch (jumpTabName) {
                    case "Home":
                        tabType = 1;
                        break;
                    case "Me":
                        tabType = 3;
                        break;
                    case "Information":
                        tabType = 4;
                        break;
                    case "Video":
                        tabType = 5;
                        break;
                    case "Tools":
                        tabType = 2;
                        break;
                    case "H5":
                        tabType = 6;
                        break;
                }
                if (tabType != -1) {
                    jumpTabType = tabType;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag so the desk dialog manager knows this screen is no longer in front.
        DeskDialogManager.sShowInMainProcess = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the flag from the dialog state, so returning while the license dialog is still
        // open marks it again.
        DeskDialogManager.sShowInMainProcess = showingPermissionDialog;
        // Before the license is agreed or the flow has finished, no update dialog or first-show
        // reports happen.
        if (sAllowShowTabAd || PrefUtils.isLicenseAgreed(InitApp.getAppContext())) {
            checkUpdate();
            if (MindApplication.sIsFirstOpen) {
                if (!Analytics.isReported("report_first_main_page_show")) {
                    Analytics.report("report_first_main_page_show");
                }
            }

            // Step 111 is reported once, guarded by the same key.
            if (!Analytics.isReported("111")) {
                Analytics.reportStep(this, 111);
            }
        }
        // Runs on every resume but acts only once per parsed intent.
        jumpTabIfNeed();

        // Failures in the resume helper are swallowed so resume always completes.
        try {
            ResumeHelper.handle(this);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Selects the first tab whose type equals jumpTabType or whose landing page id equals
     * jumpTabPageId. With the default tabs sorted by position (clear, manager, video, type 4, me),
     * a jumpTabType of 3 selects index 4. Any exception is swallowed.
     */
    private void jumpTabIfNeed() {
        LogUtils.logDebug(tag, "jumpTabIfNeed mIsJumpTab = " + jumpTabPending
                + ", mJumpTabName = " + jumpTabName + ", mJumpTabType = " + jumpTabType);
        if (!jumpTabPending && (jumpTabType > 0 || jumpTabPageId > 0)
                && tabAdapter != null) {
            jumpTabPending = true;
            try {
                List<TabBean> tabList = tabAdapter.getTabList();
                if (tabList != null && tabList.size() > 0) {
                    for (int i = 0; i < tabList.size(); i++) {
                        TabBean tabBean = tabList.get(i);
                        if (tabBean != null && ((jumpTabType > 0 && jumpTabType == tabBean.getTabType())
                                || (jumpTabPageId > 0 && jumpTabPageId == tabBean.getLandingPageId()))) {
                            LogUtils.logDebug(tag, "jumpTabIfNeed setCurrentItem " + i);
                            mViewPagerX.setCurrentItem(i, true);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Called once from onCreate. It starts the clean service and the shared managers, and marks in
     * CleanPolicy that the main page has opened.
     */
    private void initMainComponents() {
        hasInitialized = true;
        StatisticsHelper.getInstance().showPage(this, "mind_clear_activation");
        StatisticsHelper.getInstance().showPage(this, "mind_clear_clean_main_show");
        startCleanService();
        CommonManager.get(this).init();
        MainInitHelper.init(this);
        CleanPolicy.getInstance().setMainPageOpened(true);
    }

    private Observable<Boolean> exitObservable;
    private Disposable exitDisposable;

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (exitDisposable != null) {
            exitDisposable.dispose();
        }

        // After this screen goes away, later instances in the same process are no longer treated
        // as first open.
        MindApplication.sIsFirstOpen = false;
    }

    /**
     * Waits 500 ms on the main looper and then shows the ad over whatever activity is on top at
     * that moment, not necessarily this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(CleanBackEvent event) {
        LogUtils.logError(AdUtils.TAG, "===Clean Back=== isRequestAd = " + event.isRequestAd + ",adScene = " + event.adScene);
        if (event.isRequestAd) {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(() -> showCleanBackAd(event), 500);
        }
    }

    /**
     * Tries in order: a cached ad, then a backup ad, then a fresh request. Each step runs only if
     * the one before returned false.
     */
    private static void showCleanBackAd(CleanBackEvent event) {
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        if (!AdUtils.showCachedAd(event.adScene, topActivity)) {
            if (!AdUtils.showBackupAd(event.adScene, topActivity)) {
                AdUtils.requestAd(event.adScene, topActivity);
            }
        }
    }

    private void initTabs() {
        setupTabs();
    }

    /**
     * If the tab config is null or empty, five default tabs with ids -1 to -5 are built. They are
     * then sorted by ascending position, so the "me" tab, added third with position 5, ends up
     * last. Subtracting positions is enough for an ordering because the positions are small.
     */
    private void setupTabs() {
        tabAdapter = new MainTabAdapter(getLayoutInflater(), getSupportFragmentManager());
        List<TabBean> tabBeans = CleanConfigManager.getInstance().getTabConfig();
        if (tabBeans == null || tabBeans.size() == 0) {
            tabBeans = new ArrayList<>();
            TabBean optBean = new TabBean();
            optBean.setTabId(-1);
            optBean.setPosition(1);
            optBean.setTabName(DeviceUtils.isTestMode() ? "测试" : getString(R.string.clear_main));
            optBean.setTabType(1);
            optBean.setSelectedIconRes(R.drawable.ic_tab_clear_press);
            optBean.setNormalIconRes(R.drawable.ic_tab_clear);
            optBean.setSelectedTextColor("#FF29AE66");
            optBean.setNormalTextColor("#FF333333");
            tabBeans.add(optBean);
            TabBean managerBean = new TabBean();
            managerBean.setTabId(-2);
            managerBean.setPosition(2);
            managerBean.setTabName(getString(R.string.file_manager));
            managerBean.setTabType(2);
            managerBean.setSelectedIconRes(R.drawable.ic_tab_manager_press);
            managerBean.setNormalIconRes(R.drawable.ic_tab_manager);
            managerBean.setSelectedTextColor("#FF29AE66");
            managerBean.setNormalTextColor("#FF333333");
            tabBeans.add(managerBean);
            TabBean meBean = new TabBean();
            meBean.setTabId(-3);
            meBean.setPosition(5);
            meBean.setTabName(getString(R.string.my_tittle));
            meBean.setTabType(3);
            meBean.setNormalIconRes(R.drawable.tab_main_my_selector);
            meBean.setSelectedIconRes(R.drawable.ic_tab_my_press);
            meBean.setNormalIconRes(R.drawable.ic_tab_my);
            meBean.setSelectedTextColor("#FF29AE66");
            meBean.setNormalTextColor("#FF333333");
            tabBeans.add(meBean);
            TabBean vidoeBean = new TabBean();
            vidoeBean.setTabId(-4);
            vidoeBean.setPosition(3);
            vidoeBean.setTabName(getString(R.string.my_short_video));
            vidoeBean.setTabType(5);
            vidoeBean.setNormalIconRes(R.drawable.tab_main_video_selector);
            vidoeBean.setSelectedIconRes(R.drawable.ic_tab_video_press);
            vidoeBean.setNormalIconRes(R.drawable.ic_tab_video);
            vidoeBean.setSelectedTextColor("#FF29AE66");
            vidoeBean.setNormalTextColor("#FF333333");
            // The video and type-4 defaults turn on tips with an interval of 24.
            vidoeBean.setShowTips(true);
            vidoeBean.setTipsInterval(24);
            tabBeans.add(vidoeBean);
            TabBean toutiaoBean = new TabBean();
            toutiaoBean.setTabId(-5);
            toutiaoBean.setPosition(4);
            toutiaoBean.setTabName(getString(R.string.toutiao));
            toutiaoBean.setTabType(4);
            toutiaoBean.setSelectedIconRes(R.drawable.ic_tab_toutiao_pressed);
            toutiaoBean.setNormalIconRes(R.drawable.ic_tab_toutiao_normal);
            toutiaoBean.setSelectedTextColor("#FF29AE66");
            toutiaoBean.setNormalTextColor("#FF333333");
            toutiaoBean.setShowTips(true);
            toutiaoBean.setTipsInterval(24);
            tabBeans.add(toutiaoBean);
        }
        Collections.sort(tabBeans, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareTabs((TabBean) o1, (TabBean) o2);
            }

            public int compareTabs(TabBean tab1, TabBean tab2) {
                return tab1.getPosition() - tab2.getPosition();
            }
        });
        // Binds the sorted list to the pager and tab strip. Tab index i in jumpTabIfNeed refers to
        // this sorted order.
        tabAdapter.bindTabs(this, mViewPagerX, mTabLayout, tabBeans);
        if (tabBeans != null) {
            // The tab count drives the left margin that spreads the tabs across the screen width.
            setTabMargin(tabBeans.size());
        }
    }

    /**
     * Runs on an io thread. If the stored last-open time is on a different calendar day from now,
     * the daily state is reset; the current time is then stored either way. A stored time of 0
     * counts as a different day and so triggers a reset. Errors only print a stack trace.
     */
    private void initDailyState() {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long lastCheckTime = CleanPolicy.getInstance().getLastOpenTime();
                if (!DateUtils.isSameDay(new Date(lastCheckTime),
                        new Date(System.currentTimeMillis()))) {
                    CleanPolicy.getInstance().resetDailyState();
                }
                CleanPolicy.getInstance().setLastOpenTime(System.currentTimeMillis());
                resetCleanScore();
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                }, throwable -> {
                    handleSystemError(throwable);
                });
    }

    private void handleSystemError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }


    private void startCleanService() {
        // The notification helper is given its target activities before the service starts and can
        // use them.
        NotificationHelper.setMainActivity(MindClearActivity.class);
        NotificationHelper.setDeepLinkActivity(DeepLinkActivity.class);
        Intent monIntent = new Intent(this, MindCleanService.class);
        monIntent.setAction("com.jhgj.easykeeper.intent.SCAN_ALL_BY_USER");
        // 启动清理服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, starting a background service this way requires the service to call
            // startForeground soon after it starts.
            startForegroundService(monIntent);
        } else {
            startService(monIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back opens ExitActivity instead of closing this screen.
        try {
            startActivityForResult(new Intent(MindClearActivity.this, ExitActivity.class),
                    CODE_EXIT);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            //ignore
        }
    }

    private void checkUpdate() {
        // At most one request per instance, and only when more than 8 h (28,800,000 ms) have
        // passed since the last tip. Math.abs also lets a clock set backwards trigger the check.
        // updateChecked is set only when a request goes out, so a throttled resume can retry
        // later.
        if (!updateChecked) {
            long lastCheckTime = CleanPolicy.getInstance().getLastUpdateTipTime();
            if (Math.abs(System.currentTimeMillis() - lastCheckTime) > 8 * 60 * 60 * 1000L) {
                updateChecked = true;
                versionPresenter = new AppVersionPresenter(getApplicationContext(), this);
                versionPresenter.checkVersion(getApplicationContext(), false);
            } else {
                LogUtils.logDebug(tag, "checkUpdate not in time");
            }
        }
    }

    @Override
    public void checkVersionStatus(boolean success, UpdateBean.RespDataBean data, long total, String msg, boolean fromCommon) {
        if (success) {
            PrefUtils.saveVersionCode(this.getApplicationContext(), data != null ? data.getVersionCode() : 0L);
            if (!isDestroyed() && data != null) {
                boolean isForce = data.getIsForce() == 1;
                if (updateDialog == null) {
                    String updateLog = data.getUpdateLog();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    updateDialog = new UpdateDialog(this,
                            data.getVersionName(),
                            StringUtil.notNull(updateLog,"使用最新版本  追求极致体验"),
                            metrics.widthPixels, MindClearActivity::doNothing, new UpdateDialog.ButtonListener() {
                        @Override
                        public void onUpdateClick(TextView txt, View dialogView, TextView size,
                                                  UpdateProgressView progressView) {
                            // A network URL is handed to the download service with the package
                            // name; any other link goes through PageJumper.
                            String linkUrl = data.getDownloadUrl();
                            if (URLUtil.isNetworkUrl(linkUrl)) {
                                startService(new Intent(getApplicationContext(), DownLoadNormalService.class)
                                        .putExtra("apk", data.getDownloadUrl()).
                                                putExtra("packname", getPackageName()));
                            } else {
                                PageJumper.jump(getApplicationContext(), linkUrl);
                            }
                            // A forced update keeps the dialog open after the click.
                            if (!isForce) {
                                updateDialog.dismiss();
                            }
                        }

                        @Override
                        public void onDownload() {
                            startService(new Intent(getApplicationContext(), DownLoadNormalService.class)
                                    .putExtra("apk", data.getDownloadUrl()).
                                            putExtra("packname", getPackageName()));
                        }
                    }, isForce);
                }
                // Closes any other dialogs first so the update dialog is not stacked with them.
                DialogUtils.closeAll();
                updateDialog.setClippingEnabled(false);
                updateDialog.showDialog();
                if (!isForce) {
                    CleanPolicy.getInstance().setLastUpdateTipTime(System.currentTimeMillis());
                }
            }
        } else {
            PrefUtils.saveVersionCode(this.getApplicationContext(), 0L);
        }
    }

    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void showPermissionDialog() {
        // Both flags are set before the dialog shows, so onResume keeps the desk dialog flag on
        // while the dialog is up.
        showingPermissionDialog = true;
        DeskDialogManager.sShowInMainProcess = true;
        // One map is shared by every report from this dialog; the click handlers add "click_btn"
        // to it.
        final Map params = new HashMap<>();
        params.put("type", "main_dialog");
        if (homeKeyListener == null) {
            homeKeyListener = new HomeKeyReceiver.HomeKeyListener() {
                @Override
                public void onClickHomeKey() {
                    if (!Analytics.isReported("report_permission_home_key_click")) {
                        Analytics.reportWithParams("report_permission_home_key_click", params);
                    }
                }
            };
            setHomeKeyClickListener(homeKeyListener);
        }
        CommonDialog permissionDialog = new CommonDialog(this, R.layout.permission_dialog_layout_new);
        permissionDialog
                .setContent(new UserLicenseManagerNew(this).getLicenseText())
                .init().setGravity(Gravity.CENTER)
                .setMargins(0, 0, 0, 0)
                .setCancelClickListener(v -> onPermissionCancelClick(permissionDialog, params, v))
                .setOkClickListener(v -> onPermissionOkClick(permissionDialog, params, v))
                .setDismissListener(new CommonDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        Analytics.reportWithParams("report_permission_dialog_click_back", params);
                    }
                }).show();

        Analytics.reportWithParams("report_permission_dialog_show", params);
        // Step 110 is reported with a false flag.
        Analytics.reportStepWithFlag(this, 110, false);

        if (MindApplication.sIsFirstOpen) {
            if (!Analytics.isReported("report_first_permission_dialog_show")) {
                Analytics.report("report_first_permission_dialog_show");
            }
        }
    }

    /**
     * Cancel still runs the full permission chain and initializes the ad and stats SDKs. It stores
     * the license as refused but never sets it agreed, so a later launch that needs a check shows
     * the dialog again.
     */
    private void onPermissionCancelClick(CommonDialog permissionDialog,
                                         Map params, View v) {
        showingPermissionDialog = false;
        DeskDialogManager.sShowInMainProcess = false;
        permissionDialog.dismiss();
        Analytics.reportWithParams("report_permission_dialog_click_cancel", params);
        sAllowShowTabAd = true;
        String[] permissionArr;
        if (ChannelUtils.isLocationFirst()) {
            permissionArr = permissionsPhoneLocationStorage;
        } else {
            permissionArr = permissionsPhoneStorageLocation;
        }
        // Uses a "PHONE" array whatever the SDK level, unlike the agreed-license path in onCreate.
        requestPermissionChain(permissionArr, 0);

        if (MindApplication.sIsFirstOpen) {
            if (!Analytics.isReported("report_first_permission_dialog_click")) {
                params.put("click_btn", "cancel");
                Analytics.reportWithParams("report_first_permission_dialog_click", params);
            }
        }

        if (homeKeyListener != null) {
            setHomeKeyClickListener(null);
            homeKeyListener = null;
        }

        PrefUtils.setLicenseRefused(true);
        AdSdkInfo.getInstance().initToutiaoIfNeed(InitApp.getAppContext());
        AdSdkInfo.getInstance().initGroMoreIfNeed(InitApp.getAppContext());
        StatsSdkManager.getInstance().init(InitApp.getAppContext(), "jhgj_meizu", "YOUR_APP_KEY", "YOUR_APP_SECRET", true);
    }

    /**
     * Saves license agreement, so later launches skip the dialog and onResume's gate passes
     * without sAllowShowTabAd.
     */
    private void onPermissionOkClick(CommonDialog permissionDialog, Map params, View v) {

        showingPermissionDialog = false;
        DeskDialogManager.sShowInMainProcess = false;
        permissionDialog.dismiss();
        Analytics.reportWithParams("report_permission_dialog_click_ok", params);
        PrefUtils.setLicenseAgreed(this.getApplicationContext(), true);
        sAllowShowTabAd = true;
        String[] permissionArr;
        if (ChannelUtils.isLocationFirst()) {
            permissionArr = permissionsPhoneLocationStorage;
        } else {
            permissionArr = permissionsPhoneStorageLocation;
        }
        requestPermissionChain(permissionArr, 0);


        if (MindApplication.sIsFirstOpen) {
            if (!Analytics.isReported("report_first_permission_dialog_click")) {
                params.put("click_btn", "ok");
                Analytics.reportWithParams("report_first_permission_dialog_click", params);
            }
        }

        // Removing the home-key listener ends home-key reporting once the dialog is answered.
        if (homeKeyListener != null) {
            setHomeKeyClickListener(null);
            homeKeyListener = null;
        }

        AdSdkInfo.getInstance().initToutiaoIfNeed(InitApp.getAppContext());
        AdSdkInfo.getInstance().initGroMoreIfNeed(InitApp.getAppContext());
        StatsSdkManager.getInstance().init(InitApp.getAppContext(), "jhgj_meizu", "YOUR_APP_KEY", "YOUR_APP_SECRET", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * time_cost is whole days since install, using integer division: 36 hours gives "1".
     */
    private void reportPermissionGranted(String permissionType) {
        Analytics.reportWithParams("report_permission_granted", new HashMap<String, String>() {
            {
                put("permission_type", permissionType);
                long day = (Math.abs(System.currentTimeMillis() - MindApplication.sInstallTime)) / (24 * 60 * 60 * 1000);
                LogUtils.logDebug(tag, "permissionType = " + permissionType + ", sInstallTime = " + MindApplication.sInstallTime + ", day = " + day);
                put("time_cost", String.valueOf(day));
            }
        });
    }

    /**
     * 权限流程走完
     */
    private void onPermissionFlowDone() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Cleared only when focus is gained; losing focus leaves the flag as it is.
            DeviceUtils.sWaitWindowFocus = false;
        }
    }


    /**
     * Margin is (screen width - n x 43 dp) / (n + 1), in pixels. Example: 1080 px wide at density
     * 3 with 5 tabs gives (1080 - 645) / 6 = 72. Only the start margin is applied, and only when
     * the layout params support margins.
     */
    private void setTabMargin(int tabNums) {
        if (mTabLayout != null) {
            int margin = (ScreenUtils.getScreenWidth() -
                    (DensityUtils.dp2px(InitApp.getAppContext(),
                            43.0F) * tabNums)) / (tabNums + 1);

            ViewGroup.LayoutParams layoutParams = mTabLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(margin);
            }
        }
    }

    private void runGuideIfNeed() {
        // Does nothing until the guide-run flag has been stored as true.
        boolean isRunGuideClean = PrefUtils.getBoolean(getApplicationContext(), "common", "isRunGuideClean", false);
        if (isRunGuideClean) {
            long lastRunGuideTime = (Long) PrefUtils.getValue(getApplicationContext(), "lastRunGuideTime", Long.valueOf(0L), "common");
            GuideConfigBean guideConfigBean = CleanConfigManager.getInstance().getGuideConfig();
            if (guideConfigBean != null && guideConfigBean.getRepeatDisplay() != null) {
                // Whole days since the guide last ran. Under 1 day: nothing. 2 or more days with a
                // recorded time: the five-day slot from 5 days, otherwise the two-day slot.
                // Exactly 1 day, or no recorded time (0): the one-day slot. Each slot applies only
                // if listed in the config's repeat display values.
                int duration = (int) ((Math.abs(System.currentTimeMillis() - lastRunGuideTime)) / (24 * 60 * 60 * 1000));
                List<Integer> repeatDisplays = guideConfigBean.getRepeatDisplay();
                int repeatType = 0;
                if (duration < 1) {//一天内
                    LogUtils.logDebug(tag, "runGuideIfNeed is in one day");
                } else if (duration >= 2 && lastRunGuideTime != 0L) {//N天后
                    if (duration >= 5) {//五天后
                        if (repeatDisplays.contains(GuideConfigBean.REPEAT_TYPE_FIVE_DAY)) {
                            repeatType = GuideConfigBean.REPEAT_TYPE_FIVE_DAY;
                        } else {
                            LogUtils.logDebug(tag, "runGuideIfNeed is over five day");
                        }
                    } else {//两天后
                        if (repeatDisplays.contains(GuideConfigBean.REPEAT_TYPE_TWO_DAY)) {
                            repeatType = GuideConfigBean.REPEAT_TYPE_TWO_DAY;
                        } else {
                            LogUtils.logDebug(tag, "runGuideIfNeed is in five day");
                        }
                    }
                } else {//两天内或首次记录
                    if (repeatDisplays.contains(GuideConfigBean.REPEAT_TYPE_ONE_DAY)) {
                        repeatType = GuideConfigBean.REPEAT_TYPE_ONE_DAY;
                    } else {
                        LogUtils.logDebug(tag, "runGuideIfNeed is in two day");
                    }
                }
                LogUtils.logDebug(tag, "runGuideIfNeed repeatType = " + repeatType);
                if (repeatType > 0) {
                    String guideType = "";
                    int accelerateRatio = guideConfigBean.getPhoneAccelerateEffectiveRatio();
                    int virusRatio = guideConfigBean.getVirusCheckEffectiveRatio();
                    int adRatio = guideConfigBean.getAdCleanEffectiveRatio();
                    int rubbishRatio = guideConfigBean.getGarbageCleanEffectiveRatio();
                    int networkRatio = guideConfigBean.getNetworkAccelerateEffectiveRatio();
                    int powerRatio = guideConfigBean.getPowerConsumeCleanEffectiveRatio();
                    LogUtils.logDebug(tag, "guideConfig accelerateRatio = " + accelerateRatio
                            + ", virusRatio = " + virusRatio
                            + ", adRatio = " + adRatio
                            + ", rubbishRatio = " + rubbishRatio
                            + ", networkRatio = " + networkRatio
                            + ", powerRatio = " + powerRatio);
                    // The ratios become cumulative upper bounds. Example: ratios 10, 20, 0, 30, 0,
                    // 40 give bounds 10, 30, 30, 60, 60, 100. A draw of 45 falls in the fourth
                    // bucket, the one tied to the garbage-clean ratio. A zero ratio leaves its
                    // bucket empty, and an all-zero config skips the guide.
                    int accelerateWeight = accelerateRatio;
                    int virusWeight = virusRatio + accelerateWeight;
                    int adWeight = adRatio + virusWeight;
                    int rubbishWeight = rubbishRatio + adWeight;
                    int networkWeight = networkRatio + rubbishWeight;
                    int powerWeight = powerRatio + networkWeight;
                    int ratioTotal = powerWeight;
                    if (ratioTotal > 0) {
                        int random = RandomUtils.nextInt(1, ratioTotal);
                        if (random <= accelerateWeight) {
                            guideType = "\u5f15\u5bfc\u624b\u673a\u52a0\u901f";
                        } else if (random <= virusWeight) {
                            guideType = "\u5f15\u5bfc\u75c5\u6bd2\u67e5\u6740";
                        } else if (random <= adWeight) {
                            guideType = "\u5f15\u5bfc\u5e7f\u544a\u6e05\u7406";
                        } else if (random <= rubbishWeight) {
                            guideType = "\u5f15\u5bfc\u5783\u573e\u6e05\u7406";
                        } else if (random <= networkWeight) {
                            guideType = "\u5f15\u5bfc\u7f51\u7edc\u52a0\u901f";
                        } else if (random <= powerWeight) {
                            guideType = "\u5f15\u5bfc\u8017\u7535\u6e05\u7406";
                        }
                        GuideCommonActivity.start(getApplicationContext(), guideType);
                        LogUtils.logDebug(tag, "guideConfig random = " + random + ", guideType = " + guideType);
                    }
                }
            } else {
                LogUtils.logDebug(tag, "runGuideIfNeed guideConfigBean is null");
            }
        } else {
            LogUtils.logDebug(tag, "runGuideIfNeed is first time");
        }
    }

    /**
     * 权限申请，逐个请求，全部走完后进入引导页或开屏广告
     *
     * @param permissions 权限
     * @param index       index
     */
    private void requestPermissionChain(String[] permissions, int index) {
        // Asks for one permission per call and recurses with index + 1. A permission already
        // granted is skipped without a prompt, and both granted and denied callbacks move on, so a
        // denial never stops the chain. Example: ["LOCATION", "STORAGE"] goes through index 0,
        // then 1, then 2, which ends the chain. The granted report is sent only for permissions
        // granted through a prompt.
        String permission = null;
        if (permissions != null && permissions.length > index) {
            permission = permissions[index];
        }
        if (!TextUtils.isEmpty(permission)) {
            if (!PermissionUtils.isGranted(PermissionConstants.getPermissions(permission))) {
                String finalPermission = permission;
                PermissionUtils.permission(permission)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                LogUtils.logDebug(tag, finalPermission + " onGranted");
                                //request following permissions
                                requestPermissionChain(permissions, index + 1);
                                reportPermissionResult(finalPermission);
                            }

                            @Override
                            public void onDenied() {
                                LogUtils.logDebug(tag, finalPermission + " onDenied");
                                //request following permissions
                                requestPermissionChain(permissions, index + 1);
                            }
                        })
                        .request();
            } else {
                LogUtils.logDebug(tag, permission + " is onDenied");
                requestPermissionChain(permissions, index + 1);
            }
        } else {
            // At the end, if the guide has not run yet: with an agreed license and an ad config
            // for 1/119, a splash page opens that deep-links to the guide page; otherwise the user
            // path starts.
            boolean isRunGuideClean = PrefUtils.getBoolean(getApplicationContext(), "common", "isRunGuideClean", false);
            if (!isRunGuideClean) {
                //引导页
                CleanAdConfigBean adConfig = PrefUtils.isLicenseAgreed(InitApp.getAppContext()) ? AdConfigManager.getInstance().getAdConfig(1, 119) : null;
                if (adConfig != null) {
                    SplashActivityNew.start(getApplicationContext(), adConfig, "clearmaster://" + getPackageName() + "/page?pageName=guide_clean", 119);
                } else {
                    UserPathController.getInstance().start(getApplicationContext());
                }
            }
        }
    }

    /**
     * Maps a permission name to a report label; names that don't match are not reported.
     */
    private void reportPermissionResult(String permission) {
        if (permission != null) {
            switch (permission) {
                case "LOCATION":
                    //位置
                    reportPermissionGranted("位置信息");
                    break;
                case "STORAGE":
                    //存储
                    reportPermissionGranted("存储权限");
                    break;
                case "PHONE":
                    reportPermissionGranted("手机信息权限");
                    //电话
                    break;
            }
        }
    }

    /**
     * No-op callback passed to UpdateDialog.
     */
    private static void doNothing() {
    }

    /**
     * Called from initDailyState on an io thread; its body is empty, so anything added here must
     * not touch views directly.
     */
    public void resetCleanScore() {

    }
}

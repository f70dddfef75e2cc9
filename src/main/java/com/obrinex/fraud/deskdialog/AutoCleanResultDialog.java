package com.obrinex.fraud.deskdialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.analytics.Analytics;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.dialog.InsertAd.InsertAdDialog;
import com.obrinex.fraud.event.AdLoadedEvent;
import com.obrinex.fraud.listener.DialogOrLockActivity;
import com.obrinex.fraud.utils.AdHelper;
import com.obrinex.fraud.utils.AdLoadListener;
import com.obrinex.fraud.utils.DensityUtils;
import com.obrinex.fraud.utils.PrefUtils;
import com.obrinex.fraud.widget.NativeAdView;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoCleanResultDialog extends BaseTipsDialog implements InitApp.ScreenEventListener, DialogOrLockActivity {
    private int cleanType;
    ImageView closeButton;
    TextView titleView;
    TextView subtitleView;
    FrameLayout adCard;
    TextView channelView;

    private AdConfigBean adConfig;
    private YoYoAd adData;

    /** 卡片与插屏广告的宽度：屏宽减去弹窗两侧的边距 */
    static int getAdWidth() {
        return ScreenUtils.getScreenWidth() - DensityUtils.dp2px(InitApp.getAppContext(), 44.0F);
    }

    public static void show(Context context, int cleanType) {
        try {
            Intent intent = new Intent(context, AutoCleanResultDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("auto_clean_type", cleanType);
            InitApp.getAppContext().startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_auto_clean_result;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            cleanType = intent.getIntExtra("auto_clean_type", 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        adCard = findViewById(R.id.ad_card);
        channelView = findViewById(R.id.tv_channel);
        closeButton.setOnClickListener(this::onCloseClicked);
        showResult(getIntent());
        InitApp.getInstance().setBroadcastInterface(this);
    }

    private void onCloseClicked(View view) {
        if (!Analytics.isReported("mz_report_auto_clean_result_close_click_back_button_" + sessionId.hashCode())) {
            HashMap<String, String> params = getReportParams();
            params.put("action", "back_button");
            Analytics.report("mz_report_auto_clean_result_close_click", params);
        }
        if (adData != null && adConfig != null) {
            new InsertAdDialog.Builder(InitApp.getAppContext())
                    .setAd(adData)
                    .setAdConfig(adConfig)
                    .show();
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showResult(intent);
    }

    private void showResult(Intent intent) {
        switch (cleanType) {
            case 1: {
                titleView.setText("清理完成");
                subtitleView.setText("已清理" + (int) (Math.random() * 200 + 20) + "MB缓存垃圾");
            } break;
            case 2: {
                titleView.setText("加速完成");
                subtitleView.setText("手机快如一道闪电");
            } break;
            case 3: {
                titleView.setText("清理完成");
                subtitleView.setText("已清理" + (int) (Math.random() * 6 + 3) + "个后台耗电应用");
            } break;
            case 4: {
                titleView.setText("优化完成");
                subtitleView.setText("待机延长" + (int) (Math.random() * 20 + 10) + "分钟");
            } break;
            case 5: {
                titleView.setText("降温完成");
                subtitleView.setText("CPU温度下降了" + (int) (Math.random() * 2 + 3) + "℃");
            } break;
            case 6: {
                titleView.setText("清理完成");
                subtitleView.setText("成功清理" + (int) (Math.random() * 180 + 20) + "MB广告垃圾");
            } break;
            case 7: {
                titleView.setText("手机安全");
                subtitleView.setText("已帮您清理" + (int) (Math.random() * 5 + 1) + "个病毒");
            } break;
            case 8: {
                titleView.setText("加速完成");
                subtitleView.setText("网络提速" + (int) (Math.random() * 15 + 5) + "%");
            } break;

            case 9: {
                titleView.setText("清理完成");
                subtitleView.setText("已清理" + (int) (Math.random() * 200 + 20) + "MB缓存垃圾");
            } break;
            case 10: {
                titleView.setText("检测完成");
                subtitleView.setText("已帮你清理" + (int) (Math.random() * 2 + 1) + "个诈骗风险");
            } break;
            case 11: {
                titleView.setText("网络安全");
                subtitleView.setText("当前网络已优化完毕");
            } break;
            case 12: {
                titleView.setText("应用检测");
                subtitleView.setText("所有风险已经清除");
            } break;
            default:
                finish();
                return;
        }
        if (!Analytics.isReported("mz_report_auto_clean_result_exposure_" + sessionId.hashCode())) {
            Analytics.report("mz_report_auto_clean_result_exposure", getReportParams());
        }
        // preload the ad that is shown as an insert dialog when the close button is clicked
        AdHelper.loadAd(this, 3,
                73, getAdWidth(), "自动清理", null, new AdLoadListener() {
            @Override
            public void onAdLoaded(boolean isCache, List<YoYoAd> ads, SdkInfo source, String error, long time, String eCPM, AdConfigBean adConfig, int index) {
                if (ads != null && ads.size() > 0) {
                    adData = ads.get(0);
                    AutoCleanResultDialog.this.adConfig = adConfig;
                }
            }
        });
        showCachedAd();
        showChannel(channelView);
        PrefUtils.recordDialogShown();
    }

    @Override
    protected void onHomeKeyPressed() {
        if (!Analytics.isReported("mz_report_auto_clean_result_close_click_home_" + sessionId.hashCode())) {
            HashMap<String, String> params = getReportParams();
            params.put("action", "home_key");
            Analytics.report("mz_report_auto_clean_result_close_click", params);
        }
    }

    @Override
    protected void onBackKeyPressed() {
        if (!Analytics.isReported("mz_report_auto_clean_result_close_click_back_" + sessionId.hashCode())) {
            HashMap<String, String> params = getReportParams();
            params.put("action", "back_key");
            Analytics.report("mz_report_auto_clean_result_close_click", params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdLoadedEvent event) {

        if (event.positionType == 3 && event.positionId == 72) {
            if (isFinishing()) {
                return;
            }
            showCachedAd();
        }

    }

    private void showCachedAd() {
        List<YoYoAd> ads = AdHelper.getCachedAds(3,
                72);
        if (ads != null && ads.size() > 0) {
            YoYoAd ad = ads.get(0);
            adCard.removeAllViews();
            NativeAdView adView = new NativeAdView(this);
            adCard.addView(adView);
            adView.bindAd(0, 1, ad);
        }
    }

    @Override
    protected String getDialogName() {
        return "悬浮自动清理结果弹窗";
    }



    @Override
    public ViewGroup getAdContainer() {
        return null;
    }

    @Override
    protected void onDestroy() {
        InitApp.getInstance().setBroadcastInterface(null);
        super.onDestroy();
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        if (!Analytics.isReported("mz_report_auto_clean_result_close_click_screen_off_" + sessionId.hashCode())) {
            HashMap<String, String> params = getReportParams();
            params.put("action", "screen_off");
            Analytics.report("mz_report_auto_clean_result_close_click", params);
        }
    }

    @Override
    public void onPowerConnected() {

    }

    @Override
    public void onPowerDisconnected() {

    }

    @Override
    public boolean onUnlock() {
        return false;
    }
}

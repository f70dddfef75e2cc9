package com.dalrevex.clearmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.obrinex.fraud.bean.CleanAdConfigBean;
import com.obrinex.fraud.utils.AdConfigManager;
import com.obrinex.fraud.utils.PageJumper;
import com.obrinex.fraud.utils.PrefUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.YoYoAdManager;

/**
 * 启动页：有开屏广告配置时在容器里展示开屏，结束后打开 finishDeepLink，没有时打开首页。
 * 从桌面启动时按 (1, 119) 取配置，须已同意用户协议；start() 带入调用方的配置。
 */
public class SplashActivityNew extends AppCompatActivity {

    private static final String TAG = "SplashActivityNew";
    private static final String KEY_AD_ID = "ad_id";
    private static final String KEY_FINISH_DEEP_LINK = "finishDeepLink";
    private static final String KEY_POSITION = "position";

    private IAdFactory adFactory;
    private boolean nextOpened;

    public static void start(Context context, CleanAdConfigBean adConfig, String finishDeepLink, int position) {
        Intent intent = new Intent(context, SplashActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_AD_ID, adConfig != null ? adConfig.getAdId() : 0);
        intent.putExtra(KEY_FINISH_DEEP_LINK, finishDeepLink);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null && "clearmaster".equals(data.getScheme())) {
            // clearmaster://<package>/... 的链接在这里交给 LaunchHelper.parseSchemeData(this, data)
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        int position = intent.getIntExtra(KEY_POSITION, 119);
        int adId = intent.getIntExtra(KEY_AD_ID, 0);
        if (!intent.hasExtra(KEY_AD_ID)) {
            CleanAdConfigBean adConfig = PrefUtils.isLicenseAgreed(this) ? AdConfigManager.getInstance().getAdConfig(1, position) : null;
            adId = AdConfigManager.getInstance().shouldShowAd(adConfig, position) ? adConfig.getAdId() : 0;
        }
        if (adId > 0) {
            showSplash(adId, position);
        } else {
            openNext();
        }
    }

    private void showSplash(int adId, int position) {
        adFactory = YoYoAdManager.getAdFactory(this);
        adFactory.setAdSplashListener(new IAdSplashListener() {
            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int times) {
            }

            @Override
            public void adFail(int requestCode, SdkInfo sdkInfo, String error) {
                LogUtils.logDebug(TAG, "splash adFail " + error);
                openNext();
            }

            @Override
            public boolean adReadyShow(int requestCode, SdkInfo sdkInfo) {
                return !isFinishing();
            }

            @Override
            public void adReady(int requestCode, SdkInfo sdkInfo) {
            }

            @Override
            public void adShow(int requestCode, SdkInfo sdkInfo) {
            }

            @Override
            public void adClick(int requestCode, SdkInfo sdkInfo) {
            }

            @Override
            public void adDismissed(int requestCode, SdkInfo sdkInfo) {
                openNext();
            }
        });
        ViewGroup container = findViewById(R.id.splash_container);
        adFactory.getSplash(adId, position, container, null, 1.0);
    }

    private void openNext() {
        if (nextOpened) {
            return;
        }
        nextOpened = true;
        String finishDeepLink = getIntent().getStringExtra(KEY_FINISH_DEEP_LINK);
        if (!TextUtils.isEmpty(finishDeepLink)) {
            PageJumper.jump(this, finishDeepLink);
        } else {
            startActivity(new Intent(this, MindClearActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adFactory != null) {
            adFactory.destroy();
        }
        super.onDestroy();
    }
}

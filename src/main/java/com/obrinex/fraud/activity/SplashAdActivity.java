package com.obrinex.fraud.activity;

import android.content.Context;

import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.obrinex.fraud.bean.AdConfigBean;

/** 锁屏模块的开屏页：与 SplashActivityNew 相同的开屏，结束后打开 finishDeepLink */
public class SplashAdActivity extends SplashActivityNew {
    private static final int POSITION = 18;

    public static void start(Context context, AdConfigBean adConfig, String finishDeepLink) {
        // Every start through this method uses position 18.
        context.startActivity(getIntent(context, SplashAdActivity.class, adConfig, finishDeepLink, POSITION));
    }
}

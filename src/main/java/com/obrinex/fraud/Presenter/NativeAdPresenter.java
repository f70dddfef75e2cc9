package com.obrinex.fraud.Presenter;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.log.AppLog2;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.YoYoAdManager;

/**
 * 按一条广告配置请求原生 / 模板广告，结果经 AdLoader 交给回调。
 */
public class NativeAdPresenter {

    private static final String TAG = "NativeAdPresenter";

    private final Context context;
    private final AdConfigBean adConfig;
    private final AdLoader.AdLoadCallback callback;

    public NativeAdPresenter(Context context, AdConfigBean adConfig, AdLoader.AdLoadCallback callback) {
        this.context = context;
        this.adConfig = adConfig;
        this.callback = callback;
    }

    /**
     * renderWidth 是模板广告的渲染宽度（px），不大于 0 时用屏幕宽度。
     */
    public void load(int adId, int requestId, int count, String source, int renderWidth) {
        // source is used only for this log line.
        AppLog2.log(TAG, "load " + source + " adId = " + adId + ", config id = " + adConfig.getId());
        IAdFactory factory = YoYoAdManager.getAdFactory(context);
        // A new AdLoader is set before each request, so this request's callbacks go to this
        // presenter's callback with this call's count.
        factory.setAdView(new AdLoader(callback, count));
        // A renderWidth of 0 or less uses the full screen width in px, for example 1080 on a 1080
        // px wide screen.
        factory.getExpressAd(adId, requestId, renderWidth > 0 ? renderWidth : ScreenUtils.getScreenWidth(), 0);
    }
}

package com.obrinex.fraud.Presenter;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

/**
 * 把广告工厂的信息流回调（IAdView）转给 AdLoadCallback；成功时只留前 count 条。
 */
public class AdLoader implements IAdView {

    public interface AdLoadCallback {
        void onLoaded(SdkInfo sdkInfo, boolean success, List<YoYoAd> data, String msg, long requestId);

        void onAdShow(SdkInfo sdkInfo, int requestCode, long requestId);

        void onAdClick(SdkInfo sdkInfo);

        void onStartRequest(int requestCode, SdkInfo sdkInfo, int index);
    }

    private final AdLoadCallback callback;
    /**
     * The most ads passed on per success. A count of 0 turns every non-empty result into an empty
     * list.
     */
    private final int count;

    public AdLoader(AdLoadCallback callback, int count) {
        this.callback = callback;
        this.count = count;
    }

    @Override
    public void startRequestAd(int requestCode, SdkInfo sdkInfo, int times) {
        // The factory's times value is passed on as the index argument.
        callback.onStartRequest(requestCode, sdkInfo, times);
    }

    @Override
    public void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, List<YoYoAd> adList) {
        if (adList != null && adList.size() > count) {
            // subList is a view backed by the factory's list, not a copy, so later changes to that
            // list show through.
            adList = adList.subList(0, count);
        }
        // Success always carries an empty message. A null list is passed on as null.
        callback.onLoaded(sdkInfo, true, adList, "", requestId);
    }

    @Override
    public void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String err) {
        // Failure always carries null data and the factory's error text.
        callback.onLoaded(sdkInfo, false, null, err, requestId);
    }

    @Override
    public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
        callback.onAdShow(sdkInfo, requestCode, requestId);
    }

    @Override
    public void onAdClick(SdkInfo sdkInfo, int requestCode, long requestId, View view) {
        // The click's requestCode, requestId and view are not passed on.
        callback.onAdClick(sdkInfo);
    }
}

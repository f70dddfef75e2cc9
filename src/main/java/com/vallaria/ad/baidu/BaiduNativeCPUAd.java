/*
 * Wraps a Baidu NativeCPUManager that loads content-feed pages and passes load, error and
 * video-download events on to one BaiduCPUAdCallback. The constructor builds and configures the
 * manager once: a page size of 20, a download confirmation policy, a custom user id kept across
 * launches, and a 5-second request timeout. APP_ID must be set before any instance is built, since
 * it is only read then. After that, loadData requests pages, and results arrive asynchronously
 * through the listener registered with setCPUAdListener.
 */
package com.vallaria.ad.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.vallaria.ad.utils.BaiduSPUtils;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class BaiduNativeCPUAd {

    private static final String TAG = "BaiduNativeCPUAd";
    /**
     * Static and read only in init, so a new value affects only instances created afterwards.
     */
    public static String APP_ID;
    private NativeCPUManager mCpuManager;
    /**
     * Null until setCPUAdListener is called; events that arrive while it is null are dropped.
     */
    private BaiduCPUAdCallback mCPUAdListener;
    /**
     * Applied once at construction; setPageSize later changes the manager directly and leaves this
     * field as it was.
     */
    private int pageSize = 20;

    public BaiduNativeCPUAd(Context context) {
        init(context);
    }

    private void init(Context context) {
        if (mCpuManager == null) {
            mCpuManager = new NativeCPUManager(context, APP_ID, new NativeCPUManager.CPUAdListener() {
                @Override
                public void onAdLoaded(List<IBasicCPUData> ads) {
                    if(mCPUAdListener != null){
                        mCPUAdListener.onAdLoaded(ads);
                    }
                }

                @Override
                public void onAdError(String reason, int code) {
                    if(mCPUAdListener != null){
                        mCPUAdListener.onAdError(reason,code);
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                    if(mCPUAdListener != null){
                        mCPUAdListener.onVideoDownloadSuccess();
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    if(mCPUAdListener != null){
                        mCPUAdListener.onVideoDownloadFailed();
                    }
                }

                @Override
                public void onLpCustomEventCallBack(HashMap<String, Object> hashMap) {

                }

                @Override
                public void onDisLikeAdClick(int reason, String reasonDescription) {

                }

                @Override
                public void onExitLp() {

                }
            });
            mCpuManager.setPageSize(pageSize);
            //设置APP下载询问弹窗类型
            CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
            builder.setDownloadAppConfirmPolicy(1);

            BaiduSPUtils spUtils = BaiduSPUtils.getInstance().init(context);
            // The id is stored so every instance and later launch send the same user id. When none
            // is stored, a 36-character UUID loses its four dashes (32 hex chars) and is cut to
            // its first 16 characters.
            String outerId = spUtils.getString("outerId");
            if (TextUtils.isEmpty(outerId)) {
                outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                spUtils.putString("outerId", outerId);
            }
            builder.setCustomUserId(outerId);
            mCpuManager.setRequestParameter(builder.build());
            mCpuManager.setRequestTimeoutMillis(5000);
        }
    }

    /**
     * Does nothing without a manager, and only affects requests made by later loadData calls.
     */
    public void setPageSize(int size) {
        if (mCpuManager != null) {
            mCpuManager.setPageSize(size);
        }
    }

    /**
     * 加载feeds流信息
     *
     * @param pageIndex 第几页的标识
     */
    public void loadData(int pageIndex, int channelId) {
        // Any Throwable from loadAd is caught and dropped, so the callback hears nothing about
        // that request.
        if (mCpuManager != null) {
            try {
                LogUtil.e(TAG, "loadData: pageIndex = " + pageIndex + ", channelId = " + channelId);
                mCpuManager.loadAd(pageIndex, channelId, true);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * May be called before or after loadData, but only events delivered after it is set reach the
     * callback.
     */
    public void setCPUAdListener(BaiduCPUAdCallback callback){
        this.mCPUAdListener = callback;
    }

    public void setLpFontSize(CpuLpFontSize size){

    }

    public void setLpDarkMode(boolean isDarkModel){

    }

    public void release(){

    }

}

package com.vallaria.ad.baidu;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

/** 百度内容联盟的加载回调 */
public interface BaiduCPUAdCallback {

    void onAdLoaded(List<IBasicCPUData> ads);

    void onAdError(String reason, int code);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}

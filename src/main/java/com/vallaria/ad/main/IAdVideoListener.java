package com.vallaria.ad.main;

/** draw 视频广告的回调 */
public interface IAdVideoListener {
}

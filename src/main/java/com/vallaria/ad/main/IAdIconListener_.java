package com.vallaria.ad.main;

/** 图标广告的回调 */
public interface IAdIconListener_ {
}

package com.vallaria.ad.main;

import com.vallaria.ad.bean.AdConfigListBean;

import java.util.List;

/**
 * Result of loading ad config: fail with code, time and message, or success with the config list.
 */
public interface IAdSource {

    void fail(int code, long handleTime, String position, String msg);

    void success(List<AdConfigListBean> adConfigListBeans);
}

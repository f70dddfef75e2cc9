package com.dalrevex.clearmaster.api;

import com.dalrevex.clearmaster.bean.SystemConfigResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service; the request runs when the returned Observable is subscribed.
 */
public interface ConfigApi {

    /** 系统配置（风险应用等），params 为编码后的公共参数 */
    @GET("config/system")
    Observable<SystemConfigResp> getSystemConfig(@Query("params") String params);
}

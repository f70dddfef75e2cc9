package com.obrinex.fraud.utils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** 应用服务端的 Retrofit，地址取自 server_base_url */
public class ApiClient {
    /**
     * volatile is needed for the double-checked locking below, so other threads never see a
     * half-built instance.
     */
    private static volatile ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        // The base URL is read once, on the first getInstance. Retrofit rejects a base URL whose
        // path does not end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(InitApp.getAppContext().getString(R.string.server_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new service proxy on the shared Retrofit.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}

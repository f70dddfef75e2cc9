package com.dalrevex.clearmaster.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalrevex.clearmaster.bean.UpdateBean;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.obrinex.fraud.utils.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** 向应用服务端查询最新版本 */
public class AppVersionPresenter {

    private static final String TAG = "AppVersionPresenter";

    interface VersionApi {
        @GET("app/version")
        Observable<UpdateBean> getVersion(@Query("packageName") String packageName, @Query("versionCode") long versionCode);
    }

    private final AppVersionContract.IView view;

    public AppVersionPresenter(Context context, AppVersionContract.IView view) {
        this.view = view;
    }

    public void checkVersion(Context context, boolean fromCommon) {
        // Read once, so the request and the newer-than check use the same code. It is 0 if the
        // package is not found, which makes any served version newer.
        long versionCode = installedVersionCode(context);
        ApiClient.getInstance().create(VersionApi.class)
                .getVersion(context.getPackageName(), versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.<UpdateBean>bindAutoDispose())
                .subscribe(resp -> {
                    UpdateBean.RespDataBean data = resp.getRespData();
                    // Only a strictly higher code counts. An equal or lower code, or missing data,
                    // gives null even on success.
                    boolean newer = data != null && data.getVersionCode() > versionCode;
                    // success depends only on server code 0, not on whether a newer version
                    // exists.
                    view.checkVersionStatus(resp.getCode() == 0, newer ? data : null, resp.getTotal(), resp.getMsg(), fromCommon);
                }, throwable -> {
                    LogUtils.logError(TAG, "checkVersion " + throwable);
                    // Network or parse failures report total 0 and the exception message, which
                    // may be null.
                    view.checkVersionStatus(false, null, 0, throwable.getMessage(), fromCommon);
                });
    }

    private static long installedVersionCode(Context context) {
        try {
            // The int versionCode is widened to long to match the request parameter.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

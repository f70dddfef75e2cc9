package com.cmcm.cmgame.user.params;

import android.os.Build;

import com.cmcm.cmgame.user.UserManager;
import com.cmcm.cmgame.utils.SdkEnv;
import com.google.gson.Gson;

/** 每个请求都带的公共参数，toString 为 JSON */
public class CommonParams {
    /**
     * Gson serializes these fields by name, so renaming one changes the JSON key that is sent.
     */
    private long uid;
    private String token;
    private String pkg;
    private int sdkInt;
    private String model;

    /**
     * Fields stay at their defaults until build() runs. toString before that gives uid 0 and
     * leaves out the null strings.
     */
    public CommonParams build() {
        uid = UserManager.getInstance().getUid();
        token = UserManager.getInstance().getUserToken();
        pkg = SdkEnv.getAppContext().getPackageName();
        sdkInt = Build.VERSION.SDK_INT;
        model = Build.MODEL;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

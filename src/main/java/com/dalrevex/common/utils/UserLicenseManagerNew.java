package com.dalrevex.common.utils;

import android.content.Context;

import com.dalrevex.clearmaster.R;

/** 首次打开时弹出的用户协议与隐私政策说明 */
public class UserLicenseManagerNew {

    private final Context context;

    public UserLicenseManagerNew(Context context) {
        this.context = context;
    }

    public CharSequence getLicenseText() {
        // The app name is passed as the format argument of user_license_text.
        return context.getString(R.string.user_license_text, context.getString(R.string.app_name));
    }
}

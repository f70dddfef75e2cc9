package com.cmcm.cmgame.membership;

import android.text.TextUtils;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.PreferenceUtils;
import com.google.gson.Gson;

/**
 * 会员信息：随用户 token 一起下发，存在本地；还没拿到时为 null。
 */
public class MembershipManager {

    private static final String KEY_MEMBER_INFO = "key_member_info";

    public static MemberInfoRes getMemberInfo() {
        String json = PreferenceUtils.getString(KEY_MEMBER_INFO, "");
        // An empty string means nothing is saved. Saving null stores an empty string, so it reads
        // back as null.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MemberInfoRes.class);
    }

    public static void saveMemberInfo(MemberInfoRes info) {
        PreferenceUtils.putString(KEY_MEMBER_INFO, info == null ? "" : new Gson().toJson(info));
    }
}

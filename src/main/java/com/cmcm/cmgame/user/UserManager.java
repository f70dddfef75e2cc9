package com.cmcm.cmgame.user;

import android.text.TextUtils;

import com.cmcm.cmgame.ResultCallback;
import com.cmcm.cmgame.gamedata.GameApi;
import com.cmcm.cmgame.gamedata.response.TokenRes;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.PreferenceUtils;
import com.cmcm.cmgame.utils.ThreadPoolUtils;

import java.util.Random;

/**
 * 游戏用户：本地生成的 uid，向服务端换取用户 token、游戏 token 和会员信息，都存在本地。
 */
public class UserManager {

    private static final String KEY_UID = "key_uid";
    private static final String KEY_USER_TOKEN = "key_user_token";
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two first callers cannot each create and store a different uid.
     */
    public synchronized long getUid() {
        long uid = PreferenceUtils.getLong(KEY_UID, 0);
        if (uid == 0) {
            // nextInt(Integer.MAX_VALUE) gives 0 to 2147483646, so uid runs from 1 to 2147483647
            // and is never the 0 that means unset.
            uid = 1 + new Random().nextInt(Integer.MAX_VALUE);
            PreferenceUtils.putLong(KEY_UID, uid);
        }
        return uid;
    }

    public String getUserToken() {
        return PreferenceUtils.getString(KEY_USER_TOKEN, "");
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(getUserToken());
    }

    /** 在工作线程请求，结果也在工作线程回调；callback 可为 null */
    public void requestToken(final ResultCallback callback) {
        // Built on the caller's thread, so getUid may create and store the uid here, before the
        // request runs.
        final String body = "{\"uid\":" + getUid() + "}";
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public void run() {
                // The same body string is both signed in the headers and sent, so the two must not
                // diverge.
                TokenRes res = HttpUtils.post(GameApi.TOKEN_URL, HttpUtils.createRequestHeaders(body), null, body, TokenRes.class);
                boolean ok = res != null && res.isSuccessful() && res.getData() != null;
                if (ok) {
                    TokenRes.Data data = res.getData();
                    // The server's uid replaces the local one, and later getUid calls return it.
                    PreferenceUtils.putLong(KEY_UID, data.getUid());
                    PreferenceUtils.putString(KEY_USER_TOKEN, data.getToken());
                    PreferenceUtils.putString(GameTokenManager.KEY_GAME_TOKEN, data.getGameToken());
                    MembershipManager.saveMemberInfo(data.getMember());
                }
                if (callback != null) {
                    // Called on the pool thread. The message is empty on success.
                    callback.onResult(ok, ok ? "" : "request token failed");
                }
            }

            @Override
            public String getName() {
                return "requestToken";
            }
        });
    }
}

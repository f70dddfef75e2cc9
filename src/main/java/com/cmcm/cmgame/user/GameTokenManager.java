package com.cmcm.cmgame.user;

import com.cmcm.cmgame.utils.PreferenceUtils;

public class GameTokenManager {

    /**
     * Package-private so UserManager can store the token returned by requestToken.
     */
    static final String KEY_GAME_TOKEN = "key_game_token";

    /**
     * Empty string until requestToken has succeeded once.
     */
    public static String getGameToken() {
        return PreferenceUtils.getString(KEY_GAME_TOKEN, "");
    }
}

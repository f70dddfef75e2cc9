package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.utils.SdkEnv;

/** 游戏服务端的地址，取自设置 server_base_url */
public class GameApi {

    /**
     * Read once, when the class loads, so the app context must already be set. "cmgame/" is
     * appended directly, so the setting needs a trailing slash.
     */
    private static final String BASE_URL = SdkEnv.getAppContext().getString(R.string.server_base_url) + "cmgame/";

    public static final String GAME_LIST_URL = BASE_URL + "games";
    public static final String TOKEN_URL = BASE_URL + "token";
    public static final String STARTUP_PARAMS_URL = BASE_URL + "startup_params";
    public static final String CONFIG_URL = BASE_URL + "config";
    public static final String REPORT_URL = BASE_URL + "report";
}

package com.cmcm.cmgame.user;

import com.cmcm.cmgame.utils.PreferenceUtils;

/** 记下用户最后离开的页面（如 game_exit_page 记游戏 id） */
public class ExitPageRecorder {

    /**
     * page is used directly as the key in the shared cmgame_sdk file, so it must not clash with
     * other keys there.
     */
    public static void record(String page, String value) {
        PreferenceUtils.putString(page, value);
    }
}

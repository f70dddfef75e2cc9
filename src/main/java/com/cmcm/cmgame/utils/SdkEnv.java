package com.cmcm.cmgame.utils;

import android.content.Context;

import com.obrinex.fraud.InitApp;

/**
 * 游戏模块的运行环境：应用 Context、宿主设置的游戏状态回调、是否保持亮屏。
 */
public class SdkEnv {

    public interface GameStateCallback {
        void gameClickCallback(String gameName, String gameId);
    }

    /**
     * Null until the host sets it. Callers must check before use.
     */
    private static GameStateCallback gameStateCallback;

    public static void setGameStateCallback(GameStateCallback callback) {
        gameStateCallback = callback;
    }

    public static GameStateCallback getGameStateCallback() {
        return gameStateCallback;
    }

    public static boolean isKeepScreenOn() {
        // The screen stays on unless the config's top-level keep_screen_on says otherwise.
        return ConfigUtils.getValue("", "keep_screen_on", true, boolean.class);
    }

    public static Context getAppContext() {
        return InitApp.getAppContext();
    }
}

package com.cmcm.cmgame.gamedata.response;

/** 游戏服务端的回包：code 为 0 表示成功 */
public class BaseRes {
    /**
     * Starts at -1, so a response without a code counts as failed.
     */
    private int code = -1;

    public boolean isSuccessful() {
        return code == 0;
    }
}

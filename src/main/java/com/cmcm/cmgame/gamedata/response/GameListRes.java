package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public class GameListRes extends BaseRes {
    private Data data;

    /**
     * Null when data is missing as well as when games is.
     */
    public List<GameInfo> getGames() {
        return data == null ? null : data.games;
    }

    private static class Data {
        private List<GameInfo> games;
    }
}

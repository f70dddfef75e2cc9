package com.cmcm.cmgame.gamedata.bean;

import java.util.ArrayList;

/** 游戏服务端下发的一个游戏 */
public class GameInfo {
    /**
     * Gson fills these by field name, so renaming a field breaks parsing. Missing fields stay
     * null, 0 or false.
     */
    private String gameId;
    private String name;
    private String iconUrlSquare;
    private String slogan;
    private int type;
    private String gameType;
    private boolean haveSetState;
    private ArrayList<String> typeTagList;
    private boolean bqGame;
    private H5Game h5Game;
    private H5Extend h5Extend;

    public boolean isBQGame() {
        return bqGame;
    }

    public H5Game getH5Game() {
        return h5Game;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getName() {
        return name;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameType() {
        return gameType;
    }

    public int getType() {
        return type;
    }

    public boolean isHaveSetState() {
        return haveSetState;
    }

    public ArrayList<String> getTypeTagList() {
        return typeTagList;
    }

    /**
     * Field names match the server's JSON keys exactly, including the underscores.
     */
    public static class H5Game {
        private String pkg_ver;
        private String h5_game_ver;
        private String h5_game_url;
        private String gameLoadingImg;

        public String getPkg_ver() {
            return pkg_ver;
        }

        public String getH5_game_ver() {
            return h5_game_ver;
        }

        public String getH5_game_url() {
            return h5_game_url;
        }

        public String getGameLoadingImg() {
            return gameLoadingImg;
        }
    }
}

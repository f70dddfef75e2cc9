package com.cmcm.cmgame.gamedata.response;

import com.google.gson.JsonObject;

public class ConfigRes extends BaseRes {
    /**
     * GameDataManager.loadConfig stores the whole object as a string.
     */
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}

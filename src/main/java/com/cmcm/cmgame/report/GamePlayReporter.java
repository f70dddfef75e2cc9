package com.cmcm.cmgame.report;

import com.cmcm.cmgame.gamedata.GameApi;
import com.cmcm.cmgame.gamedata.response.BaseRes;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.ThreadPoolUtils;
import com.google.gson.JsonObject;

/** 把游戏的一次动作（action 3 = 打开游戏）报给游戏服务端 */
public class GamePlayReporter {

    /**
     * loadTime and retryCount are shorts, so callers must narrow larger values. The response is
     * not checked, and a failed post is not retried.
     */
    public void report(String gameName, String gameType, int action, short loadTime, short retryCount, int playTime) {
        JsonObject json = new JsonObject();
        json.addProperty("game_name", gameName);
        json.addProperty("game_type", gameType);
        json.addProperty("action", action);
        json.addProperty("load_time", loadTime);
        json.addProperty("retry_count", retryCount);
        json.addProperty("play_time", playTime);
        final String body = json.toString();
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public void run() {
                HttpUtils.post(GameApi.REPORT_URL, HttpUtils.createRequestHeaders(body), null, body, BaseRes.class);
            }

            @Override
            public String getName() {
                return "gamePlayReport";
            }
        });
    }
}

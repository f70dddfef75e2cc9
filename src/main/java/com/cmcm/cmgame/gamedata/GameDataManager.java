package com.cmcm.cmgame.gamedata;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.response.ConfigRes;
import com.cmcm.cmgame.gamedata.response.GameListRes;
import com.cmcm.cmgame.user.UserManager;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.ThreadPoolUtils;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 游戏数据：用户 token、游戏配置、按场景或按 id 取游戏列表，都来自游戏服务端。
 */
public class GameDataManager {

    public interface GamesCallback {
        /** 主线程回调；请求失败时 games 为 null */
        void onGames(List<GameInfo> games);
    }

    /** 还没有用户 token 时先去取，后面的请求要用 */
    public static void prepare() {
        if (!UserManager.getInstance().hasToken()) {
            // Passing null means no callback, and the result is not awaited.
            UserManager.getInstance().requestToken(null);
        }
    }

    public static void loadConfig() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public void run() {
                ConfigRes res = HttpUtils.post(GameApi.CONFIG_URL, HttpUtils.createRequestHeaders("{}"), null, "{}", ConfigRes.class);
                // The config is replaced only by a successful response that has data. Otherwise
                // the old config stays.
                if (res != null && res.isSuccessful() && res.getData() != null) {
                    ConfigUtils.setConfig(res.getData().toString());
                }
            }

            @Override
            public String getName() {
                return "loadConfig";
            }
        });
    }

    public static void loadScene(String scene, GamesCallback callback) {
        loadGames("scene", scene, callback);
    }

    public static void loadGame(String gameId, GamesCallback callback) {
        loadGames("game_id", gameId, callback);
    }

    private static void loadGames(String key, String value, final GamesCallback callback) {
        JsonObject request = new JsonObject();
        request.addProperty(key, value);
        // The body is, for example, {"scene":"x"} or {"game_id":"x"}. The same string is used to
        // build the headers and as the body.
        final String body = request.toString();
        ThreadPoolUtils.execute(new ThreadPoolUtils.NamedRunnable() {
            @Override
            public void run() {
                GameListRes res = HttpUtils.post(GameApi.GAME_LIST_URL, HttpUtils.createRequestHeaders(body), null, body, GameListRes.class);
                // A failed request, a non-zero code or missing data all give null.
                final List<GameInfo> games = res != null && res.isSuccessful() ? res.getGames() : null;
                // The callback always runs on the main thread, even on failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGames(games);
                    }
                });
            }

            @Override
            public String getName() {
                return "loadGames";
            }
        });
    }
}

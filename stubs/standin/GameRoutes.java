/*
 * STAND-IN: the game module's server (game list by scene or id, user token, startup params,
 * config, play reports), answering from the request and stubs/data/games.json and
 * stubs/data/cmgame_config.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

public class GameRoutes {

    public static void register() {
        StandInServer.route("/cmgame/games", GameRoutes::games);
        StandInServer.route("/cmgame/token", GameRoutes::token);
        StandInServer.route("/cmgame/startup_params", GameRoutes::startupParams);
        StandInServer.route("/cmgame/config", r -> ok(JsonParser.parseString(StandInServer.data("cmgame_config.json"))));
        StandInServer.route("/cmgame/report", r -> ok(new JsonObject()));
    }

    private static String ok(JsonElement data) {
        JsonObject res = new JsonObject();
        res.addProperty("code", 0);
        res.add("data", data);
        return res.toString();
    }

    private static String fail(int code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("msg", msg);
        return res.toString();
    }

    private static Iterable<JsonElement> allGames() throws IOException {
        return JsonParser.parseString(StandInServer.data("games.json")).getAsJsonArray();
    }

    /** {"scene":…} gives the games of that scene, {"game_id":…} that one game. */
    private static String games(StandInServer.Request request) throws IOException {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonArray found = new JsonArray();
        for (JsonElement element : allGames()) {
            JsonObject game = element.getAsJsonObject();
            boolean match = body.has("game_id")
                    ? game.get("gameId").equals(body.get("game_id"))
                    : game.getAsJsonArray("scenes").contains(body.get("scene"));
            if (match) {
                found.add(game);
            }
        }
        JsonObject data = new JsonObject();
        data.add("games", found);
        return ok(data);
    }

    private static String userToken(long uid) {
        return "ut" + Long.toHexString(uid * 2654435761L);
    }

    /** The tokens follow from the uid asked for. */
    private static String token(StandInServer.Request request) {
        long uid = JsonParser.parseString(request.body).getAsJsonObject().get("uid").getAsLong();
        if (uid <= 0) {
            return fail(400, "no uid");
        }
        JsonObject member = new JsonObject();
        member.addProperty("vip", false);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("token", userToken(uid));
        data.addProperty("gameToken", "gt" + Long.toHexString(uid * 40503L));
        data.add("member", member);
        return ok(data);
    }

    /** Needs the user token of the common params' uid and a game the data file knows. */
    private static String startupParams(StandInServer.Request request) throws IOException {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject common = body.getAsJsonObject("common");
        long uid = common.get("uid").getAsLong();
        if (!userToken(uid).equals(common.has("token") ? common.get("token").getAsString() : null)) {
            return fail(401, "bad token");
        }
        String id = body.get("game_id_server").getAsString();
        for (JsonElement element : allGames()) {
            JsonObject game = element.getAsJsonObject();
            JsonObject extend = game.getAsJsonObject("h5Extend");
            if (id.equals(game.get("gameId").getAsString())
                    || extend != null && id.equals(extend.get("gameIdServer").getAsString())) {
                JsonObject data = new JsonObject();
                data.addProperty("startupParams", "uid=" + uid + "&game_id_server=" + id + "&ts=" + System.currentTimeMillis());
                return ok(data);
            }
        }
        return fail(404, "unknown game " + id);
    }
}

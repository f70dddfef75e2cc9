/*
 * STAND-IN: routes of the app's own server (com.dalrevex.clearmaster api.ConfigApi) on the
 * stand-in server. The system config is the data file stubs/data/system_config.json.
 */
package standin;

public class AppRoutes {

    static void register() {
        StandInServer.route("/config/system", request ->
                request.query.containsKey("params") ? StandInServer.data("system_config.json") : null);
    }
}

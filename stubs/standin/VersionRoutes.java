/*
 * STAND-IN: the app server's version check (AppVersionPresenter, GET app/version) answers from the
 * data file stubs/data/app_version.json, and the "apk" it names is a placeholder file.
 */
package standin;

public class VersionRoutes {

    static void register() {
        StandInServer.route("/app/version", request ->
                request.query.containsKey("packageName") ? StandInServer.data("app_version.json") : null);
        StandInServer.route("/download/clearmaster.apk", request -> "placeholder apk");
    }
}

// Stand-in for the app store (play.google.com): the store page of an app, with the version the
// store lists.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The store page of the app the "id" parameter names (list "storeApps": PackageName, Version),
 * with its version where the store page shows it, in div[itemprop=softwareVersion].
 */
public final class StoreHandler {
    private final Store store;

    public StoreHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "store/apps/details", false, this::details);
    }

    private void details(Call c) throws Exception {
        Map<String, Object> app = store.find("storeApps", "PackageName", c.param("id"));
        if (app == null) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("Message", "No app " + c.param("id"));
            c.send(404, err);
            return;
        }
        byte[] page = ("<html><body><div itemprop=\"softwareVersion\">" + app.get("Version")
                + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
        c.sendBytes("text/html; charset=utf-8", page);
    }
}

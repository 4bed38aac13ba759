// Stand-in for the app's REST back end (stub server): employees' avatar pictures.
package stubserver;

import java.util.Map;

/**
 * The avatar of an employee: a PNG of the asked size filled with a colour made from the
 * employee's place in the directory, so colleagues' avatars differ (the directory holds no
 * photos). Unknown employees get 404.
 */
public final class AvatarHandler {
    private final Store store;

    public AvatarHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/Image/Avatar", false, this::avatar);
    }

    private void avatar(Call c) throws Exception {
        Map<String, Object> e = store.find("employees", "EmployeeID", c.param("employeeId"));
        if (e == null) {
            c.send(404, null);
            return;
        }
        int w = Math.max(1, Math.min(512, c.intParam("width", 100)));
        int h = Math.max(1, Math.min(512, c.intParam("height", 100)));
        Placeholder.send(c, w, h, Placeholder.colour("avatar", store.raw("employees").indexOf(e)), false, "image/png");
    }
}

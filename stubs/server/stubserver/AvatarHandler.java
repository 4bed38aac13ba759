// Stand-in for the app's REST back end (stub server): employees' avatar pictures.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The avatar of an employee: a PNG of the asked size filled with a colour made from the
 * employee's id (the directory holds no photos). Unknown employees get 404.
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
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(String.valueOf(e.get("EmployeeID")).hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        byte[] bytes = png.toByteArray();
        c.exchange.getResponseHeaders().set("Content-Type", "image/png");
        c.exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = c.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

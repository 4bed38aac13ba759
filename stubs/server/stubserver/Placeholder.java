// Stand-in for the app's content servers (stub server): plain placeholder pictures, one solid
// shape in one colour, for pictures the stand-ins hold no art for.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

/**
 * Draws a picture of one filled shape (a circle on a clear ground, or a full rectangle) in a
 * colour made from a group's name and the picture's step in it, and sends it as the reply.
 */
final class Placeholder {
    private Placeholder() {
    }

    /**
     * A strong colour for the picture at the step of a group: the group's hue (from the MD5 of
     * its name, so names that differ in one letter still differ) moved on by the golden ratio
     * for each step, so the pictures of a group (1, 2, 3 …) get hues far apart.
     */
    static Color colour(String group, long step) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(group.toLowerCase().getBytes(StandardCharsets.UTF_8));
        double hue = ((md5[0] & 0xFF) << 8 | (md5[1] & 0xFF)) / 65536d + step * 0.6180339887498949;
        return Color.getHSBColor((float) (hue - Math.floor(hue)), 0.75f, 0.85f);
    }

    /**
     * Sends a w x h picture in the format of the content type (image/png or image/jpeg): a circle
     * of the colour on a clear ground when round (PNG keeps the clear ground), else the colour
     * filling the whole picture.
     */
    static void send(Call c, int w, int h, Color colour, boolean round, String contentType) throws Exception {
        BufferedImage img = new BufferedImage(w, h, round ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colour);
        if (round) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, contentType.substring(contentType.indexOf('/') + 1), out)) {
            throw new IllegalArgumentException("no writer for " + contentType);
        }
        c.sendBytes(contentType, out.toByteArray());
    }
}

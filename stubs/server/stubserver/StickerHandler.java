// Stand-in for the app's sticker servers (stub server): the pictures of the feed's stickers, under
// the EmotionHost sign-in gives (cdn-app.example/apps/newsfeed/assets/sticker/img/), and of the
// chat's, under sticker-cdn.example/apps/messenger/assets/sticker/img/ (MISACommon.getFullLinkSticker).
package stubserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET &lt;folder&gt;/&lt;set&gt;/&lt;file&gt; answers a 128 x 128 PNG: a filled circle whose colour
 * comes from the set and the number the file's name carries (1.png, cat_02.gif), so the stickers
 * of a set look different from one another and one sticker looks the same in the feed and in the
 * chat; a file without a number (thumb.png) gets the colour of its whole path.
 */
public final class StickerHandler {
    private static final String[] FOLDERS = {"apps/newsfeed/assets/sticker/img", "apps/messenger/assets/sticker/img"};
    private static final Pattern NUMBER = Pattern.compile("(\\d{1,9})(\\.[^/]*)?$");

    public void register(StubServer server) {
        for (String folder : FOLDERS) {
            server.folder(folder, c -> {
                String sticker = c.path.substring(folder.length() + 1);
                Matcher number = NUMBER.matcher(sticker);
                Placeholder.send(c, 128, 128, number.find()
                        ? Placeholder.colour(sticker.substring(0, Math.max(0, sticker.lastIndexOf('/'))), Long.parseLong(number.group(1)))
                        : Placeholder.colour(sticker, 0), true, "image/png");
            });
        }
    }
}

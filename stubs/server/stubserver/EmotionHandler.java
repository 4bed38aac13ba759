// Stand-in for the app's REST back end (stub server): downloading an emotion sticker set.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET api/DownloadEmotionCategory?emotionCategoryID=: the stickers of the set (list "emotions"),
 * which the app then keeps as downloaded; an unknown set is refused.
 */
public final class EmotionHandler {
    private final Store store;

    public EmotionHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/DownloadEmotionCategory", true, this::download);
    }

    private void download(Call c) throws Exception {
        String category = c.param("emotionCategoryID");
        if (store.find("emotionCategories", "EmotionCategoryID", category) == null) {
            c.fail("NotFound", "Emotion category not found");
            return;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.all("emotions")) {
            if (String.valueOf(category).equalsIgnoreCase(String.valueOf(e.get("EmotionCategoryID")))) {
                out.add(e);
            }
        }
        c.ok(out);
    }
}

// Stand-in for the app's REST back end (stub server): SMS templates and emotion stickers.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The company's SMS templates, and the emotion sticker categories with their stickers.
 */
public final class TemplateHandler {
    private final Store store;

    public TemplateHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/getSMSTemplate", true, c -> c.ok(store.all("smsTemplates")));
        server.route("GET", "api/EmotionCategory", true, c -> c.ok(changedSince("emotionCategories", c.longParam("lastSync", 0))));
        server.route("GET", "api/Emotion", true, this::emotions);
    }

    /**
     * The stickers of one category (emotionCategoryID), or those changed after lastSync.
     */
    private void emotions(Call c) throws Exception {
        String category = c.param("emotionCategoryID");
        if (category == null) {
            c.ok(changedSince("emotions", c.longParam("lastSync", 0)));
            return;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.all("emotions")) {
            if (category.equalsIgnoreCase(String.valueOf(e.get("EmotionCategoryID")))) {
                out.add(e);
            }
        }
        c.ok(out);
    }

    /**
     * The records of a list changed after the given time; 0 or less gives all of them.
     */
    private List<Map<String, Object>> changedSince(String list, long lastSync) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> r : store.raw(list)) {
                if (lastSync <= 0 || Store.modified(r) > lastSync) {
                    out.add(Store.view(r));
                }
            }
        }
        return out;
    }
}

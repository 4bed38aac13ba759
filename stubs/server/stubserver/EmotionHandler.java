// Stand-in for the app's REST back end (stub server): sticker sets the user downloads, recently
// used stickers, and the order the user keeps the sets in.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloading a sticker set answers its stickers ("emotions") and records the download
 * ("emotionDownloads": UserID, EmotionCategoryID); the recent stickers are those of the user's
 * latest sticker comments; the user's order and visibility of the sets are kept in
 * "emotionCategoryOrders" (UserID, EmotionCategoryID, SortOrder, MISAEntityState).
 */
public final class EmotionHandler {
    private final Store store;

    public EmotionHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/DownloadEmotionCategory", true, this::download);
        server.route("GET", "api/EmotionRencent", true, this::recent);
        server.route("POST", "api/EmotionCategory", true, this::order);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private void download(Call c) throws Exception {
        String category = c.param("emotionCategoryID");
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            if (store.find("emotionCategories", "EmotionCategoryID", category) == null) {
                c.fail("NotFound", "Sticker set not found");
                return;
            }
            for (Map<String, Object> e : store.raw("emotions")) {
                if (String.valueOf(e.get("EmotionCategoryID")).equalsIgnoreCase(category)) {
                    out.add(Store.view(e));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("UserID", me(c));
            d.put("EmotionCategoryID", category);
            store.add("emotionDownloads", d);
        }
        c.ok(out);
    }

    /** The stickers of the user's sticker comments, newest first, each once. */
    private void recent(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> comments = store.raw("journalComments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                Map<String, Object> cm = comments.get(i);
                Object url = cm.get("ImageURL");
                if (Boolean.TRUE.equals(cm.get("IsEmotionComment")) && String.valueOf(cm.get("UserID")).equalsIgnoreCase(me(c)) && !seen.contains(url)) {
                    seen.add(url);
                    Map<String, Object> e = store.find("emotions", "URL", url);
                    if (e != null) {
                        out.add(Store.view(e));
                    }
                }
            }
        }
        c.ok(out);
    }

    /** Keeps the order and state the user gave each set (body: a list of EmotionCategoryID, SortOrder, MISAEntityState). */
    private void order(Call c) throws Exception {
        synchronized (store) {
            for (Object o : c.jsonList()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> in = (Map<String, Object>) o;
                if (store.find("emotionCategories", "EmotionCategoryID", in.get("EmotionCategoryID")) == null) {
                    continue;
                }
                store.raw("emotionCategoryOrders").removeIf(r -> String.valueOf(r.get("UserID")).equalsIgnoreCase(me(c))
                        && String.valueOf(r.get("EmotionCategoryID")).equalsIgnoreCase(String.valueOf(in.get("EmotionCategoryID"))));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("UserID", me(c));
                r.put("EmotionCategoryID", in.get("EmotionCategoryID"));
                r.put("SortOrder", in.get("SortOrder"));
                r.put("MISAEntityState", in.get("MISAEntityState"));
                store.add("emotionCategoryOrders", r);
            }
        }
        c.ok(true);
    }
}

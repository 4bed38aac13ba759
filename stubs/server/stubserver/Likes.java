// Stand-in for the app's REST back end (stub server): the likes of posts, news articles, shared
// photos and videos, and of their comments.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The likes of one kind of item, kept in one list (e.g. "journalLikes": JournalID, UserID;
 * "photoCommentLikes": PhotoCommentID, UserID). GET api/&lt;route&gt; lists the item's likers,
 * POST likes (isLike true) or unlikes it for the signed-in user; the item is named by one query
 * parameter (e.g. journalID, commentID). count puts an item's LikeCount and IsLike into what the
 * app reads.
 */
final class Likes {
    private final Store store;
    /** The list of likes, e.g. "journalLikes". */
    private final String list;
    /** The list of liked items, e.g. "journals". */
    private final String items;
    /** The items' id field, which the likes keep too, e.g. "JournalID". */
    private final String field;
    /** The query parameter naming the item, e.g. "journalID". */
    private final String param;

    Likes(Store store, String list, String items, String field, String param) {
        this.store = store;
        this.list = list;
        this.items = items;
        this.field = field;
        this.param = param;
    }

    /** Serves the likers (GET) and the like or unlike (POST) at api/&lt;route&gt;. */
    void register(StubServer server, String route) {
        server.route("GET", "api/" + route, true, this::likers);
        server.route("POST", "api/" + route, true, this::like);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    /** Puts into out how many like the item (LikeCount) and whether the user does (IsLike). */
    void count(Map<String, Object> out, Object id, String user) {
        int likes = 0;
        boolean liked = false;
        synchronized (store) {
            for (Map<String, Object> l : store.raw(list)) {
                if (same(l.get(field), id)) {
                    likes++;
                    liked |= same(l.get("UserID"), user);
                }
            }
        }
        out.put("LikeCount", likes);
        out.put("IsLike", liked);
    }

    /** The item's likers, each with UserID, LikeID, UserName and FullName. */
    private void likers(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> l : store.raw(list)) {
                if (same(l.get(field), c.param(param))) {
                    Map<String, Object> e = store.find("employees", "EmployeeID", l.get("UserID"));
                    Map<String, Object> u = store.find("users", "EmployeeID", l.get("UserID"));
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("UserID", l.get("UserID"));
                    o.put("LikeID", l.get("UserID"));
                    o.put("UserName", u == null ? "" : u.get("UserName"));
                    o.put("FullName", e == null ? "" : e.get("FullName"));
                    out.add(o);
                }
            }
        }
        c.ok(out);
    }

    /** Likes (isLike true) or unlikes the item for the signed-in user. */
    private void like(Call c) throws Exception {
        String item = c.param(param);
        synchronized (store) {
            if (store.find(items, field, item) == null) {
                c.fail("NotFound", "Not found");
                return;
            }
            store.raw(list).removeIf(l -> same(l.get(field), item) && same(l.get("UserID"), me(c)));
            if (c.boolParam("isLike")) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put(field, Long.parseLong(item));
                l.put("UserID", me(c));
                store.add(list, l);
            }
        }
        c.ok(true);
    }
}

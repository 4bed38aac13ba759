// Stand-in for the app's REST back end (stub server): company news by category, and the likes
// and comments of an article.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * News categories ("newsCategories", those with ShowInMenu), the articles of one category newest
 * first from a NewsID cursor (-1 = first page), likes ("newsLikes": NewsID, UserID) and comments
 * ("newsComments": CommentID, NewsID, UserID, Body, ParentID …).
 */
public final class NewsCategoryHandler {
    private final Store store;

    public NewsCategoryHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/GetNewsCategoryShowMenu", true, this::categories);
        server.route("GET", "api/GetNewsByCategory", true, this::byCategory);
        server.route("GET", "api/NewsLike", true, this::likers);
        server.route("POST", "api/NewsLike", true, this::like);
        server.route("GET", "api/NewsComment", true, this::comments);
        server.route("POST", "api/InsertNewsComment", true, this::insertComment);
        server.route("DELETE", "api/NewsComment", true, this::deleteComment);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    private void categories(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> cat : store.raw("newsCategories")) {
                if (!Boolean.FALSE.equals(cat.get("ShowInMenu"))) {
                    out.add(Store.view(cat));
                }
            }
        }
        out.sort((a, b) -> Integer.compare(((Number) a.getOrDefault("Priority", 0)).intValue(), ((Number) b.getOrDefault("Priority", 0)).intValue()));
        c.ok(out);
    }

    private void byCategory(Call c) throws Exception {
        long cursor = c.longParam("newsId", -1);
        int top = c.intParam("top", 10);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> n : store.raw("news")) {
                long id = ((Number) n.get("NewsID")).longValue();
                if (same(n.get("CategoryID"), c.param("categoryId")) && (cursor <= 0 || id < cursor)) {
                    all.add(n);
                }
            }
            all.sort((a, b) -> Long.compare(((Number) b.get("NewsID")).longValue(), ((Number) a.get("NewsID")).longValue()));
            for (Map<String, Object> n : all.subList(0, Math.min(top, all.size()))) {
                Map<String, Object> o = Store.view(n);
                o.put("NewsID", String.valueOf(n.get("NewsID")));
                Map<String, Object> author = store.find("employees", "EmployeeID", n.get("UserID"));
                o.put("FullName", author == null ? "" : author.get("FullName"));
                int likes = 0, comments = 0;
                for (Map<String, Object> l : store.raw("newsLikes")) {
                    likes += same(l.get("NewsID"), n.get("NewsID")) ? 1 : 0;
                }
                for (Map<String, Object> cm : store.raw("newsComments")) {
                    comments += same(cm.get("NewsID"), n.get("NewsID")) ? 1 : 0;
                }
                o.put("LikeCount", likes);
                o.put("CommentCount", comments);
                out.add(o);
            }
        }
        c.ok(out);
    }

    private void likers(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> l : store.raw("newsLikes")) {
                if (same(l.get("NewsID"), c.param("newsID"))) {
                    Map<String, Object> e = store.find("employees", "EmployeeID", l.get("UserID"));
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("UserID", l.get("UserID"));
                    o.put("LikeID", l.get("UserID"));
                    o.put("FullName", e == null ? "" : e.get("FullName"));
                    out.add(o);
                }
            }
        }
        c.ok(out);
    }

    private void like(Call c) throws Exception {
        String news = c.param("newsID");
        synchronized (store) {
            if (store.find("news", "NewsID", news) == null) {
                c.fail("NotFound", "News not found");
                return;
            }
            store.raw("newsLikes").removeIf(l -> same(l.get("NewsID"), news) && same(l.get("UserID"), me(c)));
            if (c.boolParam("isLike")) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("NewsID", Long.parseLong(news));
                l.put("UserID", me(c));
                store.add("newsLikes", l);
            }
        }
        c.ok(true);
    }

    private Map<String, Object> comment(Map<String, Object> cm) {
        Map<String, Object> o = Store.view(cm);
        Map<String, Object> by = store.find("employees", "EmployeeID", cm.get("UserID"));
        o.put("FullName", by == null ? "" : by.get("FullName"));
        o.put("NewsID", String.valueOf(cm.get("NewsID")));
        return o;
    }

    /** An article's top-level comments, oldest first, with their replies; paged by commentID. */
    private void comments(Call c) throws Exception {
        long cursor = c.longParam("commentID", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> cm : store.raw("newsComments")) {
                long id = ((Number) cm.get("CommentID")).longValue();
                if (!same(cm.get("NewsID"), c.param("newsID")) || cm.get("ParentID") != null || (cursor > 0 && id >= cursor)) {
                    continue;
                }
                Map<String, Object> o = comment(cm);
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> ch : store.raw("newsComments")) {
                    if (ch.get("ParentID") != null && same(ch.get("ParentID"), id)) {
                        children.add(comment(ch));
                    }
                }
                o.put("ChildNewsComment", children);
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** Stores the comment sent as JSON (Body, or a sticker in ImageURL); Data = its id. */
    private void insertComment(Call c) throws Exception {
        Map<String, Object> in = c.jsonObject();
        Object body = in.get("Body");
        boolean sticker = Boolean.TRUE.equals(in.get("IsEmotionComment"));
        if (!sticker && (body == null || String.valueOf(body).trim().isEmpty())) {
            c.fail("Invalid", "Comment is empty");
            return;
        }
        long id;
        synchronized (store) {
            if (store.find("news", "NewsID", in.get("NewsID")) == null) {
                c.fail("NotFound", "News not found");
                return;
            }
            id = store.nextId("newsComments", "CommentID");
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("CommentID", id);
            cm.put("NewsID", Long.parseLong(String.valueOf(in.get("NewsID"))));
            cm.put("UserID", me(c));
            cm.put("Body", body);
            cm.put("ParentID", in.get("ParentID"));
            cm.put("IsEmotionComment", sticker);
            cm.put("ImageURL", in.get("ImageURL"));
            cm.put("PostedDate", Dates.iso(System.currentTimeMillis()));
            store.add("newsComments", cm);
        }
        c.ok(String.valueOf(id));
    }

    private void deleteComment(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> cm = store.find("newsComments", "CommentID", c.param("commentID"));
            if (cm == null || !same(cm.get("UserID"), me(c))) {
                c.fail("NotPermission", "Only the author deletes a comment");
                return;
            }
            store.remove("newsComments", cm);
        }
        c.ok(true);
    }
}

// Stand-in for the app's REST back end (stub server): company news by category, and the likes
// and comments of an article.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * News categories ("newsCategories", those with ShowInMenu), the articles of one category newest
 * first from a NewsID cursor (-1 = first page), likes ("newsLikes": NewsID, UserID), comments
 * ("newsComments": CommentID, NewsID, UserID, Body, ParentID …) and the comments' likes
 * ("newsCommentLikes": CommentID, UserID).
 */
public final class NewsCategoryHandler {
    private final Store store;
    private final Likes likes;
    private final Likes commentLikes;

    public NewsCategoryHandler(Store store) {
        this.store = store;
        this.likes = new Likes(store, "newsLikes", "news", "NewsID", "newsID");
        this.commentLikes = new Likes(store, "newsCommentLikes", "newsComments", "CommentID", "commentID");
    }

    public void register(StubServer server) {
        server.route("GET", "api/GetNewsCategoryShowMenu", true, this::categories);
        server.route("GET", "api/GetNewsByCategory", true, this::byCategory);
        likes.register(server, "NewsLike");
        commentLikes.register(server, "NewsCommentLike");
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
                int comments = 0;
                likes.count(o, n.get("NewsID"), me(c));
                for (Map<String, Object> cm : store.raw("newsComments")) {
                    comments += same(cm.get("NewsID"), n.get("NewsID")) ? 1 : 0;
                }
                o.put("CommentCount", comments);
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** A comment with its author's name and its likes as the user sees them. */
    private Map<String, Object> comment(Map<String, Object> cm, String user) {
        Map<String, Object> o = Store.view(cm);
        Map<String, Object> by = store.find("employees", "EmployeeID", cm.get("UserID"));
        o.put("FullName", by == null ? "" : by.get("FullName"));
        commentLikes.count(o, cm.get("CommentID"), user);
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
                Map<String, Object> o = comment(cm, me(c));
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> ch : store.raw("newsComments")) {
                    if (ch.get("ParentID") != null && same(ch.get("ParentID"), id)) {
                        children.add(comment(ch, me(c)));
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

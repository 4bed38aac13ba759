// Stand-in for the app's REST back end (stub server): shared photos and videos, their likes and
// comments.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One kind of shared media, photos or videos: the items ("photos": PhotoID, UserID, FileName,
 * Description …; "videos": VideoID, UploadedBy, Title, Link …) with their likes ("photoLikes",
 * "videoLikes": PhotoID or VideoID, UserID) and comments ("photoComments", "videoComments", see
 * MediaComments).
 */
public final class MediaHandler {
    private final Store store;
    /** "Photo" or "Video": the routes' names, and with "ID" the items' key. */
    private final String kind;
    private final String id;
    private final String items;
    private final String likes;
    /** The item's field holding its author's EmployeeID. */
    private final String author;
    private final MediaComments comments;

    private MediaHandler(Store store, String kind, String author, String mentions) {
        this.store = store;
        this.kind = kind;
        this.id = kind + "ID";
        this.items = kind.toLowerCase() + "s";
        this.likes = kind.toLowerCase() + "Likes";
        this.author = author;
        this.comments = new MediaComments(store, kind.toLowerCase() + "Comments", kind + "CommentID", id, items, mentions);
    }

    /** Serves photos and videos; a photo comment may also be posted as form fields to api/PhotoComment. */
    public static void register(Store store, StubServer server) {
        MediaHandler photos = new MediaHandler(store, "Photo", "UserID", "PhotoCommentMentions");
        photos.register(server);
        server.route("POST", "api/PhotoComment", true, photos.comments::insertForm);
        new MediaHandler(store, "Video", "UploadedBy", "VideoCommentMention").register(server);
    }

    private void register(StubServer server) {
        server.route("GET", "api/" + kind, true, this::item);
        server.route("GET", "api/" + kind + "Like", true, this::likers);
        server.route("POST", "api/" + kind + "Like", true, this::like);
        server.route("GET", "api/" + kind + "Comment", true, comments::comments);
        server.route("DELETE", "api/" + kind + "Comment", true, comments::delete);
        server.route("POST", "api/Insert" + kind + "Comment", true, comments::insert);
        server.route("POST", "api/Update" + kind + "Comment", true, comments::update);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    private String param(Call c) {
        return c.param(kind.toLowerCase() + "ID");
    }

    /** An item with its author's name, like and comment counts and whether the user likes it. */
    private void item(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> p = store.find(items, id, param(c));
            if (p == null) {
                c.fail("NotFound", kind + " not found");
                return;
            }
            Map<String, Object> o = Store.view(p);
            Map<String, Object> by = store.find("employees", "EmployeeID", p.get(author));
            o.put("FullName", by == null ? "" : by.get("FullName"));
            int likeCount = 0, commentCount = 0;
            boolean liked = false;
            for (Map<String, Object> l : store.raw(likes)) {
                if (same(l.get(id), p.get(id))) {
                    likeCount++;
                    liked |= same(l.get("UserID"), me(c));
                }
            }
            for (Map<String, Object> cm : store.raw(kind.toLowerCase() + "Comments")) {
                commentCount += same(cm.get(id), p.get(id)) ? 1 : 0;
            }
            o.put("LikeCount", likeCount);
            o.put("IsLike", liked);
            o.put("CommentCount", commentCount);
            c.ok(o);
        }
    }

    private void likers(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> l : store.raw(likes)) {
                if (same(l.get(id), param(c))) {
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

    /** Likes (isLike true) or unlikes the item for the signed-in user. */
    private void like(Call c) throws Exception {
        String item = param(c);
        synchronized (store) {
            if (store.find(items, id, item) == null) {
                c.fail("NotFound", kind + " not found");
                return;
            }
            store.raw(likes).removeIf(l -> same(l.get(id), item) && same(l.get("UserID"), me(c)));
            if (c.boolParam("isLike")) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put(id, Long.parseLong(item));
                l.put("UserID", me(c));
                store.add(likes, l);
            }
        }
        c.ok(true);
    }
}

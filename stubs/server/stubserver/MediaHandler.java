// Stand-in for the app's REST back end (stub server): shared photos and videos, their likes and
// comments.
package stubserver;

import java.util.Map;

/**
 * One kind of shared media, photos or videos: the items ("photos": PhotoID, UserID, FileName,
 * Description …; "videos": VideoID, UploadedBy, Title, Link …) with their likes ("photoLikes",
 * "videoLikes": PhotoID or VideoID, UserID) and comments ("photoComments", "videoComments", see
 * MediaComments) and the comments' likes (api/PhotoCommentLike, VideoCommentLike).
 */
public final class MediaHandler {
    private final Store store;
    /** "Photo" or "Video": the routes' names, and with "ID" the items' key. */
    private final String kind;
    private final String id;
    private final String items;
    private final Likes likes;
    /** The item's field holding its author's EmployeeID. */
    private final String author;
    private final MediaComments comments;

    private MediaHandler(Store store, String kind, String author, String mentions) {
        this.store = store;
        this.kind = kind;
        this.id = kind + "ID";
        this.items = kind.toLowerCase() + "s";
        this.likes = new Likes(store, kind.toLowerCase() + "Likes", items, id, kind.toLowerCase() + "ID");
        this.author = author;
        this.comments = new MediaComments(store, kind.toLowerCase() + "Comments", kind + "CommentID", id, items, mentions);
    }

    /**
     * Serves photos and videos; a photo comment may also be posted as form fields to
     * api/PhotoComment; api/Image/Photo gives a photo's picture.
     */
    public static void register(Store store, StubServer server) {
        MediaHandler photos = new MediaHandler(store, "Photo", "UserID", "PhotoCommentMentions");
        photos.register(server);
        server.route("POST", "api/PhotoComment", true, photos.comments::insertForm);
        server.route("GET", "api/Image/Photo", false, photos::picture);
        new MediaHandler(store, "Video", "UploadedBy", "VideoCommentMention").register(server);
    }

    private void register(StubServer server) {
        server.route("GET", "api/" + kind, true, this::item);
        likes.register(server, kind + "Like");
        comments.likes.register(server, kind + "CommentLike");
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

    /**
     * The picture of a photo (?id=…), 404 for an unknown one: the photos hold no bytes, so a 4:3
     * placeholder of a colour per photo, at most 640 wide and no larger than the asked width and
     * height, as a JPEG.
     */
    private void picture(Call c) throws Exception {
        Map<String, Object> p = store.find(items, id, c.param("id"));
        if (p == null) {
            c.send(404, null);
            return;
        }
        int w = Math.max(1, Math.min(640, c.intParam("width", 640)));
        int h = Math.max(1, Math.min(w * 3 / 4, c.intParam("height", 480)));
        Placeholder.send(c, w, h, Placeholder.colour("photo", ((Number) p.get(id)).longValue()), false, "image/jpeg");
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
            int commentCount = 0;
            likes.count(o, p.get(id), me(c));
            for (Map<String, Object> cm : store.raw(kind.toLowerCase() + "Comments")) {
                commentCount += same(cm.get(id), p.get(id)) ? 1 : 0;
            }
            o.put("CommentCount", commentCount);
            c.ok(o);
        }
    }
}

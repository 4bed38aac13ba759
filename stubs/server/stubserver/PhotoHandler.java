// Stand-in for the app's REST back end (stub server): shared photos and their likes.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared photos ("photos": PhotoID, UserID, FileName, Description, CreatedDate) with their likes
 * ("photoLikes": PhotoID, UserID) and the number of comments ("photoComments": PhotoID).
 */
public final class PhotoHandler {
    private final Store store;

    public PhotoHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/Photo", true, this::photo);
        server.route("GET", "api/PhotoLike", true, this::likers);
        server.route("POST", "api/PhotoLike", true, this::like);
        registerComments(server);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    private void photo(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> p = store.find("photos", "PhotoID", c.param("photoID"));
            if (p == null) {
                c.fail("NotFound", "Photo not found");
                return;
            }
            Map<String, Object> o = Store.view(p);
            Map<String, Object> author = store.find("employees", "EmployeeID", p.get("UserID"));
            o.put("FullName", author == null ? "" : author.get("FullName"));
            int likes = 0, comments = 0;
            boolean liked = false;
            for (Map<String, Object> l : store.raw("photoLikes")) {
                if (same(l.get("PhotoID"), p.get("PhotoID"))) {
                    likes++;
                    liked |= same(l.get("UserID"), me(c));
                }
            }
            for (Map<String, Object> cm : store.raw("photoComments")) {
                comments += same(cm.get("PhotoID"), p.get("PhotoID")) ? 1 : 0;
            }
            o.put("LikeCount", likes);
            o.put("IsLike", liked);
            o.put("CommentCount", comments);
            c.ok(o);
        }
    }

    private void likers(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> l : store.raw("photoLikes")) {
                if (same(l.get("PhotoID"), c.param("photoID"))) {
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
        String photo = c.param("photoID");
        synchronized (store) {
            if (store.find("photos", "PhotoID", photo) == null) {
                c.fail("NotFound", "Photo not found");
                return;
            }
            store.raw("photoLikes").removeIf(l -> same(l.get("PhotoID"), photo) && same(l.get("UserID"), me(c)));
            if (c.boolParam("isLike")) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("PhotoID", Long.parseLong(photo));
                l.put("UserID", me(c));
                store.add("photoLikes", l);
            }
        }
        c.ok(true);
    }

    /**
     * The photos' comments ("photoComments": PhotoCommentID, PhotoID, UserID, Comment, ParentID …):
     * list, insert (JSON, or form fields posted to api/PhotoComment), update and delete.
     */
    private void registerComments(StubServer server) {
        MediaComments comments = new MediaComments(store, "photoComments", "PhotoCommentID", "PhotoID", "photos", "PhotoCommentMentions");
        server.route("GET", "api/PhotoComment", true, comments::comments);
        server.route("POST", "api/PhotoComment", true, comments::insertForm);
        server.route("DELETE", "api/PhotoComment", true, comments::delete);
        server.route("POST", "api/InsertPhotoComment", true, comments::insert);
        server.route("POST", "api/UpdatePhotoComment", true, comments::update);
    }
}

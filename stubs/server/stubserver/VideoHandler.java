// Stand-in for the app's REST back end (stub server): shared videos, their likes and comments.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared videos ("videos": VideoID, Title, Summary, Link, LinkType, UploadedBy, UploadedDate …)
 * with their likes ("videoLikes": VideoID, UserID) and comments ("videoComments": VideoCommentID,
 * VideoID, UserID, Comment, ParentID …).
 */
public final class VideoHandler {
    private final Store store;
    private final MediaComments comments;

    public VideoHandler(Store store) {
        this.store = store;
        this.comments = new MediaComments(store, "videoComments", "VideoCommentID", "VideoID", "videos", "VideoCommentMention");
    }

    public void register(StubServer server) {
        server.route("GET", "api/Video", true, this::video);
        server.route("GET", "api/VideoLike", true, this::likers);
        server.route("POST", "api/VideoLike", true, this::like);
        server.route("GET", "api/VideoComment", true, comments::comments);
        server.route("DELETE", "api/VideoComment", true, comments::delete);
        server.route("POST", "api/InsertVideoComment", true, comments::insert);
        server.route("POST", "api/UpdateVideoComment", true, comments::update);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    /** A video with its uploader's name, like and comment counts and whether the user likes it. */
    private void video(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> v = store.find("videos", "VideoID", c.param("videoID"));
            if (v == null) {
                c.fail("NotFound", "Video not found");
                return;
            }
            Map<String, Object> o = Store.view(v);
            Map<String, Object> by = store.find("employees", "EmployeeID", v.get("UploadedBy"));
            o.put("FullName", by == null ? "" : by.get("FullName"));
            int likes = 0, count = 0;
            boolean liked = false;
            for (Map<String, Object> l : store.raw("videoLikes")) {
                if (same(l.get("VideoID"), v.get("VideoID"))) {
                    likes++;
                    liked |= same(l.get("UserID"), me(c));
                }
            }
            for (Map<String, Object> cm : store.raw("videoComments")) {
                count += same(cm.get("VideoID"), v.get("VideoID")) ? 1 : 0;
            }
            o.put("LikeCount", likes);
            o.put("IsLike", liked);
            o.put("CommentCount", count);
            c.ok(o);
        }
    }

    private void likers(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> l : store.raw("videoLikes")) {
                if (same(l.get("VideoID"), c.param("videoID"))) {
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

    /** Likes (isLike true) or unlikes the video for the signed-in user. */
    private void like(Call c) throws Exception {
        String video = c.param("videoID");
        synchronized (store) {
            if (store.find("videos", "VideoID", video) == null) {
                c.fail("NotFound", "Video not found");
                return;
            }
            store.raw("videoLikes").removeIf(l -> same(l.get("VideoID"), video) && same(l.get("UserID"), me(c)));
            if (c.boolParam("isLike")) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("VideoID", Long.parseLong(video));
                l.put("UserID", me(c));
                store.add("videoLikes", l);
            }
        }
        c.ok(true);
    }
}

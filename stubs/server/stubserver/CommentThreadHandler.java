// Stand-in for the app's REST back end (stub server): one comment with its replies (a comment
// thread), for posts, news, photos and videos.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A comment thread as a comment notification opens it: the comment named by id, with its author's
 * name, its likes (see Likes) and its replies (those whose ParentID is its id), oldest first.
 * Reads the comment lists of JournalHandler ("journalComments"), NewsCategoryHandler
 * ("newsComments") and MediaHandler ("photoComments", "videoComments"); replies are posted through
 * their insert routes.
 */
public final class CommentThreadHandler {
    private final Store store;
    private final MediaComments photo;
    private final MediaComments video;
    private final Likes journalLikes;
    private final Likes newsLikes;

    public CommentThreadHandler(Store store) {
        this.store = store;
        this.journalLikes = new Likes(store, "journalCommentLikes", "journalComments", "JournalCommentID", "commentID");
        this.newsLikes = new Likes(store, "newsCommentLikes", "newsComments", "CommentID", "commentID");
        this.photo = new MediaComments(store, "photoComments", "PhotoCommentID", "PhotoID", "photos", "PhotoCommentMentions");
        this.video = new MediaComments(store, "videoComments", "VideoCommentID", "VideoID", "videos", "VideoCommentMention");
    }

    public void register(StubServer server) {
        server.route("GET", "api/DetailJournalComment", true,
                c -> thread(c, journalLikes, "journalComments", "JournalCommentID", c.param("journalCommentID"), "ChildJournalComment"));
        server.route("GET", "api/DetailNewsComment", true,
                c -> thread(c, newsLikes, "newsComments", "CommentID", c.param("newsCommentID"), "ChildNewsComment"));
        server.route("GET", "api/DetailPhotoComment", true, c -> media(c, photo, c.param("photoCommentID")));
        server.route("GET", "api/DetailVideoComment", true, c -> media(c, video, c.param("videoCommentID")));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    private Map<String, Object> comment(Map<String, Object> cm, Likes likes, String idField, Call c) {
        Map<String, Object> o = Store.view(cm);
        Map<String, Object> by = store.find("employees", "EmployeeID", cm.get("UserID"));
        o.put("FullName", by == null ? "" : by.get("FullName"));
        likes.count(o, cm.get(idField), String.valueOf(c.user.get("EmployeeID")));
        return o;
    }

    /** A post or news comment with its replies under the child key the app's entity reads. */
    private void thread(Call c, Likes likes, String list, String idField, String id, String childKey) throws Exception {
        synchronized (store) {
            Map<String, Object> cm = store.find(list, idField, id);
            if (cm == null) {
                c.fail("NotFound", "Comment not found");
                return;
            }
            Map<String, Object> o = comment(cm, likes, idField, c);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> ch : store.raw(list)) {
                if (ch.get("ParentID") != null && same(ch.get("ParentID"), cm.get(idField))) {
                    children.add(comment(ch, likes, idField, c));
                }
            }
            o.put(childKey, children);
            c.ok(o);
        }
    }

    /** A photo or video comment with its replies. */
    private void media(Call c, MediaComments comments, String id) throws Exception {
        synchronized (store) {
            Map<String, Object> cm = store.find(comments.list, comments.idField, id);
            if (cm == null) {
                c.fail("NotFound", "Comment not found");
                return;
            }
            c.ok(comments.out(cm, String.valueOf(c.user.get("EmployeeID"))));
        }
    }
}

// Stand-in for the app's REST back end (stub server): the comments on a shared photo or video.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments of one kind of shared media, kept in one list (e.g. "photoComments": PhotoCommentID,
 * PhotoID, UserID, Comment, ParentID, IsEmotionComment, ImageURL, CreatedDate), and their likes
 * (e.g. "photoCommentLikes": PhotoCommentID, UserID). A reply names its top-level comment in
 * ParentID. Serves the comment list, insert (JSON or form), update and delete.
 */
final class MediaComments {
    /** The page size the comment list screen assumes: a shorter page means no older comments. */
    private static final int PAGE = 5;
    private final Store store;
    /** The list of comments, e.g. "photoComments". */
    final String list;
    /** The comment id field, e.g. "PhotoCommentID". */
    final String idField;
    /** The field naming the media item, e.g. "PhotoID"; lower-cased first letter is its parameter. */
    final String mediaField;
    /** The list of media items, e.g. "photos". */
    private final String mediaList;
    /** The mentions list field the app's entity reads, e.g. "PhotoCommentMentions". */
    private final String mentionsField;
    /** The comments' likes, named by commentID. */
    final Likes likes;

    MediaComments(Store store, String list, String idField, String mediaField, String mediaList, String mentionsField) {
        this.store = store;
        this.list = list;
        this.idField = idField;
        this.mediaField = mediaField;
        this.mediaList = mediaList;
        this.mentionsField = mentionsField;
        this.likes = new Likes(store, list.replace("Comments", "CommentLikes"), list, idField, "commentID");
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    private static long id(Map<String, Object> r, String field) {
        return ((Number) r.get(field)).longValue();
    }

    private static Long asLong(Object v) {
        if (v == null || String.valueOf(v).isEmpty()) {
            return null;
        }
        return v instanceof Number ? ((Number) v).longValue() : (long) Double.parseDouble(String.valueOf(v));
    }

    /**
     * A comment as the app reads it: its author's name, its likes as the user sees them, its
     * replies (oldest first), no mentions.
     */
    Map<String, Object> out(Map<String, Object> cm, String user) {
        Map<String, Object> o = Store.view(cm);
        Map<String, Object> by = store.find("employees", "EmployeeID", cm.get("UserID"));
        o.put("FullName", by == null ? "" : by.get("FullName"));
        o.put(mentionsField, new ArrayList<>());
        likes.count(o, cm.get(idField), user);
        List<Map<String, Object>> children = new ArrayList<>();
        if (cm.get("ParentID") == null) {
            for (Map<String, Object> ch : store.raw(list)) {
                if (ch.get("ParentID") != null && same(ch.get("ParentID"), cm.get(idField))) {
                    children.add(out(ch, user));
                }
            }
        }
        o.put("ChildComment", children);
        return o;
    }

    /**
     * The top-level comments of a media item: the newest page before the commentID cursor (-1 =
     * newest), oldest first, each with its replies.
     */
    void comments(Call c) throws Exception {
        String media = c.param(param());
        long cursor = c.longParam("commentID", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> cm : store.raw(list)) {
                if (same(cm.get(mediaField), media) && cm.get("ParentID") == null
                        && (cursor < 0 || id(cm, idField) < cursor)) {
                    top.add(cm);
                }
            }
            top.sort((a, b) -> Long.compare(id(a, idField), id(b, idField)));
            for (Map<String, Object> cm : top.subList(Math.max(0, top.size() - PAGE), top.size())) {
                out.add(out(cm, me(c)));
            }
        }
        c.ok(out);
    }

    private String param() {
        return Character.toLowerCase(mediaField.charAt(0)) + mediaField.substring(1);
    }

    /** Stores the comment sent as JSON (text or sticker, reply through ParentID); Data = its id. */
    void insert(Call c) throws Exception {
        store(c, c.jsonObject().get(mediaField), c.jsonObject());
    }

    /** Stores a comment posted as form fields to the media item named in the query; Data = its id. */
    void insertForm(Call c) throws Exception {
        Map<String, Object> in = new LinkedHashMap<>();
        for (String field : new String[]{"Comment", "ParentID", "ImageURL"}) {
            in.put(field, c.param(field));
        }
        in.put("IsEmotionComment", c.boolParam("IsEmotionComment"));
        store(c, c.param(param()), in);
    }

    private void store(Call c, Object media, Map<String, Object> in) throws Exception {
        Object text = in.get("Comment");
        boolean sticker = Boolean.TRUE.equals(in.get("IsEmotionComment"));
        if (!sticker && (text == null || String.valueOf(text).trim().isEmpty())) {
            c.fail("Invalid", "Comment is empty");
            return;
        }
        long id;
        synchronized (store) {
            Map<String, Object> item = store.find(mediaList, mediaField, asLong(media));
            if (item == null) {
                c.fail("NotFound", "Not found");
                return;
            }
            Long parent = asLong(in.get("ParentID"));
            if (parent != null) {
                Map<String, Object> p = store.find(list, idField, parent);
                if (p == null || !same(p.get(mediaField), item.get(mediaField))) {
                    c.fail("NotFound", "Comment not found");
                    return;
                }
                // a reply to a reply goes under the same top-level comment
                if (p.get("ParentID") != null) {
                    parent = asLong(p.get("ParentID"));
                }
            }
            id = store.nextId(list, idField);
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put(idField, id);
            cm.put(mediaField, asLong(media));
            cm.put("UserID", me(c));
            cm.put("Comment", text);
            cm.put("ParentID", parent);
            cm.put("IsEmotionComment", sticker);
            cm.put("ImageURL", in.get("ImageURL"));
            cm.put("CreatedDate", Dates.iso(System.currentTimeMillis()));
            store.add(list, cm);
        }
        c.ok(String.valueOf(id));
    }

    /** Changes the text of the author's own comment (JSON body with its id and Comment). */
    void update(Call c) throws Exception {
        Map<String, Object> in = c.jsonObject();
        synchronized (store) {
            Map<String, Object> cm = store.find(list, idField, in.get(idField));
            if (cm == null || !same(cm.get("UserID"), me(c))) {
                c.fail("NotPermission", "Only the author edits a comment");
                return;
            }
            cm.put("Comment", in.get("Comment"));
            store.touch(cm);
        }
        c.ok(true);
    }

    /** Deletes the author's own comment (commentID) with its replies. */
    void delete(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> cm = store.find(list, idField, c.param("commentID"));
            if (cm == null || !same(cm.get("UserID"), me(c))) {
                c.fail("NotPermission", "Only the author deletes a comment");
                return;
            }
            store.raw(list).removeIf(x -> x == cm || (x.get("ParentID") != null && same(x.get("ParentID"), cm.get(idField))));
        }
        c.ok(true);
    }
}

// Stand-in for the app's REST back end (stub server): the news feed (journals), their likes,
// comments, reports and search.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Journals (list "journals"), likes ("journalLikes": JournalID, UserID), comments
 * ("journalComments": JournalCommentID, JournalID, UserID, Comment, ParentID …), the comments'
 * likes ("journalCommentLikes": JournalCommentID, UserID) and the posts a
 * user has hidden or reported ("journalReports": JournalID, UserID, BlockUserID, Content); a
 * journal's photos ("journalImages": JournalID, FileName, AbsoluteFileServerPath …) come with it.
 * Lists are paged newest first, 10 at a time, from a JournalID cursor (-1 = first page).
 */
public final class JournalHandler {
    private static final int PAGE = 10;
    private final Store store;
    private final Likes likes;
    private final Likes commentLikes;

    public JournalHandler(Store store) {
        this.store = store;
        this.likes = new Likes(store, "journalLikes", "journals", "JournalID", "journalID");
        this.commentLikes = new Likes(store, "journalCommentLikes", "journalComments", "JournalCommentID", "commentID");
    }

    public void register(StubServer server) {
        server.route("GET", "api/Journal", true, this::list);
        server.route("POST", "api/Journal", true, this::post);
        server.route("DELETE", "api/Journal", true, this::delete);
        server.route("GET", "api/GetJournalByJournalID", true, this::byId);
        server.route("GET", "api/InsertJournalPermission", true, c -> c.ok(true));
        likes.register(server, "JournalLike");
        commentLikes.register(server, "JournalCommentLike");
        server.route("GET", "api/JournalComment", true, this::comments);
        server.route("DELETE", "api/JournalComment", true, this::deleteComment);
        server.route("POST", "api/InsertJournalComment", true, this::insertComment);
        server.route("POST", "api/UpdateJournalComment", true, this::updateComment);
        server.route("POST", "api/JournalReport", true, this::report);
        server.route("POST", "api/SearchJournal", true, this::search);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    /** Whether the user has hidden the journal, or everything from its author. */
    private boolean hidden(Map<String, Object> j, String user) {
        for (Map<String, Object> r : store.raw("journalReports")) {
            if (same(r.get("UserID"), user) && (same(r.get("JournalID"), j.get("JournalID"))
                    || same(r.get("BlockUserID"), j.get("UserID")))) {
                return true;
            }
        }
        return false;
    }

    /** A journal as the app reads it: author's name, like and comment counts, the newest comment. */
    private Map<String, Object> out(Map<String, Object> j, String user) {
        Map<String, Object> o = Store.view(j);
        Map<String, Object> author = store.find("employees", "EmployeeID", j.get("UserID"));
        o.put("FullName", author == null ? "" : author.get("FullName"));
        likes.count(o, j.get("JournalID"), user);
        int comments = 0;
        for (Map<String, Object> cm : store.raw("journalComments")) {
            if (same(cm.get("JournalID"), j.get("JournalID"))) {
                comments++;
                Map<String, Object> by = store.find("employees", "EmployeeID", cm.get("UserID"));
                o.put("NewestCommentID", cm.get("JournalCommentID"));
                o.put("NewestCommentContent", cm.get("Comment"));
                o.put("NewestCommentUserID", cm.get("UserID"));
                o.put("NewestCommentFullName", by == null ? "" : by.get("FullName"));
            }
        }
        o.put("CommentCount", comments);
        List<Map<String, Object>> images = new ArrayList<>();
        for (Map<String, Object> image : store.raw("journalImages")) {
            if (same(image.get("JournalID"), j.get("JournalID"))) {
                images.add(Store.view(image));
            }
        }
        o.put("JournalImage", images);
        return o;
    }

    private static long id(Map<String, Object> j) {
        return ((Number) j.get("JournalID")).longValue();
    }

    /**
     * One page of the feed (journalLoadType 4 = ideas only; employeeID = that colleague's posts only),
     * newest first, from the cursor.
     */
    private void list(Call c) throws Exception {
        long cursor = c.longParam("journalID", -1);
        boolean newer = c.boolParam("isLoadNewer");
        boolean ideas = "4".equals(c.param("journalLoadType"));
        String author = c.param("employeeID");
        page(c, cursor, newer, j -> (!ideas || ((Number) j.get("JournalType")).intValue() == 4)
                && (author == null || author.isEmpty() || same(j.get("UserID"), author)));
    }

    private void page(Call c, long cursor, boolean newer, java.util.function.Predicate<Map<String, Object>> keep) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> all = new ArrayList<>(store.raw("journals"));
            all.sort((a, b) -> Long.compare(id(b), id(a)));
            for (Map<String, Object> j : all) {
                if (hidden(j, me(c)) || !keep.test(j)) {
                    continue;
                }
                if (cursor >= 0 && (newer ? id(j) <= cursor : id(j) >= cursor)) {
                    continue;
                }
                if (out.size() < PAGE) {
                    out.add(out(j, me(c)));
                }
            }
        }
        c.ok(out);
    }

    private void byId(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> j = store.find("journals", "JournalID", c.param("journalID"));
            if (j == null) {
                c.fail("NotFound", "Journal not found");
                return;
            }
            c.ok(out(j, me(c)));
        }
    }

    /** A new status (isStatus true) or idea, for the chosen organisation unit; Data = its id. */
    private void post(Call c) throws Exception {
        String content = c.param("Content");
        if (content == null || content.trim().isEmpty()) {
            c.fail("Invalid", "Content is empty");
            return;
        }
        long id;
        synchronized (store) {
            id = store.nextId("journals", "JournalID");
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("JournalID", id);
            j.put("UserID", me(c));
            j.put("JournalType", c.boolParam("isStatus") ? 0 : 4);
            j.put("JournalContent", content);
            j.put("CreatedDate", Dates.iso(System.currentTimeMillis()));
            j.put("OrganizationUnitID", c.param("organizationUnitID"));
            store.add("journals", j);
        }
        c.ok(id);
    }

    private void delete(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> j = store.find("journals", "JournalID", c.param("journalID"));
            if (j == null || !same(j.get("UserID"), me(c))) {
                c.fail("NotPermission", "Only the author deletes a post");
                return;
            }
            store.remove("journals", j);
        }
        c.ok(true);
    }

    /** A comment with its author's name and its likes as the user sees them. */
    private Map<String, Object> comment(Map<String, Object> cm, String user) {
        Map<String, Object> o = Store.view(cm);
        Map<String, Object> by = store.find("employees", "EmployeeID", cm.get("UserID"));
        o.put("FullName", by == null ? "" : by.get("FullName"));
        commentLikes.count(o, cm.get("JournalCommentID"), user);
        return o;
    }

    /** A journal's top-level comments, oldest first, each with its replies; paged by commentID. */
    private void comments(Call c) throws Exception {
        long cursor = c.longParam("commentID", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> cm : store.raw("journalComments")) {
                if (!same(cm.get("JournalID"), c.param("journalID")) || cm.get("ParentID") != null) {
                    continue;
                }
                long cid = ((Number) cm.get("JournalCommentID")).longValue();
                if (cursor > 0 && cid >= cursor) {
                    continue;
                }
                Map<String, Object> o = comment(cm, me(c));
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> ch : store.raw("journalComments")) {
                    if (ch.get("ParentID") != null && same(ch.get("ParentID"), cid)) {
                        children.add(comment(ch, me(c)));
                    }
                }
                o.put("ChildJournalComment", children);
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** Stores the comment sent as JSON (text or sticker, reply through ParentID); Data = its id. */
    private void insertComment(Call c) throws Exception {
        Map<String, Object> in = c.jsonObject();
        Object text = in.get("Comment");
        boolean sticker = Boolean.TRUE.equals(in.get("IsEmotionComment"));
        if (!sticker && (text == null || String.valueOf(text).trim().isEmpty())) {
            c.fail("Invalid", "Comment is empty");
            return;
        }
        long id;
        synchronized (store) {
            if (store.find("journals", "JournalID", in.get("JournalID")) == null) {
                c.fail("NotFound", "Journal not found");
                return;
            }
            id = store.nextId("journalComments", "JournalCommentID");
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("JournalCommentID", id);
            cm.put("JournalID", ((Number) in.get("JournalID")).longValue());
            cm.put("UserID", me(c));
            cm.put("Comment", text);
            cm.put("ParentID", in.get("ParentID"));
            cm.put("IsEmotionComment", sticker);
            cm.put("ImageURL", in.get("ImageURL"));
            cm.put("CreatedDate", Dates.iso(System.currentTimeMillis()));
            store.add("journalComments", cm);
        }
        c.ok(String.valueOf(id));
    }

    private void updateComment(Call c) throws Exception {
        Map<String, Object> in = c.jsonObject();
        synchronized (store) {
            Map<String, Object> cm = store.find("journalComments", "JournalCommentID", in.get("JournalCommentID"));
            if (cm == null || !same(cm.get("UserID"), me(c))) {
                c.fail("NotPermission", "Only the author edits a comment");
                return;
            }
            cm.put("Comment", in.get("Comment"));
            store.touch(cm);
        }
        c.ok(true);
    }

    private void deleteComment(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> cm = store.find("journalComments", "JournalCommentID", c.param("commentID"));
            if (cm == null || !same(cm.get("UserID"), me(c))) {
                c.fail("NotPermission", "Only the author deletes a comment");
                return;
            }
            store.raw("journalComments").removeIf(x -> x == cm || (x.get("ParentID") != null && same(x.get("ParentID"), cm.get("JournalCommentID"))));
        }
        c.ok(true);
    }

    /**
     * Hides a journal (isBlockByUser false) or everything from its author (true), or reports it
     * with the reason in Content; a report hides it when isBlockJournal is true.
     */
    private void report(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> j = store.find("journals", "JournalID", c.param("journalID"));
            if (j == null) {
                c.fail("NotFound", "Journal not found");
                return;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("UserID", me(c));
            String reason = c.param("Content");
            if (reason != null) {
                r.put("Content", reason);
                r.put("ReportedJournalID", j.get("JournalID"));
                if (c.boolParam("isBlockJournal")) {
                    r.put("JournalID", j.get("JournalID"));
                }
            } else if (c.boolParam("isBlockByUser")) {
                r.put("BlockUserID", j.get("UserID"));
            } else {
                r.put("JournalID", j.get("JournalID"));
            }
            store.add("journalReports", r);
        }
        c.ok(true);
    }

    /** Journals whose text contains the keyword (body Content), paged like the feed. */
    private void search(Call c) throws Exception {
        String key = String.valueOf(c.param("Content")).toLowerCase();
        page(c, c.longParam("journalID", -1), c.boolParam("isLoadNewer"),
                j -> String.valueOf(j.get("JournalContent")).toLowerCase().contains(key));
    }
}

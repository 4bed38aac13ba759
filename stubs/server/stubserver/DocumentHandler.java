// Stand-in for the app's REST back end (stub server): company documents and their comments.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The company's document pages (list "documents") searched by title or content, one page's
 * details, and the comments on a page (list "documentComments") that users add and delete.
 */
public final class DocumentHandler {
    private final Store store;

    public DocumentHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/GetListDocumentCanSeeByUser", true, this::search);
        server.route("GET", "api/DetailDocumentPage", true, this::detail);
        server.route("GET", "api/GetListCommentByDocumentPageID", true, this::comments);
        server.route("POST", "api/InsertDocumentPageComment", true, this::addComment);
        server.route("DELETE", "api/DeleteDocumentPageComment", true, this::deleteComment);
    }

    /**
     * Pages whose title (type true) or plain text (type false) holds textSearch, ignoring case;
     * page index (from 1) of pageSize, newest first.
     */
    private void search(Call c) throws Exception {
        String text = c.param("textSearch") == null ? "" : c.param("textSearch").trim().toLowerCase(Locale.ROOT);
        boolean byTitle = !"false".equalsIgnoreCase(c.param("type"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : store.all("documents")) {
            String where = String.valueOf(d.get(byTitle ? "Title" : "BodyPlainText")).toLowerCase(Locale.ROOT);
            if (text.isEmpty() || where.contains(text)) {
                d.put("CommentCount", commentsOf(d.get("DocumentPageID")).size());
                found.add(d);
            }
        }
        found.sort((a, b) -> String.valueOf(b.get("CreatedDate")).compareTo(String.valueOf(a.get("CreatedDate"))));
        int size = Math.max(1, c.intParam("pageSize", 20));
        int from = Math.max(0, c.intParam("index", 1) - 1) * size;
        c.page(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())), found.size());
    }

    private void detail(Call c) throws Exception {
        Map<String, Object> d = store.find("documents", "DocumentPageID", c.param("documentPageID"));
        if (d == null) {
            c.fail("NotFound", "Document not found");
            return;
        }
        Map<String, Object> out = Store.view(d);
        out.put("CommentCount", commentsOf(d.get("DocumentPageID")).size());
        c.ok(out);
    }

    private List<Map<String, Object>> commentsOf(Object pageID) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.all("documentComments")) {
            if (String.valueOf(pageID).equals(String.valueOf(m.get("PageID")))) {
                out.add(m);
            }
        }
        return out;
    }

    private void comments(Call c) throws Exception {
        c.ok(commentsOf(c.param("documentPageID")));
    }

    /**
     * Adds the signed-in user's comment (JSON body: PageID, Body) to a page that allows comments.
     */
    private void addComment(Call c) throws Exception {
        Map<String, Object> m = new java.util.LinkedHashMap<>(c.jsonObject());
        Map<String, Object> d = store.find("documents", "DocumentPageID", m.get("PageID"));
        if (d == null || Boolean.FALSE.equals(d.get("AllowComment"))) {
            c.fail("NotAllowed", "Comments are not allowed on this page");
            return;
        }
        if (m.get("Body") == null || String.valueOf(m.get("Body")).trim().isEmpty()) {
            c.fail("InvalidParam", "Body is required");
            return;
        }
        synchronized (store) {
            m.put("PageCommentID", store.nextId("documentComments", "PageCommentID"));
            m.put("PageID", d.get("DocumentPageID"));
            m.put("EmployeeID", c.user.get("EmployeeID"));
            m.put("UserComment", c.user.get("UserName"));
            m.put("MISAEntityState", 0);
            store.add("documentComments", m);
        }
        c.ok(true);
    }

    /**
     * Deletes one of the signed-in user's comments (pageCommentID).
     */
    private void deleteComment(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> m = store.find("documentComments", "PageCommentID", c.param("pageCommentID"));
            if (m == null || !String.valueOf(c.user.get("EmployeeID")).equalsIgnoreCase(String.valueOf(m.get("EmployeeID")))) {
                c.fail("NotFound", "Comment not found");
                return;
            }
            store.remove("documentComments", m);
        }
        c.ok(true);
    }
}

// Stand-in for the app's REST back end (stub server): company news articles.
package stubserver;

import java.util.Map;

/**
 * Company news: one article by its id, with the author's name and whether the signed-in user
 * likes it (list "newsLikes": NewsID, UserID); reading it counts a read.
 */
public final class NewsHandler {
    private final Store store;

    public NewsHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/News", true, this::article);
    }

    private void article(Call c) throws Exception {
        Map<String, Object> out;
        synchronized (store) {
            Map<String, Object> news = store.find("news", "NewsID", c.param("newsID"));
            if (news == null) {
                c.fail("NotFound", "News not found");
                return;
            }
            long reads = Long.parseLong(String.valueOf(news.getOrDefault("ReadCount", "0"))) + 1;
            news.put("ReadCount", String.valueOf(reads));
            out = Store.view(news);
            Map<String, Object> author = store.find("employees", "EmployeeID", news.get("UserID"));
            out.put("FullName", author == null ? "" : author.get("FullName"));
            boolean liked = false;
            for (Map<String, Object> like : store.raw("newsLikes")) {
                liked |= String.valueOf(like.get("NewsID")).equals(String.valueOf(news.get("NewsID")))
                        && String.valueOf(like.get("UserID")).equalsIgnoreCase(String.valueOf(c.user.get("EmployeeID")));
            }
            out.put("IsLike", liked);
            out.put("MISAEntityState", 0);
        }
        c.ok(out);
    }
}

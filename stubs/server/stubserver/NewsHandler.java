// Stand-in for the app's REST back end (stub server): company news articles.
package stubserver;

import java.util.Map;

/**
 * Company news: one article by its id, with the author's name, how many like it and whether the
 * signed-in user does (list "newsLikes": NewsID, UserID, see Likes); reading it counts a read.
 */
public final class NewsHandler {
    private final Store store;
    private final Likes likes;

    public NewsHandler(Store store) {
        this.store = store;
        this.likes = new Likes(store, "newsLikes", "news", "NewsID", "newsID");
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
            likes.count(out, news.get("NewsID"), String.valueOf(c.user.get("EmployeeID")));
            out.put("MISAEntityState", 0);
        }
        c.ok(out);
    }
}

// Stand-in for the iSMAC notification service (stub server): screen views the app reports and the
// announcements it downloads.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * iSMAC calls (no token; the body names the app by AppCode and PackageName and the user by
 * "User": UserID, UserType, Language, CompanyCode). Views are stored in list "ismacViews";
 * announcements come from list "ismacNotifications" (AppCode, Language, CompanyCode optional:
 * empty means every company), answered as a plain JSON array, newest first.
 */
public final class IsmacHandler {
    private final Store store;

    public IsmacHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "api/iSMAC/View", false, this::view);
        server.route("POST", "api/iSMAC/Notification", false, this::notifications);
    }

    /**
     * Records one view: the app, the screen key (null for the app itself), the user and the time.
     */
    private void view(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("AppCode", body.get("AppCode"));
        record.put("PackageName", body.get("PackageName"));
        record.put("Key", body.get("Key"));
        record.put("User", body.get("User"));
        record.put("ViewDate", Dates.now());
        store.add("ismacViews", record);
        c.send(200, true);
    }

    /**
     * The announcements of the app for the user's company and language.
     */
    @SuppressWarnings("unchecked")
    private void notifications(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        Object userObj = body.get("User");
        Map<String, Object> user = userObj instanceof Map ? (Map<String, Object>) userObj : new LinkedHashMap<>();
        String app = str(body.get("AppCode"));
        String company = str(user.get("CompanyCode"));
        String language = str(user.get("Language"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : store.all("ismacNotifications")) {
            if (!app.equalsIgnoreCase(str(n.get("AppCode")))) {
                continue;
            }
            String forCompany = str(n.get("CompanyCode"));
            String forLanguage = str(n.get("Language"));
            if ((forCompany.isEmpty() || forCompany.equalsIgnoreCase(company))
                    && (forLanguage.isEmpty() || language.isEmpty() || forLanguage.equalsIgnoreCase(language))) {
                out.add(n);
            }
        }
        out.sort((a, b) -> str(b.get("CreateDate")).compareTo(str(a.get("CreateDate"))));
        c.send(200, out);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}

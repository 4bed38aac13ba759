// Stand-in for the vendor's feedback service (stub server): feedback sent from the app and the
// link to a user's feedback history.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores each feedback (list "feedbacks") and answers the history link of a user of a company.
 * The service knows no session token: the sender is named in the body.
 */
public final class FeedbackHandler {
    private final Store store;

    public FeedbackHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "Feedback/CUVOService.svc/json/InsertFeedback", false, this::insert);
        server.route("GET", "Feedback/services/FeedbackService.svc/json/GetCustomerFeedbackLink", false, this::historyLink);
    }

    /**
     * Stores the feedbackCust object of the body; a feedback without text or type is refused.
     */
    @SuppressWarnings("unchecked")
    private void insert(Call c) throws Exception {
        Object cust = c.jsonObject().get("feedbackCust");
        Map<String, Object> f = cust instanceof Map ? new LinkedHashMap<>((Map<String, Object>) cust) : new LinkedHashMap<>();
        if (String.valueOf(f.getOrDefault("FeedbackDetail", "")).trim().isEmpty()
                || String.valueOf(f.getOrDefault("FeedbackType", "")).trim().isEmpty()) {
            c.fail("InvalidParam", "FeedbackDetail and FeedbackType are required");
            return;
        }
        store.add("feedbacks", f);
        c.ok(true);
    }

    /**
     * The address of the user's feedback history page, as a JSON string.
     */
    private void historyLink(Call c) throws Exception {
        String user = c.param("username");
        String app = c.param("userapp");
        if (user == null || user.isEmpty()) {
            c.fail("InvalidParam", "username is required");
            return;
        }
        c.send(200, "https://feedback.example/Feedback/history?username="
                + java.net.URLEncoder.encode(user, "UTF-8") + "&userapp=" + java.net.URLEncoder.encode(String.valueOf(app), "UTF-8"));
    }
}

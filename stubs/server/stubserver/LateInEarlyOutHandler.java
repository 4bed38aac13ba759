// Stand-in for the app's REST back end (stub server): late-in / early-out requests and their
// approval.
package stubserver;

import java.util.Map;
import java.util.UUID;

/**
 * Late-in / early-out requests ("lateInEarlyOut" records): filed by a user for an approver, listed
 * as the filer's pending ones, the approver's waiting ones and both sides' history, and approved
 * (Approved 1) or declined (Approved 2, with DisapprovedReason) by that approver.
 */
public final class LateInEarlyOutHandler {
    private static final String LIST = "lateInEarlyOut";
    private final Store store;

    public LateInEarlyOutHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "api/LateInEarlyOut/Insert", true, this::insert);
        server.route("POST", "api/LateInEarlyOut/Update", true, this::update);
        server.route("GET", "api/LateInEarlyOut/NotApproved", true,
                c -> Requests.page(c, store, LIST, r -> mine(c, r) && approved(r) == 0));
        server.route("GET", "api/LateInEarlyOut/NeedApprove", true,
                c -> Requests.page(c, store, LIST, r -> approverIsMe(c, r) && approved(r) == 0));
        server.route("GET", "api/LateInEarlyOut/GetWaitingInfoCount", true,
                c -> c.ok(Requests.select(store, LIST, r -> approverIsMe(c, r) && approved(r) == 0).size()));
        server.route("GET", "api/LateInEarlyOut/History", true, this::history);
        server.route("GET", "api/LateInEarlyOut/Detail", true, this::detail);
        server.route("GET", "api/LateInEarlyOut/Delete", true, c -> Requests.deletePending(c, store, LIST, "LateInEarlyOutID", "lateInEarlyOutID"));
        server.route("POST", "api/LateInEarlyOut/ApprovedOrDisApproved", true, this::approve);
    }

    private static boolean mine(Call c, Map<String, Object> r) {
        return Requests.is(r, "EmployeeID", Requests.me(c));
    }

    private static boolean approverIsMe(Call c, Map<String, Object> r) {
        return Requests.is(r, "ApproverID", Requests.me(c));
    }

    private static int approved(Map<String, Object> r) {
        return Requests.num(r, "Approved");
    }

    /**
     * Stores a new request of the signed-in user, waiting for its approver.
     */
    private void insert(Call c) throws Exception {
        Map<String, Object> r = c.jsonObject();
        r.put("LateInEarlyOutID", UUID.randomUUID().toString());
        r.put("EmployeeID", Requests.me(c));
        r.put("EmployeeName", Requests.name(store, Requests.me(c)));
        r.put("Approved", 0);
        r.put("CreatedDate", Dates.now());
        store.add(LIST, r);
        c.ok(Store.view(r));
    }

    /**
     * Changes a request still waiting: by its filer, or by its approver.
     */
    private void update(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        synchronized (store) {
            Map<String, Object> r = store.find(LIST, "LateInEarlyOutID", body.get("LateInEarlyOutID"));
            if (r == null || approved(r) != 0 || !(mine(c, r) || approverIsMe(c, r))) {
                c.fail("NotAllowed", "The request cannot be changed");
                return;
            }
            for (String keep : new String[]{"LateInEarlyOutID", "EmployeeID", "EmployeeName", "Approved", "CreatedDate"}) {
                body.remove(keep);
            }
            r.putAll(body);
            store.touch(r);
            c.ok(Store.view(r));
        }
    }

    /**
     * Decided requests of the given year: type 0 mine approved, 1 mine declined, 2 approved by
     * me, 3 declined by me.
     */
    private void history(Call c) throws Exception {
        int type = c.intParam("type", 0);
        String year = String.valueOf(c.intParam("year", 0));
        Requests.page(c, store, LIST, r -> (type < 2 ? mine(c, r) : approverIsMe(c, r))
                && approved(r) == (type % 2 == 0 ? 1 : 2)
                && String.valueOf(r.get("FromDate")).startsWith(year));
    }

    private void detail(Call c) throws Exception {
        Map<String, Object> r = store.find(LIST, "LateInEarlyOutID", c.param("lateInEarlyOutID"));
        if (r == null || !(mine(c, r) || approverIsMe(c, r))) {
            c.fail("NotFound", "Request not found");
        } else {
            c.ok(Store.view(r));
        }
    }

    /**
     * Body {LateInEarlyOutId "a;b", Approved "1" or "2", Reason}: decides each waiting request of
     * the list that the signed-in user approves.
     */
    private void approve(Call c) throws Exception {
        int status = c.intParam("Approved", 0);
        String ids = c.param("LateInEarlyOutId");
        if ((status != 1 && status != 2) || ids == null || ids.isEmpty()) {
            c.fail("Invalid", "Nothing to decide");
            return;
        }
        Requests.decide(c, store, LIST, "LateInEarlyOutID", ids, "ApproverID", status, c.param("Reason"));
    }

}

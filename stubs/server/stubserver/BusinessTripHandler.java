// Stand-in for the app's REST back end (stub server): business-trip (mission allowance) requests
// and their approval.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Business-trip requests ("missionAllowances"): each stored record is the request itself
 * (MissionAllowance) and keeps the rest of the form (travellers, advances, expenses, support)
 * under "_Form". Filed by a user for an approver, listed as the filer's waiting ones, the
 * approver's waiting ones and both sides' history, approved (Approved 1) or declined (Approved
 * 2, with DisapprovedReason) by that approver. Also the company's expense items.
 */
public final class BusinessTripHandler {
    private static final String LIST = "missionAllowances";
    private static final String ID = "MissionAllowanceID";
    private static final String[] PARTS = {"MissionAllowanceExpence", "MissionAllowanceIncome", "EmployeeMissionAllowance", "MissionAllowanceSupport"};
    private final Store store;

    public BusinessTripHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/ExpenseItem", true, c -> c.ok(store.all("expenseItems")));
        server.route("GET", "api/MissionAllowance", true, this::get);
        server.route("POST", "api/MissionAllowance", true, this::save);
        server.route("DELETE", "api/MissionAllowance", true, c -> Requests.deletePending(c, store, LIST, ID, "missionAllowanceID"));
        server.route("GET", "api/MissionAllowanceByApproved", true, c -> {
            int state = c.intParam("approved", 0);
            c.ok(Requests.views(Requests.select(store, LIST, r -> approverIsMe(c, r) && Requests.num(r, "Approved") == state)));
        });
        server.route("GET", "api/MissionAllowanceHistory", true, this::history);
        server.route("POST", "api/MissionAllowanceUpdateApproved", true, this::approve);
    }

    private static boolean mine(Call c, Map<String, Object> r) {
        return Requests.is(r, "EmployeeID", Requests.me(c));
    }

    private static boolean approverIsMe(Call c, Map<String, Object> r) {
        return Requests.is(r, "ApproverID", Requests.me(c));
    }

    /**
     * missionAllowanceID: that request's whole form. Otherwise the signed-in user's waiting
     * requests.
     */
    @SuppressWarnings("unchecked")
    private void get(Call c) throws Exception {
        String id = c.param("missionAllowanceID");
        if (id == null) {
            c.ok(Requests.views(Requests.select(store, LIST, r -> mine(c, r) && Requests.num(r, "Approved") == 0)));
            return;
        }
        Map<String, Object> form = new LinkedHashMap<>();
        synchronized (store) {
            Map<String, Object> r = store.find(LIST, ID, id);
            if (r == null || !(mine(c, r) || approverIsMe(c, r))) {
                c.fail("NotFound", "Request not found");
                return;
            }
            form.put("MissionAllowance", Store.view(r));
            Map<String, Object> rest = (Map<String, Object>) r.get("_Form");
            for (String part : PARTS) {
                form.put(part, rest == null || rest.get(part) == null ? new java.util.ArrayList<>() : rest.get(part));
            }
        }
        c.ok(form);
    }

    /**
     * The whole form: MISAEntityState 1 files a new request of the signed-in user, waiting; 2
     * changes a waiting one of its filer or approver. Each part's rows are kept by their
     * MISAEntityState (see kept).
     */
    @SuppressWarnings("unchecked")
    private void save(Call c) throws Exception {
        Map<String, Object> form = c.jsonObject();
        Object head = form.get("MissionAllowance");
        if (!(head instanceof Map) || ((Map<String, Object>) head).get("ApproverID") == null) {
            c.fail("Invalid", "A request needs an approver");
            return;
        }
        Map<String, Object> m = (Map<String, Object>) head;
        if (m.get("AnticipatedStartDate") == null || m.get("AnticipatedEndDate") == null
                || LeaveHandler.time(m.get("AnticipatedStartDate")).isAfter(LeaveHandler.time(m.get("AnticipatedEndDate")))) {
            c.fail("Invalid", "The trip must start before it ends");
            return;
        }
        Map<String, Object> rest = new LinkedHashMap<>();
        for (String part : PARTS) {
            rest.put(part, kept(form.get(part)));
        }
        synchronized (store) {
            Map<String, Object> r = store.find(LIST, ID, m.get(ID));
            if (Requests.num(m, "MISAEntityState") != 2 || r == null) {
                m.put(ID, m.get(ID) == null || r != null ? UUID.randomUUID().toString() : m.get(ID));
                m.put("EmployeeID", Requests.me(c));
                m.put("EmployeeName", Requests.name(store, Requests.me(c)));
                m.put("Approved", 0);
                m.put("MISAEntityState", 0);
                m.put("CreatedDate", Dates.now());
                m.put("_Form", rest);
                store.add(LIST, m);
                c.ok(Store.view(m));
                return;
            }
            if (Requests.num(r, "Approved") != 0 || !(mine(c, r) || approverIsMe(c, r))) {
                c.fail("NotAllowed", "The request cannot be changed");
                return;
            }
            for (String keep : new String[]{ID, "EmployeeID", "EmployeeName", "Approved", "CreatedDate"}) {
                m.remove(keep);
            }
            m.put("MISAEntityState", 0);
            r.putAll(m);
            r.put("_Form", rest);
            store.touch(r);
            c.ok(Store.view(r));
        }
    }

    /**
     * A part's rows as stored: a row marked deleted (MISAEntityState 3) is dropped, the others
     * (new 1, changed 2, unchanged 0) are kept as stored rows (0).
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> kept(Object rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (rows instanceof List) {
            for (Map<String, Object> row : (List<Map<String, Object>>) rows) {
                if (Requests.num(row, "MISAEntityState") != 3) {
                    row.put("MISAEntityState", 0);
                    out.add(row);
                }
            }
        }
        return out;
    }

    /**
     * Decided requests of a year: approvedStatus 0 mine approved, 1 approved by me, 2 mine
     * declined, 3 declined by me. IsBalance is true while a trip is not settled (has no
     * BalanceDate), as the app reads it.
     */
    private void history(Call c) throws Exception {
        int type = c.intParam("approvedStatus", 0);
        int state = type < 2 ? 1 : 2;
        boolean byMe = type % 2 == 1;
        String year = c.param("year");
        List<Map<String, Object>> rows = Requests.views(Requests.select(store, LIST, r -> (byMe ? approverIsMe(c, r) : mine(c, r))
                && Requests.num(r, "Approved") == state
                && (year == null || String.valueOf(r.get("AnticipatedStartDate")).startsWith(year))));
        for (Map<String, Object> r : rows) {
            r.put("IsBalance", r.get("BalanceDate") == null);
        }
        c.ok(rows);
    }

    /**
     * lstMissionID "a;b", isApproved, Content (the reason of a decline): decides each waiting
     * request of the list that the signed-in user approves.
     */
    private void approve(Call c) throws Exception {
        String ids = c.param("lstMissionID");
        if (ids == null || ids.isEmpty()) {
            c.fail("Invalid", "Nothing to decide");
            return;
        }
        boolean approve = c.boolParam("isApproved");
        Requests.decide(c, store, LIST, ID, ids, "ApproverID", approve ? 1 : 2, c.param("Content"));
    }
}

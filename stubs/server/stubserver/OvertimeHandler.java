// Stand-in for the app's REST back end (stub server): overtime registrations and their approval.
package stubserver;

import java.util.Map;
import java.util.UUID;

/**
 * Overtime registrations ("overtime" records): filed by a user for an approver with the employees
 * doing the overtime, listed as the filer's own (typeRecord 1) or the approver's (typeRecord 2)
 * by approval state (0 waiting, 1 approved, 2 declined) and year, and approved or declined by
 * that approver.
 */
public final class OvertimeHandler {
    private static final String LIST = "overtime";
    private static final String ID = "OverTimeRegistrationID";
    private final Store store;

    public OvertimeHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "overtimeregister/InsertUpdateOvertimeRegisterRecord", true, this::save);
        server.route("GET", "overtimeregister/GetOvertimeRegisterRecords", true, this::list);
        server.route("GET", "overtimeregister/DetailOvertimeRegisterRecord", true, this::detail);
        server.route("POST", "overtimeregister/ConfirmOvertimeRegister", true, this::confirm);
        server.route("DELETE", "overtimeregister/DeleteOvertimeRegisterRecord", true, this::delete);
        server.route("GET", "overtimeregister/GetCountFromOvertimeNeedToConfirm", true,
                c -> c.ok(Requests.select(store, LIST, r -> approverIsMe(c, r) && Requests.num(r, "Approved") == 0).size()));
    }

    private static boolean mine(Call c, Map<String, Object> r) {
        return Requests.is(r, "EmployeeID", Requests.me(c));
    }

    private static boolean approverIsMe(Call c, Map<String, Object> r) {
        return Requests.is(r, "ApproverID", Requests.me(c));
    }

    /**
     * A new registration (no stored id) of the signed-in user, waiting; or the changes to a
     * waiting one by its filer or approver.
     */
    private void save(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        synchronized (store) {
            Map<String, Object> r = store.find(LIST, ID, body.get(ID));
            if (r == null) {
                body.put(ID, UUID.randomUUID().toString());
                body.put("EmployeeID", Requests.me(c));
                body.put("EmployeeName", Requests.name(store, Requests.me(c)));
                body.put("Approved", 0);
                body.put("MISAEntityState", 0);
                body.put("CreatedDate", Dates.now());
                store.add(LIST, body);
                c.ok(Store.view(body));
                return;
            }
            if (Requests.num(r, "Approved") != 0 || !(mine(c, r) || approverIsMe(c, r))) {
                c.fail("NotAllowed", "The registration cannot be changed");
                return;
            }
            for (String keep : new String[]{ID, "EmployeeID", "EmployeeName", "Approved", "CreatedDate"}) {
                body.remove(keep);
            }
            body.put("MISAEntityState", 0);
            r.putAll(body);
            store.touch(r);
            c.ok(Store.view(r));
        }
    }

    /**
     * typeRecord 1: mine, 2: those I approve; statusApprove the approval state; year (optional)
     * the year of OverTimeFrom.
     */
    private void list(Call c) throws Exception {
        int type = c.intParam("typeRecord", 1);
        int status = c.intParam("statusApprove", 0);
        String year = c.param("year");
        Requests.page(c, store, LIST, r -> (type == 2 ? approverIsMe(c, r) : mine(c, r))
                && Requests.num(r, "Approved") == status
                && (year == null || String.valueOf(r.get("OverTimeFrom")).startsWith(year)));
    }

    private void detail(Call c) throws Exception {
        Map<String, Object> r = store.find(LIST, ID, c.param(ID));
        if (r == null || !(mine(c, r) || approverIsMe(c, r))) {
            c.fail("NotFound", "Registration not found");
        } else {
            c.ok(Store.view(r));
        }
    }

    /**
     * Body {OvertimeRegistrationIDs "a;b", IsApproved 1 or 2, ReasonNotApproved}: decides each
     * waiting registration the signed-in user approves; answers the last one decided.
     */
    private void confirm(Call c) throws Exception {
        int status = c.intParam("IsApproved", 0);
        String ids = c.param("OvertimeRegistrationIDs");
        if ((status != 1 && status != 2) || ids == null || ids.isEmpty()) {
            c.fail("Invalid", "Nothing to decide");
            return;
        }
        Map<String, Object> last = null;
        synchronized (store) {
            for (String id : ids.split("[;,]")) {
                Map<String, Object> r = store.find(LIST, ID, id.trim());
                if (r != null && approverIsMe(c, r) && Requests.num(r, "Approved") == 0) {
                    r.put("Approved", status);
                    r.put("DisapprovedReason", status == 2 ? c.param("ReasonNotApproved") : null);
                    store.touch(r);
                    last = r;
                }
            }
        }
        if (last == null) {
            c.fail("NotAllowed", "No registration was decided");
        } else {
            c.ok(Store.view(last));
        }
    }

    /**
     * Deletes the filer's own registration while it still waits.
     */
    private void delete(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> r = store.find(LIST, ID, c.param(ID));
            if (r == null || !mine(c, r) || Requests.num(r, "Approved") != 0) {
                c.fail("NotAllowed", "The registration cannot be deleted");
                return;
            }
            store.remove(LIST, r);
        }
        c.ok(null);
    }
}

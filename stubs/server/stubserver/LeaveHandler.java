// Stand-in for the app's REST back end (stub server): leave requests, their approval and the
// leave balance that follows from them.
package stubserver;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Leave requests ("attendances"): filed by a user for an approver (ReportToID), listed as the
 * filer's waiting ones, the approver's waiting ones and both sides' history, approved (Approved
 * 1) or declined (Approved 2, with DisapprovedReason) by that approver. The balance of a year is
 * the seeded entitlement ("leaveBalances") less the approved requests of the paid leave types
 * ("attendanceTypes" with _Paid) of that year.
 */
public final class LeaveHandler {
    private static final String LIST = "attendances";
    private static final String ID = "AttendanceID";
    private final Store store;

    public LeaveHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/AttendanceType", true, c -> c.ok(store.all("attendanceTypes")));
        server.route("GET", "api/GetEmployeeApproveAttendance", true, this::approvers);
        server.route("GET", "api/ValidateSaveAttendance", true, this::days);
        server.route("GET", "api/Attendance", true, this::get);
        server.route("POST", "api/Attendance", true, this::post);
        server.route("DELETE", "api/Attendance", true, c -> Requests.deletePending(c, store, LIST, ID, "attendanceID"));
        server.route("GET", "api/AttendanceApproveWaiting", true,
                c -> c.ok(String.valueOf(Requests.select(store, LIST, r -> approverIsMe(c, r) && Requests.num(r, "Approved") == 0).size())));
    }

    private static boolean mine(Call c, Map<String, Object> r) {
        return Requests.is(r, "EmployeeID", Requests.me(c));
    }

    private static boolean approverIsMe(Call c, Map<String, Object> r) {
        return Requests.is(r, "ReportToID", Requests.me(c));
    }

    /**
     * The ids of the signed-in user's approvers, joined with ";"; no data when none is set.
     */
    private void approvers(Call c) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Map<String, Object> a : store.all("approvers")) {
            if (Requests.is(a, "EmployeeID", Requests.me(c))) {
                ids.append(a.get("ApproverID")).append(';');
            }
        }
        if (ids.length() == 0) {
            c.ok(null);
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ApproveAttendanceUserID", ids.toString());
        c.ok(data);
    }

    /** Reads the app's ISO date-times, with or without an offset. */
    static LocalDateTime time(Object text) {
        String s = String.valueOf(text);
        try {
            return OffsetDateTime.parse(s).toLocalDateTime();
        } catch (RuntimeException e) {
            return LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s);
        }
    }

    /**
     * The leave days of a range: each calendar day it touches counts 1, except a range within one
     * day of at most 4.5 hours, which counts 0.5. Hours of a day: 8.
     */
    private void days(Call c) throws Exception {
        LocalDateTime from = time(c.param("fromDate"));
        LocalDateTime to = time(c.param("toDate"));
        if (!from.isBefore(to)) {
            c.fail("InvalidRange", "fromDate must be before toDate");
            return;
        }
        double days = ChronoUnit.DAYS.between(from.toLocalDate(), to.toLocalDate()) + 1;
        if (days == 1 && ChronoUnit.MINUTES.between(from, to) <= 270) {
            days = 0.5;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Days", days);
        data.put("HoursIn1Day", 8);
        c.ok(data);
    }

    /**
     * attendanceID: one request. approvedStatus: history of the year (0 mine approved, 1 approved
     * by me, 2 mine declined, 3 declined by me). approved with employeeID: my requests in that
     * state of the year; approved alone: the requests waiting for me, each with its filer's balance
     * of its year (TotalLeaveDay, LeftDay). employeeID alone: the leave balance of the year.
     */
    private void get(Call c) throws Exception {
        String id = c.param("attendanceID");
        String year = c.param("year");
        if (id != null) {
            Map<String, Object> r = store.find(LIST, ID, id);
            if (r == null || !(mine(c, r) || approverIsMe(c, r))) {
                c.fail("NotFound", "Request not found");
            } else {
                c.ok(Store.view(r));
            }
            return;
        }
        if (c.param("approvedStatus") != null) {
            int type = c.intParam("approvedStatus", 0);
            int state = type < 2 ? 1 : 2;
            boolean byMe = type % 2 == 1;
            c.ok(Requests.views(Requests.select(store, LIST, r -> (byMe ? approverIsMe(c, r) : mine(c, r))
                    && Requests.num(r, "Approved") == state && inYear(r, year))));
            return;
        }
        if (c.param("approved") != null) {
            int state = c.intParam("approved", 0);
            boolean own = c.param("employeeID") != null;
            List<Map<String, Object>> rows = Requests.views(Requests.select(store, LIST, r -> (own ? mine(c, r) : approverIsMe(c, r))
                    && Requests.num(r, "Approved") == state && (!own || inYear(r, year))));
            for (Map<String, Object> r : rows) {
                if (!own) {
                    Map<String, Object> b = balance(String.valueOf(r.get("EmployeeID")), time(r.get("FromDate")).getYear());
                    r.put("TotalLeaveDay", b.get("TotalLeaveDay"));
                    r.put("LeftDay", b.get("LeftDay"));
                }
            }
            c.ok(rows);
            return;
        }
        c.ok(balance(String.valueOf(c.param("employeeID")), c.intParam("year", LocalDateTime.now().getYear())));
    }

    private static boolean inYear(Map<String, Object> r, String year) {
        return year == null || String.valueOf(r.get("FromDate")).startsWith(year);
    }

    /**
     * The employee's balance of a year: entitlement from the seed, days taken from the approved
     * requests of that year (paid types), unpaid days from the other approved requests.
     */
    private Map<String, Object> balance(String employeeId, int year) {
        Map<String, Object> seed = store.find("leaveBalances", "EmployeeID", employeeId);
        double perYear = seed == null ? 0 : Requests.dec(seed, "LeaveDayPerYear");
        double lastYear = seed == null ? 0 : Requests.dec(seed, "LastYearLeft");
        double taken = 0;
        double unpaid = 0;
        for (Map<String, Object> r : Requests.select(store, LIST, r -> Requests.is(r, "EmployeeID", employeeId)
                && Requests.num(r, "Approved") == 1 && inYear(r, String.valueOf(year)))) {
            Map<String, Object> type = store.find("attendanceTypes", "AttendanceTypeID", r.get("AttendanceTypeID"));
            if (type != null && Boolean.TRUE.equals(type.get("_Paid"))) {
                taken += Requests.dec(r, "AbsentDayNo");
            } else {
                unpaid += Requests.dec(r, "AbsentDayNo");
            }
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("EmployeeID", employeeId);
        w.put("Year", year);
        w.put("LeaveDayPerYear", perYear);
        w.put("LastYearLeft", lastYear);
        w.put("LeaveDayCurrentYear", perYear);
        w.put("TotalLeaveDay", perYear + lastYear);
        w.put("LeftDay", taken);
        w.put("RemainDay", perYear + lastYear - taken);
        w.put("TotalLeaveDayCurrentYear", perYear + lastYear - taken);
        w.put("UnpaidDay", unpaid);
        return w;
    }

    /**
     * With IsApproved and lstAttendanceID ("a;b"): the approver decides those waiting requests,
     * a decline keeping Content as its reason. Otherwise the body is a request: MISAEntityState 1
     * files it for the signed-in user, 2 changes a waiting one of its filer or approver.
     */
    private void post(Call c) throws Exception {
        String ids = c.param("lstAttendanceID");
        if (ids != null) {
            boolean approve = c.boolParam("IsApproved");
            Requests.decide(c, store, LIST, ID, ids, "ReportToID", approve ? 1 : 2, c.param("Content"));
            return;
        }
        Map<String, Object> body = c.jsonObject();
        if (body.get("FromDate") == null || body.get("ToDate") == null || body.get("ReportToID") == null
                || !time(body.get("FromDate")).isBefore(time(body.get("ToDate")))) {
            c.fail("Invalid", "A request needs a range and an approver");
            return;
        }
        synchronized (store) {
            Map<String, Object> r = store.find(LIST, ID, body.get(ID));
            if (Requests.num(body, "MISAEntityState") != 2 || r == null) {
                if (r != null) {
                    c.fail("Duplicate", "The request exists");
                    return;
                }
                body.put("EmployeeID", Requests.me(c));
                body.put("EmployeeName", Requests.name(store, Requests.me(c)));
                body.put("ReportToName", Requests.name(store, String.valueOf(body.get("ReportToID"))));
                body.put("Approved", 0);
                body.put("MISAEntityState", 0);
                store.add(LIST, body);
                c.ok(Store.view(body));
                return;
            }
            if (Requests.num(r, "Approved") != 0 || !(mine(c, r) || approverIsMe(c, r))) {
                c.fail("NotAllowed", "The request cannot be changed");
                return;
            }
            for (String keep : new String[]{ID, "EmployeeID", "EmployeeName", "Approved"}) {
                body.remove(keep);
            }
            body.put("MISAEntityState", 0);
            r.putAll(body);
            store.touch(r);
            c.ok(Store.view(r));
        }
    }
}

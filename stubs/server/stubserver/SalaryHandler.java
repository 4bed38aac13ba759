// Stand-in for the app's REST back end (stub server): salary sheets, their acceptance and the
// employee's questions about them.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Salary sheets ("salarySheets"): one record per employee and pay period (year, month, period)
 * with its payroll lines (Items: PayrollItemName, PayrollItemType 1 income / 2 deduction,
 * Amount), other amounts (Others), feedback deadline and acceptance. Summaries and totals are
 * computed from the lines; questions are kept in "salaryComments"; the time-sheet lines of a
 * month come from "timeSheets".
 */
public final class SalaryHandler {
    private static final String LIST = "salarySheets";
    private static final String NO_ID = "00000000-0000-0000-0000-000000000000";
    private final Store store;

    public SalaryHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/ListSalarySheet", true, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = sheets(c);
            for (int i = mine.size() - 1; i >= 0; i--) {
                out.add(head(mine.get(i)));
            }
            c.ok(out);
        });
        server.route("GET", "api/SalarySheet", true, this::sheet);
        server.route("POST", "api/SalarySheet", true, this::accept);
        server.route("GET", "api/GetFeedBackDateSalary", true, c -> {
            Map<String, Object> s = store.find(LIST, "SalarySheetID", c.param("salarySheetID"));
            c.ok(s == null || !Requests.is(s, "EmployeeID", Requests.me(c)) ? null : s.get("FeedBackDate"));
        });
        server.route("POST", "api/SalarySheetComment", true, this::comment);
        server.route("GET", "api/GetTimeSheetDetail", true, this::timeSheet);
    }

    /** The signed-in user's sheets, oldest first. */
    private List<Map<String, Object>> sheets(Call c) {
        List<Map<String, Object>> mine = new ArrayList<>(Requests.select(store, LIST, r -> Requests.is(r, "EmployeeID", Requests.me(c))));
        mine.sort(Comparator.comparingInt((Map<String, Object> r) -> Requests.num(r, "SalarySheetYear") * 10000
                + Requests.num(r, "SalarySheetMonth") * 10 + Requests.num(r, "PayInPeriod")));
        return mine;
    }

    private static Map<String, Object> head(Map<String, Object> s) {
        Map<String, Object> h = new LinkedHashMap<>();
        for (String k : new String[]{"SalarySheetID", "SalarySheetDetailID", "EmployeeID", "SalarySheetYear", "SalarySheetMonth", "PayInPeriod"}) {
            h.put(k, s.get(k));
        }
        return h;
    }

    /**
     * IsGetCurrentSalarySheet true: the newest sheet; otherwise the sheet of SalarySheetYear,
     * SalarySheetMonth and PayInPeriod. DataType 0: its lines; 1: its summary; 2: the questions
     * asked about it; 3: its other amounts.
     */
    @SuppressWarnings("unchecked")
    private void sheet(Call c) throws Exception {
        List<Map<String, Object>> mine = sheets(c);
        int at = -1;
        if (c.boolParam("IsGetCurrentSalarySheet")) {
            at = mine.size() - 1;
        } else {
            for (int i = 0; i < mine.size(); i++) {
                Map<String, Object> s = mine.get(i);
                if (Requests.num(s, "SalarySheetYear") == c.intParam("SalarySheetYear", -1)
                        && Requests.num(s, "SalarySheetMonth") == c.intParam("SalarySheetMonth", -1)
                        && Requests.num(s, "PayInPeriod") == c.intParam("PayInPeriod", 1)) {
                    at = i;
                }
            }
        }
        Map<String, Object> s = at < 0 ? null : mine.get(at);
        int type = c.intParam("DataType", 0);
        List<Map<String, Object>> items = s == null || s.get("Items") == null ? new ArrayList<>() : (List<Map<String, Object>>) s.get("Items");
        if (type == 0) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Map<String, Object> line = new LinkedHashMap<>(items.get(i));
                line.put("SalarySheetDetailID", s.get("SalarySheetDetailID"));
                line.put("SalarySheetDetailPayrollItemID", s.get("SalarySheetDetailID") + "-" + (i + 1));
                line.put("EmployeeID", s.get("EmployeeID"));
                line.put("SalarySheetYear", s.get("SalarySheetYear"));
                line.put("SalarySheetMonth", s.get("SalarySheetMonth"));
                line.put("FeedBackDate", s.get("FeedBackDate"));
                out.add(line);
            }
            c.ok(out);
        } else if (type == 1) {
            c.ok(summary(mine, at));
        } else if (type == 2) {
            String detail = s == null ? null : String.valueOf(s.get("SalarySheetDetailID"));
            List<Map<String, Object>> out = new ArrayList<>(Requests.views(Requests.select(store, "salaryComments",
                    r -> Requests.is(r, "SalarySheetDetailID", detail))));
            java.util.Collections.reverse(out);
            c.ok(out);
        } else {
            c.ok(s == null || s.get("Others") == null ? new ArrayList<>() : s.get("Others"));
        }
    }

    /**
     * The summary of the sheet at the index: its totals from the lines, and the neighbouring,
     * newest and oldest sheets; a zero SalarySheetDetailID when there is no such sheet.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> summary(List<Map<String, Object>> mine, int at) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (at < 0) {
            m.put("SalarySheetDetailID", NO_ID);
            m.put("SalarySheetID", NO_ID);
            m.put("NextSalarySheetID", NO_ID);
            m.put("PrevSalarySheetID", NO_ID);
            return m;
        }
        Map<String, Object> s = mine.get(at);
        double income = 0;
        double deduction = 0;
        for (Map<String, Object> line : (List<Map<String, Object>>) s.getOrDefault("Items", new ArrayList<>())) {
            if (Requests.num(line, "PayrollItemType") == 1) {
                income += Requests.dec(line, "Amount");
            } else {
                deduction += Requests.dec(line, "Amount");
            }
        }
        m.putAll(head(s));
        for (String k : new String[]{"NumberDependent", "TotalWorkingHourReal", "TotalOTCoefficient", "TotalLeavingUnpaid", "TotalTaxedIncome"}) {
            m.put(k, s.getOrDefault(k, 0));
        }
        m.put("AcceptPaid", Boolean.TRUE.equals(s.get("AcceptPaid")));
        m.put("TotalOfIncome", income);
        m.put("TotalDeductions", deduction);
        m.put("TotalDecrement", deduction);
        m.put("SalaryAmountThisPeriod", income - deduction);
        m.put("ActuallyReceiveThisPeriod", income - deduction);
        m.put("PayAmount", income - deduction);
        m.put("DebtPayAmount", 0);
        m.put("RemainAmountPreviosThisPeriod", 0);
        m.put("RemainAmountAfterThisPeriod", 0);
        link(m, "Prev", at > 0 ? mine.get(at - 1) : null);
        link(m, "Next", at < mine.size() - 1 ? mine.get(at + 1) : null);
        link(m, "Newest", mine.get(mine.size() - 1));
        link(m, "Oldest", mine.get(0));
        return m;
    }

    private static void link(Map<String, Object> m, String which, Map<String, Object> s) {
        m.put(which + "SalarySheetID", s == null ? NO_ID : s.get("SalarySheetID"));
        m.put(which + "SalarySheetYear", s == null ? 0 : s.get("SalarySheetYear"));
        m.put(which + "SalarySheetMonth", s == null ? 0 : s.get("SalarySheetMonth"));
        if (!which.equals("Newest") && !which.equals("Oldest")) {
            m.put(which + "PayInPeriod", s == null ? 0 : s.get("PayInPeriod"));
        }
    }

    /**
     * salarySheetDetailID, acceptPaid: the employee accepts (or, asking a question, takes back
     * the acceptance of) their own sheet.
     */
    private void accept(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> s = store.find(LIST, "SalarySheetDetailID", c.param("salarySheetDetailID"));
            if (s == null || !Requests.is(s, "EmployeeID", Requests.me(c))) {
                c.fail("NotFound", "Salary sheet not found");
                return;
            }
            s.put("AcceptPaid", c.boolParam("acceptPaid"));
            store.touch(s);
        }
        c.ok(true);
    }

    /**
     * A question about the signed-in user's own sheet, kept with the time it was asked.
     */
    private void comment(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        Map<String, Object> s = store.find(LIST, "SalarySheetDetailID", body.get("SalarySheetDetailID"));
        String text = body.get("Comment") == null ? "" : String.valueOf(body.get("Comment")).trim();
        if (s == null || !Requests.is(s, "EmployeeID", Requests.me(c)) || text.isEmpty()) {
            c.fail("Invalid", "The question cannot be kept");
            return;
        }
        body.put("EmployeeID", Requests.me(c));
        body.put("UserID", Requests.me(c));
        body.put("EmployeeFullName", Requests.name(store, Requests.me(c)));
        store.add("salaryComments", body);
        c.ok(true);
    }

    /**
     * The time-sheet lines (ItemKey, ItemName, ItemValue) of the signed-in user's month.
     */
    private void timeSheet(Call c) throws Exception {
        for (Map<String, Object> t : store.all("timeSheets")) {
            if (Requests.is(t, "EmployeeID", Requests.me(c)) && Requests.num(t, "Year") == c.intParam("year", -1)
                    && Requests.num(t, "Month") == c.intParam("month", -1)) {
                c.ok(t.get("Lines"));
                return;
            }
        }
        c.ok(new ArrayList<>());
    }
}

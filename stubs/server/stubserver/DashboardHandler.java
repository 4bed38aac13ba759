// Stand-in for the app's REST back end (stub server): the dashboard reports, computed from the
// stored sales, staff and vouchers.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Revenue ("sales": Date yyyy-MM-dd, Kind 1 opportunity, 2 order, 3 contract, 4 revenue, Amount,
 * OrganizationUnitID) and staff (the employees, with optional HireDate and TerminationDate)
 * reports for one year by month (SessionReport 1), quarter (2) or year (3), or per
 * organisation unit (ViewReportAs 1), within the chosen unit and the units under it. A report
 * viewed by time (ViewReportAs 0) covers the year; any other view covers the relative Period the
 * filter names (this week, this month, ...), or the year when it names none. Revenue amounts are in
 * the filter's units (1 million, 2 billion VND; VND for other units and by product, ViewReportAs 2).
 */
public final class DashboardHandler {
    private final Store store;

    public DashboardHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "chartdata/RevenueReport", true, this::revenue);
        server.route("POST", "chartdata/HumanReport", true, this::staff);
        server.route("POST", "apiActMobileReport/GetAcountDataChartCustomer", true, this::finance);
        server.route("POST", "apiActMobileReport/GetAcountDataChart", true, this::finance);
    }

    private static int num(Object v, int fallback) {
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }

    /** The period (1-based) of a yyyy-MM-dd date within the year, or 0 when outside it. */
    private static int period(String date, int year, int session) {
        if (date == null || date.length() < 7 || Integer.parseInt(date.substring(0, 4)) != year) {
            return 0;
        }
        int month = Integer.parseInt(date.substring(5, 7));
        return session == 2 ? (month + 2) / 3 : session == 3 ? 1 : month;
    }

    private static int periods(int session) {
        return session == 2 ? 4 : session == 3 ? 1 : 12;
    }

    /**
     * The first and last day (yyyy-MM-dd) of the relative period a filter names: ToDay, ThisWeek,
     * LastWeek (weeks from Monday), ThisMonth, LastMonth, ThisFiscal, LastFiscal (quarters),
     * ThisYear, LASTFISCALYEAR; null for any other name.
     */
    private static String[] range(Object period) {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate week = today.with(java.time.DayOfWeek.MONDAY);
        java.time.LocalDate month = today.withDayOfMonth(1);
        java.time.LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        java.time.LocalDate year = today.withDayOfYear(1);
        java.time.LocalDate from;
        java.time.LocalDate next;
        switch (String.valueOf(period).toLowerCase()) {
            case "today": from = today; next = today.plusDays(1); break;
            case "thisweek": from = week; next = week.plusWeeks(1); break;
            case "lastweek": from = week.minusWeeks(1); next = week; break;
            case "thismonth": from = month; next = month.plusMonths(1); break;
            case "lastmonth": from = month.minusMonths(1); next = month; break;
            case "thisfiscal": from = quarter; next = quarter.plusMonths(3); break;
            case "lastfiscal": from = quarter.minusMonths(3); next = quarter; break;
            case "thisyear": from = year; next = year.plusYears(1); break;
            case "lastfiscalyear": from = year.minusYears(1); next = year; break;
            default: return null;
        }
        return new String[]{from.toString(), next.minusDays(1).toString()};
    }

    /** Whether a yyyy-MM-dd date lies within a range from range(). */
    private static boolean within(String date, String[] range) {
        return date != null && date.length() >= 10 && date.substring(0, 10).compareTo(range[0]) >= 0
                && date.substring(0, 10).compareTo(range[1]) <= 0;
    }

    /** The date (yyyy-MM-dd, normalised from dd/MM/yyyy) of a record field, or null. */
    private static String date(Object v) {
        if (v == null) {
            return null;
        }
        String s = String.valueOf(v);
        return s.matches("\\d\\d/\\d\\d/\\d{4}") ? s.substring(6) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2) : s;
    }

    /** Whether a unit is the wanted one or lies under it (by MISACode); no wanted unit takes all. */
    private boolean inUnit(Object unit, String wanted) {
        if (wanted == null || wanted.isEmpty() || String.valueOf(unit).equalsIgnoreCase(wanted)) {
            return true;
        }
        Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", unit);
        Map<String, Object> w = store.find("organizationUnits", "OrganizationUnitID", wanted);
        return u != null && w != null && String.valueOf(u.get("MISACode")).startsWith(String.valueOf(w.get("MISACode")));
    }

    private String unitName(Object id) {
        Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", id);
        return u == null ? String.valueOf(id) : String.valueOf(u.get("OrganizationUnitName"));
    }

    private void revenue(Call c) throws Exception {
        Map<String, Object> f = c.jsonObject();
        int year = num(f.get("year"), java.time.Year.now().getValue());
        int session = num(f.get("SessionReport"), 1);
        int kind = num(f.get("RevenueAs"), 4);
        boolean byUnit = num(f.get("ViewReportAs"), 0) == 1;
        String[] range = num(f.get("ViewReportAs"), 0) == 0 ? null : range(f.get("Period"));
        String unit = (String) f.get("OrganizationID");
        int units = num(f.get("ViewReportAs"), 0) == 2 ? 0 : num(f.get("units"), 0);
        double scale = units == 2 ? 1e9 : units == 1 ? 1e6 : 1;
        Map<String, Double> sums = new LinkedHashMap<>();
        if (!byUnit) {
            for (int p = 1; p <= periods(session); p++) {
                sums.put(String.valueOf(p), 0.0);
            }
        }
        double total = 0;
        synchronized (store) {
            for (Map<String, Object> s : store.raw("sales")) {
                String d = date(s.get("Date"));
                int p = range == null ? period(d, year, session)
                        : within(d, range) ? period(d, Integer.parseInt(d.substring(0, 4)), session) : 0;
                if (p == 0 || num(s.get("Kind"), 0) != kind || !inUnit(s.get("OrganizationUnitID"), unit)) {
                    continue;
                }
                double amount = ((Number) s.get("Amount")).doubleValue() / scale;
                String key = byUnit ? unitName(s.get("OrganizationUnitID")) : String.valueOf(p);
                sums.merge(key, amount, Double::sum);
                total += amount;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Name", e.getKey());
            r.put("xAxis", e.getKey());
            r.put("RevenueAmount", e.getValue());
            r.put("TotalAmount", e.getValue());
            r.put("RevenuePercent", total == 0 ? 0 : e.getValue() * 100 / total);
            out.add(r);
        }
        c.ok(out);
    }

    /**
     * Head count at the end of each period, with hires and leavers in it; or head count per unit,
     * at the end of the relative Period the filter names (today's staff when it names none).
     */
    private void staff(Call c) throws Exception {
        Map<String, Object> f = c.jsonObject();
        int year = num(f.get("Year"), java.time.Year.now().getValue());
        int session = num(f.get("SessionReport"), 1);
        boolean byUnit = num(f.get("ViewReportAs"), 0) == 1;
        String[] range = byUnit ? range(f.get("Period")) : null;
        String unit = (String) f.get("OrganizationID");
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> staff = new ArrayList<>();
            for (Map<String, Object> e : store.raw("employees")) {
                if (inUnit(e.get("OrganizationUnitID"), unit)) {
                    staff.add(e);
                }
            }
            if (byUnit) {
                Map<Object, Integer> counts = new LinkedHashMap<>();
                for (Map<String, Object> e : staff) {
                    String in = date(e.get("HireDate"));
                    String outDate = date(e.get("TerminationDate"));
                    if (range == null ? outDate == null
                            : (in == null || in.compareTo(range[1]) <= 0) && (outDate == null || outDate.compareTo(range[1]) > 0)) {
                        counts.merge(e.get("OrganizationUnitID"), 1, Integer::sum);
                    }
                }
                int total = counts.values().stream().mapToInt(Integer::intValue).sum();
                for (Map.Entry<Object, Integer> e : counts.entrySet()) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("ID", String.valueOf(e.getKey()));
                    r.put("OrganizationUnitCode", unitName(e.getKey()));
                    r.put("Quantity", e.getValue());
                    r.put("EmployeePercent", total == 0 ? 0 : e.getValue() * 100.0 / total);
                    out.add(r);
                }
            } else {
                for (int p = 1; p <= periods(session); p++) {
                    int endMonth = session == 2 ? p * 3 : session == 3 ? 12 : p;
                    String end = String.format("%04d-%02d-31", year, endMonth);
                    int quantity = 0, hired = 0, left = 0;
                    for (Map<String, Object> e : staff) {
                        String in = date(e.get("HireDate"));
                        String outDate = date(e.get("TerminationDate"));
                        if ((in == null || in.compareTo(end) <= 0) && (outDate == null || outDate.compareTo(end) > 0)) {
                            quantity++;
                        }
                        hired += period(in, year, session) == p ? 1 : 0;
                        left += period(outDate, year, session) == p ? 1 : 0;
                    }
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("ID", String.valueOf(p));
                    r.put("Quantity", quantity);
                    r.put("ReceiveQuantity", hired);
                    r.put("TerminateQuantity", left);
                    out.add(r);
                }
            }
        }
        c.ok(out);
    }

    /**
     * The finance card: the management book's figures as the financial situation report (FinanceHandler)
     * computes them from the vouchers and debts, balances up to endDate and flows
     * from fromDate to endDate. The plain fields count the vouchers (by OrganizationUnitID) and
     * debts (by BranchID) of the chosen organizationID and the units under it; the in-house card's
     * CT fields count the whole company's.
     */
    private void finance(Call c) throws Exception {
        java.time.LocalDate from = ReportDates.day(c.param("fromDate"));
        java.time.LocalDate to = ReportDates.day(c.param("endDate"));
        if (from.isAfter(to)) {
            c.fail("InvalidDate", "fromDate is after endDate");
            return;
        }
        String unit = c.param("organizationID");
        Map<String, Double> f = new FinanceHandler(store, v -> inUnit(v.get(v.containsKey("BranchID") ? "BranchID" : "OrganizationUnitID"), unit))
                .figures(true, from, to);
        Map<String, Double> company = new FinanceHandler(store).figures(true, from, to);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("AmountCA", f.get("AmountCA"));
        r.put("AmountBA", f.get("AmountBA"));
        r.put("MoneySavedInBank", f.get("MoneySavedInBank"));
        r.put("TotalAmount", f.get("TotalAmount"));
        r.put("Receipt", f.get("Receipt"));
        r.put("Payment", f.get("Payment"));
        r.put("InventoryInStock", f.get("InventoryInStock"));
        r.put("Debt", f.get("LoansAndDebitAmount"));
        r.put("AmountReceipt", f.get("RevenueAmount"));
        r.put("AmountPayment", f.get("ExpenseAmount"));
        r.put("TotalAmountReceiptOnTax", f.get("GrossProfit"));
        r.put("TotalAmountProfit", f.get("NetProfit"));
        r.put("CTAmountReceipt", company.get("RevenueAmount"));
        r.put("CTAmountPayment", company.get("ExpenseAmount"));
        r.put("CTTotalAmountReceiptOnTax", company.get("GrossProfit"));
        r.put("CTTotalAmountProfit", company.get("NetProfit"));
        r.put("CTReceipt", company.get("Receipt"));
        r.put("CTPayment", company.get("Payment"));
        c.ok(r);
    }
}

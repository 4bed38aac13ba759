// Stand-in for the app's REST back end (stub server): the in-house company's dashboard (the
// user's dashboard role, its units, and the sales chart and finance figures computed from the
// stored records).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Roles come from list "dashboardRoles" (UserName, RoleID, RoleCode, RoleName, Description).
 * The chart sums list "sales" (Date, Kind 3 contract, 4 revenue, Amount, OrganizationUnitID):
 * report type 2 the revenue, the others the contracts, within the chosen unit and the units under
 * it. Type 4 gives one row per unit directly under the chosen one over FromDate..ToDate; the
 * others give one row per month, quarter or the year (Watch 0, 1, 2) of FromDate's year. Each row
 * carries the same period a year earlier as LastAmount. The finance figures sum the vouchers of
 * list "ledger" (Kind Revenue, OtherRevenue, Expense, OtherExpense) over FromDate..ToDate within
 * the unit; the market a filter names is not applied (vouchers carry none). Amounts are in
 * billions.
 */
public final class InHouseDashboardHandler {
    private static final double BILLION = 1_000_000_000d;

    private final Store store;

    public InHouseDashboardHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/WallNew/GetRoleDashboardByUserID", true, this::role);
        server.route("GET", "api/WallNew/GetOrganizationUnitForCombobox", true, this::units);
        server.route("POST", "api/WallNew/GetBusinessInfoChartsData", true, this::chart);
        server.route("POST", "api/WallNew/GetFinanceBusinessInfoData", true, this::finance);
    }

    /** The signed-in user's dashboard role, or no data when the user has none. */
    private void role(Call c) throws Exception {
        Map<String, Object> role = store.find("dashboardRoles", "UserName", c.user.get("UserName"));
        if (role == null) {
            c.ok(null);
            return;
        }
        Map<String, Object> out = Store.view(role);
        out.remove("UserName");
        out.put("UserID", c.user.get("EmployeeID"));
        c.ok(out);
    }

    /** Every organisation unit, in tree order. */
    private void units(Call c) throws Exception {
        List<Map<String, Object>> units = store.all("organizationUnits");
        units.sort(Comparator.comparing(u -> String.valueOf(u.get("MISACode"))));
        c.ok(units);
    }

    private void chart(Call c) throws Exception {
        Map<String, Object> f = c.jsonObject();
        LocalDate from = ReportDates.day(str(f.get("FromDate")));
        LocalDate to = ReportDates.day(str(f.get("ToDate")));
        if (from == null || to == null || from.isAfter(to)) {
            c.fail("InvalidDate", "FromDate is after ToDate");
            return;
        }
        int type = num(f.get("ReportType"), 1);
        int kind = type == 2 ? 4 : 3;
        String unit = str(f.get("OrganizationID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            if (type == 4) {
                for (Map<String, Object> u : underOrSelf(unit)) {
                    String id = str(u.get("OrganizationUnitID"));
                    rows.add(row(str(u.get("MISACode")), str(u.get("OrganizationUnitName")),
                            sales(kind, id, from, to), sales(kind, id, from.minusYears(1), to.minusYears(1))));
                }
            } else {
                int watch = num(f.get("Watch"), 0);
                int months = watch == 1 ? 3 : watch == 2 ? 12 : 1;
                for (int m = 1; m <= 12; m += months) {
                    LocalDate start = LocalDate.of(from.getYear(), m, 1);
                    LocalDate end = start.plusMonths(months).minusDays(1);
                    String label = watch == 1 ? "Q" + (m + 2) / 3 : watch == 2 ? String.valueOf(from.getYear()) : String.valueOf(m);
                    rows.add(row(label, label, sales(kind, unit, start, end),
                            sales(kind, unit, start.minusYears(1), end.minusYears(1))));
                }
            }
        }
        c.ok(rows);
    }

    private void finance(Call c) throws Exception {
        Map<String, Object> f = c.jsonObject();
        LocalDate from = ReportDates.day(str(f.get("FromDate")));
        LocalDate to = ReportDates.day(str(f.get("ToDate")));
        if (from == null || to == null || from.isAfter(to)) {
            c.fail("InvalidDate", "FromDate is after ToDate");
            return;
        }
        String unit = str(f.get("OrganizationID"));
        double revenue = 0, costs = 0;
        synchronized (store) {
            for (Map<String, Object> v : store.raw("ledger")) {
                String kind = str(v.get("Kind"));
                if (!(v.get("Amount") instanceof Number) || !inUnit(v.get("OrganizationUnitID"), unit)
                        || !ReportDates.within(str(v.get("Date")), from, to)) {
                    continue;
                }
                double amount = ((Number) v.get("Amount")).doubleValue();
                if (kind.equals("Revenue") || kind.equals("OtherRevenue")) {
                    revenue += amount;
                } else if (kind.equals("Expense") || kind.equals("OtherExpense")) {
                    costs += amount;
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(figure("Revenue", revenue / BILLION, false, "Normal"));
        rows.add(figure("Costs", costs / BILLION, false, "Normal"));
        rows.add(figure("Profit", (revenue - costs) / BILLION, false, "Bold"));
        rows.add(figure("Profit margin", revenue == 0 ? 0 : (revenue - costs) * 100 / revenue, true, "Italic"));
        c.ok(rows);
    }

    /** The units directly under the unit, in tree order; the unit itself when none are. */
    private List<Map<String, Object>> underOrSelf(String unit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : store.raw("organizationUnits")) {
            Object parent = u.get("ParentID");
            if (unit.isEmpty() ? parent == null : unit.equalsIgnoreCase(str(parent))) {
                out.add(u);
            }
        }
        if (out.isEmpty()) {
            Map<String, Object> self = store.find("organizationUnits", "OrganizationUnitID", unit);
            if (self != null) {
                out.add(self);
            }
        }
        out.sort(Comparator.comparing(u -> str(u.get("MISACode"))));
        return out;
    }

    /** The sales of a kind within the unit (and the units under it) between the days, in billions. */
    private double sales(int kind, String unit, LocalDate from, LocalDate to) {
        double sum = 0;
        for (Map<String, Object> s : store.raw("sales")) {
            if (num(s.get("Kind"), 0) == kind && inUnit(s.get("OrganizationUnitID"), unit)
                    && ReportDates.within(str(s.get("Date")), from, to)) {
                sum += ((Number) s.get("Amount")).doubleValue();
            }
        }
        return sum / BILLION;
    }

    /** Whether a record's unit is the wanted one or lies under it (by MISACode); no wanted unit takes all. */
    private boolean inUnit(Object unit, String wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", unit);
        Map<String, Object> w = store.find("organizationUnits", "OrganizationUnitID", wanted);
        return u != null && w != null && str(u.get("MISACode")).startsWith(str(w.get("MISACode")));
    }

    private static Map<String, Object> row(String code, String name, double amount, double lastAmount) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ItemCode", code);
        r.put("ItemName", name);
        r.put("Amount", amount);
        r.put("LastAmount", lastAmount);
        r.put("RevenueAmount", amount);
        r.put("IsPercentage", false);
        r.put("Style", "Normal");
        return r;
    }

    private static Map<String, Object> figure(String name, double value, boolean percentage, String style) {
        Map<String, Object> r = row(name, name, value, 0);
        r.put("IsPercentage", percentage);
        r.put("Style", style);
        return r;
    }

    private static int num(Object v, int fallback) {
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}

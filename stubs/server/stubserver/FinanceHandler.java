// Stand-in for the app's REST back end (stub server): the financial reports of the accounting
// app, computed from the stored vouchers and debts.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Financial reports. Vouchers (list "ledger") carry a Date, a Kind (Revenue, Expense,
 * OtherRevenue, OtherExpense, and the balance movements Cash, Bank, Saving, Loan, Inventory), an
 * Amount, an Account and the OrganizationUnitID, InventoryItemID and ExpenseItem they belong to.
 * Debts (list "debts") are invoices of a customer, supplier or employee (ObjectType) with Date,
 * DueDate, Amount, and PaidAmount settled on PaidDate. Vouchers and debts name the books they are
 * posted to ("Books": Financial, Management); a call counts only those of the book it chose.
 * Flows are summed over the filter's period, balances up to its end.
 */
public final class FinanceHandler {
    private final Store store;
    /** The records counted: every one, or those of one organisation unit (the dashboard's). */
    private final java.util.function.Predicate<Map<String, Object>> scope;

    public FinanceHandler(Store store) {
        this(store, r -> true);
    }

    FinanceHandler(Store store, java.util.function.Predicate<Map<String, Object>> scope) {
        this.store = store;
        this.scope = scope;
    }

    public void register(StubServer server) {
        server.route("GET", "apiActMobileReport/GetSysBranchByUser", true, c -> c.ok(branches()));
        server.route("GET", "ACTQuickSearchReport/GetOrganizationUnitHavePermisionByPermissionCode", true, c -> c.ok(branches()));
        server.route("GET", "ACTQuickSearchReport/GetACTBookPermissionByUser", true, c -> c.ok(store.setting("ACTBookPermission")));
        server.route("POST", "apiActMobileReport/GetFiguresSummary", true, this::figures);
        server.route("POST", "apiActMobileReport/GetFiguresSummaryDetail", true, this::figuresDetail);
        server.route("POST", "apiActMobileReport/GetRevenueExpenseProfit", true, this::revenueExpenseProfit);
        server.route("POST", "apiActMobileReport/Revenue", true, c -> analysis(c, "Revenue"));
        server.route("POST", "apiActMobileReport/GetExpense", true, c -> analysis(c, "Expense"));
        server.route("POST", "apiActMobileReport/GetProfit", true, c -> analysis(c, "Profit"));
        server.route("POST", "apiActMobileReport/GetAnalysisHealthCompany", true, this::health);
        server.route("POST", "apiActMobileReport/GetReceivableAnalysis", true, c -> debtAnalysis(c, "Customer"));
        server.route("POST", "apiActMobileReport/PaymentableAnalysis", true, c -> debtAnalysis(c, "Supplier"));
    }

    /** The branches of the organisation tree (the units marked IsBranch). */
    List<Map<String, Object>> branches() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : new OrganizationHandler(store).tree(null)) {
            if (Boolean.TRUE.equals(u.get("IsBranch"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** The filter's FromDate: a query parameter or, as the app sends it, a field of the JSON body. */
    private static LocalDate from(Call c) {
        return ReportDates.day(c.param("FromDate"));
    }

    /** The filter's ToDate, read as from() reads FromDate. */
    private static LocalDate to(Call c) {
        return ReportDates.day(c.param("ToDate"));
    }

    private static double amount(Map<String, Object> r, String field) {
        Object v = r.get(field);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    /** Whether the call chose the management book (isManagementPosted true), else the financial book. */
    private static boolean management(Call c) {
        return c.boolParam("isManagementPosted");
    }

    /**
     * The records of a list (vouchers, debts, stock moves) posted to the book the call chose: the
     * management book when isManagementPosted is true, else the financial book.
     */
    List<Map<String, Object>> posted(String list, Call c) {
        return posted(list, management(c));
    }

    /** The records of a list posted to the management book, or else to the financial book, within the scope. */
    List<Map<String, Object>> posted(String list, boolean management) {
        String book = management ? "Management" : "Financial";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.all(list)) {
            if (r.get("Books") instanceof List && ((List<?>) r.get("Books")).contains(book) && scope.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Sum of the vouchers of a kind in the book dated from..to (from null: since the start). */
    private double sum(boolean management, String kind, LocalDate from, LocalDate to) {
        double s = 0;
        for (Map<String, Object> v : posted("ledger", management)) {
            if (kind.equals(v.get("Kind")) && ReportDates.within((String) v.get("Date"), from, to)) {
                s += amount(v, "Amount");
            }
        }
        return s;
    }

    /** What the debts of a type still owe on the day: invoices issued by then less what was paid by then. */
    double owed(Map<String, Object> debt, LocalDate day) {
        if (!ReportDates.within((String) debt.get("Date"), null, day)) {
            return 0;
        }
        double paid = ReportDates.within((String) debt.get("PaidDate"), null, day) ? amount(debt, "PaidAmount") : 0;
        return amount(debt, "Amount") - paid;
    }

    double owedByType(Call c, String type, LocalDate day) {
        return owedByType(management(c), type, day);
    }

    private double owedByType(boolean management, String type, LocalDate day) {
        double s = 0;
        for (Map<String, Object> d : posted("debts", management)) {
            if (type.equals(d.get("ObjectType"))) {
                s += owed(d, day);
            }
        }
        return s;
    }

    private static Map<String, Object> row(String code, String name, double amount) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Code", code);
        r.put("Name", name);
        r.put("Amount", amount);
        r.put("AmountUnit", 1);
        return r;
    }

    /**
     * The financial situation report's figures in the management book, or else the financial book: balances at the end
     * of the period, flows within it. The dashboard's finance card shows the management book's.
     */
    Map<String, Double> figures(boolean management, LocalDate from, LocalDate to) {
        Map<String, Double> f = new LinkedHashMap<>();
        f.put("AmountCA", sum(management, "Cash", null, to));
        f.put("AmountBA", sum(management, "Bank", null, to));
        f.put("MoneySavedInBank", sum(management, "Saving", null, to));
        f.put("TotalAmount", f.get("AmountCA") + f.get("AmountBA"));
        f.put("Receipt", owedByType(management, "Customer", to));
        f.put("Payment", owedByType(management, "Supplier", to));
        f.put("LoansAndDebitAmount", sum(management, "Loan", null, to));
        f.put("InventoryInStock", sum(management, "Inventory", null, to));
        f.put("RevenueAmount", sum(management, "Revenue", from, to));
        f.put("ExpenseAmount", sum(management, "Expense", from, to));
        f.put("NetOperatingProfit", f.get("RevenueAmount") - f.get("ExpenseAmount"));
        f.put("OtherRevenueAmount", sum(management, "OtherRevenue", from, to));
        f.put("OtherExpenseAmount", sum(management, "OtherExpense", from, to));
        f.put("GrossProfit", f.get("NetOperatingProfit") + f.get("OtherRevenueAmount") - f.get("OtherExpenseAmount"));
        // corporate income tax of 20 % on a profit
        f.put("NetProfit", f.get("GrossProfit") > 0 ? f.get("GrossProfit") * 0.8 : f.get("GrossProfit"));
        return f;
    }

    private void figures(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        figures(management(c), from(c), to(c)).forEach((code, v) -> out.add(row(code, code, v)));
        c.ok(out);
    }

    /** Revenue or expense of the period by account (detailCode RevenueAmount or ExpenseAmount). */
    private void figuresDetail(Call c) throws Exception {
        String kind = "ExpenseAmount".equalsIgnoreCase(c.param("detailCode")) ? "Expense" : "Revenue";
        Map<String, Map<String, Object>> byAccount = new LinkedHashMap<>();
        for (Map<String, Object> v : posted("ledger", c)) {
            if (kind.equals(v.get("Kind")) && ReportDates.within((String) v.get("Date"), from(c), to(c))) {
                Map<String, Object> r = byAccount.computeIfAbsent(String.valueOf(v.get("Account")), k -> {
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("AccountNumber", k);
                    a.put("AccountName", v.get("AccountName"));
                    a.put("Amount", 0.0);
                    return a;
                });
                r.put("Amount", amount(r, "Amount") + amount(v, "Amount"));
            }
        }
        c.ok(new ArrayList<>(byAccount.values()));
    }

    /** The column a day falls in: its month ("5"), quarter ("Quý 2") or year ("2024"). */
    private static String period(LocalDate d, int periodType, boolean withYear) {
        switch (periodType) {
            case 2:
                return "Quý " + ((d.getMonthValue() - 1) / 3 + 1) + (withYear ? "/" + d.getYear() : "");
            case 3:
                return String.valueOf(d.getYear());
            default:
                return d.getMonthValue() + (withYear ? "/" + d.getYear() : "");
        }
    }

    /** The columns of the period, in order, each with its first and last day. */
    private static List<LocalDate[]> columns(LocalDate from, LocalDate to, int periodType) {
        List<LocalDate[]> out = new ArrayList<>();
        LocalDate start = periodType == 3 ? from.withDayOfYear(1)
                : periodType == 2 ? from.withDayOfMonth(1).withMonth((from.getMonthValue() - 1) / 3 * 3 + 1) : from.withDayOfMonth(1);
        while (!start.isAfter(to)) {
            LocalDate next = periodType == 3 ? start.plusYears(1) : start.plusMonths(periodType == 2 ? 3 : 1);
            out.add(new LocalDate[]{start, next.minusDays(1)});
            start = next;
        }
        return out;
    }

    /**
     * Revenue, expense and profit per month, quarter or year of the period; with
     * NumberOfPreviousYearsToCompare, the same columns of the earlier years too (code "month/year").
     */
    private void revenueExpenseProfit(Call c) throws Exception {
        int periodType = c.intParam("PeriodType", 1);
        int back = c.intParam("NumberOfPreviousYearsToCompare", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate[] col : columns(from(c), to(c), periodType)) {
            for (int y = back; y >= 0; y--) {
                LocalDate a = col[0].minusYears(y);
                LocalDate b = col[1].minusYears(y);
                double revenue = sum(management(c), "Revenue", a, b);
                double expense = sum(management(c), "Expense", a, b);
                String code = period(a, periodType, back > 0);
                Map<String, Object> r = row(code, periodType == 2 ? code : "Tháng " + code, revenue - expense);
                r.put("RevenueAmount", revenue);
                r.put("ExpenseAmount", expense);
                r.put("ProfitAmount", revenue - expense);
                out.add(r);
            }
        }
        c.ok(out);
    }

    /** Revenue, expense or profit (revenue less expense) of one voucher. */
    private static double measure(Map<String, Object> v, String what) {
        if ("Profit".equals(what)) {
            return "Revenue".equals(v.get("Kind")) ? amount(v, "Amount") : "Expense".equals(v.get("Kind")) ? -amount(v, "Amount") : 0;
        }
        return what.equals(v.get("Kind")) ? amount(v, "Amount") : 0;
    }

    /**
     * The measure of the period grouped by AnalyzeBy: 0 time (PeriodType columns), 1
     * organisation unit, 2 product, 3 product category, 4 cost item; filtered by
     * OrganizationUnitID (with its sub-units), InventoryItemID and InventoryCategoryID when given.
     * With IsIncludePlanningAmount each row carries the planned amount (list "plans").
     */
    private void analysis(Call c, String what) throws Exception {
        int by = c.intParam("AnalyzeBy", 0);
        int periodType = c.intParam("PeriodType", 1);
        String org = c.param("OrganizationUnitID");
        String item = c.param("InventoryItemID");
        String category = c.param("InventoryCategoryID");
        List<String> units = new ArrayList<>();
        if (org != null && !org.isEmpty()) {
            for (Map<String, Object> u : new OrganizationHandler(store).tree(org)) {
                units.add(String.valueOf(u.get("OrganizationUnitID")).toLowerCase());
            }
        }
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        if (by == 0) {
            for (LocalDate[] col : columns(from(c), to(c), periodType)) {
                String code = period(col[0], periodType, false);
                rows.put(code, row(code, periodType == 1 ? "Tháng " + code : code, 0));
            }
        }
        List<Map<String, Object>> records = posted("ledger", c);
        for (Map<String, Object> p : store.all("plans")) {
            Map<String, Object> plan = new LinkedHashMap<>(p);
            plan.put("_Plan", true);
            records.add(plan);
        }
        for (Map<String, Object> v : records) {
            boolean plan = v.containsKey("_Plan");
            double m = plan ? (what.equals(v.get("Kind")) ? amount(v, "Amount") : 0) : measure(v, what);
            if (m == 0 || !ReportDates.within((String) v.get("Date"), from(c), to(c))
                    || (!units.isEmpty() && !units.contains(String.valueOf(v.get("OrganizationUnitID")).toLowerCase()))
                    || (item != null && !item.isEmpty() && !item.equalsIgnoreCase(String.valueOf(v.get("InventoryItemID"))))
                    || (category != null && !category.isEmpty() && !category.equalsIgnoreCase(categoryOf(v)))) {
                continue;
            }
            String key;
            String name;
            switch (by) {
                case 0:
                    key = period(ReportDates.day((String) v.get("Date")), periodType, false);
                    name = null;
                    break;
                case 1:
                    Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", v.get("OrganizationUnitID"));
                    key = String.valueOf(v.get("OrganizationUnitID"));
                    name = u == null ? key : (String) u.get("OrganizationUnitName");
                    break;
                case 2:
                    Map<String, Object> i = store.find("actInventoryItems", "InventoryItemID", v.get("InventoryItemID"));
                    key = String.valueOf(v.get("InventoryItemID"));
                    name = i == null ? key : (String) i.get("InventoryItemName");
                    break;
                case 3:
                    Map<String, Object> cat = store.find("actInventoryCategories", "InventoryCategoryID", categoryOf(v));
                    key = categoryOf(v);
                    name = cat == null ? key : (String) cat.get("InventoryCategoryName");
                    break;
                default:
                    key = String.valueOf(v.get("ExpenseItem"));
                    name = key;
                    break;
            }
            if (key == null || "null".equals(key)) {
                continue;
            }
            Map<String, Object> r = rows.computeIfAbsent(key, k -> row(name, name, 0));
            String field = plan ? "PlanningAmount" : "Amount";
            r.put(field, amount(r, field) + m);
        }
        c.ok(new ArrayList<>(rows.values()));
    }

    private String categoryOf(Map<String, Object> voucher) {
        Map<String, Object> i = store.find("actInventoryItems", "InventoryItemID", voucher.get("InventoryItemID"));
        return i == null ? null : (String) i.get("InventoryCategoryID");
    }

    /**
     * The health ratios at the end of the period from its balances, debts and results,
     * rounded to two decimals.
     */
    private void health(Call c) throws Exception {
        Map<String, Double> f = figures(management(c), from(c), to(c));
        double money = f.get("AmountCA") + f.get("AmountBA") + f.get("MoneySavedInBank");
        double current = money + f.get("Receipt") + f.get("InventoryInStock");
        double debts = f.get("Payment") + f.get("LoansAndDebitAmount");
        double equity = current - debts;
        Map<String, Double> r = new LinkedHashMap<>();
        r.put("Item.I.1", ratio(current, debts));
        r.put("Item.I.2", ratio(current, f.get("Payment")));
        r.put("Item.I.3", ratio(money + f.get("Receipt"), debts));
        r.put("Item.I.4", ratio(money, debts));
        r.put("Item.I.5", ratio(f.get("GrossProfit"), f.get("LoansAndDebitAmount")));
        r.put("Item.II.1", ratio(f.get("ExpenseAmount"), f.get("InventoryInStock")));
        r.put("Item.II.2", ratio(f.get("RevenueAmount"), f.get("Receipt")));
        r.put("Item.II.3", ratio(f.get("RevenueAmount"), current));
        r.put("Item.III.1", ratio(f.get("NetProfit"), f.get("RevenueAmount")));
        r.put("Item.III.2", ratio(f.get("NetProfit"), equity));
        r.put("Item.III.3", ratio(f.get("NetProfit"), current));
        r.put("Item.III.4", ratio(f.get("NetProfit"), equity + f.get("LoansAndDebitAmount")));
        r.put("Item.IV.1", ratio(debts, current));
        r.put("Item.IV.2", ratio(equity, current));
        r.put("Item.IV.3", ratio(debts, equity));
        r.put("Item.IV.4", ratio(current - f.get("InventoryInStock"), current));
        List<Map<String, Object>> out = new ArrayList<>();
        r.forEach((code, v) -> out.add(row(code, code, v)));
        c.ok(out);
    }

    private static double ratio(double a, double b) {
        return b == 0 ? 0 : Math.round(a / b * 100) / 100.0;
    }

    /**
     * What customers (or suppliers) owe on ToDate, by PayableAnalyzeBy: 0 overdue, in
     * bands of days past the due date; 1 not yet due, in bands of days to the due date; 2 by
     * debtor, the part above the debtor's credit limit.
     */
    private void debtAnalysis(Call c, String type) throws Exception {
        LocalDate day = to(c) == null ? LocalDate.now() : to(c);
        int by = c.intParam("PayableAnalyzeBy", 0);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        if (by != 2) {
            for (String band : new String[]{"1-30 ngày", "31-60 ngày", "61-90 ngày", "Trên 90 ngày"}) {
                rows.put(band, row(band, band, 0));
            }
        }
        Map<String, Double> perDebtor = new LinkedHashMap<>();
        for (Map<String, Object> d : posted("debts", c)) {
            double owed = type.equals(d.get("ObjectType")) ? owed(d, day) : 0;
            if (owed <= 0) {
                continue;
            }
            if (by == 2) {
                perDebtor.merge(String.valueOf(d.get("ObjectID")), owed, Double::sum);
                continue;
            }
            long days = java.time.temporal.ChronoUnit.DAYS.between(ReportDates.day((String) d.get("DueDate")), day);
            if (by == 1) {
                days = -days;
            }
            if (days <= 0 && by == 0 || days < 0 && by == 1) {
                continue;
            }
            String band = days <= 30 ? "1-30 ngày" : days <= 60 ? "31-60 ngày" : days <= 90 ? "61-90 ngày" : "Trên 90 ngày";
            Map<String, Object> r = rows.get(band);
            r.put("Amount", amount(r, "Amount") + owed);
        }
        perDebtor.forEach((id, owed) -> {
            Map<String, Object> o = store.find("actAccountObjects", "AccountObjectID", id);
            double over = owed - (o == null ? 0 : amount(o, "CreditLimit"));
            if (over > 0) {
                rows.put(id, row(id, o == null ? id : (String) o.get("AccountObjectName"), over));
            }
        });
        c.ok(new ArrayList<>(rows.values()));
    }
}

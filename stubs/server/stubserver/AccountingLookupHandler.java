// Stand-in for the app's REST back end (stub server): the accounting quick look-ups (debts of
// customers, suppliers and employees, stock on hand, account balances) and stock by expiry date.
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Look-ups on a day (toDate): what each customer or supplier (list "actAccountObjects") and
 * employee owes by the debts of list "debts"; stock (list "stockMoves": item, stock, date,
 * quantity, amount, lot and expiry date) per item and per stock; account balances (list
 * "actAccounts": number, name, parent) from the vouchers of list "ledger" and the debts. Debts,
 * stock moves and vouchers count only when posted to the book the call chose (isManagementPosted).
 */
public final class AccountingLookupHandler {
    private final Store store;
    private final FinanceHandler finance;

    public AccountingLookupHandler(Store store, FinanceHandler finance) {
        this.store = store;
        this.finance = finance;
    }

    public void register(StubServer server) {
        server.route("GET", "ACTQuickSearchReport/GetSearchAccountObject", true, this::accountObjects);
        server.route("GET", "ACTQuickSearchReport/GetClosingDebitAmount", true, c -> invoices(c, "Customer"));
        server.route("GET", "ACTQuickSearchReport/GetClosingCreditAmount", true, c -> invoices(c, "Supplier"));
        server.route("GET", "ACTQuickSearchReport/GetEmployeeDebPaging", true, this::employeeDebts);
        server.route("GET", "ACTQuickSearchReport/GetDetailDebtOfEmployee", true, this::employeeDebt);
        server.route("GET", "ACTQuickSearchReport/GetClosingQuantityAndClosingAmountInStock", true, c -> stock(c, false));
        server.route("GET", "ACTQuickSearchReport/GetClosingQuantityAndClosingAmountFollowStock", true, c -> stock(c, true));
        server.route("GET", "ACTQuickSearchReport/GetClosingAccount", true, c -> balances(c, false));
        server.route("GET", "ACTQuickSearchReport/GetClosingAccountByParent", true, c -> balances(c, true));
        server.route("POST", "ACTInventoryByExpiryDate/GetClosingQuantityInventoryByExpireDate", true, c -> expiring(c, false));
        server.route("POST", "ACTInventoryByExpiryDate/GetClosingQuantityInventoryDetailByExpireDate", true, c -> expiring(c, true));
        server.route("POST", "ACTInventoryByExpiryDate/SearchInventoryItemByKey", true, c -> c.ok(matching("actInventoryItems", c.param("keyWord"), "InventoryItemCode", "InventoryItemName")));
        server.route("POST", "ACTInventoryByExpiryDate/SearchStockByKey", true, c -> c.ok(matching("actStocks", c.param("keyWord"), "StockCode", "StockName")));
    }

    /** A query value the app encoded once more than the transport does, read back as typed. */
    private static String text(Call c, String name) {
        String v = c.param(name);
        if (v != null && v.contains("%")) {
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // kept as sent
            }
        }
        return v == null ? "" : v.trim();
    }

    private static LocalDate day(Call c) {
        LocalDate d = ReportDates.day(text(c, "toDate"));
        return d == null ? LocalDate.now() : d;
    }

    private static boolean contains(Object field, String keyword) {
        return keyword.isEmpty() || (field != null && String.valueOf(field).toLowerCase().contains(keyword.toLowerCase()));
    }

    private static <T> List<T> page(Call c, List<T> all) {
        int skip = c.intParam("skip", 0);
        int take = c.intParam("take", 20);
        return all.subList(Math.min(skip, all.size()), Math.min(skip + take, all.size()));
    }

    private List<Map<String, Object>> matching(String list, String keyword, String codeField, String nameField) {
        String k = keyword == null ? "" : keyword.trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.all(list)) {
            if (contains(r.get(codeField), k) || contains(r.get(nameField), k)) {
                out.add(r);
            }
        }
        return out;
    }

    private double owedBy(Call c, String objectId, LocalDate day) {
        double s = 0;
        for (Map<String, Object> d : finance.posted("debts", c)) {
            if (String.valueOf(d.get("ObjectID")).equalsIgnoreCase(objectId)) {
                s += finance.owed(d, day);
            }
        }
        return s;
    }

    /** Customers (objectype 0) or suppliers (1) whose code or name holds the keyword, with what they owe. */
    private void accountObjects(Call c) throws Exception {
        String type = c.intParam("objectype", 0) == 1 ? "Supplier" : "Customer";
        String keyword = text(c, "keyword");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.all("actAccountObjects")) {
            if (type.equals(o.get("ObjectType")) && (contains(o.get("AccountObjectCode"), keyword) || contains(o.get("AccountObjectName"), keyword))) {
                double owed = owedBy(c, (String) o.get("AccountObjectID"), day(c));
                o.put("Debit", "Customer".equals(type) ? owed : 0);
                o.put("Credit", "Supplier".equals(type) ? owed : 0);
                out.add(o);
            }
        }
        c.page(page(c, out), out.size());
    }

    /** The invoices of the object still open on the day. */
    private void invoices(Call c, String type) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : finance.posted("debts", c)) {
            double owed = String.valueOf(d.get("ObjectID")).equalsIgnoreCase(c.param("objectID")) ? finance.owed(d, day(c)) : 0;
            if (owed > 0) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("AccountObjectID", d.get("ObjectID"));
                r.put("InvNo", d.get("DebtID").toString().substring(30));
                r.put("InvDate", ReportDates.day((String) d.get("Date")) + "T00:00:00");
                r.put("PaymentDate", ReportDates.day((String) d.get("DueDate")) + "T00:00:00");
                r.put("ClosingDebitAmount", "Customer".equals(type) ? owed : 0);
                r.put("ClosingCreditAmount", "Supplier".equals(type) ? owed : 0);
                out.add(r);
            }
        }
        c.ok(out);
    }

    private Map<String, Object> employeeRow(Call c, Map<String, Object> e, LocalDate day) {
        double owed = owedBy(c, (String) e.get("EmployeeID"), day);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("EmployeeID", e.get("EmployeeID"));
        r.put("EmployeeCode", e.get("EmployeeCode"));
        r.put("FullName", e.get("FullName"));
        r.put("JobPositionName", e.get("JobPositionName"));
        r.put("OrganizationUnitID", e.get("OrganizationUnitID"));
        Map<String, Object> unit = store.find("organizationUnits", "OrganizationUnitID", e.get("OrganizationUnitID"));
        r.put("OrganizationUnitName", unit == null ? null : unit.get("OrganizationUnitName"));
        r.put("ClosingDebitAmount141", owed);
        r.put("ClosingCreditAmount141", 0);
        r.put("ClosingDebitAmountOther", 0);
        r.put("ClosingCreditAmountOther", 0);
        r.put("Debit", owed);
        r.put("Credit", 0);
        return r;
    }

    /** Employees whose code or name holds the keyword and who have debts, with the advance (141) they owe. */
    private void employeeDebts(Call c) throws Exception {
        String keyword = text(c, "keyword");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.all("employees")) {
            boolean hasDebt = false;
            for (Map<String, Object> d : finance.posted("debts", c)) {
                hasDebt |= String.valueOf(d.get("ObjectID")).equalsIgnoreCase(String.valueOf(e.get("EmployeeID")));
            }
            if (hasDebt && (contains(e.get("EmployeeCode"), keyword) || contains(e.get("FullName"), keyword))) {
                out.add(employeeRow(c, e, day(c)));
            }
        }
        c.page(page(c, out), out.size());
    }

    private void employeeDebt(Call c) throws Exception {
        Map<String, Object> e = store.find("employees", "EmployeeID", c.param("employeeID"));
        if (e == null) {
            c.fail("NotFound", "Employee not found");
        } else {
            c.ok(employeeRow(c, Store.view(e), day(c)));
        }
    }

    /** Quantity and value on hand on the day per item (keyword in code or name), or per stock of one item (inventoryItemCode). */
    private void stock(Call c, boolean perStock) throws Exception {
        String keyword = text(c, perStock ? "inventoryItemCode" : "keyword");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> m : finance.posted("stockMoves", c)) {
            Map<String, Object> item = store.find("actInventoryItems", "InventoryItemID", m.get("InventoryItemID"));
            Map<String, Object> stock = store.find("actStocks", "StockID", m.get("StockID"));
            boolean match = perStock ? String.valueOf(item.get("InventoryItemCode")).equalsIgnoreCase(keyword)
                    : contains(item.get("InventoryItemCode"), keyword) || contains(item.get("InventoryItemName"), keyword);
            if (!match || !ReportDates.within((String) m.get("Date"), null, day(c))) {
                continue;
            }
            String key = item.get("InventoryItemID") + (perStock ? "/" + m.get("StockID") : "");
            Map<String, Object> r = rows.computeIfAbsent(key, k -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("InventoryItemCode", item.get("InventoryItemCode"));
                row.put("InventoryItemName", item.get("InventoryItemName"));
                row.put("Stock", perStock ? stock.get("StockName") : null);
                row.put("ClosingQuantity", 0.0);
                row.put("ClosingAmount", 0.0);
                return row;
            });
            r.put("ClosingQuantity", ((Number) r.get("ClosingQuantity")).doubleValue() + ((Number) m.get("Quantity")).doubleValue());
            r.put("ClosingAmount", ((Number) r.get("ClosingAmount")).doubleValue() + ((Number) m.get("Amount")).doubleValue());
        }
        c.ok(new ArrayList<>(rows.values()));
    }

    /** The closing balance of an account and its sub-accounts on the day, signed debit-positive. */
    private double balance(Call c, String number, LocalDate day) {
        double s = 0;
        for (Map<String, Object> v : finance.posted("ledger", c)) {
            String account = String.valueOf(v.get("Account"));
            if (account.startsWith(number) && ReportDates.within((String) v.get("Date"), null, day)) {
                s += account.startsWith("3") || account.startsWith("5") || account.startsWith("7") ? -((Number) v.get("Amount")).doubleValue()
                        : ((Number) v.get("Amount")).doubleValue();
            }
        }
        if ("131".startsWith(number) || number.startsWith("131")) {
            s += finance.owedByType(c, "Customer", day);
        }
        if ("331".startsWith(number) || number.startsWith("331")) {
            s -= finance.owedByType(c, "Supplier", day);
        }
        return s;
    }

    /** The accounts whose number starts with accnumber, or (byParent) the children of account accnumber, with their balances. */
    private void balances(Call c, boolean byParent) throws Exception {
        String number = text(c, "accnumber");
        List<Map<String, Object>> accounts = store.all("actAccounts");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : accounts) {
            String n = String.valueOf(a.get("AccountNumber"));
            if (byParent ? number.equals(a.get("ParentNumber")) : n.startsWith(number)) {
                double b = balance(c, n, day(c));
                boolean hasChild = false;
                for (Map<String, Object> child : accounts) {
                    hasChild |= n.equals(child.get("ParentNumber"));
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("AccountNumber", n);
                r.put("AccountName", a.get("AccountName"));
                r.put("ClosingDebitAmount", b > 0 ? b : 0);
                r.put("ClosingCreditAmount", b < 0 ? -b : 0);
                r.put("HasChild", hasChild);
                out.add(r);
            }
        }
        c.ok(out);
    }

    /**
     * Stock on ToDate by item and stock whose lots expire within DayNumber days, or with
     * IsOverExpiredDate, expired within the last DayNumber days; optionally of one item and one
     * stock. The detail (InventoryItemID and StockID) lists the lots.
     */
    private void expiring(Call c, boolean detail) throws Exception {
        LocalDate day = ReportDates.day(c.param("ToDate")) == null ? LocalDate.now() : ReportDates.day(c.param("ToDate"));
        int days = c.intParam("DayNumber", 30);
        boolean expired = c.boolParam("IsOverExpiredDate");
        String item = c.param("InventoryItemID");
        String stock = c.param("StockID");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> m : finance.posted("stockMoves", c)) {
            LocalDate expiry = ReportDates.day((String) m.get("ExpiryDate"));
            if (expiry == null || !ReportDates.within((String) m.get("Date"), null, day)
                    || (expired ? expiry.isAfter(day.minusDays(1)) || expiry.isBefore(day.minusDays(days))
                    : expiry.isBefore(day) || expiry.isAfter(day.plusDays(days)))
                    || (item != null && !item.isEmpty() && !item.equalsIgnoreCase(String.valueOf(m.get("InventoryItemID"))))
                    || (stock != null && !stock.isEmpty() && !stock.equalsIgnoreCase(String.valueOf(m.get("StockID"))))) {
                continue;
            }
            Map<String, Object> i = store.find("actInventoryItems", "InventoryItemID", m.get("InventoryItemID"));
            Map<String, Object> s = store.find("actStocks", "StockID", m.get("StockID"));
            String key = detail ? m.get("LotNo") + "/" + expiry : m.get("InventoryItemID") + "/" + m.get("StockID");
            Map<String, Object> r = rows.computeIfAbsent(key, k -> {
                Map<String, Object> row = new LinkedHashMap<>();
                if (detail) {
                    row.put("LotNo", m.get("LotNo"));
                    row.put("ExpiryDate", expiry + "T00:00:00");
                    row.put("UnitName", i.get("UnitName"));
                } else {
                    row.put("InventoryItemID", i.get("InventoryItemID"));
                    row.put("InventoryItemCode", i.get("InventoryItemCode"));
                    row.put("InventoryItemName", i.get("InventoryItemName"));
                    row.put("StockID", s.get("StockID"));
                    row.put("StockCode", s.get("StockCode"));
                    row.put("StockName", s.get("StockName"));
                }
                row.put("Quantity", 0.0);
                return row;
            });
            r.put("Quantity", ((Number) r.get("Quantity")).doubleValue() + ((Number) m.get("Quantity")).doubleValue());
        }
        List<Map<String, Object>> out = new ArrayList<>(rows.values());
        c.ok(page(c, out));
    }
}

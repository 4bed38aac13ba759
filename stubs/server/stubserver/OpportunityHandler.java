// Stand-in for the app's REST back end (stub server): the CRM pool-opportunity reports, the
// CRM open API (sign-in, pool permission, organisation tree, pool dashboard, revenue cards).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Computes every pool report from the stored opportunities ("poolOpportunities"): each has a
 * product, organisation unit, business group, source, new or old customer, the day it came in and
 * the day it was closed (as days before today, or as yyyy-MM-dd dates), its status (NotProcess,
 * Processing, Solved, Cancelled) and what the closing found (Result, Quality, CancelReason, the
 * hours it took). The report filter (period, organisation subtree, products, business groups,
 * cancel reasons, summary or grouped) picks the opportunities and the grouping.
 */
public final class OpportunityHandler {
    private final Store store;
    private final OrganizationHandler organizations;
    /** Open-API tokens handed out by api/Login. */
    private final Set<String> openApiTokens = new HashSet<>();

    public OpportunityHandler(Store store) {
        this.store = store;
        this.organizations = new OrganizationHandler(store);
    }

    public void register(StubServer server) {
        server.route("GET", "apiCRMReport/GetUserPermissionCanReadCrmReport", true, this::permission);
        server.route("GET", "apiCRMReport/GetCrmOrganizationRoleByUser", true, c -> c.ok(organizations.tree(null)));
        server.route("GET", "apiCRMReport/GetProductList", true, c -> c.ok(names("ProductName")));
        server.route("GET", "apiCRMReport/GetCancelReason", true, c -> c.ok(names("CancelReason")));
        server.route("GET", "apiCRMReport/GetBusinessGroupList", true, c -> c.ok(names("BusinessGroupName")));
        server.route("POST", "apiCRMReport/GetPoolOpportunityQuantityStatic", true, c -> c.ok(quantityStatic(c)));
        server.route("POST", "apiCRMReport/GetPoolOpportunityProcess", true, c -> c.ok(process(c)));
        server.route("POST", "apiCRMReport/GetPoolOpportunityProportion", true, c -> c.ok(proportion(c)));
        server.route("POST", "apiCRMReport/GetPoolOpportunityCancelReason", true, c -> c.ok(cancelReason(c)));
        server.route("POST", "apiCRMReport/GetPoolOpportunityUnprocessed", true, c -> c.ok(unprocessed(c)));
        server.route("POST", "apiCRMReport/GetPoolOpportunitySellerProcess", true, c -> c.ok(sellerProcess(c)));
        server.route("POST", "apiCRMReport/GetSellProcessQuantity", true, c -> c.ok(processQuality(c)));
        server.route("POST", "apiCRMReport/GetOpportunityQuantityByCustomer", true, c -> c.ok(byCustomer(c)));
        server.route("POST", "apiCRMReport/GetAverageTimeToProcessPoolOpportunity", true, c -> c.ok(timePerOpportunity(c)));
        server.route("POST", "apiCRMReport/GetCoordinatorAverageTimeToProcessPoolOpportunity", true, c -> c.ok(coordinatorTime(c)));
        // open API (api.company.example)
        server.route("POST", "api/Login", false, this::openApiLogin);
        server.route("GET", "api/Opportunity/Permission", false, c -> openApi(c, () -> permissionFlag(c)));
        server.route("GET", "api/Opportunity/Organization", false, c -> openApi(c, () -> Json.write(openApiTree())));
        server.route("POST", "api/Opportunity/Dashboard", false, c -> openApi(c, () -> dashboard(c)));
        server.route("POST", "api/Revenue/Time", false, c -> openApi(c, () -> revenue(c, "time")));
        server.route("POST", "api/Revenue/Organization", false, c -> openApi(c, () -> revenue(c, "organization")));
        server.route("POST", "api/Revenue/Product", false, c -> openApi(c, () -> revenue(c, "product")));
    }

    // region rights

    /** The signed-in user's CRM report rights; a user with none gets Data null. */
    private void permission(Call c) throws Exception {
        Map<String, Object> rights = store.find("crmPermissions", "UserName", c.user.get("UserName"));
        c.ok(rights == null ? null : Store.view(rights));
    }

    /** Whether the open-API user (by user id) may see the pool dashboard. */
    private Object permissionFlag(Call c) {
        Map<String, Object> user = store.find("users", "UserID", c.param("userID"));
        if (user == null) {
            user = store.find("users", "EmployeeID", c.param("userID"));
        }
        Map<String, Object> rights = user == null ? null : store.find("crmPermissions", "UserName", user.get("UserName"));
        return rights != null && Boolean.TRUE.equals(rights.get("PoolOpportunityDashboard"));
    }
    // endregion

    // region open API

    private interface Answer {
        Object get() throws Exception;
    }

    /** Signs a company domain in to the open API: a domain of a known company gets a token. */
    private void openApiLogin(Call c) throws Exception {
        String domain = c.param("Domain");
        String code = String.valueOf(store.setting("CompanyCode"));
        if (domain == null || !domain.toLowerCase().startsWith(code.toLowerCase() + ".")
                || c.param("Signature") == null) {
            c.send(200, openApiEnvelope(false, null));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (openApiTokens) {
            openApiTokens.add(token);
        }
        c.send(200, openApiEnvelope(true, token));
    }

    /** Answers an open-API call, or 401 when its bearer token was not handed out by api/Login. */
    private void openApi(Call c, Answer answer) throws Exception {
        String auth = c.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        boolean known;
        synchronized (openApiTokens) {
            known = token != null && openApiTokens.contains(token);
        }
        if (!known) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("Message", "Authorization has been denied for this request.");
            c.send(401, err);
            return;
        }
        c.send(200, openApiEnvelope(true, answer.get()));
    }

    private static Map<String, Object> openApiEnvelope(boolean success, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("Success", success);
        env.put("Data", data);
        env.put("ServerTime", String.valueOf(System.currentTimeMillis()));
        if (!success) {
            env.put("ErrorType", "401");
            env.put("Message", "Sign-in refused");
        }
        return env;
    }

    /** The organisation tree as nested units, each with a whole-number ID (its tree position). */
    private List<Map<String, Object>> openApiTree() {
        List<Map<String, Object>> units = organizations.tree(null);
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        List<Map<String, Object>> roots = new ArrayList<>();
        int id = 1;
        for (Map<String, Object> u : units) {
            Map<String, Object> n = new LinkedHashMap<>(u);
            n.put("ID", id++);
            n.put("Children", new ArrayList<Map<String, Object>>());
            byId.put(String.valueOf(u.get("OrganizationUnitID")), n);
            Map<String, Object> parent = byId.get(String.valueOf(u.get("ParentID")));
            if (parent == null) {
                roots.add(n);
            } else {
                parent.put("IsExistChildren", true);
                cast(parent.get("Children")).add(n);
            }
        }
        return roots;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cast(Object o) {
        return (List<Map<String, Object>>) o;
    }

    /**
     * The dashboard's three sections for the unit (UnitID) in the period: opportunities not yet
     * contacted, those waiting more than five days, and how many of those taken in were processed
     * (Rate in per cent). General gives one row for the unit; detail one row per child unit.
     */
    private Map<String, Object> dashboard(Call c) {
        String unit = c.param("UnitID");
        LocalDate[] period = period(c);
        List<Map<String, Object>> units = new ArrayList<>();
        if (Boolean.parseBoolean(String.valueOf(c.param("IsGeneral")))) {
            units.addAll(organizations.tree(unit).subList(0, Math.min(1, organizations.tree(unit).size())));
        } else {
            for (Map<String, Object> u : organizations.tree(unit)) {
                if (String.valueOf(unit).equalsIgnoreCase(String.valueOf(u.get("ParentID")))) {
                    units.add(u);
                }
            }
        }
        List<Object> notContacted = new ArrayList<>();
        List<Object> fiveDays = new ArrayList<>();
        List<Object> effect = new ArrayList<>();
        LocalDate fiveDaysAgo = LocalDate.now().minusDays(5);
        int id = 1;
        for (Map<String, Object> u : units) {
            Set<String> sub = subtree(String.valueOf(u.get("OrganizationUnitID")));
            int waiting = 0;
            int waitingLong = 0;
            int taken = 0;
            int processed = 0;
            for (Map<String, Object> o : store.all("poolOpportunities")) {
                if (!sub.contains(String.valueOf(o.get("OrganizationUnitID")))) {
                    continue;
                }
                LocalDate created = created(o);
                boolean open = "NotProcess".equals(o.get("Status"));
                if (open && !created.isAfter(period[1])) {
                    waiting++;
                    if (created.isBefore(fiveDaysAgo)) {
                        waitingLong++;
                    }
                }
                if (in(created, period)) {
                    taken++;
                    if (closedIn(o, period)) {
                        processed++;
                    }
                }
            }
            String name = String.valueOf(u.get("OrganizationUnitName"));
            notContacted.add(value(id, name, waiting, 0));
            fiveDays.add(value(id, name, waitingLong, 0));
            effect.add(value(id, name, processed, taken == 0 ? 0 : Math.round(processed * 10000.0 / taken) / 100.0));
            id++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("NumberNotBeenContacted", notContacted);
        data.put("NumberNotBeenContactedForFiveDays", fiveDays);
        data.put("EffectExploit", effect);
        return data;
    }

    private static Map<String, Object> value(int id, String unit, double quantity, double rate) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("ID", id);
        v.put("UnitName", unit);
        v.put("Quantity", quantity);
        v.put("Rate", rate);
        return v;
    }

    /**
     * Revenue of the won opportunities (Amount) closed in the filter's year, by month
     * (MonthOrQuater), by organisation unit (OrganizationUnitName, ShortName, Code) or by product
     * (Text); each row's TotalAmount, Revenue and Total are the sum.
     */
    private List<Map<String, Object>> revenue(Call c, String by) {
        int year = c.intParam("Year", LocalDate.now().getYear());
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> o : store.all("poolOpportunities")) {
            LocalDate closed = closed(o);
            if (closed == null || closed.getYear() != year || !"Win".equals(o.get("Quality"))) {
                continue;
            }
            Map<String, Object> row;
            if ("time".equals(by)) {
                row = rows.computeIfAbsent("m" + closed.getMonthValue(), k -> new LinkedHashMap<>());
                row.put("MonthOrQuater", closed.getMonthValue());
                row.put("Text", String.valueOf(closed.getMonthValue()));
            } else if ("organization".equals(by)) {
                Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", o.get("OrganizationUnitID"));
                String name = u == null ? "" : String.valueOf(u.get("OrganizationUnitName"));
                row = rows.computeIfAbsent("o" + name, k -> new LinkedHashMap<>());
                row.put("OrganizationUnitName", name);
                row.put("OrganizationUnitShortName", name);
                row.put("OrganizationUnitCode", u == null ? "" : u.get("MISACode"));
                row.put("Text", name);
            } else {
                row = rows.computeIfAbsent("p" + o.get("ProductName"), k -> new LinkedHashMap<>());
                row.put("Text", String.valueOf(o.get("ProductName")));
            }
            double sum = number(row.get("TotalAmount")) + number(o.get("Amount"));
            row.put("TotalAmount", sum);
            row.put("Revenue", sum);
            row.put("Total", sum);
        }
        return new ArrayList<>(rows.values());
    }
    // endregion

    // region reports

    /** Counts per product (or one total row when IsSummary): stock at the start, arising, handled. */
    private List<Map<String, Object>> quantityStatic(Call c) {
        LocalDate[] p = period(c);
        return rows(c, summary(c) ? null : o -> str(o, "ProductName"), o -> {
            LocalDate created = created(o);
            LocalDate closed = closed(o);
            boolean opening = created.isBefore(p[0]) && (closed == null || !closed.isBefore(p[0]));
            boolean arising = in(created, p);
            return opening || arising;
        }, (row, o) -> {
            LocalDate closed = closed(o);
            boolean opening = created(o).isBefore(p[0]);
            boolean closedIn = closedIn(o, p);
            add(row, opening ? "RemainQuantily" : "IncrementQuantity", 1);
            add(row, "NeedToProcess", 1);
            boolean open = !closedIn && (closed == null || closed.isAfter(p[1]));
            add(row, "NotYetProcessOfNeed", "NotProcess".equals(o.get("Status")) ? 1 : 0);
            add(row, "ProcessingOfNeed", "Processing".equals(o.get("Status")) ? 1 : 0);
            add(row, "SolvedQuantity", closedIn && "Solved".equals(o.get("Status")) ? 1 : 0);
            add(row, "AssignedToEmployee", closedIn && "SellerApproved".equals(o.get("Result")) ? 1 : 0);
            add(row, "DestroyQuantity", closedIn && "Cancelled".equals(o.get("Status")) ? 1 : 0);
            add(row, "RestQuantity", open ? 1 : 0);
            add(row, "NotYetProcessOfRest", open && "NotProcess".equals(o.get("Status")) ? 1 : 0);
            add(row, "ProcessingOfRest", open && "Processing".equals(o.get("Status")) ? 1 : 0);
        });
    }

    /** What processing found, per product or in total: approved for sale, not an opportunity, duplicate. */
    private List<Map<String, Object>> process(Call c) {
        LocalDate[] p = period(c);
        return rows(c, summary(c) ? null : o -> str(o, "ProductName"), o -> closedIn(o, p) && "Solved".equals(o.get("Status")),
                (row, o) -> {
                    add(row, "SellerApproved", "SellerApproved".equals(o.get("Result")) ? 1 : 0);
                    add(row, "NotOpportunity", "NotOpportunity".equals(o.get("Result")) ? 1 : 0);
                    add(row, "DuplicateOpportunity", "Duplicate".equals(o.get("Result")) ? 1 : 0);
                });
    }

    /** Opportunities that came in during the period, per source. */
    private List<Map<String, Object>> proportion(Call c) {
        LocalDate[] p = period(c);
        return rows(c, o -> str(o, "SourceName"), o -> in(created(o), p), (row, o) -> add(row, "Value", 1));
    }

    /** Cancelled in the period, per product (AnalyzeBy 2) or per reason. */
    private List<Map<String, Object>> cancelReason(Call c) {
        LocalDate[] p = period(c);
        String field = c.intParam("AnalyzeBy", 0) == 2 ? "ProductName" : "CancelReason";
        return rows(c, o -> str(o, field), o -> closedIn(o, p) && "Cancelled".equals(o.get("Status")),
                (row, o) -> add(row, "Value", 1));
    }

    /** Not processed on the to-date, per product or in total: never contacted or not reachable. */
    private List<Map<String, Object>> unprocessed(Call c) {
        LocalDate to = date(c.param("ToDate"), LocalDate.now());
        return rows(c, summary(c) ? null : o -> str(o, "ProductName"), o -> {
            LocalDate closed = closed(o);
            boolean open = closed == null ? "NotProcess".equals(o.get("Status")) : closed.isAfter(to);
            return !created(o).isAfter(to) && open;
        }, (row, o) -> add(row, "CantContact".equals(o.get("Contact")) ? "CantContact" : "NeverContacted", 1));
    }

    /**
     * How the sellers handled what came in during the period, by AnalyzeBy: 0 total, 1 organisation,
     * 4 business group, otherwise product.
     */
    private List<Map<String, Object>> sellerProcess(Call c) {
        LocalDate[] p = period(c);
        return rows(c, groupBy(c), o -> in(created(o), p) || closedIn(o, p), (row, o) -> {
            Object s = o.get("Status");
            boolean closedIn = closedIn(o, p);
            add(row, "CreatedOpportunity", closedIn && "SellerApproved".equals(o.get("Result")) ? 1 : 0);
            add(row, "ProcessingPoolOpportunity", "Processing".equals(s) ? 1 : 0);
            add(row, "NotProcessPoolOpportunity", "NotProcess".equals(s) ? 1 : 0);
            add(row, "DestroyedPoolOpportunity", closedIn && "Cancelled".equals(s) ? 1 : 0);
        });
    }

    /** Outcome of the opportunities approved for sale in the period: won, in process, lost. */
    private List<Map<String, Object>> processQuality(Call c) {
        LocalDate[] p = period(c);
        return rows(c, groupBy(c), o -> closedIn(o, p) && "SellerApproved".equals(o.get("Result")), (row, o) -> {
            add(row, "WinOpportunity", "Win".equals(o.get("Quality")) ? 1 : 0);
            add(row, "InProcessOpportunity", "InProcess".equals(o.get("Quality")) ? 1 : 0);
            add(row, "LossOpportunity", "Loss".equals(o.get("Quality")) ? 1 : 0);
        });
    }

    /** What came in during the period from new customers (StatusCustomer 1) and old ones (0). */
    private List<Map<String, Object>> byCustomer(Call c) {
        LocalDate[] p = period(c);
        int[] counts = new int[2];
        for (Map<String, Object> o : selected(c, o -> in(created(o), p))) {
            counts[Boolean.TRUE.equals(o.get("IsNewCustomer")) ? 1 : 0]++;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int status = 0; status < 2; status++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("StatusCustomer", status);
            row.put("Amount", counts[status]);
            out.add(row);
        }
        return out;
    }

    /**
     * Average hours to process one opportunity closed in the period: the whole selection first,
     * then per business group (AnalyzeBy 4) or organisation unit.
     */
    private List<Map<String, Object>> timePerOpportunity(Call c) {
        LocalDate[] p = period(c);
        Predicate<Map<String, Object>> closedIn = o -> closedIn(o, p);
        Function<Map<String, Object>, String> by = c.intParam("AnalyzeBy", 1) == 4 ? o -> str(o, "BusinessGroupName") : this::unitName;
        List<Map<String, Object>> out = rows(c, null, closedIn, (row, o) -> average(row, "Value", "n", number(o.get("ProcessHours"))));
        if (out.isEmpty()) {
            return out;
        }
        out.get(0).put("Name", "Total");
        out.addAll(rows(c, by, closedIn, (row, o) -> average(row, "Value", "n", number(o.get("ProcessHours")))));
        for (Map<String, Object> row : out) {
            row.remove("n");
        }
        return out;
    }

    /**
     * Per product: average hours to process what was closed in the period, and average hours the
     * still-open ones have waited by the to-date, or by today when the to-date lies ahead.
     */
    private List<Map<String, Object>> coordinatorTime(Call c) {
        LocalDate[] p = period(c);
        LocalDate until = p[1].isAfter(LocalDate.now()) ? LocalDate.now() : p[1];
        List<Map<String, Object>> out = rows(c, o -> str(o, "ProductName"),
                o -> closedIn(o, p) || (closed(o) == null && !created(o).isAfter(p[1])), (row, o) -> {
                    if (closedIn(o, p)) {
                        average(row, "AverageTimeProcess", "n1", number(o.get("ProcessHours")));
                    } else {
                        average(row, "AverageTimeUnProcess", "n2", 24.0 * (until.toEpochDay() - created(o).toEpochDay()));
                    }
                });
        for (Map<String, Object> row : out) {
            row.remove("n1");
            row.remove("n2");
        }
        return out;
    }
    // endregion

    // region selection

    private interface Tally {
        void add(Map<String, Object> row, Map<String, Object> opportunity);
    }

    /**
     * The selected opportunities folded into rows named by the grouping (one "Total" row when it
     * is null), in order of first appearance.
     */
    private List<Map<String, Object>> rows(Call c, Function<Map<String, Object>, String> by,
                                           Predicate<Map<String, Object>> when, Tally tally) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> o : selected(c, when)) {
            String name = by == null ? "Total" : by.apply(o);
            Map<String, Object> row = rows.computeIfAbsent(name, k -> {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("Name", k);
                return r;
            });
            tally.add(row, o);
        }
        return new ArrayList<>(rows.values());
    }

    /** Opportunities in the filter's organisation subtree, products, groups and reasons. */
    private List<Map<String, Object>> selected(Call c, Predicate<Map<String, Object>> when) {
        String unit = c.param("OrganizationUnitID");
        Set<String> units = unit == null || unit.isEmpty() ? null : subtree(unit);
        List<String> products = list(c.param("ProductList"));
        List<String> groups = list(c.param("BusinessGroupList"));
        List<String> reasons = list(c.param("CancelReasonList"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.all("poolOpportunities")) {
            if ((units == null || units.contains(String.valueOf(o.get("OrganizationUnitID"))))
                    && (products == null || products.contains(str(o, "ProductName")))
                    && (groups == null || groups.contains(str(o, "BusinessGroupName")))
                    && (reasons == null || reasons.contains(str(o, "CancelReason")))
                    && when.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private Function<Map<String, Object>, String> groupBy(Call c) {
        switch (c.intParam("AnalyzeBy", 0)) {
            case 0:
                return null;
            case 1:
                return this::unitName;
            case 4:
                return o -> str(o, "BusinessGroupName");
            default:
                return o -> str(o, "ProductName");
        }
    }

    private static boolean summary(Call c) {
        return Boolean.parseBoolean(String.valueOf(c.param("IsSummary")));
    }

    private String unitName(Map<String, Object> o) {
        Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", o.get("OrganizationUnitID"));
        return u == null ? "" : String.valueOf(u.get("OrganizationUnitName"));
    }

    private Set<String> subtree(String unit) {
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> u : organizations.tree(unit)) {
            ids.add(String.valueOf(u.get("OrganizationUnitID")).toLowerCase());
            ids.add(String.valueOf(u.get("OrganizationUnitID")));
        }
        return ids;
    }

    /** The distinct values of a field over the stored opportunities. */
    private List<String> names(String field) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> o : store.all("poolOpportunities")) {
            Object v = o.get(field);
            if (v != null && !out.contains(String.valueOf(v))) {
                out.add(String.valueOf(v));
            }
        }
        return out;
    }

    private static List<String> list(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(value.split(";"))) {
            out.add(s.trim());
        }
        return out;
    }

    private static String str(Map<String, Object> o, String field) {
        return o.get(field) == null ? "" : String.valueOf(o.get(field));
    }

    private static void add(Map<String, Object> row, String field, double n) {
        row.merge(field, n, (a, b) -> ((Number) a).doubleValue() + ((Number) b).doubleValue());
    }

    private static void average(Map<String, Object> row, String field, String count, double value) {
        double n = row.get(count) == null ? 0 : ((Number) row.get(count)).doubleValue();
        double avg = row.get(field) == null ? 0 : ((Number) row.get(field)).doubleValue();
        row.put(field, (avg * n + value) / (n + 1));
        row.put(count, n + 1);
    }

    private static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }
    // endregion

    // region dates

    /** The filter's period as dates (its FromDate and ToDate), today when missing. */
    private static LocalDate[] period(Call c) {
        LocalDate today = LocalDate.now();
        return new LocalDate[]{date(c.param("FromDate"), today), date(c.param("ToDate"), today)};
    }

    private static LocalDate date(String text, LocalDate fallback) {
        return text == null || text.length() < 10 ? fallback : LocalDate.parse(text.substring(0, 10));
    }

    private static boolean in(LocalDate d, LocalDate[] period) {
        return d != null && !d.isBefore(period[0]) && !d.isAfter(period[1]);
    }

    private static boolean closedIn(Map<String, Object> o, LocalDate[] period) {
        return in(closed(o), period);
    }

    private static LocalDate created(Map<String, Object> o) {
        return day(o, "CreatedDate", "CreatedDaysAgo");
    }

    private static LocalDate closed(Map<String, Object> o) {
        return day(o, "ClosedDate", "ClosedDaysAgo");
    }

    /** A day given as a date or as a number of days before today; null when neither is there. */
    private static LocalDate day(Map<String, Object> o, String dateField, String daysAgoField) {
        Object d = o.get(dateField);
        if (d != null) {
            return LocalDate.parse(String.valueOf(d).substring(0, 10));
        }
        Object ago = o.get(daysAgoField);
        return ago instanceof Number ? LocalDate.now().minusDays(((Number) ago).longValue()) : null;
    }
    // endregion
}

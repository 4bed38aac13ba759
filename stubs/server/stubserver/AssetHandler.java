// Stand-in for the app's REST back end (stub server): asset tallies (counting by asset type) and
// asset audits (checking asset by asset).
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Tallies ("assetTallies") hold one row per asset type and organisation unit or location
 * ("assetTallyDetails") with the book quantities and the counted (real) ones; a list for a node
 * sums the rows of its subtree. Audits ("assetAudits") hold one row per asset
 * ("assetAuditDetails"), checked or not; assets found outside the books go to "externalAssets".
 * An open tally or audit has Status 1, a finished one 2; updates answer Data.Key: 1 done, 0
 * failed, -1 tally or audit gone, -2 still planned, -3 finished, -4 asset gone, -5 changed by
 * someone else since it was read (ModifiedDate differs).
 */
public final class AssetHandler {
    private final Store store;
    private final OrganizationHandler organizations;

    public AssetHandler(Store store) {
        this.store = store;
        this.organizations = new OrganizationHandler(store);
    }

    public void register(StubServer server) {
        String p = "apiAssetCounting/";
        server.route("GET", p + "GetAssetTallyList", true, c -> c.ok(open("assetTallies")));
        server.route("GET", p + "GetAuditAssetList", true, c -> c.ok(open("assetAudits")));
        server.route("GET", p + "GetAssetLocation", true, c -> c.ok(matching("assetLocations", "AssetTallyID", c.param("assetTallyID"))));
        server.route("GET", p + "GetAssetLocationByLocationParent", true, c -> c.ok(matching("assetLocations", "ParentID", c.param("locationID"))));
        server.route("GET", p + "GetAssetOrganizationUnitRaiseData", true, c -> c.ok(tallyUnits(c)));
        server.route("GET", p + "GetChildOUnitByOUIDAndAssetReport", true, c -> c.ok(childUnits(c)));
        server.route("GET", p + "GetAssetTypeList", true, c -> c.ok(store.all("assetTypes")));
        server.route("POST", p + "GetAssetTypeList", true, c -> c.ok(assetTypes(c)));
        server.route("*", p + "GetAssetTallyDetailList", true, c -> c.ok(tallyDetails(c)));
        server.route("POST", p + "UpdateAssetTallyDetail", true, this::updateTallyDetail);
        server.route("GET", p + "GetChildAssetTallyDetailListByOrganizationUnitID", true, c -> c.ok(childTallyRows(c, false)));
        server.route("GET", p + "GetChildAssetTallyDetailListByLocationId", true, c -> c.ok(childTallyRows(c, true)));
        server.route("GET", p + "DeleteAssetTallyDetailByOrganizationUnitList", true, c -> c.ok(key(clearCounts(c, false))));
        server.route("GET", p + "DeleteAssetTallyMobileDetailByAssetTallyID", true, c -> c.ok(key(clearCounts(c, true))));
        server.route("*", p + "GetListAuditAssetDetail", true, c -> auditList(c, true));
        server.route("*", p + "SearchListAuditAssetDetail", true, c -> auditList(c, false));
        server.route("GET", p + "GetAuditAssetDetailFromAssetCode", true, this::auditByCode);
        server.route("GET", p + "GetAuditAssetCounting", true, c -> c.ok(auditCounting(c)));
        server.route("POST", p + "UpdateAuditAssetDetail", true, this::updateAuditDetail);
        server.route("POST", p + "InsertExternalAsset", true, this::insertExternal);
        server.route("*", p + "UpdateAuditAssetStatus", true, this::finishAudit);
    }

    // region tallies

    private List<Map<String, Object>> open(String list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.all(list)) {
            if (((Number) r.get("Status")).intValue() == 1) {
                out.add(r);
            }
        }
        return out;
    }

    private List<Map<String, Object>> matching(String list, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.all(list)) {
            if (Objects.equals(value == null || value.isEmpty() ? null : value, r.get(field))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The organisation tree under the tally's unit. */
    private List<Map<String, Object>> tallyUnits(Call c) {
        Map<String, Object> tally = store.find("assetTallies", "AssetTallyID", c.param("assetTallyID"));
        return tally == null ? new ArrayList<>() : organizations.tree((String) tally.get("OrganizationUnitID"));
    }

    /** The unit's direct children; with no unit, the root unit of the tally or audit. */
    private List<Map<String, Object>> childUnits(Call c) {
        String unit = c.param("organizationUnitID");
        List<Map<String, Object>> out = new ArrayList<>();
        if (unit == null || unit.isEmpty()) {
            Map<String, Object> report = store.find("assetAudits", "AuditAssetID", c.param("assetReportID"));
            if (report == null) {
                report = store.find("assetTallies", "AssetTallyID", c.param("assetReportID"));
            }
            List<Map<String, Object>> tree = organizations.tree(report == null ? null : (String) report.get("OrganizationUnitID"));
            return tree.isEmpty() ? out : tree.subList(0, 1);
        }
        for (Map<String, Object> u : organizations.tree(unit)) {
            if (unit.equalsIgnoreCase(String.valueOf(u.get("ParentID")))) {
                out.add(u);
            }
        }
        return out;
    }

    private List<Map<String, Object>> assetTypes(Call c) {
        String keyword = c.param("Keyword");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.all("assetTypes")) {
            if (keyword == null || String.valueOf(t.get("AssetTypeName")).toLowerCase().contains(keyword.toLowerCase())) {
                out.add(t);
            }
        }
        return out;
    }

    /** Ids of the node (unit or location) and every node under it. */
    private Set<String> subtree(String id, boolean location) {
        Set<String> ids = new HashSet<>();
        if (location) {
            ids.add(id);
            boolean grew = true;
            while (grew) {
                grew = false;
                for (Map<String, Object> l : store.all("assetLocations")) {
                    if (ids.contains(String.valueOf(l.get("ParentID"))) && ids.add(String.valueOf(l.get("LocationID")))) {
                        grew = true;
                    }
                }
            }
        } else {
            for (Map<String, Object> u : organizations.tree(id)) {
                ids.add(String.valueOf(u.get("OrganizationUnitID")));
            }
        }
        return ids;
    }

    /**
     * One row per asset type counted under the node: the node's own row (or a new blank one) with
     * the subtree's sums. A row is completed when the node's own row is; isCompleted picks which.
     * Each row carries TotalCount, the number of rows answered.
     */
    private List<Map<String, Object>> tallyDetails(Call c) {
        String tallyId = c.param("assetTallyID");
        boolean location = c.param("locationID") != null && !c.param("locationID").isEmpty();
        String node = location ? c.param("locationID") : c.param("organizationUnitID");
        boolean completed = Boolean.parseBoolean(c.param("isCompleted"));
        Set<String> ids = subtree(node, location);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> d : store.all("assetTallyDetails")) {
            String at = String.valueOf(location ? d.get("LocationID") : d.get("OrganizationUnitID"));
            if (!tallyId.equals(d.get("AssetTallyID")) || !ids.contains(at)) {
                continue;
            }
            Map<String, Object> row = rows.computeIfAbsent(String.valueOf(d.get("AssetTypeID")), k -> blankRow(d, node, location));
            if (at.equals(node)) {
                Map<String, Object> sums = new LinkedHashMap<>(row);
                row.putAll(d);
                for (String f : new String[]{"UsedBook", "UnUsedBook", "BrokenBook", "UsedReal", "UnUsedReal", "BrokenReal"}) {
                    row.put("SumQuantity" + f, sums.get("SumQuantity" + f));
                }
            }
            for (String f : new String[]{"UsedBook", "UnUsedBook", "BrokenBook", "UsedReal", "UnUsedReal", "BrokenReal"}) {
                Object v = d.get("Quantity" + f);
                if (v != null) {
                    Object s = row.get("SumQuantity" + f);
                    row.put("SumQuantity" + f, (s == null ? 0 : ((Number) s).longValue()) + ((Number) v).longValue());
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            if (Boolean.TRUE.equals(row.get("IsCompleted")) == completed) {
                out.add(row);
            }
        }
        for (Map<String, Object> row : out) {
            row.put("TotalCount", out.size());
        }
        return out;
    }

    private static Map<String, Object> blankRow(Map<String, Object> d, String node, boolean location) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("AssetTallyID", d.get("AssetTallyID"));
        row.put("AssetTypeID", d.get("AssetTypeID"));
        row.put("AssetTypeName", d.get("AssetTypeName"));
        row.put("OrganizationUnitID", location ? "" : node);
        row.put("LocationID", location ? node : "");
        row.put("IsCompleted", false);
        for (String f : new String[]{"UsedBook", "UnUsedBook", "BrokenBook"}) {
            row.put("SumQuantity" + f, 0L);
        }
        return row;
    }

    /** Stores the counted quantities, note and completed tick of one row (a new row for a node without one). */
    private void updateTallyDetail(Call c) throws Exception {
        Map<String, Object> posted = c.jsonObject();
        Map<String, Object> tally = store.find("assetTallies", "AssetTallyID", posted.get("AssetTallyID"));
        int refusal = tally == null ? -1 : tallyRefusal(tally);
        if (refusal != 0) {
            c.ok(key(refusal));
            return;
        }
        if (store.find("assetTypes", "AssetTypeID", posted.get("AssetTypeID")) == null) {
            c.ok(key(-4));
            return;
        }
        synchronized (store) {
            Map<String, Object> row = store.find("assetTallyDetails", "AssetTallyDetailID", posted.get("AssetTallyDetailID"));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("AssetTallyDetailID", UUID.randomUUID().toString());
                for (String f : new String[]{"AssetTallyID", "AssetTypeID", "AssetTypeName", "OrganizationUnitID", "LocationID"}) {
                    row.put(f, posted.get(f) == null ? "" : posted.get(f));
                }
                row.put("QuantityUsedBook", 0L);
                row.put("QuantityUnUsedBook", 0L);
                row.put("QuantityBrokenBook", 0L);
                store.add("assetTallyDetails", row);
            } else if (posted.get("ModifiedDate") != null && !Objects.equals(posted.get("ModifiedDate"), row.get("ModifiedDate"))) {
                c.ok(key(-5));
                return;
            }
            for (String f : new String[]{"QuantityUsedReal", "QuantityUnUsedReal", "QuantityBrokenReal", "Note", "IsCompleted", "Reason", "Solution"}) {
                row.put(f, posted.get(f));
            }
            row.put("ModifiedBy", c.user.get("UserName"));
            row.put("ModifiedDate", Dates.now());
            store.touch(row);
        }
        c.ok(key(1));
    }

    private static int tallyRefusal(Map<String, Object> report) {
        int status = ((Number) report.get("Status")).intValue();
        return status == 0 ? -2 : status == 2 ? -3 : 0;
    }

    /** The rows of the asset type under the node's children, each with its subtree's sums. */
    private List<Map<String, Object>> childTallyRows(Call c, boolean location) {
        String node = location ? c.param("locationID") : c.param("organizationUnitID");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.all("assetTallyDetails")) {
            String at = String.valueOf(location ? d.get("LocationID") : d.get("OrganizationUnitID"));
            if (!Objects.equals(c.param("assetTallyID"), d.get("AssetTallyID"))
                    || !Objects.equals(c.param("AssetTypeID"), d.get("AssetTypeID"))
                    || at.equals(node) || !subtree(node, location).contains(at)
                    || d.get("QuantityUsedReal") == null && d.get("QuantityUnUsedReal") == null && d.get("QuantityBrokenReal") == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(d);
            for (String f : new String[]{"UsedBook", "UnUsedBook", "BrokenBook", "UsedReal", "UnUsedReal", "BrokenReal"}) {
                row.put("SumQuantity" + f, d.get("Quantity" + f));
            }
            Map<String, Object> name = location ? store.find("assetLocations", "LocationID", at)
                    : store.find("organizationUnits", "OrganizationUnitID", at);
            row.put("OrganizationUnitName", name == null ? "" : name.get(location ? "LocationName" : "OrganizationUnitName"));
            out.add(row);
        }
        return out;
    }

    /** Clears the counts of the asset type recorded under the listed units (";" or ",") or the location. */
    private int clearCounts(Call c, boolean location) {
        String list = location ? c.param("locationID") : c.param("organizationUnitList");
        Set<String> nodes = new HashSet<>();
        for (String s : String.valueOf(list).split("[;,]")) {
            nodes.add(s.trim());
        }
        String type = c.param("AssetTypeID");
        int cleared = 0;
        synchronized (store) {
            for (Map<String, Object> d : store.raw("assetTallyDetails")) {
                String at = String.valueOf(location ? d.get("LocationID") : d.get("OrganizationUnitID"));
                if (Objects.equals(c.param("assetTallyID"), d.get("AssetTallyID")) && nodes.contains(at)
                        && (type == null || type.isEmpty() || type.equals(d.get("AssetTypeID")))) {
                    d.put("QuantityUsedReal", null);
                    d.put("QuantityUnUsedReal", null);
                    d.put("QuantityBrokenReal", null);
                    d.put("IsCompleted", false);
                    store.touch(d);
                    cleared++;
                }
            }
        }
        return cleared > 0 ? 1 : 0;
    }

    private static Map<String, Object> key(int key) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Key", key);
        data.put("Value", String.valueOf(key));
        return data;
    }
    // endregion

    // region audits

    /**
     * One page (body Skip, Take, Keyword) of the audit's assets: under the unit and checked or
     * not (list), or any whose code or name holds the keyword (search).
     */
    private void auditList(Call c, boolean byUnit) throws Exception {
        String keyword = c.param("Keyword");
        Set<String> units = byUnit && c.param("organizationUnitID") != null ? subtree(c.param("organizationUnitID"), false) : null;
        boolean checked = Boolean.parseBoolean(c.param("isChecked"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> d : store.all("assetAuditDetails")) {
            if (!Objects.equals(c.param("auditAssetID"), d.get("AuditAssetID"))
                    || units != null && !units.contains(String.valueOf(d.get("OrganizationUnitID")))
                    || byUnit && Boolean.TRUE.equals(d.get("IsChecked")) != checked
                    || keyword != null && !keyword.isEmpty()
                    && !(d.get("AssetCode") + " " + d.get("AssetName")).toLowerCase().contains(keyword.toLowerCase())) {
                continue;
            }
            all.add(d);
        }
        int skip = Math.max(0, c.intParam("Skip", 0));
        int take = c.intParam("Take", 0) <= 0 ? all.size() : c.intParam("Take", 0);
        c.page(all.subList(Math.min(skip, all.size()), Math.min(all.size(), skip + take)), all.size());
    }

    /** The audit's asset with the code; Data null when the code is not on the audit. */
    private void auditByCode(Call c) throws Exception {
        for (Map<String, Object> d : store.all("assetAuditDetails")) {
            if (Objects.equals(c.param("auditAssetID"), d.get("AuditAssetID"))
                    && String.valueOf(d.get("AssetCode")).equalsIgnoreCase(c.param("assetCode"))) {
                c.ok(d);
                return;
            }
        }
        c.ok(null);
    }

    /** TotalAsset and TotalChecked of the whole audit, and the ...InOrganizationUnit ones under the unit. */
    private List<Map<String, Object>> auditCounting(Call c) {
        Set<String> units = subtree(c.param("organizationUnitID"), false);
        int total = 0;
        int checked = 0;
        int unitTotal = 0;
        int unitChecked = 0;
        for (Map<String, Object> d : store.all("assetAuditDetails")) {
            if (Objects.equals(c.param("auditAssetID"), d.get("AuditAssetID"))) {
                int isChecked = Boolean.TRUE.equals(d.get("IsChecked")) ? 1 : 0;
                total++;
                checked += isChecked;
                if (units.contains(String.valueOf(d.get("OrganizationUnitID")))) {
                    unitTotal++;
                    unitChecked += isChecked;
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(keyValue("TotalAsset", total));
        out.add(keyValue("TotalChecked", checked));
        out.add(keyValue("TotalAssetInOrganizationUnit", unitTotal));
        out.add(keyValue("TotalCheckedInOrganizationUnit", unitChecked));
        return out;
    }

    private static Map<String, Object> keyValue(String key, double value) {
        Map<String, Object> kv = new LinkedHashMap<>();
        kv.put("Key", key);
        kv.put("Name", key);
        kv.put("Value", value);
        return kv;
    }

    /** Stores what the audit found for one asset and marks it checked. */
    private void updateAuditDetail(Call c) throws Exception {
        Map<String, Object> posted = c.jsonObject();
        Map<String, Object> audit = store.find("assetAudits", "AuditAssetID", posted.get("AuditAssetID"));
        int refusal = audit == null ? -1 : tallyRefusal(audit);
        if (refusal != 0) {
            c.ok(key(refusal));
            return;
        }
        synchronized (store) {
            Map<String, Object> row = store.find("assetAuditDetails", "AuditAssetDetailID", posted.get("AuditAssetDetailID"));
            if (row == null) {
                c.ok(key(-4));
                return;
            }
            if (posted.get("ModifiedDate") != null && !Objects.equals(posted.get("ModifiedDate"), row.get("ModifiedDate"))) {
                c.ok(key(-5));
                return;
            }
            for (String f : new String[]{"QuantityReal", "StatusReal", "CurrentQuality", "EmployeeID", "EmployeeCode", "FullName",
                    "AssetManagerID", "AssetManagerName", "OrganizationUnitID", "OrganizationUnitName", "AssetTypeID", "AssetTypeName", "Note"}) {
                if (posted.containsKey(f)) {
                    row.put(f, posted.get(f));
                }
            }
            row.put("IsChecked", true);
            row.put("ModifiedBy", c.user.get("UserName"));
            row.put("ModifiedDate", Dates.now());
            store.touch(row);
        }
        c.ok(key(1));
    }

    /** Records an asset found during the audit that is not on its books; it needs a name. */
    private void insertExternal(Call c) throws Exception {
        Map<String, Object> posted = c.jsonObject();
        Map<String, Object> audit = store.find("assetAudits", "AuditAssetID", posted.get("AuditAssetID"));
        int refusal = audit == null ? -1 : tallyRefusal(audit);
        if (refusal != 0 || posted.get("AssetName") == null || String.valueOf(posted.get("AssetName")).trim().isEmpty()) {
            c.ok(key(refusal != 0 ? refusal : 0));
            return;
        }
        Map<String, Object> row = new LinkedHashMap<>(posted);
        row.put("CreatedBy", c.user.get("UserName"));
        row.put("CreatedDate", Dates.now());
        store.add("externalAssets", row);
        c.ok(key(1));
    }

    /** Finishes the audit (status 2): it leaves the list of open audits. */
    private void finishAudit(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> audit = store.find("assetAudits", "AuditAssetID", c.param("auditAssetID"));
            if (audit == null) {
                c.fail("NotFound", "The audit no longer exists.");
                return;
            }
            audit.put("Status", c.intParam("status", 2));
            store.touch(audit);
        }
        c.ok(true);
    }
    // endregion
}

// Stand-in for the app's REST back end (stub server): organisation units and branches.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The organisation tree (root first, each unit before its children) and the parts of it the
 * app asks for: branches, and the units of the signed-in user.
 */
public final class OrganizationHandler {
    private final Store store;

    public OrganizationHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/Organization", true, c -> c.ok(tree(null)));
        server.route("GET", "api/GetBranch", true, c -> c.ok(tree(null)));
        server.route("GET", "api/OrganizationForLoginUser", true, c -> c.ok(tree(userUnit(c.user))));
        server.route("GET", "api/ListBranch", true, c -> c.ok(branches()));
        server.route("GET", "api/ListBranchHRM", true, c -> c.ok(branches()));
    }

    /**
     * The units under the given one (itself first), or the whole tree when it is null, in
     * tree order.
     */
    public List<Map<String, Object>> tree(String rootId) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> units = store.all("organizationUnits");
        for (Map<String, Object> u : units) {
            boolean isRoot = rootId == null ? u.get("ParentID") == null
                    : rootId.equalsIgnoreCase(String.valueOf(u.get("OrganizationUnitID")));
            if (isRoot) {
                addWithChildren(u, units, out);
            }
        }
        return out;
    }

    private static void addWithChildren(Map<String, Object> unit, List<Map<String, Object>> units, List<Map<String, Object>> out) {
        out.add(unit);
        for (Map<String, Object> u : units) {
            if (String.valueOf(unit.get("OrganizationUnitID")).equalsIgnoreCase(String.valueOf(u.get("ParentID")))) {
                addWithChildren(u, units, out);
            }
        }
    }

    private List<Map<String, Object>> branches() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : tree(null)) {
            if (Boolean.TRUE.equals(u.get("IsBranch"))) {
                out.add(u);
            }
        }
        return out;
    }

    private String userUnit(Map<String, Object> user) {
        Map<String, Object> employee = store.find("employees", "EmployeeID", user.get("EmployeeID"));
        return employee == null ? null : (String) employee.get("OrganizationUnitID");
    }
}

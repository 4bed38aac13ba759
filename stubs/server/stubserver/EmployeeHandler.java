// Stand-in for the app's REST back end (stub server): the employee directory.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Employees as the app's contact sync reads them: each with its unit's name and code, and with
 * IsRemoved for those taken out of the directory.
 */
public final class EmployeeHandler {
    private final Store store;

    public EmployeeHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/Employee", true, this::employees);
    }

    /**
     * With employeeID: that employee. Otherwise the employees changed after lastSync (server
     * time in milliseconds); a lastSync of 0 or less gives every employee still in the
     * directory.
     */
    private void employees(Call c) throws Exception {
        String id = c.param("employeeID");
        if (id != null) {
            Map<String, Object> e = store.find("employees", "EmployeeID", id);
            if (e == null) {
                c.fail("NotFound", "Employee not found");
            } else {
                Map<String, Object> detail = view(e);
                new ContactHandler(store).addFollows(detail, c.user);
                c.ok(detail);
            }
            return;
        }
        long lastSync = c.longParam("lastSync", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> e : store.raw("employees")) {
                boolean removed = Boolean.TRUE.equals(e.get("IsRemoved"));
                if (lastSync <= 0 ? !removed : Store.modified(e) > lastSync) {
                    out.add(view(e));
                }
            }
        }
        c.ok(out);
    }

    /**
     * An employee as sent: the stored fields plus OrganizationUnitName and MISACode of the unit,
     * and IsRemoved.
     */
    public Map<String, Object> view(Map<String, Object> employee) {
        Map<String, Object> out = Store.view(employee);
        Map<String, Object> unit = store.find("organizationUnits", "OrganizationUnitID", employee.get("OrganizationUnitID"));
        if (unit != null) {
            out.put("OrganizationUnitName", unit.get("OrganizationUnitName"));
            out.put("MISACode", unit.get("MISACode"));
        }
        out.put("IsRemoved", Boolean.TRUE.equals(employee.get("IsRemoved")));
        out.put("MISAEntityState", 0);
        return out;
    }
}

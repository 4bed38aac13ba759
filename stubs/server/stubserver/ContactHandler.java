// Stand-in for the app's REST back end (stub server): following colleagues and the rights a
// user has over the employee directory.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "follows" holds who follows whom: UserID follows AllowedPerson while IsAllowed is true.
 */
public final class ContactHandler {
    private final Store store;

    public ContactHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/UpdateAllowedPersons", true, this::follow);
        server.route("GET", "api/CheckUpdatePermision", true, this::roles);
    }

    /** The signed-in user follows (isFollowed true) or stops following personBeAllowed. */
    private void follow(Call c) throws Exception {
        String me = String.valueOf(c.user.get("EmployeeID"));
        String other = c.param("personBeAllowed");
        if (store.find("employees", "EmployeeID", other) == null || other.equalsIgnoreCase(me)) {
            c.fail("Validate", "Not a colleague who can be followed");
            return;
        }
        synchronized (store) {
            Map<String, Object> f = null;
            for (Map<String, Object> r : store.raw("follows")) {
                if (me.equalsIgnoreCase(String.valueOf(r.get("UserID"))) && other.equalsIgnoreCase(String.valueOf(r.get("AllowedPerson")))) {
                    f = r;
                }
            }
            if (f == null) {
                f = new LinkedHashMap<>();
                f.put("UserID", me);
                f.put("AllowedPerson", other);
                store.add("follows", f);
            }
            f.put("IsAllowed", c.boolParam("isFollowed"));
            store.touch(f);
        }
        c.ok(true);
    }

    /** The user's directory roles, ";" separated. */
    private void roles(Call c) throws Exception {
        Map<String, Object> r = store.find("userRoles", "UserName", c.user.get("UserName"));
        c.ok(r == null ? "" : r.get("Roles"));
    }

    /**
     * Adds to an employee's detail what the viewer sees of following: IsAllowed (the viewer
     * follows them), ListAllowedPersons (whom they follow) and ListPersonsAllowedMe (who follows
     * them); each person listed carries IsAllowed, whether the viewer follows that person.
     */
    public void addFollows(Map<String, Object> detail, Map<String, Object> viewer) {
        String id = String.valueOf(detail.get("EmployeeID"));
        String me = String.valueOf(viewer.get("EmployeeID"));
        List<Map<String, Object>> following = new ArrayList<>();
        List<Map<String, Object>> followers = new ArrayList<>();
        boolean followed = false;
        synchronized (store) {
            for (Map<String, Object> r : store.raw("follows")) {
                if (!Boolean.TRUE.equals(r.get("IsAllowed"))) {
                    continue;
                }
                if (id.equalsIgnoreCase(String.valueOf(r.get("UserID")))) {
                    following.add(person(r.get("AllowedPerson"), me));
                }
                if (id.equalsIgnoreCase(String.valueOf(r.get("AllowedPerson")))) {
                    followers.add(person(r.get("UserID"), me));
                    followed |= me.equalsIgnoreCase(String.valueOf(r.get("UserID")));
                }
            }
        }
        detail.put("IsAllowed", followed);
        detail.put("ListAllowedPersons", following);
        detail.put("ListPersonsAllowedMe", followers);
    }

    /** Whether the viewer follows the employee; the caller holds the store's lock. */
    private boolean follows(String viewer, Object employeeID) {
        for (Map<String, Object> r : store.raw("follows")) {
            if (Boolean.TRUE.equals(r.get("IsAllowed")) && viewer.equalsIgnoreCase(String.valueOf(r.get("UserID")))
                    && String.valueOf(employeeID).equalsIgnoreCase(String.valueOf(r.get("AllowedPerson")))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> person(Object employeeID, String viewer) {
        Map<String, Object> e = store.find("employees", "EmployeeID", employeeID);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("AllowedPerson", employeeID);
        p.put("FullName", e == null ? "" : e.get("FullName"));
        p.put("OrganizationUnitID", e == null ? null : e.get("OrganizationUnitID"));
        p.put("IsAllowed", follows(viewer, employeeID));
        return p;
    }
}

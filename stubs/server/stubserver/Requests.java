// Stand-in for the app's REST back end (stub server): what the HR request handlers (leave,
// overtime, business trips, late-in / early-out) share.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Reading who asks, comparing ids, and cutting filtered lists of stored requests into pages.
 */
final class Requests {
    private Requests() {
    }

    /** The signed-in user's employee id. */
    static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    /** Whether the record's field holds the id, ignoring case. */
    static boolean is(Map<String, Object> r, String field, String id) {
        return id != null && id.equalsIgnoreCase(String.valueOf(r.get(field)));
    }

    /** A whole-number field, 0 when absent. */
    static int num(Map<String, Object> r, String field) {
        Object v = r.get(field);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A decimal field, 0 when absent. */
    static double dec(Map<String, Object> r, String field) {
        Object v = r.get(field);
        try {
            return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An employee's full name, or null. */
    static String name(Store store, String employeeId) {
        Map<String, Object> e = store.find("employees", "EmployeeID", employeeId);
        return e == null ? null : String.valueOf(e.get("FullName"));
    }

    /** The stored records of a list that pass the filter, newest change first. */
    static List<Map<String, Object>> select(Store store, String list, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> r : store.raw(list)) {
                if (filter.test(r)) {
                    out.add(r);
                }
            }
        }
        out.sort(Comparator.comparingLong(Store::modified).reversed());
        return out;
    }

    /** Copies of the records, without their "_" keys. */
    static List<Map<String, Object>> views(List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records) {
            out.add(Store.view(r));
        }
        return out;
    }

    /** Answers the matching records cut to the call's skip and take (20 when not given). */
    static void page(Call c, Store store, String list, Predicate<Map<String, Object>> filter) throws Exception {
        List<Map<String, Object>> all = select(store, list, filter);
        int skip = Math.max(0, c.intParam("skip", 0));
        int take = c.intParam("take", 20);
        c.page(views(all.subList(Math.min(skip, all.size()), Math.min(all.size(), skip + take))), all.size());
    }

    /** Deletes the filer's own request, named by the call's idParam, while it still waits. */
    static void deletePending(Call c, Store store, String list, String id, String idParam) throws Exception {
        synchronized (store) {
            Map<String, Object> r = store.find(list, id, c.param(idParam));
            if (r == null || !is(r, "EmployeeID", me(c)) || num(r, "Approved") != 0) {
                c.fail("NotAllowed", "The request cannot be deleted");
                return;
            }
            store.remove(list, r);
        }
        c.ok(true);
    }

    /**
     * Decides each waiting request named in ids ("a;b") that the signed-in user approves (its
     * approverField): Approved becomes status, 1 approved or 2 declined, and a decline keeps
     * reason. Answers how many were decided, or NotAllowed when none was.
     */
    static void decide(Call c, Store store, String list, String id, String ids, String approverField,
            int status, String reason) throws Exception {
        int done = 0;
        synchronized (store) {
            for (String one : ids.split(";")) {
                Map<String, Object> r = store.find(list, id, one.trim());
                if (r != null && is(r, approverField, me(c)) && num(r, "Approved") == 0) {
                    r.put("Approved", status);
                    r.put("DisapprovedReason", status == 2 ? reason : null);
                    store.touch(r);
                    done++;
                }
            }
        }
        if (done == 0) {
            c.fail("NotAllowed", "No request was decided");
        } else {
            c.ok(done);
        }
    }
}

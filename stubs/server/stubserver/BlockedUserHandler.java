// Stand-in for the app's REST back end (stub server): the people a user blocked from the journal.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blocks are the journal reports (list "journalReports") that carry BlockUserID: the signed-in
 * user's blocked employees are listed from them, and unblocking removes them.
 */
public final class BlockedUserHandler {
    private final Store store;

    public BlockedUserHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/BlockJournalReport", true, this::blocked);
        server.route("POST", "api/UnblockUser", true, this::unblock);
    }

    private static boolean mine(Call c, Map<String, Object> r) {
        return String.valueOf(c.user.get("EmployeeID")).equalsIgnoreCase(String.valueOf(r.get("UserID")))
                && r.get("BlockUserID") != null;
    }

    /**
     * The employees the signed-in user has blocked.
     */
    private void blocked(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> r : store.raw("journalReports")) {
                if (mine(c, r)) {
                    Map<String, Object> e = store.find("employees", "EmployeeID", r.get("BlockUserID"));
                    if (e != null && !out.contains(Store.view(e))) {
                        out.add(Store.view(e));
                    }
                }
            }
        }
        c.ok(out);
    }

    /**
     * Removes the signed-in user's blocks of one employee (blockUserID).
     */
    private void unblock(Call c) throws Exception {
        String id = c.param("blockUserID");
        boolean removed;
        synchronized (store) {
            removed = store.raw("journalReports").removeIf(r -> mine(c, r)
                    && String.valueOf(r.get("BlockUserID")).equalsIgnoreCase(id));
        }
        if (!removed) {
            c.fail("NotFound", "User is not blocked");
            return;
        }
        c.ok(true);
    }
}

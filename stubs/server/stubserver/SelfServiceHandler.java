// Stand-in for the app's REST back end (stub server): benefit notices and the assets handed to
// the signed-in employee.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The benefit programmes (list "benefits") announced as notices, newest first, and the assets
 * (list "myAssets") assigned to the signed-in employee, a page at a time.
 */
public final class SelfServiceHandler {
    private final Store store;

    public SelfServiceHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/NotificationBenefit", true, this::benefitNotices);
        server.route("GET", "asset/GetAllMyAssignedAssets", true, this::myAssets);
    }

    /**
     * One notice per benefit programme: its name, place and registration deadline.
     */
    private void benefitNotices(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> all = new ArrayList<>(store.raw("benefits"));
            all.sort((a, b) -> Long.compare(Store.modified(b), Store.modified(a)));
            for (Map<String, Object> b : all) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("NotificationID", b.get("EmployeeBenefitID"));
                n.put("EmployeeBenefitID", b.get("EmployeeBenefitID"));
                n.put("NotificationContent", "<b>" + b.get("BenefitName") + "</b>"
                        + (b.get("Place") == null ? "" : " — " + b.get("Place"))
                        + (b.get("RegisterToDate") == null ? "" : ", register by " + String.valueOf(b.get("RegisterToDate")).substring(0, 10)));
                n.put("CreatedDate", Dates.iso(Store.modified(b)));
                n.put("IsRead", false);
                out.add(n);
            }
        }
        c.ok(out);
    }

    /**
     * The signed-in employee's assets, skip records on, at most take of them.
     */
    private void myAssets(Call c) throws Exception {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> a : store.all("myAssets")) {
            if (String.valueOf(c.user.get("EmployeeID")).equalsIgnoreCase(String.valueOf(a.get("EmployeeID")))) {
                mine.add(a);
            }
        }
        int skip = Math.max(0, c.intParam("skip", 0));
        int take = Math.max(1, c.intParam("take", 20));
        c.page(mine.subList(Math.min(skip, mine.size()), Math.min(skip + take, mine.size())), mine.size());
    }
}

// Stand-in for the app's REST back end (stub server): training courses the employee may join.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The training courses (list "trainings") announced to employees (NotificationHandler serves one
 * course's details), and the
 * signed-in employee's registrations (list "trainingRegistrations": TrainingID, EmployeeID and
 * the chosen sessions). Registration closes after the course's RegisterToDate.
 */
public final class TrainingHandler {
    private final Store store;

    public TrainingHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/NotificationTranning_v2", true, this::notices);
        server.route("POST", "api/UpdateEmployeeTraining_V2", true, this::update);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private Map<String, Object> registration(Object trainingID, Call c) {
        for (Map<String, Object> r : store.raw("trainingRegistrations")) {
            if (String.valueOf(r.get("TrainingID")).equalsIgnoreCase(String.valueOf(trainingID))
                    && String.valueOf(r.get("EmployeeID")).equalsIgnoreCase(me(c))) {
                return r;
            }
        }
        return null;
    }

    /**
     * One notice per course, latest registration deadline first.
     */
    private void notices(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.all("trainings")) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("HRNotifyID", t.get("TrainingID"));
            n.put("EmployeeID", me(c));
            for (String f : new String[]{"TrainingID", "TrainingName", "StartDate", "EndDate", "RegisterToDate",
                    "AnticipatedFromDate", "AnticipatedToDate"}) {
                n.put(f, t.get(f));
            }
            out.add(n);
        }
        out.sort((a, b) -> String.valueOf(b.get("RegisterToDate")).compareTo(String.valueOf(a.get("RegisterToDate"))));
        c.ok(out);
    }

    /**
     * Registers (Register true, body: StringTrainingToRegistry = "id;id" of the sessions) or
     * withdraws the signed-in employee while registration is open.
     */
    private void update(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> t = store.find("trainings", "TrainingID", c.param("TrainingID"));
            if (t == null || String.valueOf(t.get("RegisterToDate")).replace('T', ' ')
                    .compareTo(Dates.iso(System.currentTimeMillis()).replace('T', ' ')) < 0) {
                c.fail("Closed", "Registration is closed");
                return;
            }
            Map<String, Object> r = registration(t.get("TrainingID"), c);
            if (c.boolParam("Register")) {
                if (r == null) {
                    r = new LinkedHashMap<>();
                    r.put("TrainingID", t.get("TrainingID"));
                    r.put("EmployeeID", me(c));
                    store.add("trainingRegistrations", r);
                }
                Object sessions = c.jsonObject().get("StringTrainingToRegistry");
                r.put("TrainingSessionIDs", sessions == null ? "" : String.valueOf(sessions));
                store.touch(r);
            } else if (r != null) {
                store.remove("trainingRegistrations", r);
            }
        }
        c.ok(true);
    }
}

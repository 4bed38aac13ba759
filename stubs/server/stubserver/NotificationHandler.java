// Stand-in for the app's REST back end (stub server): the user's notifications, HR notices about
// colleagues, and the training and welfare registrations they lead to.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Notifications ("notifications", records of the receiving UserID, newest first, 20 a page before
 * lastSyncDate, filtered by the HR types and mention types the user's settings allow), marking them
 * read, the unread count; HR notices ("hrNotices") and the wishes written under them
 * ("hrNoticeComments"); trainings ("trainings", registrations in "trainingRegistrations") and
 * benefits ("benefits", registrations with their subscribers in "benefitRegistrations").
 */
public final class NotificationHandler {
    private final Store store;

    public NotificationHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/Notification", true, this::list);
        server.route("POST", "api/Notification", true, this::post);
        server.route("GET", "api/CountNotification", true, this::count);
        server.route("GET", "api/EmployeeTraining", true, this::training);
        server.route("POST", "api/UpdateEmployeeTraining", true, this::updateTraining);
        server.route("GET", "api/EmployeeBenefit", true, this::benefit);
        server.route("POST", "api/UpdateEmployeeBenefit", true, this::updateBenefit);
        server.route("GET", "api/AgeCategory", true, c -> c.ok(store.all("ageCategories")));
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    /** Reads a field whatever the case of its first letter (older seed records use lower case). */
    private static Object field(Map<String, Object> r, String name) {
        Object v = r.get(name);
        return v != null ? v : r.get(Character.toLowerCase(name.charAt(0)) + name.substring(1));
    }

    /** A record with its field names as the app reads them (first letter upper case). */
    private static Map<String, Object> out(Map<String, Object> r) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : Store.view(r).entrySet()) {
            o.put(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        }
        return o;
    }

    private static String sortable(Object date) {
        return String.valueOf(date).replace('T', ' ');
    }

    private void list(Call c) throws Exception {
        if (c.param("HRNotifyID") != null) {
            hrNotices(c);
            return;
        }
        List<String> hrTypes = Arrays.asList(String.valueOf(c.param("listType")).split(";"));
        List<String> mentions = Arrays.asList(String.valueOf(c.param("listNotifyType")).split(";"));
        String before = c.param("lastSyncDate");
        int size = c.intParam("iPageSize", 20);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> n : store.raw("notifications")) {
                if (!String.valueOf(field(n, "UserID")).equalsIgnoreCase(me(c))) {
                    continue;
                }
                Object hr = field(n, "HRNotifyType");
                int type = ((Number) field(n, "NotificationType")).intValue();
                if (hr != null && !String.valueOf(hr).isEmpty() && !hrTypes.contains(String.valueOf(hr))) {
                    continue;
                }
                if (type >= 20 && type <= 39 && !mentions.contains(String.valueOf(type))) {
                    continue;
                }
                if (before != null && sortable(field(n, "CreatedDate")).compareTo(sortable(before)) >= 0) {
                    continue;
                }
                all.add(n);
            }
            all.sort((a, b) -> sortable(field(b, "CreatedDate")).compareTo(sortable(field(a, "CreatedDate"))));
            for (Map<String, Object> n : all.subList(0, Math.min(size, all.size()))) {
                Map<String, Object> o = out(n);
                o.putIfAbsent("NotificationLink", "");
                o.putIfAbsent("IsRead", false);
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** The colleagues an HR notice names (types given as "1;2" …), each with whether the user wrote under it. */
    private void hrNotices(Call c) throws Exception {
        List<String> types = Arrays.asList(String.valueOf(c.param("NotifyType")).split(";"));
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> h : store.raw("hrNotices")) {
                if (!types.contains(String.valueOf(h.get("HRNotifyType")))) {
                    continue;
                }
                Map<String, Object> o = out(h);
                Map<String, Object> e = store.find("employees", "EmployeeID", h.get("EmployeeID"));
                o.put("EmployeeName", e == null ? "" : e.get("FullName"));
                o.put("Gender", e == null ? null : e.get("Gender"));
                boolean commented = false;
                for (Map<String, Object> cm : store.raw("hrNoticeComments")) {
                    commented |= String.valueOf(cm.get("HRNotifyID")).equals(String.valueOf(h.get("HRNotifyID")))
                            && String.valueOf(cm.get("UserID")).equalsIgnoreCase(me(c));
                }
                o.put("IsCommented", commented);
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** Marks notifications read (lstNotifyID, ";"-separated) or stores a wish under an HR notice. */
    private void post(Call c) throws Exception {
        String hr = c.param("hrNotifyID");
        synchronized (store) {
            if (c.param("lstNotifyID") != null) {
                for (String id : c.param("lstNotifyID").split(";")) {
                    for (Map<String, Object> n : store.raw("notifications")) {
                        if (String.valueOf(field(n, "NotificationID")).equalsIgnoreCase(id)
                                && String.valueOf(field(n, "UserID")).equalsIgnoreCase(me(c))) {
                            n.remove("isRead");
                            n.put("IsRead", c.boolParam("IsRead"));
                            store.touch(n);
                        }
                    }
                }
            } else if (hr != null) {
                String content = c.param("Content");
                if (content == null || content.trim().isEmpty() || store.find("hrNotices", "HRNotifyID", hr) == null) {
                    c.fail("Invalid", "A wish needs text and a notice");
                    return;
                }
                Map<String, Object> cm = new LinkedHashMap<>();
                cm.put("HRNotifyID", hr);
                cm.put("UserID", me(c));
                cm.put("Content", content);
                store.add("hrNoticeComments", cm);
            } else {
                c.fail("Invalid", "Nothing to do");
                return;
            }
        }
        c.ok(true);
    }

    private void count(Call c) throws Exception {
        int unread = 0;
        synchronized (store) {
            for (Map<String, Object> n : store.raw("notifications")) {
                if (String.valueOf(field(n, "UserID")).equalsIgnoreCase(me(c)) && !Boolean.TRUE.equals(field(n, "IsRead"))) {
                    unread++;
                }
            }
        }
        c.ok(unread);
    }

    private Map<String, Object> registration(String list, String key, Object id, Call c) {
        for (Map<String, Object> r : store.raw(list)) {
            if (String.valueOf(r.get(key)).equalsIgnoreCase(String.valueOf(id)) && String.valueOf(r.get("EmployeeID")).equalsIgnoreCase(me(c))) {
                return r;
            }
        }
        return null;
    }

    /**
     * A training as the user's registration stands: AgreementAccept and IsSelfRegister true once
     * the user has registered, and each session's IsRegistry true when the registration holds it.
     */
    private void training(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> t = store.find("trainings", "TrainingID", c.param("TrainingID"));
            if (t == null) {
                c.fail("NotFound", "Training not found");
                return;
            }
            Map<String, Object> o = Store.view(t);
            Map<String, Object> r = registration("trainingRegistrations", "TrainingID", t.get("TrainingID"), c);
            o.put("AgreementAccept", r != null ? Boolean.TRUE : null);
            o.put("IsSelfRegister", r != null);
            List<Map<String, Object>> sessions = new ArrayList<>();
            List<String> chosen = r == null ? new ArrayList<>() : Arrays.asList(String.valueOf(r.get("TrainingSessionIDs")).split(";"));
            for (Object s : t.get("TrainingSessions") instanceof List ? (List<?>) t.get("TrainingSessions") : new ArrayList<>()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> session = new LinkedHashMap<>((Map<String, Object>) s);
                session.put("IsRegistry", chosen.contains(String.valueOf(session.get("TrainingSessionID"))));
                sessions.add(session);
            }
            o.put("TrainingSessions", sessions);
            c.ok(o);
        }
    }

    /** The IDs of a training's sessions, joined with ';' as the app sends a choice of them. */
    private static String sessionIDs(Map<String, Object> training) {
        StringBuilder ids = new StringBuilder();
        for (Object s : training.get("TrainingSessions") instanceof List ? (List<?>) training.get("TrainingSessions") : new ArrayList<>()) {
            ids.append(ids.length() == 0 ? "" : ";").append(((Map<?, ?>) s).get("TrainingSessionID"));
        }
        return ids.toString();
    }

    /**
     * Registers (Register true, for every session of the training) or withdraws; refused after the
     * registration deadline.
     */
    private void updateTraining(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> t = store.find("trainings", "TrainingID", c.param("TrainingID"));
            if (t == null || sortable(t.get("RegisterToDate")).compareTo(Dates.iso(System.currentTimeMillis()).replace('T', ' ')) < 0) {
                c.fail("Closed", "Registration is closed");
                return;
            }
            Map<String, Object> r = registration("trainingRegistrations", "TrainingID", t.get("TrainingID"), c);
            if (c.boolParam("Register") && r == null) {
                r = new LinkedHashMap<>();
                r.put("TrainingID", t.get("TrainingID"));
                r.put("EmployeeID", me(c));
                r.put("TrainingSessionIDs", sessionIDs(t));
                store.add("trainingRegistrations", r);
            } else if (!c.boolParam("Register") && r != null) {
                store.remove("trainingRegistrations", r);
            }
        }
        c.ok(true);
    }

    /** A benefit; Confirmed and the subscribers once the user has registered. */
    private void benefit(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> b = store.find("benefits", "EmployeeBenefitID", c.param("EmployeeBenefitID"));
            if (b == null) {
                c.fail("NotFound", "Benefit not found");
                return;
            }
            Map<String, Object> o = Store.view(b);
            Map<String, Object> r = registration("benefitRegistrations", "EmployeeBenefitID", b.get("EmployeeBenefitID"), c);
            o.put("Confirmed", r != null);
            o.put("ListEmployeeBenefitDetail", r == null ? new ArrayList<>() : r.get("ListEmployeeBenefitDetail"));
            c.ok(o);
        }
    }

    /** MISAEntityState 1 registers, 2 saves the subscribers, 3 withdraws. */
    private void updateBenefit(Call c) throws Exception {
        Map<String, Object> in = c.jsonObject();
        int state = in.get("MISAEntityState") instanceof Number ? ((Number) in.get("MISAEntityState")).intValue() : 0;
        synchronized (store) {
            Map<String, Object> b = store.find("benefits", "EmployeeBenefitID", in.get("EmployeeBenefitID"));
            if (b == null) {
                c.fail("NotFound", "Benefit not found");
                return;
            }
            Map<String, Object> r = registration("benefitRegistrations", "EmployeeBenefitID", b.get("EmployeeBenefitID"), c);
            Object subscribers = in.get("ListEmployeeBenefitDetail") == null ? new ArrayList<>() : in.get("ListEmployeeBenefitDetail");
            if (state == 1 && r == null) {
                r = new LinkedHashMap<>();
                r.put("EmployeeBenefitID", b.get("EmployeeBenefitID"));
                r.put("EmployeeID", me(c));
                r.put("ListEmployeeBenefitDetail", subscribers);
                store.add("benefitRegistrations", r);
            } else if (state == 2 && r != null) {
                r.put("ListEmployeeBenefitDetail", subscribers);
                store.touch(r);
            } else if (state == 3 && r != null) {
                store.remove("benefitRegistrations", r);
            } else {
                c.fail("Invalid", "Not possible in the current state");
                return;
            }
        }
        c.ok(true);
    }
}

// Stand-in for the app's REST back end (stub server): the employee's own HR profile (self-service).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Which profile fields employees may edit and must fill, each employee's profile parts (contact,
 * addresses, emergency contact, identity card) kept in one record per employee, the family
 * members and certificates, and the look-up lists their editors pick from.
 */
public final class EssHandler {
    private final Store store;

    public EssHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/EssConfig", true, c -> c.ok(store.all("essConfig")));
        server.route("GET", "api/EssConfigV2", true, c -> c.ok(store.all("essConfig")));
        server.route("GET", "api/RequiredFieldYourSelfUpdateInFor", true, c -> c.ok(store.all("essRequiredFields")));
        server.route("GET", "api/Employee2", true, this::profilePart);
        server.route("DELETE", "api/Employee2", true, this::deleteRecord);
        server.route("POST", "api/EmployeeInfoContact2", true, this::saveProfile);
        server.route("POST", "api/EmployeeAddress2", true, this::saveProfile);
        server.route("POST", "api/EmployeeEmergencyContact2", true, this::saveProfile);
        server.route("POST", "api/EmployeeInfoContact2_IdentifyNumber", true, this::saveProfile);
        server.route("POST", "api/EmployeeRelationship2", true,
                c -> saveRecord(c, "essFamily", "EmployeeRelationshipID"));
        server.route("POST", "api/EmployeeCertificate2", true,
                c -> saveRecord(c, "essCertificates", "EmployeeCertificationID"));
        server.route("GET", "api/HRMRelationship", true, c -> c.ok(store.all("hrmRelationships")));
        server.route("GET", "api/CertificateType", true, c -> c.ok(store.all("certificateTypes")));
        server.route("GET", "api/PickList", true, this::pickList);
        server.route("GET", "api/IdentifyNumberPlaceLocation", true, c -> c.ok(store.all("locations")));
    }

    private String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    /**
     * The signed-in employee's profile record, made on first use from the directory's contact
     * fields.
     */
    private Map<String, Object> profile(String employeeID) {
        synchronized (store) {
            Map<String, Object> p = store.find("essProfiles", "EmployeeID", employeeID);
            if (p == null) {
                p = new LinkedHashMap<>();
                p.put("EmployeeID", employeeID);
                Map<String, Object> e = store.find("employees", "EmployeeID", employeeID);
                if (e != null) {
                    for (String f : new String[]{"Mobile", "OfficeTel", "Email", "OfficeEmail"}) {
                        p.put(f, e.get(f));
                    }
                }
                store.add("essProfiles", p);
            }
            return p;
        }
    }

    /**
     * dataType 1: family members; 2: education; 3: certificates; 4: work experience; 5:
     * promotions; 6: salary history; any other (0 identity, 7 contact, 8 addresses, 9 emergency
     * contact): the profile record, with the directory's sex, birth date and address where the
     * record has none (a colleague's general information). Of the employee named by employeeID (a
     * colleague's HR record), else of the signed-in employee.
     */
    private void profilePart(Call c) throws Exception {
        int type = c.intParam("dataType", 7);
        String asked = c.param("employeeID");
        String who = asked == null || asked.isEmpty() ? me(c) : asked;
        String[] lists = {null, "essFamily", "essEducation", "essCertificates", "essExperience", "essPromotions", "essSalaryHistory"};
        if (type >= 1 && type < lists.length) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : store.all(lists[type])) {
                if (who.equalsIgnoreCase(String.valueOf(r.get("EmployeeID")))) {
                    out.add(r);
                }
            }
            c.ok(out);
            return;
        }
        Map<String, Object> out = Store.view(profile(who));
        Map<String, Object> e = store.find("employees", "EmployeeID", who);
        if (e != null) {
            for (String f : new String[]{"Gender", "BirthDate", "Address"}) {
                out.putIfAbsent(f, e.get(f));
            }
        }
        c.ok(out);
    }

    /**
     * Copies the posted fields (JSON body) into the signed-in employee's profile.
     */
    private void saveProfile(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        if (body.isEmpty()) {
            c.fail("InvalidParam", "Body is required");
            return;
        }
        synchronized (store) {
            Map<String, Object> p = profile(me(c));
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (!e.getKey().equalsIgnoreCase("EmployeeID")) {
                    p.put(e.getKey(), e.getValue());
                }
            }
            store.touch(p);
        }
        c.ok(true);
    }

    /**
     * Adds (MISAEntityState 1 or no id) or replaces (2) a family member or certificate of the
     * signed-in employee.
     */
    private void saveRecord(Call c, String list, String idField) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>(c.jsonObject());
        if (body.isEmpty()) {
            c.fail("InvalidParam", "Body is required");
            return;
        }
        body.put("EmployeeID", me(c));
        synchronized (store) {
            Map<String, Object> old = store.find(list, idField, body.get(idField));
            if (old != null) {
                old.putAll(body);
                old.put("MISAEntityState", 0);
                store.touch(old);
            } else {
                if (body.get(idField) == null || String.valueOf(body.get(idField)).isEmpty()) {
                    body.put(idField, UUID.randomUUID().toString());
                }
                body.put("MISAEntityState", 0);
                store.add(list, body);
            }
        }
        c.ok(true);
    }

    /**
     * Deletes a family member (EmpID) or certificate (certID) of the signed-in employee.
     */
    private void deleteRecord(Call c) throws Exception {
        String id = c.param("EmpID");
        String list = "essFamily";
        String field = "EmployeeRelationshipID";
        if (id == null) {
            id = c.param("certID");
            list = "essCertificates";
            field = "EmployeeCertificationID";
        }
        synchronized (store) {
            Map<String, Object> r = store.find(list, field, id);
            if (r == null || !me(c).equalsIgnoreCase(String.valueOf(r.get("EmployeeID")))) {
                c.fail("NotFound", "Record not found");
                return;
            }
            store.remove(list, r);
        }
        c.ok(true);
    }

    /**
     * The values of one pick list (pickListType).
     */
    private void pickList(Call c) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.all("pickLists")) {
            if (String.valueOf(r.get("PickListType")).equalsIgnoreCase(c.param("pickListType"))) {
                out.add(r);
            }
        }
        c.ok(out);
    }
}

// Stand-in for the app's REST back end (stub server): HR statistics computed from the directory.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The staff structure of a unit and the units under it (orgID; none = the whole company) on a
 * day: how many employees fall under each key of one breakdown (reportBy 0 age, 1 gender,
 * 2 seniority, 3 marital status, 4 education level). Employees without the data are left out.
 */
public final class StatisticHandler {
    private final Store store;

    public StatisticHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/EmployeeStatistic", true, this::structure);
    }

    private void structure(Call c) throws Exception {
        int by = c.intParam("reportBy", 1);
        LocalDate day = LocalDate.now();
        String to = c.param("toDate");
        if (to != null && to.length() >= 10) {
            try {
                day = LocalDate.parse(to.substring(0, 10));
            } catch (RuntimeException e) {
                day = LocalDate.parse(to.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            }
        }
        String code = "";
        Map<String, Object> unit = store.find("organizationUnits", "OrganizationUnitID", c.param("orgID"));
        if (unit != null) {
            code = String.valueOf(unit.get("MISACode"));
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> e : store.all("employees")) {
            Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", e.get("OrganizationUnitID"));
            if (Boolean.TRUE.equals(e.get("IsRemoved")) || u == null || !String.valueOf(u.get("MISACode")).startsWith(code)) {
                continue;
            }
            String key = key(by, e, day);
            if (key != null) {
                counts.merge(key, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> k : counts.entrySet()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Key", k.getKey());
            r.put("Value", k.getValue());
            out.add(r);
        }
        c.ok(out);
    }

    private static String key(int by, Map<String, Object> e, LocalDate day) {
        switch (by) {
            case 0: {
                LocalDate born = date(e.get("BirthDate"));
                if (born == null) {
                    return null;
                }
                int age = java.time.Period.between(born, day).getYears();
                return age < 25 ? "Under25" : age < 35 ? "From25To35" : age < 45 ? "From35To45" : "Over45";
            }
            case 1:
                return "0".equals(String.valueOf(e.get("Gender"))) ? "Male" : "1".equals(String.valueOf(e.get("Gender"))) ? "Female" : "Other";
            case 2: {
                LocalDate hired = date(e.get("HireDate"));
                if (hired == null) {
                    return null;
                }
                int years = java.time.Period.between(hired, day).getYears();
                return years < 1 ? "Under1Year" : years < 3 ? "From1To3Years" : years < 5 ? "From3To5Years" : "Over5Years";
            }
            case 3:
                return e.get("MaritalStatus") == null ? null : String.valueOf(e.get("MaritalStatus"));
            default:
                return e.get("EducationLevel") == null ? null : String.valueOf(e.get("EducationLevel"));
        }
    }

    private static LocalDate date(Object v) {
        if (v == null || String.valueOf(v).length() < 10) {
            return null;
        }
        String s = String.valueOf(v);
        return s.charAt(2) == '/' ? LocalDate.parse(s.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                : LocalDate.parse(s.substring(0, 10));
    }
}

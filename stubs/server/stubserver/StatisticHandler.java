// Stand-in for the app's REST back end (stub server): HR statistics computed from the directory.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HR statistics of a unit and the units under it (orgID; none = the whole company), counted from
 * the directory. The staff structure on a day: how many employees fall under each key of one
 * breakdown (reportBy 0 age, 1 gender, 2 seniority, 3 marital status, 4 education level);
 * employees without the data are left out. Headcount and turnover by month, quarter or year
 * (reportBy 0, 1, 2) of a year, and the headcount and turnover figures of a period (fromDate,
 * toDate). An employee is on the roll from HireDate (none: always) until TerminationDate (none:
 * still); EmployeeStatus tells probation, trainees and interns from the others.
 */
public final class StatisticHandler {
    private final Store store;

    public StatisticHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/EmployeeStatistic", true, this::structure);
        server.route("GET", "api/EmployeeChartStatistic", true, c -> chart(c, false));
        server.route("GET", "api/EmployeeChartTurnover", true, c -> chart(c, true));
        server.route("GET", "api/EmployeeStatisticNumber", true, this::number);
        server.route("GET", "api/EmployeeStatisticTurnover", true, this::turnover);
    }

    /** The employees of the request's unit (orgID) and the units under it, removed ones left out. */
    private List<Map<String, Object>> staff(Call c) {
        Map<String, Object> unit = store.find("organizationUnits", "OrganizationUnitID", c.param("orgID"));
        String code = unit == null ? "" : String.valueOf(unit.get("MISACode"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.all("employees")) {
            Map<String, Object> u = store.find("organizationUnits", "OrganizationUnitID", e.get("OrganizationUnitID"));
            if (!Boolean.TRUE.equals(e.get("IsRemoved")) && u != null && String.valueOf(u.get("MISACode")).startsWith(code)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The request's date parameter (yyyy-MM-dd or dd/MM/yyyy); today when it has none. */
    private static LocalDate day(Call c, String name) {
        LocalDate d = date(c.param(name));
        return d == null ? LocalDate.now() : d;
    }

    /** Whether the employee is on the roll at the end of the day. */
    private static boolean onRoll(Map<String, Object> e, LocalDate day) {
        LocalDate hired = date(e.get("HireDate"));
        LocalDate left = date(e.get("TerminationDate"));
        return (hired == null || !hired.isAfter(day)) && (left == null || left.isAfter(day));
    }

    private static boolean within(Object v, LocalDate from, LocalDate to) {
        LocalDate d = date(v);
        return d != null && !d.isBefore(from) && !d.isAfter(to);
    }

    private static boolean status(Map<String, Object> e, String s) {
        return s.equalsIgnoreCase(String.valueOf(e.get("EmployeeStatus")));
    }

    /**
     * Per month (Month1..Month12), quarter (Quarter1..Quarter4) or year (the five years up to the
     * requested one) of the year: the headcount at the period's end, or (turnover) the employees
     * hired in it as Value and those who left in it as NumberOfTermination.
     */
    private void chart(Call c, boolean turnover) throws Exception {
        int by = c.intParam("reportBy", 0);
        int year = c.intParam("year", LocalDate.now().getYear());
        List<Map<String, Object>> staff = staff(c);
        int periods = by == 0 ? 12 : by == 1 ? 4 : 5;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < periods; i++) {
            LocalDate from = by == 0 ? LocalDate.of(year, i + 1, 1) : by == 1 ? LocalDate.of(year, 3 * i + 1, 1) : LocalDate.of(year - 4 + i, 1, 1);
            LocalDate to = (by == 0 ? from.plusMonths(1) : by == 1 ? from.plusMonths(3) : from.plusYears(1)).minusDays(1);
            int value = 0;
            int left = 0;
            for (Map<String, Object> e : staff) {
                value += turnover ? (within(e.get("HireDate"), from, to) ? 1 : 0) : (onRoll(e, to) ? 1 : 0);
                left += within(e.get("TerminationDate"), from, to) ? 1 : 0;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Key", by == 0 ? "Month" + (i + 1) : by == 1 ? "Quarter" + (i + 1) : String.valueOf(from.getYear()));
            r.put("Value", value);
            if (turnover) {
                r.put("NumberOfTermination", left);
            }
            out.add(r);
        }
        c.ok(out);
    }

    /** The headcount on toDate by status, with those who left in the period and those leaving after it. */
    private void number(Call c) throws Exception {
        LocalDate from = day(c, "fromDate");
        LocalDate to = day(c, "toDate");
        int total = 0;
        int probation = 0;
        int trainee = 0;
        int practise = 0;
        int terminated = 0;
        int terminating = 0;
        for (Map<String, Object> e : staff(c)) {
            if (onRoll(e, to)) {
                total++;
                probation += status(e, "Probation") ? 1 : 0;
                trainee += status(e, "Trainee") ? 1 : 0;
                practise += status(e, "Practise") ? 1 : 0;
                LocalDate left = date(e.get("TerminationDate"));
                terminating += left != null ? 1 : 0;
            }
            terminated += within(e.get("TerminationDate"), from, to) ? 1 : 0;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TotalQuantity", total);
        r.put("WorkingQuantity", total - probation - trainee - practise);
        r.put("ProbationQuantity", probation);
        r.put("TraineeQuantity", trainee);
        r.put("PractiseQuantity", practise);
        r.put("TerminatedQuantity", terminated);
        r.put("TerminatingQuantity", terminating);
        c.ok(r);
    }

    /**
     * The period's turnover: headcount at its opening and closing, hires and leavers (leavers who
     * were there at the opening, and those hired and gone within it), the hire and leaving rates
     * against the opening headcount, and the same movements of employees on probation.
     */
    private void turnover(Call c) throws Exception {
        LocalDate from = day(c, "fromDate");
        LocalDate to = day(c, "toDate");
        LocalDate opening = from.minusDays(1);
        int[] n = new int[10];
        for (Map<String, Object> e : staff(c)) {
            boolean open = onRoll(e, opening);
            boolean hired = within(e.get("HireDate"), from, to);
            boolean left = within(e.get("TerminationDate"), from, to);
            boolean probation = status(e, "Probation");
            n[0] += open ? 1 : 0;
            n[1] += hired ? 1 : 0;
            n[2] += left ? 1 : 0;
            n[3] += open && left ? 1 : 0;
            n[4] += hired && left ? 1 : 0;
            n[5] += onRoll(e, to) ? 1 : 0;
            n[6] += probation && open ? 1 : 0;
            n[7] += probation && hired ? 1 : 0;
            n[8] += probation && left ? 1 : 0;
            n[9] += probation && onRoll(e, to) ? 1 : 0;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OpeningQuantity", n[0]);
        r.put("NewQuantity", n[1]);
        r.put("DecrementQuantity", n[2]);
        r.put("PrevPeriodDecrementQuantity", n[3]);
        r.put("NewDecrementQuantity", n[4]);
        r.put("ClosingQuantity", n[5]);
        r.put("IncrementRate", n[0] == 0 ? 0 : (double) n[1] / n[0]);
        r.put("PrevTerminateRate", n[0] == 0 ? 0 : (double) n[3] / n[0]);
        r.put("OpeningProbationQuantity", n[6]);
        r.put("ReceiveProbationQuantity", n[7]);
        r.put("NotPassedProbationQuantity", n[8]);
        r.put("NewProbationQuantity", n[7] - n[8]);
        r.put("ClosingProbationQuantity", n[9]);
        c.ok(r);
    }

    private void structure(Call c) throws Exception {
        int by = c.intParam("reportBy", 1);
        LocalDate day = day(c, "toDate");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> e : staff(c)) {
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

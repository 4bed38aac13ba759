// Stand-in for the app's REST back end (stub server): the task reports (progress, quality and
// work time), counted from the stored tasks.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the tasks of list "reportTasks" that start inside the filter's period, for the owner the
 * filter names: the tasks the owner created (IsAssignedToMe false) or those assigned to the owner
 * (true), optionally of one task type (TaskTypeID 0 = all) and for given employees (AssigneeID,
 * comma-separated). A task is done when it has a FinishDate; done by its DueDate is on time.
 */
public final class TaskReportHandler {
    private static final String TASKS = "reportTasks";
    private final Store store;

    public TaskReportHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "api/GetReportProgressAndQuality", true, this::progressAndQuality);
        server.route("POST", "api/GetTaskReportProcessAndQuantityByEmployee", true, this::byEmployee);
        server.route("POST", "api/GetTaskReportWorkTimeGeneral", true, this::workTime);
    }

    /** The tasks the filter selects. */
    private List<Map<String, Object>> selected(Call c) {
        LocalDate from = ReportDates.day(c.param("FromDate"));
        LocalDate to = ReportDates.day(c.param("ToDate"));
        String owner = c.param("UserID");
        boolean assignedToMe = c.boolParam("IsAssignedToMe");
        int type = c.intParam("TaskTypeID", 0);
        String others = c.param("AssigneeID");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.all(TASKS)) {
            LocalDate start = ReportDates.day((String) t.get("StartDate"));
            String mine = String.valueOf(t.get(assignedToMe ? "AssigneeID" : "CreatedBy"));
            String other = String.valueOf(t.get(assignedToMe ? "CreatedBy" : "AssigneeID"));
            if (start == null || (from != null && start.isBefore(from)) || (to != null && start.isAfter(to))
                    || !mine.equalsIgnoreCase(owner)
                    || (type != 0 && type != ((Number) t.get("TaskTypeID")).intValue())
                    || (others != null && !others.isEmpty() && !others.toLowerCase().contains(other.toLowerCase()))) {
                continue;
            }
            t.put("_Other", other);
            out.add(t);
        }
        return out;
    }

    /** "OnTime", "OverDue", "Rework" or "Unknown" (done without a due date); null when not done. */
    private static String progress(Map<String, Object> t) {
        LocalDate finish = ReportDates.day((String) t.get("FinishDate"));
        LocalDate due = ReportDates.day((String) t.get("DueDate"));
        if (finish == null) {
            return null;
        }
        if (Boolean.TRUE.equals(t.get("Rework"))) {
            return "Rework";
        }
        if (due == null) {
            return "Unknown";
        }
        return finish.isAfter(due) ? "OverDue" : "OnTime";
    }

    /** Three pies: progress of done tasks, their quality, and the not-done ones by whether they are overdue. */
    private void progressAndQuality(Call c) throws Exception {
        Map<String, Integer> process = new LinkedHashMap<>();
        Map<String, Integer> quality = new LinkedHashMap<>();
        Map<String, Integer> notDone = new LinkedHashMap<>();
        for (Map<String, Object> t : selected(c)) {
            String p = progress(t);
            if (p == null) {
                LocalDate due = ReportDates.day((String) t.get("DueDate"));
                notDone.merge(due != null && due.isBefore(LocalDate.now()) ? "Đã hết hạn" : "Chưa hết hạn", 1, Integer::sum);
                continue;
            }
            process.merge(label(p), 1, Integer::sum);
            quality.merge(label(String.valueOf(t.get("Quality"))), 1, Integer::sum);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Process", slices(process));
        data.put("Quantity", slices(quality));
        data.put("NotComplete", slices(notDone));
        c.ok(data);
    }

    private static String label(String code) {
        switch (code) {
            case "OnTime": return "Đúng hạn";
            case "OverDue": return "Trễ hạn";
            case "Rework": return "Y/c làm lại";
            case "Good": return "Xuất sắc";
            case "Normal": return "Đạt";
            case "Bad": return "Không đạt";
            default: return "N/A";
        }
    }

    private static List<Map<String, Object>> slices(Map<String, Integer> counts) {
        List<Map<String, Object>> out = new ArrayList<>();
        counts.forEach((text, n) -> {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("Text", text);
            s.put("Count", n);
            out.add(s);
        });
        return out;
    }

    /** The employee on the other side of each task (assignee, or creator for tasks assigned to me), with its figures. */
    private Map<String, Map<String, Object>> perEmployee(List<Map<String, Object>> tasks) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> t : tasks) {
            String id = (String) t.get("_Other");
            rows.computeIfAbsent(id.toLowerCase(), k -> {
                Map<String, Object> row = new LinkedHashMap<>();
                Map<String, Object> e = store.find("employees", "EmployeeID", id);
                row.put("EmployeeID", id);
                row.put("EmployeeCode", e == null ? null : e.get("EmployeeCode"));
                row.put("FullName", e == null ? null : e.get("FullName"));
                return row;
            });
        }
        return rows;
    }

    private static void add(Map<String, Object> row, String field, double amount) {
        Object v = row.get(field);
        double sum = (v == null ? 0 : ((Number) v).doubleValue()) + amount;
        row.put(field, sum == Math.rint(sum) && !field.startsWith("Total") ? (Object) (int) sum : (Object) sum);
    }

    /** Per employee: progress and quality counts of the done tasks. */
    private void byEmployee(Call c) throws Exception {
        List<Map<String, Object>> tasks = selected(c);
        Map<String, Map<String, Object>> rows = perEmployee(tasks);
        for (Map<String, Object> row : rows.values()) {
            for (String f : new String[]{"ProgressOnTime", "ProgressOverDue", "ProgressUnknown", "ProgressReworkRequied",
                    "QualityGood", "QualityNormal", "QualityBad", "QualityUnknown"}) {
                row.put(f, 0);
            }
        }
        for (Map<String, Object> t : tasks) {
            String p = progress(t);
            if (p == null) {
                continue;
            }
            Map<String, Object> row = rows.get(((String) t.get("_Other")).toLowerCase());
            add(row, "Progress" + ("Rework".equals(p) ? "ReworkRequied" : p), 1);
            Object q = t.get("Quality");
            add(row, "Quality" + (q == null ? "Unknown" : q), 1);
        }
        c.ok(new ArrayList<>(rows.values()));
    }

    /** Per employee: number of tasks and the sums of estimated and actual work. */
    private void workTime(Call c) throws Exception {
        List<Map<String, Object>> tasks = selected(c);
        Map<String, Map<String, Object>> rows = perEmployee(tasks);
        for (Map<String, Object> t : tasks) {
            Map<String, Object> row = rows.get(((String) t.get("_Other")).toLowerCase());
            row.put("TotalTask", ((Number) row.getOrDefault("TotalTask", 0)).intValue() + 1);
            add(row, "TotalEstimateWork", t.get("EstimateWork") == null ? 0 : ((Number) t.get("EstimateWork")).doubleValue());
            add(row, "TotalActualWork", t.get("ActualWork") == null ? 0 : ((Number) t.get("ActualWork")).doubleValue());
        }
        c.ok(new ArrayList<>(rows.values()));
    }
}

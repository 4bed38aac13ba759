// Stand-in for the app's REST back end (stub server): the task module (tasks, their comments,
// tags, saved filters, calendar entries) and the task settings (delegates, reminder text,
// e-mail options).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks are kept in "jobs" with the field names the app's JobDetailEntity reads; TaskStatus is
 * 0 new, 1 started, 2 finished, 3 cancelled. Every call acts for the userID it is sent (the user
 * or the person they work for), falling back to the signed-in employee.
 */
public final class TaskHandler {
    private final Store store;

    public TaskHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/GetAllActiveTaskType", true, c -> c.ok(store.all("jobTypes")));
        server.route("GET", "api/GetUserTaskByDefaultFilter", true, this::list);
        server.route("GET", "api/SearchTaskByDefaultFilter", true, this::list);
        server.route("GET", "api/GetTaskByID", true, this::detail);
        server.route("POST", "api/InsertTask", true, this::insert);
        server.route("POST", "api/UpdateTask", true, this::update);
        server.route("GET", "api/StartTask", true, c -> change(c, 1));
        server.route("GET", "api/CompletedTask", true, c -> change(c, 2));
        server.route("GET", "api/CanceledTask", true, c -> change(c, 3));
        server.route("GET", "api/UpdateTaskRating", true, this::rate);
        server.route("GET", "api/RemindTask", true, this::remind);
        server.route("POST", "api/DeleteTask", true, this::delete);
        server.route("GET", "api/GetTaskCommentByTaskID", true, this::comments);
        server.route("GET", "api/GetTaskCommentByTaskID_V2", true, this::comments);
        server.route("POST", "api/AddNewComment", true, this::addComment);
        server.route("POST", "api/AddNewComment_V2", true, this::addComment);
        server.route("POST", "api/UpdateTaskComment", true, this::editComment);
        server.route("POST", "api/DeleteTaskComment", true, this::deleteComment);
        server.route("DELETE", "api/DeleteTaskCommentV2", true, this::deleteComment);
        server.route("POST", "api/UploadFileTMS", true, this::upload);
        server.route("DELETE", "api/DeleteFileTMS", true, this::removeFile);
        server.folder("files", this::file);
        server.route("GET", "api/GetAllUserTags", true, this::tags);
        server.route("GET", "api/InsertUserTag", true, this::insertTag);
        server.route("GET", "api/UpdateTMSTag", true, this::renameTag);
        server.route("GET", "api/DeleteUserTag", true, this::deleteTag);
        server.route("GET", "api/InsertSelectedTaskTag", true, this::tagTask);
        server.route("GET", "api/GetUserTaskFilter", true, this::filters);
        server.route("GET", "api/GetCurrentUserFilter", true, c -> c.ok(currentFilter(userID(c))));
        server.route("POST", "api/UpdateCurrentTaskFilter", true, this::applyFilter);
        server.route("POST", "api/InsertUserFilter", true, this::insertFilter);
        server.route("POST", "api/DeleteUserFilter", true, this::deleteFilter);
        server.route("GET", "api/GetCalendarByTime", true, this::calendar);
        server.route("POST", "api/InsertCalendar", true, c -> saveCalendar(c, true));
        server.route("POST", "api/UpdateCalendar", true, c -> saveCalendar(c, false));
        server.route("POST", "api/DeleteCalendar", true, this::deleteCalendar);
        server.route("POST", "api/DeleteCalendarFromTask", true, this::deleteCalendarFromTask);
        server.route("GET", "api/GetUserWorkAsPerson", true, c -> c.ok(delegation(me(c), false)));
        server.route("GET", "api/GetAllAuthorizedPersonsFollowUser", true, c -> c.ok(delegation(me(c), true)));
        server.route("GET", "api/InsertNewAuthorizedUser", true, this::addDelegate);
        server.route("GET", "api/DeleteAuthorizedUser", true, this::removeDelegate);
        server.route("GET", "api/GetRemindContent", true, c -> c.ok(settings(me(c)).get("RemindContent")));
        server.route("GET", "api/UpdateRemindContent", true, c -> saveSetting(c, "RemindContent", "remindContent"));
        server.route("GET", "api/GetListOptionTemplateEmail", true, c -> c.ok(store.all("emailTemplates")));
        server.route("GET", "api/GetEmailSettingUncheck", true, c -> c.ok(settings(me(c)).get("EmailSettingUncheck")));
        server.route("GET", "api/UpdateEmailSettingUncheck", true, c -> saveSetting(c, "EmailSettingUncheck", "emailSettingUncheck"));
    }

    // region helpers

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    /** The person the call acts for: its userID, or the signed-in employee. */
    private static String userID(Call c) {
        String u = c.param("userID");
        return u == null || u.isEmpty() ? me(c) : u;
    }

    private String name(Object employeeID) {
        Map<String, Object> e = store.find("employees", "EmployeeID", employeeID);
        return e == null ? "" : String.valueOf(e.get("FullName"));
    }

    private static boolean blank(Object o) {
        return o == null || String.valueOf(o).trim().isEmpty();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    /** Whether a ","/";" separated id list holds the id. */
    private static boolean listed(Object list, Object id) {
        if (blank(list) || id == null) {
            return false;
        }
        for (String s : String.valueOf(list).split("[,;]")) {
            if (s.trim().equalsIgnoreCase(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> task(Call c) {
        return store.find("jobs", "TaskID", c.intParam("taskID", -1));
    }

    /** A page cut by the app's numberPage (the 1-based index of the first row) and pageSize. */
    private static <T> List<T> page(List<T> all, Call c, int size) {
        int from = Math.max(0, c.intParam("numberPage", 1) - 1);
        int to = Math.min(all.size(), from + c.intParam("pageSize", size));
        return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    // endregion

    // region tasks

    /**
     * The tasks of the user that the current filter lets through (role, status, person, type, tag,
     * deadline range) and whose name holds textSearch, newest first, one page.
     */
    @SuppressWarnings("unchecked")
    private void list(Call c) throws Exception {
        String user = userID(c);
        Map<String, Object> filter = (Map<String, Object>) Json.parse(String.valueOf(currentFilter(user).get("FilterData")));
        if (filter == null) {
            filter = new LinkedHashMap<>();
        }
        String text = c.param("textSearch") == null ? "" : c.param("textSearch").trim().toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> t : store.raw("jobs")) {
                if (matches(t, user, filter) && String.valueOf(t.get("TaskName")).toLowerCase().contains(text)) {
                    out.add(0, view(t));
                }
            }
        }
        c.ok(page(out, c, 20));
    }

    private static int num(Map<String, Object> filter, String field, int fallback) {
        Object v = filter.get(field);
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }

    /** The filter's rules: roles 0/1 = I do it, 2 = I gave it, 3 = I follow it, 4 = any. */
    private static boolean matches(Map<String, Object> t, String user, Map<String, Object> filter) {
        boolean doer = same(t.get("AssigneeID"), user);
        boolean giver = same(t.get("OwnerID"), user);
        boolean follower = listed(t.get("ListMonitoringUserId"), user);
        int role = num(filter, "SearchRoleInTask", 4);
        boolean inRole = role == 0 ? doer : role == 1 ? doer && !giver : role == 2 ? giver && !doer
                : role == 3 ? follower : doer || giver || follower;
        int status = ((Number) t.get("TaskStatus")).intValue();
        int wanted = num(filter, "SearchStatus", -1);
        boolean inStatus = wanted == 0 ? status <= 1 : wanted == 1 ? status == 0 : wanted == 2 ? status == 1
                : wanted == 3 ? status == 2 : wanted == 4 ? status == 3 : true;
        Object person = filter.get("AssigneeID");
        boolean inPerson = blank(person) || same(role <= 1 ? t.get("OwnerID") : t.get("AssigneeID"), person);
        int type = num(filter, "TaskTypeID", -1);
        boolean inType = type <= 0 || same(t.get("TaskTypeID"), type);
        int tag = num(filter, "UserTagID", -1);
        boolean inTag = tag <= 0 || listed(t.get("ListTagId"), tag);
        String due = String.valueOf(t.get("DueTime"));
        due = due.length() > 10 ? due.substring(0, 10) : due;
        boolean inRange = (blank(filter.get("StartDateSearch")) || due.compareTo(day(filter.get("StartDateSearch"))) >= 0)
                && (blank(filter.get("EndDateSearch")) || due.compareTo(day(filter.get("EndDateSearch"))) <= 0);
        return inRole && inStatus && inPerson && inType && inTag && inRange;
    }

    /**
     * The day (yyyy-MM-dd) of a filter's date: ISO text, or the form the app's Gson writes a Date
     * in ("Dec 31, 2026, 5:30:00 PM").
     */
    private static String day(Object date) {
        String text = String.valueOf(date).replace('\u202f', ' ').trim();
        if (text.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return text.substring(0, 10);
        }
        for (String form : new String[]{"MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a"}) {
            try {
                return java.time.LocalDateTime.parse(text, java.time.format.DateTimeFormatter.ofPattern(form, java.util.Locale.US)).toLocalDate().toString();
            } catch (java.time.format.DateTimeParseException e) {
                // the other form
            }
        }
        return text;
    }

    /** A task as sent: its fields, its type's name, the names of the people, and its newest comment. */
    private Map<String, Object> view(Map<String, Object> t) {
        Map<String, Object> out = Store.view(t);
        Map<String, Object> type = store.find("jobTypes", "TaskTypeID", t.get("TaskTypeID"));
        if (type != null) {
            out.put("TaskTypeName", type.get("TaskTypeName"));
        }
        out.put("CompletedByName", name(t.get("CompletedByID")));
        out.put("EvaluatedByName", name(t.get("EvaluatedByID")));
        List<Map<String, Object>> comments = commentsOf(t.get("TaskID"));
        out.put("CommentCount", comments.size());
        if (!comments.isEmpty()) {
            Map<String, Object> newest = comments.get(0);
            out.put("NewestCommentID", newest.get("TaskCommentID"));
            out.put("NewestCommentContent", newest.get("TaskCommentContent"));
            out.put("NewestCommentDate", newest.get("TaskCommentTime"));
            out.put("NewestCommentUserID", newest.get("UserID"));
            out.put("NewestCommentUserName", newest.get("FullName"));
        }
        return out;
    }

    /**
     * A task's detail as it was; its assignee opening a new task then starts it, as the app shows
     * (the app sees status 0, shows it started and has its list reloaded).
     */
    private void detail(Call c) throws Exception {
        Map<String, Object> t = task(c);
        if (t == null) {
            c.fail("NotFound", "Task not found");
            return;
        }
        Map<String, Object> out;
        synchronized (store) {
            out = view(t);
            if (same(t.get("AssigneeID"), userID(c)) && ((Number) t.get("TaskStatus")).intValue() == 0) {
                t.put("TaskStatus", 1);
                t.put("ModifiedDate", Dates.now());
                store.touch(t);
            }
        }
        c.ok(out);
    }

    /** Refuses a blank name, no assignee, or a start after the deadline; null when all is well. */
    private static String invalid(Map<String, Object> body) {
        if (blank(body.get("TaskName"))) {
            return "TaskName is required";
        }
        if (blank(body.get("AssigneeID"))) {
            return "AssigneeID is required";
        }
        if (!blank(body.get("StartTime")) && !blank(body.get("DueTime"))
                && String.valueOf(body.get("StartTime")).compareTo(String.valueOf(body.get("DueTime"))) > 0) {
            return "StartTime is after DueTime";
        }
        return null;
    }

    private void insert(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        String error = invalid(body);
        if (error != null) {
            c.fail("Validate", error);
            return;
        }
        dropRemovedFiles(body);
        synchronized (store) {
            body.put("TaskID", store.nextId("jobs", "TaskID"));
            body.put("TaskStatus", 0);
            body.put("CreateDate", Dates.now());
            body.put("ModifiedDate", Dates.now());
            body.put("IsEvaluated", false);
            if (blank(body.get("OwnerID"))) {
                body.put("OwnerID", me(c));
            }
            store.add("jobs", body);
        }
        c.ok(body.get("TaskID"));
    }

    private static final List<String> EDITABLE = Arrays.asList("TaskName", "TaskDescription", "AssigneeID",
            "ListMonitoringUserId", "StartTime", "DueTime", "TaskTypeID", "TaskIsImportant", "RepeaterType",
            "RepeaterTime", "FileAttachments");

    /**
     * Keeps only the attachments marked uploaded (isUpload): the app sends a file removed on its
     * add or edit screen with isUpload false, for the server to drop.
     */
    private static void dropRemovedFiles(Map<String, Object> body) {
        if (body.get("FileAttachments") instanceof List) {
            ((List<?>) body.get("FileAttachments")).removeIf(f -> !(f instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) f).get("isUpload"))));
        }
    }

    private void update(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        Map<String, Object> t = store.find("jobs", "TaskID", body.get("TaskID"));
        String error = invalid(body);
        if (t == null || error != null) {
            c.fail("Validate", t == null ? "Task not found" : error);
            return;
        }
        dropRemovedFiles(body);
        synchronized (store) {
            for (String f : EDITABLE) {
                if (body.containsKey(f)) {
                    t.put(f, body.get(f));
                }
            }
            t.put("ModifiedDate", Dates.now());
            store.touch(t);
        }
        c.ok(true);
    }

    /**
     * Start (1), finish (2) or cancel (3): only from an open task; finishing records who and how
     * much, cancelling needs the reason.
     */
    private void change(Call c, int status) throws Exception {
        Map<String, Object> t = task(c);
        if (t == null || ((Number) t.get("TaskStatus")).intValue() >= 2) {
            c.fail("Validate", "The task is not open");
            return;
        }
        if (status == 3 && blank(c.param("note"))) {
            c.fail("Validate", "A reason is required");
            return;
        }
        synchronized (store) {
            t.put("TaskStatus", status);
            t.put("ModifiedDate", Dates.now());
            if (status == 2) {
                t.put("FinishTime", Dates.now());
                t.put("CompletedByID", userID(c));
                t.put("ActualWork", c.param("actualWork"));
                t.put("WorkUnit", c.param("workUnit"));
            } else if (status == 3) {
                t.put("Note", c.param("note"));
            }
            store.touch(t);
        }
        c.ok(true);
    }

    /** Rating a finished task. */
    private void rate(Call c) throws Exception {
        Map<String, Object> t = task(c);
        if (t == null || ((Number) t.get("TaskStatus")).intValue() != 2) {
            c.fail("Validate", "Only a finished task is rated");
            return;
        }
        synchronized (store) {
            t.put("IsEvaluated", true);
            t.put("EvaluatedByID", userID(c));
            t.put("EstimateWork", c.param("estimateWork"));
            t.put("EvaluateProgress", c.param("evaluateProgress"));
            t.put("EvaluateQuality", c.param("evaluateQuality"));
            t.put("Note", c.param("note"));
            store.touch(t);
        }
        c.ok(true);
    }

    /**
     * Reminding the assignee leaves the reminder text as a comment on the task, its fields (the
     * words the reminder settings insert, in English or Vietnamese) filled from the task.
     */
    private void remind(Call c) throws Exception {
        Map<String, Object> t = task(c);
        if (t == null) {
            c.fail("NotFound", "Task not found");
            return;
        }
        String text = String.valueOf(settings(userID(c)).get("RemindContent"))
                .replaceAll("\\[(Assignee|Người thực hiện)\\]", java.util.regex.Matcher.quoteReplacement(name(t.get("AssigneeID"))))
                .replaceAll("\\[(Start date|Ngày bắt đầu)\\]", shownDay(t.get("StartTime")))
                .replaceAll("\\[(End date|Ngày kết thúc)\\]", shownDay(t.get("DueTime")));
        c.ok(Store.view(newComment(t.get("TaskID"), userID(c), text)));
    }

    /** A task's date as the app shows a day (dd/MM/yyyy); blank when the task has none. */
    private static String shownDay(Object date) {
        String d = blank(date) ? "" : day(date);
        return d.matches("\\d{4}-\\d{2}-\\d{2}") ? d.substring(8) + "/" + d.substring(5, 7) + "/" + d.substring(0, 4) : d;
    }

    private void delete(Call c) throws Exception {
        Map<String, Object> t = task(c);
        if (t == null) {
            c.fail("NotFound", "Task not found");
            return;
        }
        store.remove("jobs", t);
        c.ok(true);
    }

    // endregion

    // region comments

    private List<Map<String, Object>> commentsOf(Object taskID) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> m : store.raw("jobComments")) {
                if (same(m.get("TaskID"), taskID)) {
                    out.add(0, Store.view(m));
                }
            }
        }
        return out;
    }

    private void comments(Call c) throws Exception {
        c.ok(page(commentsOf(c.param("taskID")), c, 5));
    }

    private Map<String, Object> newComment(Object taskID, String userID, String text) {
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("TaskCommentID", String.valueOf(store.nextId("jobComments", "_Number")));
            m.put("_Number", Long.parseLong(String.valueOf(m.get("TaskCommentID"))));
            m.put("TaskID", String.valueOf(taskID));
            m.put("UserID", userID);
            m.put("FullName", name(userID));
            m.put("CommentUserName", name(userID));
            m.put("TaskCommentContent", text);
            m.put("TaskCommentTime", Dates.now());
            m.put("IsEmotionComment", false);
            return store.add("jobComments", m);
        }
    }

    private void addComment(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        Object taskID = body.get("TaskID");
        if (store.find("jobs", "TaskID", taskID) == null || blank(body.get("TaskCommentContent")) && blank(body.get("FileAttackment"))) {
            c.fail("Validate", "A comment needs a task and a text");
            return;
        }
        Map<String, Object> m = newComment(taskID, blank(body.get("UserID")) ? me(c) : String.valueOf(body.get("UserID")),
                String.valueOf(body.get("TaskCommentContent")));
        if (body.get("FileAttackment") != null) {
            m.put("FileAttackment", body.get("FileAttackment"));
        }
        c.ok(Store.view(m));
    }

    private void editComment(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        Map<String, Object> m = store.find("jobComments", "TaskCommentID", body.get("TaskCommentID"));
        if (m == null || blank(body.get("TaskCommentContent"))) {
            c.fail("Validate", "No such comment, or a blank text");
            return;
        }
        synchronized (store) {
            m.put("TaskCommentContent", body.get("TaskCommentContent"));
            store.touch(m);
        }
        c.ok(Store.view(m));
    }

    private void deleteComment(Call c) throws Exception {
        Map<String, Object> m = store.find("jobComments", "TaskCommentID", c.param("commentId"));
        if (m == null) {
            c.fail("NotFound", "Comment not found");
            return;
        }
        store.remove("jobComments", m);
        c.ok(true);
    }

    // endregion

    // region attachments

    /**
     * Keeps the one file of a multipart upload, its bytes under "_Bytes", under a new server name
     * and answers its FileAttach record, marked uploaded (isUpload, the field name the app's Gson
     * reads): the name without its extension and the extension with its dot (FileType), as the app
     * joins them, and the address that gives the file back (files/&lt;id&gt;_&lt;name&gt;).
     */
    private void upload(Call c) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(c.body);
        // one char a byte, so the offsets found are offsets in c.bytes
        String raw = new String(c.bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = raw.indexOf("\r\n\r\n");
        int end = raw.lastIndexOf("\r\n--");
        if (!m.find() || start < 0 || end < start) {
            c.fail("Validate", "No file");
            return;
        }
        String name = m.group(1);
        int dot = name.contains(".") ? name.lastIndexOf('.') : name.length();
        String contentType = java.net.URLConnection.guessContentTypeFromName(name);
        synchronized (store) {
            Map<String, Object> f = new LinkedHashMap<>();
            long id = store.nextId("jobFiles", "FileID");
            f.put("FileID", id);
            f.put("FileName", name.substring(0, dot));
            f.put("UploadFileName", id + "_" + name);
            f.put("FileSize", end - start - 4);
            f.put("FileType", name.substring(dot));
            f.put("ContentType", contentType == null ? "application/octet-stream" : contentType);
            f.put("AbsoluteFileServerPath", "https://api.company.example/files/" + id + "_" + name);
            f.put("UserID", me(c));
            f.put("isUpload", true);
            f.put("_Bytes", Arrays.copyOfRange(c.bytes, start + 4, end));
            store.add("jobFiles", f);
            c.ok(Store.view(f));
        }
    }

    /** GET files/&lt;id&gt;_&lt;name&gt;: an uploaded file's bytes, with its content type. */
    private void file(Call c) throws Exception {
        byte[] data;
        String contentType;
        synchronized (store) {
            Map<String, Object> f = store.find("jobFiles", "UploadFileName", c.exchange.getRequestURI().getPath().substring("/files/".length()));
            if (f == null || !(f.get("_Bytes") instanceof byte[])) {
                c.send(404, null);
                return;
            }
            data = (byte[]) f.get("_Bytes");
            contentType = String.valueOf(f.get("ContentType"));
        }
        c.sendBytes(contentType, data);
    }

    private void removeFile(Call c) throws Exception {
        Map<String, Object> f = store.find("jobFiles", "UploadFileName", c.param("fileName"));
        if (f == null) {
            c.fail("NotFound", "File not found");
            return;
        }
        store.remove("jobFiles", f);
        c.ok(true);
    }

    // endregion

    // region tags

    private void tags(Call c) throws Exception {
        String user = userID(c);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> tag : store.raw("jobTags")) {
                if (same(tag.get("_UserID"), user)) {
                    Map<String, Object> v = Store.view(tag);
                    boolean used = false;
                    for (Map<String, Object> t : store.raw("jobs")) {
                        used |= listed(t.get("ListTagId"), tag.get("TagID"));
                    }
                    v.put("IsUsed", used);
                    out.add(v);
                }
            }
        }
        c.ok(out);
    }

    private boolean tagNameTaken(String user, String name, Object exceptID) {
        for (Map<String, Object> tag : store.raw("jobTags")) {
            if (same(tag.get("_UserID"), user) && same(tag.get("TagName"), name) && !same(tag.get("TagID"), exceptID)) {
                return true;
            }
        }
        return false;
    }

    private void insertTag(Call c) throws Exception {
        String user = userID(c);
        String name = c.param("tagName") == null ? "" : c.param("tagName").trim();
        synchronized (store) {
            if (name.isEmpty() || tagNameTaken(user, name, null)) {
                c.fail("Validate", name.isEmpty() ? "The tag name is blank" : "FilterNameExits");
                return;
            }
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("TagID", store.nextId("jobTags", "TagID"));
            tag.put("TagName", name);
            tag.put("_UserID", user);
            store.add("jobTags", tag);
            c.ok(String.valueOf(tag.get("TagID")));
        }
    }

    private void renameTag(Call c) throws Exception {
        Map<String, Object> tag = store.find("jobTags", "TagID", c.param("tagID"));
        String name = c.param("tagName") == null ? "" : c.param("tagName").trim();
        synchronized (store) {
            if (tag == null || name.isEmpty() || tagNameTaken(String.valueOf(tag.get("_UserID")), name, tag.get("TagID"))) {
                c.fail("Validate", tag == null || name.isEmpty() ? "No such tag, or a blank name" : "FilterNameExits");
                return;
            }
            tag.put("TagName", name);
            store.touch(tag);
        }
        c.ok(true);
    }

    /** Deleting a tag takes it off every task too. */
    private void deleteTag(Call c) throws Exception {
        synchronized (store) {
            for (String id : String.valueOf(c.param("tagID")).split("[,;]")) {
                Map<String, Object> tag = store.find("jobTags", "TagID", id.trim());
                if (tag == null) {
                    continue;
                }
                store.remove("jobTags", tag);
                for (Map<String, Object> t : store.raw("jobs")) {
                    if (listed(t.get("ListTagId"), tag.get("TagID"))) {
                        List<String> left = new ArrayList<>();
                        for (String s : String.valueOf(t.get("ListTagId")).split("[,;]")) {
                            if (!s.trim().equals(String.valueOf(tag.get("TagID")))) {
                                left.add(s.trim());
                            }
                        }
                        t.put("ListTagId", String.join(";", left));
                    }
                }
            }
        }
        c.ok(true);
    }

    private void tagTask(Call c) throws Exception {
        Map<String, Object> t = task(c);
        if (t == null) {
            c.fail("NotFound", "Task not found");
            return;
        }
        synchronized (store) {
            t.put("ListTagId", c.param("lstTagID"));
            store.touch(t);
        }
        c.ok(true);
    }

    // endregion

    // region filters

    /** The system filters, then the user's own. */
    private void filters(Call c) throws Exception {
        String user = userID(c);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> f : store.raw("jobFilters")) {
                if (Boolean.TRUE.equals(f.get("IsSystem")) || same(f.get("_UserID"), user)) {
                    out.add(Store.view(f));
                }
            }
        }
        c.ok(out);
    }

    /** The filter the user's list is cut by; the first system filter until one is chosen. */
    private Map<String, Object> currentFilter(String user) {
        synchronized (store) {
            Map<String, Object> current = store.find("jobCurrentFilters", "_UserID", user);
            if (current != null) {
                return Store.view(current);
            }
            for (Map<String, Object> f : store.raw("jobFilters")) {
                if (Boolean.TRUE.equals(f.get("IsSystem"))) {
                    return Store.view(f);
                }
            }
            return new LinkedHashMap<>();
        }
    }

    /** iFilterID -1 applies the body's criteria; another id applies that saved filter. */
    private void applyFilter(Call c) throws Exception {
        String user = userID(c);
        int id = c.intParam("iFilterID", -1);
        Map<String, Object> chosen;
        if (id == -1) {
            Object data = c.jsonObject().get("FilterData");
            if (blank(data)) {
                c.fail("Validate", "No criteria");
                return;
            }
            chosen = new LinkedHashMap<>();
            chosen.put("ID", -1);
            chosen.put("FilterName", "");
            chosen.put("FilterData", data);
        } else {
            chosen = store.find("jobFilters", "ID", id);
            if (chosen == null) {
                c.fail("NotFound", "Filter not found");
                return;
            }
            chosen = Store.view(chosen);
        }
        synchronized (store) {
            Map<String, Object> old = store.find("jobCurrentFilters", "_UserID", user);
            if (old != null) {
                store.remove("jobCurrentFilters", old);
            }
            chosen.put("_UserID", user);
            store.add("jobCurrentFilters", chosen);
        }
        c.ok(true);
    }

    private void insertFilter(Call c) throws Exception {
        Map<String, Object> body = c.jsonObject();
        if (blank(body.get("FilterName")) || blank(body.get("FilterData"))) {
            c.fail("Validate", "The filter needs a name and criteria");
            return;
        }
        synchronized (store) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("ID", store.nextId("jobFilters", "ID"));
            f.put("FilterName", String.valueOf(body.get("FilterName")).trim());
            f.put("FilterData", body.get("FilterData"));
            f.put("IsSystem", false);
            f.put("Inactive", false);
            f.put("_UserID", userID(c));
            store.add("jobFilters", f);
            c.ok(f.get("ID"));
        }
    }

    private void deleteFilter(Call c) throws Exception {
        Map<String, Object> f = store.find("jobFilters", "ID", c.intParam("iFilterID", 0));
        if (f == null || Boolean.TRUE.equals(f.get("IsSystem"))) {
            c.fail("Validate", "Only the user's own filters are deleted");
            return;
        }
        store.remove("jobFilters", f);
        c.ok(true);
    }

    // endregion

    // region calendar

    /** The user's entries that overlap the days from fromDate to toDate, by start. */
    private void calendar(Call c) throws Exception {
        String user = userID(c);
        String from = String.valueOf(c.param("fromDate")).substring(0, 10);
        String to = String.valueOf(c.param("toDate")).substring(0, 10);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> e : store.raw("jobCalendar")) {
                if (same(e.get("UserID"), user) && String.valueOf(e.get("StartDate")).substring(0, 10).compareTo(to) <= 0
                        && String.valueOf(e.get("FinishDate")).substring(0, 10).compareTo(from) >= 0) {
                    out.add(Store.view(e));
                }
            }
        }
        out.sort((a, b) -> String.valueOf(a.get("StartDate")).compareTo(String.valueOf(b.get("StartDate"))));
        c.ok(out);
    }

    /** Saves an entry: a subject and a start not after the end are required. */
    private void saveCalendar(Call c, boolean isNew) throws Exception {
        Map<String, Object> body = c.jsonObject();
        if (blank(body.get("Subject")) || blank(body.get("StartDate")) || blank(body.get("FinishDate"))
                || instant(body.get("StartDate")).isAfter(instant(body.get("FinishDate")))) {
            c.fail("Validate", "A subject and a start not after the end are required");
            return;
        }
        synchronized (store) {
            if (blank(body.get("UserID"))) {
                body.put("UserID", me(c));
            }
            if (isNew) {
                body.put("CalendarID", store.nextId("jobCalendar", "CalendarID"));
                store.add("jobCalendar", body);
                markInCalendar(body.get("TaskID"), true);
            } else {
                Map<String, Object> old = store.find("jobCalendar", "CalendarID", body.get("CalendarID"));
                if (old == null) {
                    c.fail("NotFound", "Calendar entry not found");
                    return;
                }
                old.putAll(body);
                store.touch(old);
            }
        }
        c.ok(true);
    }

    /** An ISO date-time with or without an offset ("+07:00" or "+0700"; none is the server's zone). */
    private static java.time.Instant instant(Object text) {
        String t = String.valueOf(text).replaceFirst("([+-]\\d{2})(\\d{2})$", "$1:$2");
        try {
            return java.time.OffsetDateTime.parse(t).toInstant();
        } catch (java.time.format.DateTimeParseException e) {
            return java.time.LocalDateTime.parse(t).atZone(java.time.ZoneId.systemDefault()).toInstant();
        }
    }

    private void markInCalendar(Object taskID, boolean in) {
        Map<String, Object> t = taskID == null ? null : store.find("jobs", "TaskID", taskID);
        if (t != null && ((Number) t.get("TaskID")).longValue() > 0) {
            t.put("IsTaskInCalendar", in);
            store.touch(t);
        }
    }

    private void deleteCalendar(Call c) throws Exception {
        Map<String, Object> e = store.find("jobCalendar", "CalendarID", c.param("calendarID"));
        if (e == null) {
            c.fail("NotFound", "Calendar entry not found");
            return;
        }
        synchronized (store) {
            store.remove("jobCalendar", e);
            markInCalendar(e.get("TaskID"), false);
        }
        c.ok(true);
    }

    private void deleteCalendarFromTask(Call c) throws Exception {
        String user = userID(c);
        synchronized (store) {
            store.raw("jobCalendar").removeIf(e -> same(e.get("TaskID"), c.param("taskID")) && same(e.get("UserID"), user));
            markInCalendar(c.param("taskID"), false);
        }
        c.ok(true);
    }

    // endregion

    // region delegates and settings

    /**
     * Who I let work for me (mine = true) or who let me work for them, as employee records.
     */
    private List<Map<String, Object>> delegation(String user, boolean mine) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> d : store.raw("jobDelegates")) {
                Object other = mine ? d.get("AuthorizedUserID") : d.get("UserID");
                if (same(mine ? d.get("UserID") : d.get("AuthorizedUserID"), user)) {
                    Map<String, Object> e = store.find("employees", "EmployeeID", other);
                    if (e != null) {
                        out.add(Store.view(e));
                    }
                }
            }
        }
        return out;
    }

    private void addDelegate(Call c) throws Exception {
        String other = c.param("authorizedUserID");
        synchronized (store) {
            if (store.find("employees", "EmployeeID", other) == null || same(other, me(c))) {
                c.fail("Validate", "Not an employee who can be authorised");
                return;
            }
            for (Map<String, Object> d : store.raw("jobDelegates")) {
                if (same(d.get("UserID"), me(c)) && same(d.get("AuthorizedUserID"), other)) {
                    c.fail("Validate", "Already authorised");
                    return;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("UserID", me(c));
            d.put("AuthorizedUserID", other);
            store.add("jobDelegates", d);
        }
        c.ok(true);
    }

    private void removeDelegate(Call c) throws Exception {
        boolean removed;
        synchronized (store) {
            removed = store.raw("jobDelegates").removeIf(d -> same(d.get("UserID"), me(c)) && same(d.get("AuthorizedUserID"), c.param("authorizedUserID")));
        }
        if (removed) {
            c.ok(true);
        } else {
            c.fail("NotFound", "Not authorised");
        }
    }

    /** The user's task settings, made from the company defaults on first use. */
    private Map<String, Object> settings(String user) {
        synchronized (store) {
            Map<String, Object> s = store.find("jobSettings", "UserID", user);
            if (s == null) {
                s = new LinkedHashMap<>();
                s.put("UserID", user);
                s.put("RemindContent", store.setting("TaskRemindContent"));
                s.put("EmailSettingUncheck", "");
                store.add("jobSettings", s);
            }
            return s;
        }
    }

    private void saveSetting(Call c, String field, String param) throws Exception {
        String value = c.param(param);
        if (value == null || field.equals("RemindContent") && value.trim().isEmpty()) {
            c.fail("Validate", field + " is required");
            return;
        }
        synchronized (store) {
            Map<String, Object> s = settings(me(c));
            s.put(field, value);
            store.touch(s);
        }
        c.ok(true);
    }

    // endregion
}

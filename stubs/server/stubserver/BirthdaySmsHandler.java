// Stand-in for the app's REST back end (stub server): birthday wishes and the users' own SMS
// templates.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Birthday wishes sent to colleagues (list "birthdayComments"), the SMS templates the users add,
 * change and delete beside the company's system templates (list "smsTemplates"; a system
 * template has no UserID and cannot be changed), and each user's last used template.
 */
public final class BirthdaySmsHandler {
    private final Store store;

    public BirthdaySmsHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "api/BirthDayComment", true, this::wish);
        server.route("POST", "api/UpdateCurrentSMSTemplate", true, this::currentTemplate);
        server.route("POST", "api/InsertUpdateSMSTemplate", true, this::saveTemplate);
        server.route("POST", "api/SMS", true, this::saveTemplate);
        server.route("DELETE", "api/DeleteSMSTemplate", true, this::deleteTemplate);
        server.route("DELETE", "api/SMS", true, this::deleteTemplate);
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    /**
     * Stores a wish (Content) from the signed-in user to a colleague (userID).
     */
    private void wish(Call c) throws Exception {
        String to = c.param("userID");
        String content = c.param("Content");
        if (store.find("employees", "EmployeeID", to) == null) {
            c.fail("NotFound", "Employee not found");
            return;
        }
        if (content == null || content.trim().isEmpty()) {
            c.fail("InvalidParam", "Content is required");
            return;
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("UserID", to);
        w.put("FromUserID", me(c));
        w.put("Content", content);
        w.put("CreatedDate", Dates.iso(System.currentTimeMillis()));
        store.add("birthdayComments", w);
        c.ok(true);
    }

    /**
     * Remembers the template (smsTemplateID) the signed-in user sent last.
     */
    private void currentTemplate(Call c) throws Exception {
        String id = c.param("smsTemplateID");
        if (store.find("smsTemplates", "SMSTemplateID", id) == null) {
            c.fail("NotFound", "Template not found");
            return;
        }
        synchronized (store) {
            store.raw("currentSmsTemplates").removeIf(r -> me(c).equals(r.get("UserID")));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("UserID", me(c));
            r.put("SMSTemplateID", id);
            store.add("currentSmsTemplates", r);
        }
        c.ok(true);
    }

    /**
     * Adds a template of the signed-in user, or changes one of theirs (same SMSTemplateID).
     * Name and content are required; system templates stay as they are.
     */
    private void saveTemplate(Call c) throws Exception {
        Map<String, Object> t = new LinkedHashMap<>(c.jsonObject());
        if (blank(t.get("SMSTemplateName")) || blank(t.get("SMSContent"))) {
            c.fail("InvalidParam", "SMSTemplateName and SMSContent are required");
            return;
        }
        t.put("UserID", me(c));
        t.put("MISAEntityState", 0);
        synchronized (store) {
            Map<String, Object> old = store.find("smsTemplates", "SMSTemplateID", t.get("SMSTemplateID"));
            if (old != null && blank(old.get("UserID"))) {
                c.fail("NoPermission", "System templates cannot be changed");
                return;
            }
            if (old != null && !me(c).equals(old.get("UserID"))) {
                c.fail("NoPermission", "Template of another user");
                return;
            }
            t.put("ModifiedDate", Dates.iso(System.currentTimeMillis()));
            if (old != null) {
                old.putAll(t);
                store.touch(old);
            } else {
                if (blank(t.get("SMSTemplateID"))) {
                    t.put("SMSTemplateID", UUID.randomUUID().toString());
                }
                t.put("CreatedDate", t.get("ModifiedDate"));
                store.add("smsTemplates", t);
            }
        }
        c.ok(true);
    }

    /**
     * Deletes one of the signed-in user's templates (smsTemplateID).
     */
    private void deleteTemplate(Call c) throws Exception {
        synchronized (store) {
            Map<String, Object> t = store.find("smsTemplates", "SMSTemplateID", c.param("smsTemplateID"));
            if (t == null) {
                c.fail("NotFound", "Template not found");
                return;
            }
            if (!me(c).equals(t.get("UserID"))) {
                c.fail("NoPermission", "Only your own templates can be deleted");
                return;
            }
            store.remove("smsTemplates", t);
        }
        c.ok(true);
    }

    private static boolean blank(Object v) {
        return v == null || String.valueOf(v).trim().isEmpty();
    }
}

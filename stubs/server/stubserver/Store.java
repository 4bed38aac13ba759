// Stand-in for the app's REST back end (stub server): the in-memory data, seeded from one file.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Named lists of records (maps), the company settings, the signed-in sessions and the codes the
 * server has sent. Every record keeps the time it last changed under "_Modified"; keys that start
 * with "_" never leave the server. All access goes through this object's lock.
 */
public final class Store {
    private final Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
    private final Map<String, Object> company;
    /** token → user name */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** user name → codes sent to that user, newest last */
    private final Map<String, List<String>> outbox = new LinkedHashMap<>();
    private long lastChange;

    /**
     * Reads the seed file: an object whose "company" entry is an object of settings and whose
     * other entries are lists of records. Files named seed-*.json beside it add their lists (and
     * company settings) to it, one file per area of the app.
     */
    @SuppressWarnings("unchecked")
    public Store(Path seed) throws IOException {
        Map<String, Object> root = (Map<String, Object>) Json.parse(Files.readString(seed, StandardCharsets.UTF_8));
        company = (Map<String, Object>) root.remove("company");
        long now = System.currentTimeMillis();
        List<Path> parts = new ArrayList<>();
        try (java.nio.file.DirectoryStream<Path> dir = Files.newDirectoryStream(seed.toAbsolutePath().getParent(), "seed-*.json")) {
            dir.forEach(parts::add);
        }
        java.util.Collections.sort(parts);
        List<Map<String, Object>> roots = new ArrayList<>();
        roots.add(root);
        for (Path part : parts) {
            Map<String, Object> more = (Map<String, Object>) Json.parse(Files.readString(part, StandardCharsets.UTF_8));
            Object settings = more.remove("company");
            if (settings != null) {
                company.putAll((Map<String, Object>) settings);
            }
            roots.add(more);
        }
        for (Map<String, Object> fileRoot : roots) {
            for (Map.Entry<String, Object> e : fileRoot.entrySet()) {
                List<Map<String, Object>> records = lists.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                for (Object o : (List<Object>) e.getValue()) {
                    Map<String, Object> r = (Map<String, Object>) o;
                    r.put("_Modified", now);
                    records.add(r);
                }
            }
        }
        lastChange = now;
    }

    public synchronized Object setting(String name) {
        return company.get(name);
    }

    public synchronized boolean flag(String name) {
        return Boolean.TRUE.equals(company.get(name));
    }

    public synchronized void setSetting(String name, Object value) {
        company.put(name, value);
    }

    /**
     * Copies of the records of a list, without their "_" keys.
     */
    public synchronized List<Map<String, Object>> all(String list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : raw(list)) {
            out.add(view(r));
        }
        return out;
    }

    /**
     * The stored records themselves, "_" keys included; hold the lock (synchronize on the store)
     * while reading or changing them.
     */
    public synchronized List<Map<String, Object>> raw(String list) {
        return lists.computeIfAbsent(list, k -> new ArrayList<>());
    }

    /**
     * The first record whose field equals the value, ignoring case; null when there is none.
     */
    public synchronized Map<String, Object> find(String list, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> r : raw(list)) {
            Object v = r.get(field);
            if (v != null && String.valueOf(v).equalsIgnoreCase(String.valueOf(value))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Adds a record, stamping its change time, and returns it.
     */
    public synchronized Map<String, Object> add(String list, Map<String, Object> record) {
        touch(record);
        raw(list).add(record);
        return record;
    }

    /**
     * Marks a stored record as changed now.
     */
    public synchronized void touch(Map<String, Object> record) {
        long now = Math.max(System.currentTimeMillis(), lastChange + 1);
        lastChange = now;
        record.put("_Modified", now);
    }

    public synchronized boolean remove(String list, Map<String, Object> record) {
        return raw(list).remove(record);
    }

    /**
     * The next whole-number id of a list: one more than the largest value of the field.
     */
    public synchronized long nextId(String list, String field) {
        long max = 0;
        for (Map<String, Object> r : raw(list)) {
            Object v = r.get(field);
            if (v instanceof Number) {
                max = Math.max(max, ((Number) v).longValue());
            }
        }
        return max + 1;
    }

    /**
     * A copy of a record without the keys that start with "_".
     */
    public static Map<String, Object> view(Map<String, Object> record) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : record.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    public static long modified(Map<String, Object> record) {
        Object m = record.get("_Modified");
        return m instanceof Number ? ((Number) m).longValue() : 0;
    }

    /**
     * Opens a session for a user and returns its token.
     */
    public synchronized String openSession(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userName);
        return token;
    }

    /**
     * The user record of a session token, or null.
     */
    public synchronized Map<String, Object> sessionUser(String token) {
        String name = token == null ? null : sessions.get(token);
        return name == null ? null : find("users", "UserName", name);
    }

    public synchronized void closeSessions(String userName) {
        sessions.values().removeIf(n -> n.equalsIgnoreCase(userName));
    }

    /**
     * Makes a new six-digit code, records it as sent to the user and returns it.
     */
    public synchronized String sendCode(String userName) {
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        outbox.computeIfAbsent(userName.toLowerCase(), k -> new ArrayList<>()).add(code);
        return code;
    }

    /**
     * The last code sent to a user, or null; what the user would read from the mail, the
     * message or the authenticator.
     */
    public synchronized String lastCode(String userName) {
        List<String> codes = outbox.get(userName.toLowerCase());
        return codes == null || codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }
}

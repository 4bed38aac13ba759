// Stand-in for the app's REST back end (stub server): one HTTP exchange with its parameters,
// body and the signed-in user, and the replies the app's callers parse.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request: query and form parameters (names without regard to case), the raw body, the JSON
 * body when there is one, and the user whose token came with it.
 */
public final class Call {
    public final HttpExchange exchange;
    public final String method;
    /** Path without the leading slash, lower case, e.g. "api/employee". */
    public final String path;
    public final String body;
    /** The body as sent (multipart uploads carry binary files). */
    public final byte[] bytes;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The signed-in user's record, set by the router for routes that need a token. */
    public Map<String, Object> user;
    public String token;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        String p = exchange.getRequestURI().getPath();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        this.path = p.toLowerCase();
        readPairs(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            this.bytes = in.readAllBytes();
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().contains("application/x-www-form-urlencoded")) {
            readPairs(body);
        }
    }

    private void readPairs(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    /**
     * Percent-decodes a query part; a value that is not validly encoded is kept as sent.
     */
    private static String decode(String raw) {
        try {
            return URLDecoder.decode(raw, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return raw;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * A query or form parameter, or when absent, a top-level field of a JSON object body.
     */
    public String param(String name) {
        String value = params.get(name);
        if (value == null) {
            Object json = json();
            if (json instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                    if (String.valueOf(e.getKey()).equalsIgnoreCase(name) && e.getValue() != null) {
                        return String.valueOf(e.getValue());
                    }
                }
            }
        }
        return value;
    }

    public int intParam(String name, int fallback) {
        try {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long longParam(String name, long fallback) {
        try {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean boolParam(String name) {
        String v = param(name);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    private Object json;
    private boolean jsonRead;

    /**
     * The body parsed as JSON, or null when it is not JSON.
     */
    public Object json() {
        if (!jsonRead) {
            jsonRead = true;
            String b = body.trim();
            if (b.startsWith("{") || b.startsWith("[") || b.startsWith("\"")) {
                try {
                    json = Json.parse(b);
                    // A body sent as a JSON string holding JSON is read through.
                    if (json instanceof String) {
                        String inner = ((String) json).trim();
                        if (inner.startsWith("{") || inner.startsWith("[")) {
                            json = Json.parse(inner);
                        }
                    }
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> jsonObject() {
        Object j = json();
        return j instanceof Map ? (Map<String, Object>) j : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public List<Object> jsonList() {
        Object j = json();
        return j instanceof List ? (List<Object>) j : new java.util.ArrayList<>();
    }

    /**
     * The app's envelope for a success: Success, Data, Total (list size when Data is a list) and
     * the server time in milliseconds.
     */
    public void ok(Object data) throws IOException {
        Map<String, Object> env = envelope(true);
        env.put("Data", data);
        if (data instanceof List) {
            env.put("Total", ((List<?>) data).size());
        }
        send(200, env);
    }

    /**
     * Success with Data and an explicit Total, for a page cut from a longer list.
     */
    public void page(List<?> data, int total) throws IOException {
        Map<String, Object> env = envelope(true);
        env.put("Data", data);
        env.put("Total", total);
        send(200, env);
    }

    /**
     * The envelope for a refusal: Success false with the error type and message.
     */
    public void fail(String errorType, String message) throws IOException {
        Map<String, Object> env = envelope(false);
        env.put("ErrorType", errorType);
        env.put("Message", message);
        env.put("error", message);
        send(200, env);
    }

    private static Map<String, Object> envelope(boolean success) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("Success", success);
        long now = System.currentTimeMillis();
        env.put("ServerTime", now);
        env.put("ServerTimeDateTime", Dates.iso(now));
        return env;
    }

    /**
     * Writes a 200 reply of the bytes, with the content type.
     */
    public void sendBytes(String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Writes a JSON reply with the given HTTP status.
     */
    public void send(int status, Object json) throws IOException {
        byte[] bytes = Json.write(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

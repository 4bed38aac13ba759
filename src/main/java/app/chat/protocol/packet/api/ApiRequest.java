package app.chat.protocol.packet.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One packet: a service number and a JSON body. An outgoing packet is built with put; an incoming
 * one keeps its raw body until parse() is called. On the wire a packet is one line of JSON:
 * {"service": n, "body": {...}}.
 */
public class ApiRequest {
    public final int service;
    public JSONObject body;
    private final String raw;

    /** An outgoing packet with an empty body. */
    public ApiRequest(int service) {
        this.service = service;
        this.body = new JSONObject();
        this.raw = null;
    }

    /** An incoming packet whose body is parsed later. */
    public ApiRequest(int service, String raw) {
        this.service = service;
        this.raw = raw;
    }

    /** Parses the raw body; an unreadable body becomes an empty one. */
    public void parse() {
        if (body != null) {
            return;
        }
        try {
            body = raw == null ? new JSONObject() : new JSONObject(raw);
        } catch (JSONException e) {
            body = new JSONObject();
        }
    }

    public void put(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int getInt(String key) throws JSONException {
        return body.getInt(key);
    }

    public Integer getInteger(String key) throws JSONException {
        return body.getInt(key);
    }

    public String getString(String key) throws JSONException {
        return body.getString(key);
    }

    public Object getObject(String key) throws JSONException {
        return body.get(key);
    }

    public int optInt(String key) {
        return body.optInt(key);
    }

    public long optLong(String key) {
        return body.optLong(key);
    }

    public String optString(String key) {
        return body.optString(key);
    }

    public JSONObject optJSONObject(String key) {
        return body.optJSONObject(key);
    }

    /** The packet as one wire line (without the line break). */
    public String toPacket() {
        JSONObject packet = new JSONObject();
        try {
            packet.put("service", service);
            packet.put("body", body == null ? new JSONObject() : body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return packet.toString();
    }
}

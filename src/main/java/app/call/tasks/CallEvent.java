package app.call.tasks;

import org.json.JSONObject;

/**
 * A signaling event of a call held back until the call's media is connected.
 */
public class CallEvent {
    public final int service;
    public final JSONObject body;

    public CallEvent(int service, JSONObject body) {
        this.service = service;
        this.body = body;
    }
}

package app.chat.transport.net;

import com.stringee.StringeeClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session events of one socket: signs in when it opens, queues every packet for the client handler
 * and reports the close once, unless the session was stopped first.
 */
public class SessionHandler {
    public volatile boolean active = true;
    private final StringeeClient client;

    public SessionHandler(StringeeClient client) {
        this.client = client;
    }

    void onOpen(SocketConnection socket) {
        if (active) {
            client.onSocketOpened(socket);
        }
    }

    void onPacket(String line) {
        if (!active) {
            return;
        }
        try {
            JSONObject packet = new JSONObject(line);
            JSONObject body = packet.optJSONObject("body");
            ClientHandler handler = StringeeClient.h(client);
            if (handler != null) {
                handler.post(packet.getInt("service"), body == null ? "{}" : body.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onClose(Exception error) {
        if (active) {
            active = false;
            client.onSocketClosed(error);
        }
    }
}

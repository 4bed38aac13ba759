package app.events.handlers;

import com.stringee.StringeeClient;

import app.events.net.packet.ApiRequest;

/**
 * Runs a {@link MessageStatusTask} on the client's worker for each message-status packet.
 */
public class MessageStatusHandler {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new MessageStatusTask(this, request, client));
    }
}

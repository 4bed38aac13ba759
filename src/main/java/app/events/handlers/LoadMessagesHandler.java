package app.events.handlers;

import com.stringee.StringeeClient;

import app.events.net.packet.ApiRequest;

/**
 * Runs a {@link LoadMessagesTask} on the client's worker for each load-messages reply packet.
 */
public class LoadMessagesHandler {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new LoadMessagesTask(this, request, client));
    }
}

package app.events.handlers;

import com.stringee.StringeeClient;

import app.client.events.protocol.request.ApiRequest;

/**
 * Runs a {@link IncomingMessageTask} on the client's worker for each incoming chat message packet.
 */
public class IncomingMessageTaskFactory {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new IncomingMessageTask(this, request, client));
    }
}

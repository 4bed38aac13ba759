package app.events.handlers;

import com.stringee.StringeeClient;

import app.client.events.protocol.request.ApiRequest;

/**
 * Runs a {@link CallStartTask} on the client's worker for each call-start reply packet.
 */
public class CallStartTaskFactory {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new CallStartTask(this, request, client));
    }
}

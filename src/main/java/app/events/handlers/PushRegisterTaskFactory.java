package app.events.handlers;

import com.stringee.StringeeClient;

import app.client.events.protocol.request.ApiRequest;

/**
 * Runs a {@link PushRegisterTask} on the client's worker for each push-register reply packet.
 */
public class PushRegisterTaskFactory {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new PushRegisterTask(this, request, client));
    }
}

package app.events.handlers;

import com.stringee.StringeeClient;

import app.client.events.protocol.request.ApiRequest;

/**
 * Runs a {@link SdpAnswerTask} on the client's worker for each SDP answer packet.
 */
public class SdpAnswerTaskFactory {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new SdpAnswerTask(this, request, client));
    }
}

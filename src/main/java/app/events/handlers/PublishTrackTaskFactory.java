package app.events.handlers;

import com.stringee.StringeeClient;

import app.client.events.protocol.request.ApiRequest;

/**
 * Runs a {@link PublishTrackTask} on the client's worker for each publish-track reply packet.
 */
public class PublishTrackTaskFactory {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new PublishTrackTask(this, request, client));
    }
}

package app.events.handlers;

import com.stringee.StringeeClient;

import app.events.net.packet.ApiRequest;

/**
 * Runs a {@link RemoveVideoTrackTask} on the client's worker for each track-removed packet.
 */
public class RemoveVideoTrackHandler {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new RemoveVideoTrackTask(this, request, client));
    }
}

package app.events.handlers;

import com.stringee.StringeeClient;

import app.events.net.packet.ApiRequest;

/**
 * Runs a {@link AddVideoTrackTask} on the client's worker for each track-added packet.
 */
public class AddVideoTrackHandler {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new AddVideoTrackTask(this, request, client));
    }
}

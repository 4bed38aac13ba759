package app.events.handlers;

import com.stringee.StringeeClient;

import app.events.net.packet.ApiRequest;

/**
 * Runs a {@link RoomMessageTask} on the client's worker for each room message packet.
 */
public class RoomMessageHandler {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new RoomMessageTask(this, request, client));
    }
}

package app.events.handlers;

import com.stringee.StringeeClient;

import app.events.net.packet.ApiRequest;

/**
 * Runs a {@link RemoveParticipantsTask} on the client's worker for each remove-participants reply packet.
 */
public class RemoveParticipantsHandler {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new RemoveParticipantsTask(this, request, client));
    }
}

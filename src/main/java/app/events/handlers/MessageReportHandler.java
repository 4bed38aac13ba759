package app.events.handlers;

import com.stringee.StringeeClient;

import app.events.net.packet.ApiRequest;

/**
 * Runs a {@link MessageReportTask} on the client's worker for each message-report reply packet.
 */
public class MessageReportHandler {
    public void handle(StringeeClient client, ApiRequest request) {
        client.execute(new MessageReportTask(this, request, client));
    }
}

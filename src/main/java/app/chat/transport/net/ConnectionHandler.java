package app.chat.transport.net;

import com.stringee.StringeeClient;

import app.chat.protocol.packet.api.ApiRequest;

/**
 * Sends requests over the socket once the session is signed in; until then they wait in the
 * client's queue.
 */
public class ConnectionHandler {
    /** Set once the session is signed in. */
    public volatile boolean connected;
    public volatile SocketConnection socket;

    /** Sends the request, or queues it while the session is not signed in. */
    public void a(ApiRequest request) {
        SocketConnection current = socket;
        if (!connected || current == null || !current.send(request.toPacket())) {
            StringeeClient.a_4.add(request);
        }
    }
}

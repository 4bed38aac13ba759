// Stand-in for the Stringee chat server (chat server stub): the TLS socket server on
// 127.0.0.1:9879 that the SDK connects to as v1.server.example:9879 (the JVM's hosts file maps the
// name here). In memory: conversations, messages and calls last until stop().
package chatserver;

import stubserver.Json;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Accepts the clients' sockets, signs each in with its access token and routes every packet to
 * the conversations or the calls. Packets are handled one at a time under the server's lock. A
 * reply carries the request's service and "requestId", with "r" (0 = success) and "message" on
 * failure; a push carries no "r".
 */
public final class ChatServer {
    /** Keystore made by build/prepare.sh; override with -Dstubs.keystore=… */
    public static final String DEFAULT_KEYSTORE = "target/stubs.jks";
    public static final int PORT = 9879;

    // Service numbers, as the SDK's ApiCommand numbers them.
    static final int AUTHEN = 1;
    static final int PING = 2;
    static final int CHAT_CREATE_CONVERSATION = 10;
    static final int CHAT_GET_CONVERSATIONS = 11;
    static final int CHAT_GET_CONVERSATION = 12;
    static final int CHAT_MESSAGE = 13;
    static final int CHAT_MESSAGE_FROM_SERVER = 14;
    static final int CHAT_MESSAGE_REPORT = 15;
    static final int CHAT_MESSAGE_STATUS = 16;
    static final int CHAT_LOAD_MESSAGES = 17;
    static final int CHAT_DELETE_CONVERSATION = 18;
    static final int CHAT_DELETE_MESSAGES = 19;
    static final int CHAT_ADD_PARTICIPANTS = 20;
    static final int CHAT_REMOVE_PARTICIPANTS = 21;
    static final int CHAT_UPDATE_CONVERSATION = 22;
    static final int PUSH_REGISTER = 30;
    static final int PUSH_UNREGISTER = 31;
    static final int CALL_START = 40;
    static final int CALL_INCOMING = 41;
    static final int CALL_STATE = 42;
    static final int CALL_END = 43;
    static final int VIDEO_ROOM_MAKE_CALL = 50;
    static final int CALL2_INCOMING = 51;
    static final int CALL2_STATE = 52;
    static final int CALL2_END = 53;
    static final int CALL2_INFO = 54;

    // Error codes of replies.
    static final int ERR_NOT_SIGNED_IN = 1;
    static final int ERR_BAD_REQUEST = 3;
    static final int ERR_NOT_FOUND = 4;
    static final int ERR_UNAVAILABLE = 5;
    static final int ERR_NOT_GROUP = 6;

    private static ChatServer running;

    private final ServerSocket listener;
    private final Set<Connection> connections = new CopyOnWriteArraySet<>();
    private final Conversations conversations = new Conversations(this);
    private final Calls calls = new Calls(this);

    private ChatServer(ServerSocket listener) {
        this.listener = listener;
    }

    /** Starts the server with the keystore named by -Dstubs.keystore, or the default. */
    public static synchronized void start() throws Exception {
        start(Path.of(System.getProperty("stubs.keystore", DEFAULT_KEYSTORE)));
    }

    /** Starts the server with empty data; does nothing when it is already running. */
    public static synchronized void start(Path keystore) throws Exception {
        if (running != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ServerSocket socket = ssl.getServerSocketFactory().createServerSocket(PORT, 50, InetAddress.getByName(System.getProperty("stubs.address", "127.0.0.1")));
        ChatServer server = new ChatServer(socket);
        Thread accept = new Thread(server::acceptLoop, "chat-server");
        accept.setDaemon(true);
        accept.start();
        running = server;
    }

    /** Stops the server and closes every client socket; its data is dropped. */
    public static synchronized void stop() {
        if (running != null) {
            try {
                running.listener.close();
            } catch (IOException e) {
                // already closed
            }
            for (Connection connection : running.connections) {
                connection.close();
            }
            running = null;
        }
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Connection connection = new Connection(this, socket);
                connections.add(connection);
                Thread thread = new Thread(connection, "chat-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed by stop(), or one failed accept
            }
        }
    }

    /** Handles one packet of a connection. */
    synchronized void handle(Connection connection, int service, Map<String, Object> body) {
        if (service == PING) {
            return;
        }
        if (service == AUTHEN) {
            String userId = Users.verify(Json.str(body, "accessToken"));
            if (userId == null) {
                connection.send(service, fail(body, ERR_NOT_SIGNED_IN, "The access token is not valid."));
                return;
            }
            connection.userId = userId;
            Map<String, Object> reply = ok(body);
            reply.put("userId", userId);
            connection.send(service, reply);
            return;
        }
        if (connection.userId == null) {
            connection.send(service, fail(body, ERR_NOT_SIGNED_IN, "Not signed in."));
            return;
        }
        switch (service) {
            case CALL_START:
            case VIDEO_ROOM_MAKE_CALL:
            case CALL_STATE:
            case CALL2_STATE:
            case CALL_END:
            case CALL2_END:
            case CALL2_INFO:
                calls.handle(connection, service, body);
                break;
            default:
                if (!conversations.handle(connection, service, body) && body.containsKey("requestId")) {
                    connection.send(service, fail(body, ERR_BAD_REQUEST, "This request is not served."));
                }
                break;
        }
    }

    /** A socket closed: it is forgotten and its calls end. */
    synchronized void closed(Connection connection) {
        connections.remove(connection);
        calls.closed(connection);
    }

    /** The signed-in sockets of a user. */
    List<Connection> connectionsOf(String userId) {
        List<Connection> result = new ArrayList<>();
        for (Connection connection : connections) {
            if (userId.equals(connection.userId)) {
                result.add(connection);
            }
        }
        return result;
    }

    /** Sends a push to every signed-in socket of the user but {@code except}. */
    void push(String userId, int service, Map<String, Object> body, Connection except) {
        for (Connection connection : connectionsOf(userId)) {
            if (connection != except) {
                connection.send(service, body);
            }
        }
    }

    /** A success reply to the request: {r: 0, requestId}. */
    static Map<String, Object> ok(Map<String, Object> request) {
        Map<String, Object> reply = Json.object("r", 0);
        if (request.containsKey("requestId")) {
            reply.put("requestId", request.get("requestId"));
        }
        return reply;
    }

    /**
     * A failed reply: {r, requestId, message}, with the request's convId, localId and callId, which
     * the clients read to find what failed.
     */
    static Map<String, Object> fail(Map<String, Object> request, int r, String message) {
        Map<String, Object> reply = ok(request);
        reply.put("r", r);
        reply.put("message", message);
        for (String key : new String[]{"convId", "localId", "callId"}) {
            if (request.containsKey(key)) {
                reply.put(key, request.get(key));
            }
        }
        return reply;
    }
}

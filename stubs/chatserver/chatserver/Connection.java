// Stand-in for the Stringee chat server (chat server stub): one client's socket.
package chatserver;

import stubserver.Json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One client socket: reads one JSON packet per line and hands it to the server; writes packets the
 * same way. {@link #userId} is set once the client has signed in.
 */
final class Connection implements Runnable {
    private final ChatServer server;
    private final Socket socket;
    private OutputStream out;
    /** The signed-in user, or null before AUTHEN succeeds. */
    volatile String userId;

    Connection(ChatServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                out = socket.getOutputStream();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                Map<String, Object> packet;
                try {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> parsed = (Map<String, Object>) Json.parse(line);
                    packet = parsed;
                    if (packet == null) {
                        continue;
                    }
                } catch (RuntimeException e) {
                    continue;
                }
                Map<String, Object> body = Json.obj(packet, "body");
                server.handle(this, (int) Json.num(packet, "service", -1), body == null ? Json.object() : body);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            close();
            server.closed(this);
        }
    }

    /** Writes one packet {service, body}; false when the socket is closed. */
    synchronized boolean send(int service, Map<String, Object> body) {
        if (out == null || socket.isClosed()) {
            return false;
        }
        try {
            out.write((Json.write(Json.object("service", service, "body", body)) + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}

// Stand-in for the Stringee chat server (chat server stub): the file endpoint of the chat host,
// https://v1.server.example/file/..., served on port 443 by the REST stand-in's HTTPS server, which
// registers it with server.createContext("/file/", new chatserver.FileHandler()).
package chatserver;

import stubserver.Json;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the files of media messages in memory: POST /file/upload takes a multipart form with a
 * "file" part and answers {"r":0,"url":...}; GET on that URL gives the file back.
 */
public final class FileHandler implements HttpHandler {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod()) && path.equals("/file/upload")) {
                upload(exchange);
            } else if ("GET".equalsIgnoreCase(exchange.getRequestMethod()) && files.containsKey(path)) {
                byte[] data = files.get(path);
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, data.length);
                exchange.getResponseBody().write(data);
            } else {
                reply(exchange, 404, Json.object("r", ChatServer.ERR_NOT_FOUND, "message", "Not found."));
            }
        }
    }

    /** Stores the "file" part under a new path on the host the client called. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (at < 0) {
            reply(exchange, 400, Json.object("r", ChatServer.ERR_BAD_REQUEST, "message", "A multipart form is expected."));
            return;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                String name = "file";
                int nameAt = headers.indexOf("filename=\"");
                if (nameAt >= 0) {
                    name = headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
                }
                // The part ends with the CRLF before the next delimiter.
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String stored = "/file/" + UUID.randomUUID() + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(stored, data);
                String host = exchange.getRequestHeaders().getFirst("Host");
                reply(exchange, 200, Json.object("r", 0, "url", "https://" + host + stored));
                return;
            }
            start = next;
        }
        reply(exchange, 400, Json.object("r", ChatServer.ERR_BAD_REQUEST, "message", "The form has no file part."));
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

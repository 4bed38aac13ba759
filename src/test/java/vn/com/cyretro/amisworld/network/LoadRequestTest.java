/*
 * Checks that LoadRequest sends GET parameters, a POST body and the cached Authorization value,
 * and reports replies through its two callbacks. Before each test, startServer starts an HTTP
 * server on a free local port and stores the token. The server's handler copies each request's
 * method, raw query, Authorization header and body into a shared map. send builds a LoadRequest
 * against that server and blocks until one callback has filled its slot. The tests then compare
 * that slot and the map with what they sent.
 */
package vn.com.cyretro.amisworld.network;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * LoadRequest against a server on this machine that records what reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadRequestTest {
    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test only after send has seen a
     * callback fire.
     */
    private final Map<String, String> seen = new HashMap<>();
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs cannot clash; the real port is
        // read back for base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("query", exchange.getRequestURI().getRawQuery());
            seen.put("auth", exchange.getRequestHeaders().getFirst("Authorization"));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Any path ending in "fail" gets a 400 with an error body, which is how
            // failedRequestReachesOnError reaches the error path.
            boolean fail = exchange.getRequestURI().getPath().endsWith("fail");
            byte[] reply = (fail ? "{\"error\":\"LoginFail\"}" : "{\"Success\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 400 : 200, reply.length);
            // Closing the response stream completes the exchange, so the client receives the whole
            // reply.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // base ends with a slash, so the tests pass paths such as "api/Employee" without a leading
        // one.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Each test asserts this exact value arrives as the Authorization header, so LoadRequest
        // must take it from this cache.
        MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_AUTHORIZATION, "Bearer abc");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String[] send(int method, String path, Map<String, String> params, String body) {
        // Slot 0 holds the success reply and slot 1 the error; an array lets the anonymous
        // callbacks write to a local.
        String[] result = new String[2];
        if (body == null) {
            // The object is neither stored nor started, so the test relies on construction alone
            // to send the request.
            new LoadRequest(method, base + path, params) {
                @Override
                public void onResponseMessageRespons(String response) {
                    result[0] = response;
                }

                @Override
                public void onError(String error) {
                    result[1] = error;
                }
            };
        } else {
            new LoadRequest(method, base + path, params, body) {
                @Override
                public void onResponseMessageRespons(String response) {
                    result[0] = response;
                }

                @Override
                public void onError(String error) {
                    result[1] = error;
                }
            };
        }
        // Returns as soon as either slot is filled, so a success and an error are told apart by
        // which slot is non-null.
        TestApp.waitFor("the reply", () -> result[0] != null || result[1] != null);
        return result;
    }

    @Test
    public void getCarriesParamsAndAuthorization() {
        Map<String, String> params = new HashMap<>();
        params.put("employeeID", "42");
        String[] result = send(Config.GET_METHOD, "api/Employee", params, null);
        assertEquals("{\"Success\":true}", result[0]);
        assertEquals("GET", seen.get("method"));
        // The map was built with one entry, so the raw query has just "employeeID=42" with no
        // separator.
        assertEquals("employeeID=42", seen.get("query"));
        assertEquals("Bearer abc", seen.get("auth"));
    }

    @Test
    public void postCarriesJsonBody() {
        String[] result = send(Config.POST_METHOD, "api/Journal", null, "{\"Content\":\"hi\"}");
        assertEquals("{\"Success\":true}", result[0]);
        assertEquals("POST", seen.get("method"));
        assertEquals("{\"Content\":\"hi\"}", seen.get("body"));
        assertEquals("Bearer abc", seen.get("auth"));
    }

    @Test
    public void failedRequestReachesOnError() {
        String[] result = send(Config.GET_METHOD, "api/fail", null, null);
        // The server replied {"error":"LoginFail"}, so onError is expected to receive the error
        // field's value and not the raw body.
        assertEquals("LoginFail", result[1]);
        assertTrue(result[0] == null);
    }
}

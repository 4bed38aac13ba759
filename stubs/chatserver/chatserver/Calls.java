// Stand-in for the Stringee chat server (chat server stub): call signalling between two users. It
// carries no media.
package chatserver;

import stubserver.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One-to-one calls (CALL_*) and video-room calls (VIDEO_ROOM_MAKE_CALL, CALL2_*): a call rings on
 * every signed-in socket of the callee; the callee's status codes (180 ringing, 200 answered, 486
 * busy, 603 declined) go to the caller, and the first answer ends the ringing on the callee's other
 * sockets. A caller that gives up before the answer ends the call on the callee's side with 487.
 * An end, call information, or a closed socket of either side is passed to the other side.
 */
final class Calls {

    /** One call and the sockets of its two sides. */
    private static final class Call {
        final String id = "call-" + UUID.randomUUID();
        boolean room;
        Connection caller;
        /** The callee's ringing sockets; only the answering one once answered. */
        List<Connection> callees;
        boolean answered;
    }

    private final ChatServer server;
    private final Map<String, Call> calls = new HashMap<>();

    Calls(ChatServer server) {
        this.server = server;
    }

    /** Handles a call packet. */
    void handle(Connection c, int service, Map<String, Object> body) {
        if (service == ChatServer.CALL_START || service == ChatServer.VIDEO_ROOM_MAKE_CALL) {
            start(c, service, body);
            return;
        }
        Call call = calls.get(Json.str(body, "callId"));
        boolean fromCaller = call != null && call.caller == c;
        if (call == null || !fromCaller && !call.callees.contains(c)) {
            if (body.containsKey("requestId")) {
                c.send(service, ChatServer.fail(body, ChatServer.ERR_NOT_FOUND, "The call is not found."));
            }
            return;
        }
        int stateService = call.room ? ChatServer.CALL2_STATE : ChatServer.CALL_STATE;
        int endService = call.room ? ChatServer.CALL2_END : ChatServer.CALL_END;
        if (body.containsKey("requestId")) {
            Map<String, Object> reply = ChatServer.ok(body);
            reply.put("callId", call.id);
            c.send(service, reply);
        }
        if (service == ChatServer.CALL2_INFO) {
            Map<String, Object> info = Json.object("callId", call.id, "info", body.get("info"));
            for (Connection other : fromCaller ? call.callees : List.of(call.caller)) {
                other.send(service, info);
            }
            return;
        }
        if (service == endService) {
            end(call, fromCaller ? call.callees : List.of(call.caller), Json.object("callId", call.id), endService);
            return;
        }
        int code = (int) Json.num(body, "code", 0);
        if (fromCaller) {
            // The caller gave up before the answer.
            end(call, call.callees, Json.object("callId", call.id, "code", 487), stateService);
            return;
        }
        call.caller.send(stateService, Json.object("callId", call.id, "code", code));
        if (code == 180) {
            return;
        }
        List<Connection> others = new ArrayList<>(call.callees);
        others.remove(c);
        for (Connection other : others) {
            other.send(endService, Json.object("callId", call.id));
        }
        if (code == 200) {
            call.answered = true;
            call.callees = new ArrayList<>(List.of(c));
        } else {
            calls.remove(call.id);
        }
    }

    /** A closed socket ends its calls; the other side gets an end. */
    void closed(Connection c) {
        for (Call call : new ArrayList<>(calls.values())) {
            int endService = call.room ? ChatServer.CALL2_END : ChatServer.CALL_END;
            if (call.caller == c) {
                end(call, call.callees, Json.object("callId", call.id), endService);
            } else if (call.callees.remove(c) && (call.answered || call.callees.isEmpty())) {
                end(call, List.of(call.caller), Json.object("callId", call.id), endService);
            }
        }
    }

    /**
     * Starts a call from the sender to "toNumber", answers with the call id (and the room of a
     * video-room call) and rings the callee's sockets; refused when the callee is not signed in.
     */
    private void start(Connection c, int service, Map<String, Object> body) {
        String to = Json.str(body, "toNumber");
        List<Connection> callees = server.connectionsOf(to);
        callees.remove(c);
        if (callees.isEmpty()) {
            c.send(service, ChatServer.fail(body, ChatServer.ERR_UNAVAILABLE, "The callee is not available."));
            return;
        }
        Call call = new Call();
        call.room = service == ChatServer.VIDEO_ROOM_MAKE_CALL;
        call.caller = c;
        call.callees = callees;
        calls.put(call.id, call);
        String from = Json.str(body, "fromNumber").isEmpty() ? c.userId : Json.str(body, "fromNumber");
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("callId", call.id);
        Map<String, Object> incoming = Json.object("callId", call.id, "fromNumber", from, "toNumber", to,
                "video", Json.bool(body, "video"));
        if (call.room) {
            String roomId = "room-" + UUID.randomUUID();
            String roomToken = UUID.randomUUID().toString();
            reply.put("roomId", roomId);
            reply.put("roomToken", roomToken);
            incoming.put("roomId", roomId);
            incoming.put("roomToken", roomToken);
        }
        c.send(service, reply);
        for (Connection callee : callees) {
            callee.send(call.room ? ChatServer.CALL2_INCOMING : ChatServer.CALL_INCOMING, incoming);
        }
    }

    private void end(Call call, List<Connection> targets, Map<String, Object> body, int service) {
        calls.remove(call.id);
        for (Connection target : targets) {
            target.send(service, body);
        }
    }
}

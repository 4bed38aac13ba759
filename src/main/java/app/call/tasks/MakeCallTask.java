/*
 * Starts an outgoing call. It registers the call in call.p.f() under a new request id, then builds
 * a VIDEO_ROOM_MAKE_CALL request with the id, both numbers, the video flag and any custom data,
 * and sends it through call.p.s().a.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;

import app.call.network.protocol.packet.ApiCommand;
import app.call.network.protocol.packet.ApiRequest;
import app.call.signaling.RequestLocks;

public class MakeCallTask implements Runnable {
    public final StringeeCall2 call;

    public MakeCallTask(StringeeCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (!call.p.y()) {
            if (call.u != null) {
                call.u.onError(call, -1, "StringeeClient has not been connected yet.");
            }
            return;
        }
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        // The call is registered before the send check below, so it stays in call.p.f() even when
        // the send is skipped.
        call.p.f().put(requestId, call);
        ApiRequest apiRequest = new ApiRequest(ApiCommand.VIDEO_ROOM_MAKE_CALL);
        apiRequest.put("requestId", requestId);
        apiRequest.put("toNumber", call.getTo());
        apiRequest.put("fromNumber", call.getFrom());
        apiRequest.put("video", call.isVideoCall());
        if (call.b() != null) {
            apiRequest.put("custom", call.b());
        }

        if (call.p.s() == null || call.p.s() == null) {
            return;
        }
        call.p.s().a(apiRequest);
    }
}

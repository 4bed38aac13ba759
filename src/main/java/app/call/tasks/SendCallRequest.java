/*
 * Sends a JSON payload for call.i through MessageSender.sendRequest, after storing the listener in
 * RequestLocks.pendingListeners under a freshly taken request id.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.listener.StatusListener;

import org.json.JSONObject;

import app.call.signaling.MessageSender;
import app.call.signaling.RequestLocks;

public class SendCallRequest implements Runnable {
    public final StringeeCall2 call;
    public final StatusListener listener;
    public final JSONObject payload;

    public SendCallRequest(StringeeCall2 call, StatusListener listener, JSONObject payload) {
        this.call = call;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The counter is incremented inside the lock, so concurrent tasks never share an id. With
        // the counter at 41, this request gets 42.
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        RequestLocks.pendingListeners.put(requestId, listener);
        MessageSender.sendRequest(requestId, call.p, payload, call.i);
    }
}

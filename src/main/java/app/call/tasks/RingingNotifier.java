/*
 * Sends status 180 for the call under a new request id. Before sending, it registers the given
 * listener in RequestLocks.pendingListeners under that same id and sets call.l to 180.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.listener.StatusListener;

import app.call.signaling.MessageSender;
import app.call.signaling.RequestLocks;

public class RingingNotifier implements Runnable {
    public final StringeeCall2 call;
    public final StatusListener listener;

    public RingingNotifier(StringeeCall2 call, StatusListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        RequestLocks.pendingListeners.put(requestId, listener);
        call.l = 180;
        MessageSender.sendCallStatus(call.p, requestId, call.i, 180);
    }
}

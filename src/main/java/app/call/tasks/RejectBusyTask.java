/*
 * Sends status 486 for call.i under a fresh request id and does nothing else. Unlike
 * HangupCallTask, it changes no call state and releases nothing.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;

import app.call.signaling.MessageSender;
import app.call.signaling.RequestLocks;

public class RejectBusyTask implements Runnable {
    public final StringeeCall2 call;

    public RejectBusyTask(StringeeCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        MessageSender.sendCallStatus(call.p, requestId, call.i, 486);
    }
}

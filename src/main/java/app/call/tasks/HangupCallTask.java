/*
 * Ends a call: it signals the other side, marks the call ENDED with call.l set to 487, and
 * releases the same resources as CallCleanupTask.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideo;

import app.call.signaling.MessageSender;
import app.call.signaling.RequestLocks;

public class HangupCallTask implements Runnable {
    public final StringeeCall2 call;

    public HangupCallTask(StringeeCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        // A call flagged in call.m, or one already ENDED or BUSY, sends nothing. Because the state
        // is set to ENDED below, running the task twice signals only once.
        if (call.m) return;
        if (call.k == StringeeCall2.SignalingState.ENDED ||
                call.k == StringeeCall2.SignalingState.BUSY) {
            return;
        }
        // An answered call, or one with call.j set, gets a hangup message. Any other call gets
        // status 486 under a newly taken request id.
        if (call.j || call.k == StringeeCall2.SignalingState.ANSWERED) {
            MessageSender.sendHangup(call.p, call.i);
        } else {
            int requestId;
            synchronized (RequestLocks.lock) {
                requestId = ++RequestLocks.counter;
            }
            MessageSender.sendCallStatus(call.p, requestId, call.i, 486);
        }
        call.l = 487;
        call.k = StringeeCall2.SignalingState.ENDED;
        if (call.i != null) {
            call.p.d().remove(call.i);
        }
        if (call.q != null) {
            StringeeVideo.release(call.q);
            call.q = null;
        }
    }
}

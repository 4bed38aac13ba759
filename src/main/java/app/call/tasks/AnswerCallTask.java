/*
 * Answers an incoming call. After three guards it marks the call answered, sends status 200 under
 * a fresh request id, notifies the listener in call.u and then hands the call to StringeeVideo.a.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideo;

import app.call.signaling.MessageSender;
import app.call.signaling.RequestLocks;

public class AnswerCallTask implements Runnable {
    public final StringeeCall2 call;

    public AnswerCallTask(StringeeCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        // Each guard returns before any state changes, so an answer that is turned away leaves
        // call.k and call.l untouched.
        if (!call.p.y()) {
            if (call.u != null) {
                call.u.onError(call, -1, "StringeeClient has not been connected yet.");
            }
            return;
        }
        if (call.m) {
            if (call.u != null) {
                call.u.onHandledOnAnotherDevice(call, call.k, "This call is handled on another device.");
            }
            return;
        }
        if (call.k == StringeeCall2.SignalingState.ENDED) {
            if (call.u != null) {
                call.u.onSignalingStateChange(call, StringeeCall2.SignalingState.ENDED,
                        "Ended", -1, "");
            }
            return;
        }
        // State is set before the status goes out, and only ENDED blocks a later run, so running
        // this task again on an ANSWERED call passes the guards and sends the status again.
        call.l = 200;
        call.k = StringeeCall2.SignalingState.ANSWERED;

        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        MessageSender.sendCallStatus(call.p, requestId, call.i, 200);
        if (call.u != null) {
            call.u.onSignalingStateChange(call, StringeeCall2.SignalingState.ANSWERED,
                    "Starting", -1, "");
        }

        StringeeVideo.a(call.p, call);
    }
}

/*
 * Stores the mute flag in call.n even when there is no local track, so LocalVideoPublisher applies
 * it to the next track it creates.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;

public class MuteTask implements Runnable {
    public final StringeeCall2 call;
    public final boolean muted;

    public MuteTask(StringeeCall2 call, boolean muted) {
        this.call = call;
        this.muted = muted;
    }

    @Override
    public void run() {
        call.n = muted;
        if (call.r != null) {
            call.r.mute(call.n);
        }
    }
}

/*
 * Removes call.i from the collection returned by call.p.d(), then releases call.q and clears it.
 * Each step is skipped when its field is null, so a second run does nothing more.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideo;

public class CallCleanupTask implements Runnable {
    public final StringeeCall2 call;

    public CallCleanupTask(StringeeCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (call.i != null) {
            call.p.d().remove(call.i);
        }
        if (call.q != null) {
            StringeeVideo.release(call.q);
            call.q = null;
        }
    }
}

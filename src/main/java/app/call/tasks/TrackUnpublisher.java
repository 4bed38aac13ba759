/*
 * Releases the track in call.s, then unpublishes it from call.q and passes the listener to the
 * unpublish. Both fields must be non-null, or run throws NullPointerException.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.listener.StatusListener;

public class TrackUnpublisher implements Runnable {
    public final StringeeCall2 call;
    public final StatusListener listener;

    public TrackUnpublisher(StringeeCall2 call, StatusListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        call.s.release();
        call.q.unpublish(call.s, listener);
    }
}

/*
 * Reports the result of publishing the track that LocalVideoPublisher created. Success raises
 * onLocalStream; failure raises onError with code -1 and a fixed message, so the original error is
 * dropped. Both are skipped when call.u is null.
 */
package app.call.tasks;

import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

public class LocalTrackListener extends StatusListener {
    public final LocalVideoPublisher publisher;

    public LocalTrackListener(LocalVideoPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onSuccess() {
        if (publisher.call.u != null) {
            publisher.call.u.onLocalStream(publisher.call);
        }
    }

    @Override
    public void onError(StringeeError error) {
        if (publisher.call.u != null) {
            publisher.call.u.onError(publisher.call, -1, "Can not publish the local video track");
        }
    }
}

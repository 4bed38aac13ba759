package app.call.tasks;

import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

/**
 * Result of unpublishing the previous local track before LocalVideoPublisher publishes a new one;
 * a failure is reported through the call listener.
 */
public class LocalTrackUnpublishListener extends StatusListener {
    public final LocalVideoPublisher publisher;

    public LocalTrackUnpublishListener(LocalVideoPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onSuccess() {
        // The new track is published by LocalVideoPublisher itself; nothing more to do here.
    }

    @Override
    public void onError(StringeeError error) {
        if (publisher.call.u != null) {
            publisher.call.u.onError(publisher.call, error.getCode(), error.getMessage());
        }
    }
}

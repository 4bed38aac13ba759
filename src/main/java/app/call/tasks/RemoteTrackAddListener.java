/*
 * Completes publishing through RemoteTrackPublishContext. Success stores the track in call.s,
 * raises onVideoTrackAdded and then notifies the context's listener. An error is copied into a new
 * StringeeError with the same code and message.
 */
package app.call.tasks;

import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.video.StringeeVideoTrack;

public class RemoteTrackAddListener extends StatusListener {
    public final RemoteTrackCreatedCallback owner;
    public final StringeeVideoTrack track;

    public RemoteTrackAddListener(RemoteTrackCreatedCallback owner, StringeeVideoTrack track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void onSuccess() {
        // Without a call listener the track is not stored in call.s, yet the context's listener is
        // still told of success.
        if (owner.owner.call.u != null) {
            owner.owner.call.s = this.track;
            owner.owner.call.u.onVideoTrackAdded(owner.owner.call.s);
        }

        if (owner.owner.listener != null) {
            owner.owner.listener.onSuccess();
        }
    }

    @Override
    public void onError(StringeeError error) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onError(new StringeeError(error.getCode(), error.getMessage()));
        }
    }
}

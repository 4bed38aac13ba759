/*
 * Receives a created video track and publishes it on call.q of the TrackPublishContext, with
 * LocalTrackAddListener handling the result.
 */
package app.call.tasks;

import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.video.StringeeVideoTrack;

public class LocalTrackCreatedCallback extends CallbackListener {
    public final TrackPublishContext owner;

    public LocalTrackCreatedCallback(TrackPublishContext owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast is unchecked, so a result that is not a StringeeVideoTrack throws
        // ClassCastException.
        StringeeVideoTrack track = (StringeeVideoTrack) result;
        this.owner.call.q.publish(track, new LocalTrackAddListener(this, track));
    }
}

/*
 * Takes the track produced by an asynchronous create step, casts it to StringeeVideoTrack and
 * publishes it on call.q of RemoteTrackPublishContext, with RemoteTrackAddListener reporting the
 * result.
 */
package app.call.tasks;

import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.video.StringeeVideoTrack;

public class RemoteTrackCreatedCallback extends CallbackListener {
    public final RemoteTrackPublishContext owner;

    public RemoteTrackCreatedCallback(RemoteTrackPublishContext owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        StringeeVideoTrack track = (StringeeVideoTrack) result;
        this.owner.call.q.publish(track, new RemoteTrackAddListener(this, track));
    }
}

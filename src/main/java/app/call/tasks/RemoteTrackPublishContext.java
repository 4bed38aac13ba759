package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.listener.StatusListener;
import com.stringee.video.StringeeVideo;
import com.stringee.video.StringeeVideoTrack;

/**
 * Creates a screen-capture track for a call's room and hands it to {@link RemoteTrackCreatedCallback}, which publishes it; the listener
 * hears the publish result.
 */
public class RemoteTrackPublishContext implements Runnable {
    public final StringeeCall2 call;
    public final StatusListener listener;

    public RemoteTrackPublishContext(StringeeCall2 call, StatusListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        StringeeVideoTrack.Options options = new StringeeVideoTrack.Options();
        options.audio(false);
        options.video(true);
        options.screen(true);
        new RemoteTrackCreatedCallback(this).onSuccess(StringeeVideo.createLocalVideoTrack(call.p.m(), options));
    }
}

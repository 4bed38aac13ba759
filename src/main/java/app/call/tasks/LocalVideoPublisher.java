/*
 * Replaces the call's local track. It unpublishes the old track in call.r, creates a new
 * audio-and-video, non-screen track from call.p.m(), applies the mute flag in call.n and publishes
 * the new track. Nothing happens when call.q is null.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideo;
import com.stringee.video.StringeeVideoTrack;

public class LocalVideoPublisher implements Runnable {
    public final StringeeCall2 call;

    public LocalVideoPublisher(StringeeCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (call.q != null) {
            if (call.r != null) {
                call.q.unpublish(call.r, new LocalTrackUnpublishListener(this));
            }

            StringeeVideoTrack.Options options = new StringeeVideoTrack.Options();
            options.audio(true);
            options.video(true);
            options.screen(false);
            call.r = StringeeVideo.createLocalVideoTrack(call.p.m(), options);
            // Applying call.n here carries a mute set earlier by MuteTask over to the replacement
            // track.
            call.r.mute(call.n);
            call.q.publish(call.r, new LocalTrackListener(this));
        }
    }
}

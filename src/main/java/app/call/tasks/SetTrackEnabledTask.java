/*
 * Runnable that enables or disables the media track held by the call's G object.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall;

import org.webrtc.MediaStreamTrack;

public class SetTrackEnabledTask implements Runnable {
    private final StringeeCall call;
    private final boolean enabled;

    public SetTrackEnabledTask(StringeeCall call, boolean enabled) {
        this.call = call;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // If G is null, the task does nothing whatever the flag.
        if (call.G != null) {
            MediaStreamTrack track = call.G.track;
            // When there is no track, disabling does nothing, and enabling calls createTrack(true,
            // true) instead of setEnabled.
            if (track != null) {
                track.setEnabled(enabled);
            } else if (enabled) {
                // No track yet: create one when enabling
                call.G.createTrack(true, true);
            }
        }
    }
}

/*
 * Sets peer.mediaTrack's enabled state to the negation of the flag given at construction, so true
 * disables the track and false enables it. When there is no track, nothing happens.
 */
package app.call.tasks;

import org.webrtc.MediaStreamTrack;

public class MediaTrackEnableTask implements Runnable {
    public final PeerSession peer;
    public final boolean enabled;

    public MediaTrackEnableTask(PeerSession peer, boolean enabled) {
        this.peer = peer;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        MediaStreamTrack track = peer.mediaTrack;
        if (track != null) {
            track.setEnabled(!enabled);
        }
    }
}

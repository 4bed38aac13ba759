package app.client.media;

import com.stringee.video.StringeeVideoTrack;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Observes SDP steps of a room track's connection; failures are logged with the track id.
 */
public class TrackSdpObserver implements SdpObserver {
    private final StringeeVideoTrack track;
    private final boolean local;

    /** {@code local} says whether the description being applied is the local one. */
    public TrackSdpObserver(StringeeVideoTrack track, boolean local) {
        this.track = track;
        this.local = local;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        android.util.Log.e("Stringee", "SDP create failed for track " + track.getLocalId() + ": " + error);
    }

    @Override
    public void onSetFailure(String error) {
        android.util.Log.e("Stringee", "Setting the " + (local ? "local" : "remote") + " SDP failed for track "
                + track.getLocalId() + ": " + error);
    }
}

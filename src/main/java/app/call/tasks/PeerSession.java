package app.call.tasks;

import com.stringee.call.StringeeCall;

import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;

/**
 * The media session of a one-to-one call: its peer connection, the local audio track
 * ({@link #mediaTrack}) and the local video track ({@link #track}). Mute, video and stats requests
 * run as tasks on the call's client.
 */
public class PeerSession {

    /** Media events of the session. */
    public interface Listener {
        enum ConnectionState {
            NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
        }

        void onAddStream(MediaStream stream);

        void onIceCandidate(IceCandidateData candidate);

        void onIceConnectionChange(String callId, ConnectionState state);
    }

    public final StringeeCall call;
    public PeerConnection peerConnection;
    /** Local audio track. */
    public MediaStreamTrack mediaTrack;
    /** Local video track. */
    public MediaStreamTrack track;
    public Listener listener;
    public boolean iceConnected;

    /** Opens the session with an audio track, and a video track for a video call. */
    public PeerSession(StringeeCall call) {
        this.call = call;
        this.peerConnection = new PeerConnection();
        createTrack(true, call.isVideoCall());
    }

    /** Creates the missing local tracks of the given kinds. */
    public void createTrack(boolean audio, boolean video) {
        if (audio && mediaTrack == null) {
            mediaTrack = new MediaStreamTrack();
        }
        if (video && track == null) {
            track = new MediaStreamTrack();
        }
    }

    /** Mutes ({@code true}) or unmutes the local audio. */
    public void setFlag(boolean muted) {
        call.F.execute(new MediaTrackEnableTask(this, muted));
    }

    /** Collects one stats sample for the listener; nothing happens once the session is released. */
    public void requestStats(StringeeCall.CallStatsListener statsListener) {
        if (peerConnection != null) {
            call.F.execute(new CallStatsTask(this, statsListener));
        }
    }

    /** Drops the local tracks, and closes the connection when asked. */
    public void release(boolean closeConnection) {
        mediaTrack = null;
        track = null;
        if (closeConnection && peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
    }
}

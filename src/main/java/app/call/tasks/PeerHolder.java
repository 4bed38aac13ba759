package app.call.tasks;

import com.stringee.call.StringeeCall;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Receives a call's peer-connection events and runs the matching task on the call's client, so
 * each event reaches the call's current session in order.
 */
public class PeerHolder {
    public final StringeeCall call;

    public PeerHolder(StringeeCall call) {
        this.call = call;
    }

    public void onAddStream(MediaStream stream) {
        call.F.execute(new AddStreamTask(this, stream));
    }

    public void onIceCandidate(IceCandidate candidate) {
        call.F.execute(new IceCandidateTask(this, candidate));
    }

    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        call.F.execute(new IceStateTask(this, state, call.F));
    }
}

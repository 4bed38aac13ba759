/*
 * Asks the peer's WebRTC connection to create an SDP answer with the given constraints. The answer
 * or any error arrives later through the SdpObserver, not as a result of run.
 */
package app.call.tasks;

import org.webrtc.MediaConstraints;
import org.webrtc.SdpObserver;

public class SdpAnswerCreator implements Runnable {
    public final PeerSession peer;
    public final SdpObserver observer;
    public final MediaConstraints constraints;

    public SdpAnswerCreator(PeerSession peer, SdpObserver observer, MediaConstraints constraints) {
        this.peer = peer;
        this.observer = observer;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        peer.peerConnection.createAnswer(observer, constraints);
    }
}

/*
 * Copies a WebRTC ICE candidate into an IceCandidateData (mid, line index and sdp text) and hands
 * it to the listener of the session that is current when the task runs. Without a session or a
 * listener, the candidate is dropped.
 */
package app.call.tasks;

import org.webrtc.IceCandidate;

public class IceCandidateTask implements Runnable {
    public final PeerHolder owner;
    public final IceCandidate candidate;

    public IceCandidateTask(PeerHolder owner, IceCandidate candidate) {
        this.owner = owner;
        this.candidate = candidate;
    }

    @Override
    public void run() {
        PeerSession currentPeer = owner.call.c();
        if (currentPeer == null || currentPeer.listener == null) {
            return;
        }
        IceCandidateData iceCandidate = new IceCandidateData(candidate.sdpMid,
                candidate.sdpMLineIndex, candidate.sdp);
        currentPeer.listener.onIceCandidate(iceCandidate);
    }
}

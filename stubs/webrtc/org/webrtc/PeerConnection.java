// Stand-in for google-webrtc org.webrtc.PeerConnection (not served; media is a device here, no WebRTC runs).
package org.webrtc;

import java.util.HashMap;

/**
 * A connection to a remote peer. No network or media is involved: it keeps the remote
 * description, answers it with a bare SDP, reports no streams in its statistics and can be closed.
 */
public class PeerConnection {

    /** The state of the connection's network checks. */
    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    private SessionDescription mRemoteDescription;
    private IceConnectionState mIceConnectionState = IceConnectionState.NEW;

    /**
     * Keeps the remote description; fails once the connection is closed.
     */
    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        if (mIceConnectionState == IceConnectionState.CLOSED) {
            observer.onSetFailure("The connection is closed.");
            return;
        }
        mRemoteDescription = sdp;
        observer.onSetSuccess();
    }

    /**
     * Answers the remote offer with an SDP that offers no media; fails without a remote offer.
     */
    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
        if (mRemoteDescription == null || mRemoteDescription.type != SessionDescription.Type.OFFER) {
            observer.onCreateFailure("No remote offer to answer.");
            return;
        }
        String sdp = "v=0\r\no=- " + System.currentTimeMillis() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
    }

    /**
     * Delivers the statistics: as no media flows, the report holds no entries.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport(new HashMap<String, RTCStats>()));
    }

    public void close() {
        mIceConnectionState = IceConnectionState.CLOSED;
    }
}

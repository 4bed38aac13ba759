// Stand-in for google-webrtc org.webrtc.IceCandidate (not served; media is a device here, no WebRTC runs).
package org.webrtc;

/**
 * A network candidate: the media line it belongs to and its SDP line.
 */
public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}

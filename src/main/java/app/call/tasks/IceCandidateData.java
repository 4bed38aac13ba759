package app.call.tasks;

/**
 * One ICE candidate as the session listener receives it.
 */
public class IceCandidateData {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidateData(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}

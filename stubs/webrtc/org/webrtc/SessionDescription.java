// Stand-in for google-webrtc org.webrtc.SessionDescription (not served; media is a device here, no WebRTC runs).
package org.webrtc;

/**
 * An SDP offer or answer: its kind and its text.
 */
public class SessionDescription {

    /** The kind of description. */
    public enum Type {
        OFFER,
        PRANSWER,
        ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}

// Stand-in for google-webrtc org.webrtc.MediaStreamTrack (not served; media is a device here, no WebRTC runs).
package org.webrtc;

/**
 * An audio or video track that can be switched on and off; it carries no media here.
 */
public class MediaStreamTrack {

    private boolean mEnabled = true;

    /**
     * Switches the track on or off; returns true as the change always takes.
     */
    public boolean setEnabled(boolean enable) {
        mEnabled = enable;
        return true;
    }
}

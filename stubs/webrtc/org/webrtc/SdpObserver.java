// Stand-in for google-webrtc org.webrtc.SdpObserver (not served; media is a device here, no WebRTC runs).
package org.webrtc;

/**
 * Told the result of creating or setting a session description.
 */
public interface SdpObserver {

    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}

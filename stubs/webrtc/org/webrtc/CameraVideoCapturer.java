// Stand-in for google-webrtc org.webrtc.CameraVideoCapturer (not served; the camera is a device here).
package org.webrtc;

/**
 * A camera that feeds a video track.
 */
public interface CameraVideoCapturer {

    /**
     * Told the result of switching between cameras.
     */
    interface CameraSwitchHandler {

        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}

/*
 * Relays camera-switch outcomes to an optional StatusListener and maps errors to code -1 with the
 * message given. The boolean passed on success is not forwarded, and with no listener nothing is
 * reported.
 */
package app.call.tasks;

import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {
    public final StatusListener listener;

    public CameraSwitchListener(PeerSession peer, StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCameraSwitchDone(boolean b) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onCameraSwitchError(String s) {
        if (listener != null) {
            listener.onError(new StringeeError(-1, s));
        }
    }
}

/*
 * Runnable that asks the call's r object to switch to the camera at the given index, passing the
 * status listener along. When r is null, nothing is switched and this code never calls the
 * listener.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.listener.StatusListener;

public class SwitchCameraIndexTask implements Runnable {
    private final StringeeCall2 call;
    private final StatusListener listener;
    private final int cameraIndex;

    public SwitchCameraIndexTask(StringeeCall2 call, StatusListener listener, int cameraIndex) {
        this.call = call;
        this.listener = listener;
        this.cameraIndex = cameraIndex;
    }

    @Override
    public void run() {
        if (call.r != null) {
            call.r.switchCamera(listener, cameraIndex);
        }
    }
}

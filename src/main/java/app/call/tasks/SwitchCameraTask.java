/*
 * Runnable that asks the call's r object to switch camera, passing the status listener but no
 * index. Nothing happens when r is null.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;
import com.stringee.listener.StatusListener;

public class SwitchCameraTask implements Runnable {
    private final StringeeCall2 call;
    private final StatusListener listener;

    public SwitchCameraTask(StringeeCall2 call, StatusListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (call.r != null) {
            call.r.switchCamera(listener);
        }
    }
}

/*
 * Passes the flag unchanged to call.r.enableVideo. With no track in call.r it does nothing, and
 * the flag is not stored anywhere.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;

public class VideoEnableTask implements Runnable {
    public final StringeeCall2 call;
    public final boolean enabled;

    public VideoEnableTask(StringeeCall2 call, boolean enabled) {
        this.call = call;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (call.r != null) {
            call.r.enableVideo(enabled);
        }
    }
}

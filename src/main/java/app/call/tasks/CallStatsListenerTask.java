/*
 * Runnable that passes a stats listener to requestStats on the call's G object; when G is null at
 * run time, nothing is requested and this code never calls the listener.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall;

public class CallStatsListenerTask implements Runnable {
    private final StringeeCall call;
    private final StringeeCall.CallStatsListener listener;

    public CallStatsListenerTask(StringeeCall call, StringeeCall.CallStatsListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (call.G != null) {
            call.G.requestStats(listener);
        }
    }
}

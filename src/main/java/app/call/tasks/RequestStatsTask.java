/*
 * Runnable that gets the WebRTC PeerConnection from the call's t object and starts an asynchronous
 * getStats request. The result is delivered to a StatsReportCallback built from this task.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;

import org.webrtc.PeerConnection;

public class RequestStatsTask implements Runnable {
    private final StringeeCall2 call;
    /**
     * Package-private so that StatsReportCallback can reach the listener when stats arrive.
     */
    final StringeeCall2.CallStatsListener listener;

    public RequestStatsTask(StringeeCall2 call, StringeeCall2.CallStatsListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (call.t != null) {
            PeerConnection peerConnection = call.t.getPeerConnection();
            if (peerConnection != null) {
                peerConnection.getStats(new StatsReportCallback(this));
            }
        }
    }
}

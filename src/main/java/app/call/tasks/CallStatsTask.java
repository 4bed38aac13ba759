/*
 * Requests stats from the peer's WebRTC connection. StatsCollectedCallback receives the report
 * asynchronously and passes a summary to the listener held here.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall;

public class CallStatsTask implements Runnable {
    public final PeerSession peer;
    public final StringeeCall.CallStatsListener listener;

    public CallStatsTask(PeerSession peer, StringeeCall.CallStatsListener listener) {
        this.peer = peer;
        this.listener = listener;
    }

    @Override
    public void run() {
        peer.peerConnection.getStats(new StatsCollectedCallback(this));
    }
}

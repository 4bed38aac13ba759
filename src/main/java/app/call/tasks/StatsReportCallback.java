/*
 * WebRTC stats callback that builds a call stats object from a delivered report, stamps it with
 * the current time and hands it to the listener of the RequestStatsTask that created it. Only
 * entries whose keys start with the inbound audio or inbound video RTP prefix are read.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall2;

import java.math.BigInteger;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public class StatsReportCallback implements RTCStatsCollectorCallback {
    private final RequestStatsTask task;

    public StatsReportCallback(RequestStatsTask task) {
        this.task = task;
    }

    @Override
    public void onStatsDelivered(RTCStatsReport report) {
        // A report without a stats map returns early, so the listener is not called for that
        // request.
        if (report.getStatsMap() == null) {
            return;
        }
        StringeeCall2.StringeeCallStats callStats = new StringeeCall2.StringeeCallStats();
        callStats.timeStamp = System.currentTimeMillis();

        // If several entries share a prefix, the one iterated last overwrites the earlier values;
        // a missing audio or video entry leaves those fields unset.
        for (Map.Entry<String, RTCStats> entry : report.getStatsMap().entrySet()) {
            if (entry.getKey().startsWith("RTCInboundRTPAudioStream")) {
                // The members are cast to the exact boxed types BigInteger, Long and Integer, and
                // the byte and packet counts are narrowed to int by intValue().
                callStats.callBytesReceived = ((BigInteger) entry.getValue().getMembers().get("bytesReceived")).intValue();
                callStats.callPacketsReceived = ((Long) entry.getValue().getMembers().get("packetsReceived")).intValue();
                callStats.callPacketsLost = (Integer) entry.getValue().getMembers().get("packetsLost");
            }
            if (entry.getKey().startsWith("RTCInboundRTPVideoStream")) {
                callStats.videoBytesReceived = ((BigInteger) entry.getValue().getMembers().get("bytesReceived")).intValue();
                callStats.videoPacketsReceived = ((Long) entry.getValue().getMembers().get("packetsReceived")).intValue();
                callStats.videoPacketsLost = (Integer) entry.getValue().getMembers().get("packetsLost");
            }
        }

        task.listener.onCallStats(callStats);
    }
}

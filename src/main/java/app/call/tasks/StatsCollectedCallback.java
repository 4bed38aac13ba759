/*
 * Turns a WebRTC stats report into a StringeeCallStats stamped with the current time and passes it
 * to the CallStatsTask's listener. Inbound audio entries fill the call fields, and inbound video
 * entries fill the video fields.
 */
package app.call.tasks;

import com.stringee.call.StringeeCall;

import java.math.BigInteger;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public class StatsCollectedCallback implements RTCStatsCollectorCallback {
    public final CallStatsTask owner;

    public StatsCollectedCallback(CallStatsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStatsDelivered(RTCStatsReport rtcStatsReport) {
        StringeeCall.StringeeCallStats callStats = new StringeeCall.StringeeCallStats();
        callStats.timeStamp = System.currentTimeMillis();
        // If several entries match one prefix, the last one iterated wins. If none match, those
        // fields keep their defaults.
        for (Map.Entry<String, RTCStats> entry : rtcStatsReport.getStatsMap().entrySet()) {
            if (entry.getKey().startsWith("RTCInboundRTPAudioStream")) {
                // intValue keeps only the low 32 bits, so byte or packet counts above
                // Integer.MAX_VALUE wrap. A member of any other type throws ClassCastException.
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
        owner.listener.onCallStats(callStats);
    }
}

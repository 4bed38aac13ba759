// Stand-in for google-webrtc org.webrtc.RTCStatsReport (not served; media is a device here, no WebRTC runs).
package org.webrtc;

import java.util.Map;

/**
 * A connection's statistics, keyed by the id of each statistics object.
 */
public class RTCStatsReport {

    private final Map<String, RTCStats> mStats;

    public RTCStatsReport(Map<String, RTCStats> stats) {
        mStats = stats;
    }

    public Map<String, RTCStats> getStatsMap() {
        return mStats;
    }
}

// Stand-in for google-webrtc org.webrtc.RTCStatsCollectorCallback (not served; media is a device here, no WebRTC runs).
package org.webrtc;

/**
 * Receives a connection's statistics report.
 */
public interface RTCStatsCollectorCallback {

    void onStatsDelivered(RTCStatsReport report);
}

// Stand-in for google-webrtc org.webrtc.RTCStats (not served; media is a device here, no WebRTC runs).
package org.webrtc;

import java.util.Map;

/**
 * One statistics object of a report: its values by name.
 */
public class RTCStats {

    private final Map<String, Object> mMembers;

    public RTCStats(Map<String, Object> members) {
        mMembers = members;
    }

    public Map<String, Object> getMembers() {
        return mMembers;
    }
}

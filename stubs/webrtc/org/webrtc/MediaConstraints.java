// Stand-in for google-webrtc org.webrtc.MediaConstraints (not served; media is a device here, no WebRTC runs).
package org.webrtc;

/**
 * Options for creating an offer or answer. The stand-in connection takes none into account.
 */
public class MediaConstraints {
}

// Stand-in for google-webrtc org.webrtc.MediaStream (not served; media is a device here, no WebRTC runs).
package org.webrtc;

/**
 * A remote media stream; it carries no media here.
 */
public class MediaStream {
}

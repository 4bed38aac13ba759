/*
 * Stand-in for the Stringee SDK class com.stringee.video.StringeeVideoTrack (not served by any
 * registry). It keeps a track's ids and flags and applies camera/mute/SDP calls to the WebRTC
 * objects it holds; there is no media engine here, so a track made without one carries no media.
 */
package com.stringee.video;

import android.content.Context;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.UUID;

import app.client.media.TrackSdpObserver;

/**
 * One audio/video track of a room, local or remote.
 */
public class StringeeVideoTrack {

    /** Kind of track. */
    public enum a_2 {
        TYPECAMERA, TYPESCREEN
    }

    /** What a new local track should capture. */
    public static class Options {
        boolean audio;
        boolean video;
        boolean screen;

        public Options audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        public Options video(boolean video) {
            this.video = video;
            return this;
        }

        public Options screen(boolean screen) {
            this.screen = screen;
            return this;
        }
    }

    private final String localId = UUID.randomUUID().toString();
    private final boolean local;
    private StringeeClient client;
    private String id;
    private String userId;
    private String roomId;
    private String pcId;
    private boolean audio;
    private boolean video;
    private boolean screenCapture;
    private boolean player;
    private boolean muted;
    private boolean published;
    private a_2 trackType = a_2.TYPECAMERA;
    private PeerConnection peerConnection;
    private SessionDescription remoteDescription;

    /** A remote track, filled from the server's track event. */
    public StringeeVideoTrack() {
        this.local = false;
    }

    StringeeVideoTrack(Options options) {
        this.local = true;
        this.audio = options.audio;
        this.video = options.video;
        this.screenCapture = options.screen;
    }

    public void setClient(StringeeClient client) { this.client = client; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLocalId() { return localId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public void setPcId(String pcId) { this.pcId = pcId; }
    public boolean isLocal() { return local; }
    public boolean isAudio() { return audio; }
    public void setAudio(boolean audio) { this.audio = audio; }
    public boolean isVideo() { return video; }
    public void setVideo(boolean video) { this.video = video; }
    public boolean isScreenCapture() { return screenCapture; }
    public void setScreenCapture(boolean screenCapture) { this.screenCapture = screenCapture; }
    public void setPlayer(boolean player) { this.player = player; }
    public void setTrackType(a_2 trackType) { this.trackType = trackType; }
    public PeerConnection getPeerConnection() { return peerConnection; }

    /** Called once the server accepted the track; from then on it counts as published. */
    public void publish(Context context) {
        published = true;
        if (peerConnection == null) {
            peerConnection = new PeerConnection();
        }
    }

    /** Drops the track's WebRTC connection. */
    public void release() {
        published = false;
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
    }

    /** Mutes or unmutes the track's audio. */
    public void mute(boolean muted) {
        this.muted = muted;
    }

    /** Turns the track's video on or off. */
    public void enableVideo(boolean enabled) {
        this.video = enabled;
    }

    /** Switches to the next camera; fails when the track captures no camera. */
    public void switchCamera(StatusListener listener) {
        switchCamera(listener, -1);
    }

    /** Switches to the camera with the given index; fails when the track captures no camera. */
    public void switchCamera(StatusListener listener, int cameraIndex) {
        if (listener == null) {
            return;
        }
        if (local && video && !screenCapture) {
            listener.onSuccess();
        } else {
            listener.onError(new StringeeError(-1, "The track has no camera."));
        }
    }

    /** Applies the server's SDP answer; the observer hears the result. */
    public void setRemoteDescription(SessionDescription description, TrackSdpObserver observer) {
        remoteDescription = description;
        if (peerConnection != null) {
            peerConnection.setRemoteDescription(observer, description);
        } else {
            observer.onSetSuccess();
        }
    }
}

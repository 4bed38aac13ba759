/*
 * Stand-in for the Stringee SDK class com.stringee.call.StringeeCall2 (not served by any registry):
 * a video-room call. The short fields (i, k, l, p, q, r, u ...) are the ones the SDK's own tasks in
 * app.call.tasks use; each public call hands its work to one of those tasks.
 */
package com.stringee.call;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.video.StringeeRoom;
import com.stringee.video.StringeeVideoTrack;

import org.json.JSONObject;

import app.call.tasks.AnswerCallTask;
import app.call.tasks.CallCleanupTask;
import app.call.tasks.CallListenerSetter;
import app.call.tasks.HangupCallTask;
import app.call.tasks.MakeCallTask;
import app.call.tasks.MuteTask;
import app.call.tasks.RejectBusyTask;
import app.call.tasks.RequestStatsTask;
import app.call.tasks.RingingNotifier;
import app.call.tasks.SendCallRequest;
import app.call.tasks.SwitchCameraTask;
import app.call.tasks.VideoEnableTask;

/**
 * One call carried by a video room.
 */
public class StringeeCall2 {

    public enum SignalingState {
        CALLING, RINGING, ANSWERED, BUSY, ENDED
    }

    /** Call events. */
    public interface StringeeCallListener {
        void onSignalingStateChange(StringeeCall2 call, SignalingState state, String reason, int sipCode, String sipReason);

        void onError(StringeeCall2 call, int code, String description);

        void onHandledOnAnotherDevice(StringeeCall2 call, SignalingState state, String description);

        void onLocalStream(StringeeCall2 call);

        void onVideoTrackAdded(StringeeVideoTrack track);
    }

    /** Receives one stats sample. */
    public interface CallStatsListener {
        void onCallStats(StringeeCallStats stats);
    }

    /** Received bytes and packets of the call's audio and video. */
    public static class StringeeCallStats {
        public long timeStamp;
        public int callBytesReceived;
        public int callPacketsReceived;
        public int callPacketsLost;
        public int videoBytesReceived;
        public int videoPacketsReceived;
        public int videoPacketsLost;
    }

    /** Server call id. */
    public String i;
    /** Set when the call was answered or started on this device (hang up rather than reject). */
    public boolean j;
    /** Signaling state. */
    public SignalingState k = SignalingState.CALLING;
    /** Last status code this device sent (180, 200, 487 ...). */
    public int l;
    /** Set when another device of this user handled the call. */
    public boolean m;
    /** Microphone muted. */
    public boolean n;
    /** The client carrying the call. */
    public StringeeClient p;
    /** The call's room once joined. */
    public StringeeRoom q;
    /** The published local track. */
    public StringeeVideoTrack r;
    /** The latest added track. */
    public StringeeVideoTrack s;
    /** The track whose connection gives the call's stats. */
    public StringeeVideoTrack t;
    /** Call listener. */
    public StringeeCallListener u;

    private final String from;
    private final String to;
    private boolean videoCall;
    private String custom;
    private String roomId;
    private String roomToken;

    /** An outgoing call from {@code from} to {@code to}. */
    public StringeeCall2(StringeeClient client, String from, String to) {
        this.p = client;
        this.from = from;
        this.to = to;
    }

    /** An incoming call already known by its id and room. */
    public StringeeCall2(StringeeClient client, String callId, String from, String to, boolean videoCall) {
        this(client, from, to);
        this.i = callId;
        this.videoCall = videoCall;
    }

    /** The listener. */
    public StringeeCallListener a() { return u; }
    /** Sets the server call id. */
    public void a(String callId) { this.i = callId; }
    /** Custom data sent with the call, or null. */
    public String b() { return custom; }
    /** Sets the room id. */
    public void d(String roomId) { this.roomId = roomId; }
    /** Sets the room token. */
    public void e(String roomToken) { this.roomToken = roomToken; }

    public String getCallId() { return i; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public boolean isVideoCall() { return videoCall; }
    public void setVideoCall(boolean videoCall) { this.videoCall = videoCall; }
    public void setCustom(String custom) { this.custom = custom; }
    public String getRoomId() { return roomId; }
    public String getRoomToken() { return roomToken; }
    public SignalingState getState() { return k; }

    public void setCallListener(StringeeCallListener listener) {
        p.execute(new CallListenerSetter(this, listener));
    }

    public void makeCall() {
        p.execute(new MakeCallTask(this));
    }

    public void ringing(StatusListener listener) {
        p.execute(new RingingNotifier(this, listener));
    }

    public void answer() {
        p.execute(new AnswerCallTask(this));
    }

    public void hangup() {
        p.execute(new HangupCallTask(this));
    }

    /** Rejects the incoming call as busy and frees its room. */
    public void reject() {
        p.execute(new RejectBusyTask(this));
        p.execute(new CallCleanupTask(this));
    }

    public void mute(boolean muted) {
        p.execute(new MuteTask(this, muted));
    }

    public void enableVideo(boolean enabled) {
        p.execute(new VideoEnableTask(this, enabled));
    }

    public void switchCamera(StatusListener listener) {
        p.execute(new SwitchCameraTask(this, listener));
    }

    public void getStats(CallStatsListener listener) {
        p.execute(new RequestStatsTask(this, listener));
    }

    public void sendCallInfo(JSONObject info, StatusListener listener) {
        p.execute(new SendCallRequest(this, listener, info));
    }
}

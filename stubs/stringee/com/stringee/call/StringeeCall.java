/*
 * Stand-in for the Stringee SDK class com.stringee.call.StringeeCall (not served by any registry):
 * a one-to-one audio/video call. The app.* code has no tasks for making or answering these calls,
 * so this class sends those requests itself over the client's socket; hang-up, mute, video and stats
 * go through app.call.tasks (CallTeardown, CallFlagTask, SetTrackEnabledTask, CallStatsListenerTask).
 * There is no media engine: the call's PeerSession carries no media.
 */
package com.stringee.call;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.PowerManager;

import com.stringee.StringeeClient;

import java.util.Timer;
import java.util.TimerTask;

import app.call.tasks.CallFlagTask;
import app.call.tasks.CallStatsListenerTask;
import app.call.tasks.CallTeardown;
import app.call.tasks.PeerSession;
import app.call.tasks.SetTrackEnabledTask;
import app.chat.net.MessageSender;
import app.chat.net.RequestLocks;
import app.chat.protocol.packet.api.ApiCommand;
import app.chat.protocol.packet.api.ApiRequest;

/**
 * One call between two users, outgoing or incoming.
 */
public class StringeeCall {

    /** How long an unanswered call rings before it is hung up, in milliseconds. */
    private static final long RING_TIMEOUT = 60000;

    public enum SignalingState {
        CALLING, RINGING, ANSWERED, BUSY, ENDED
    }

    /** Call events. */
    public interface StringeeCallListener {
        void onSignalingStateChange(StringeeCall call, SignalingState state, String reason, int sipCode, String sipReason);

        void onError(StringeeCall call, int code, String description);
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
    public String a_4;
    /** Last status code of the call (180, 200, 486, 603, 487, 1000). */
    public int f;
    /** Microphone muted. */
    public boolean j;
    /** Id of the last request sent for this call. */
    public int k;
    /** Set once the call was answered. */
    public boolean n;
    /** Session serial; with the call id it keys the client's per-session maps. */
    public String o = "1";
    /** Set when the far side has already ended the call, so no end is sent back. */
    public boolean p;
    /** Signaling state. */
    public SignalingState s = SignalingState.CALLING;
    /** The client carrying the call. */
    public StringeeClient F;
    /** The call's media session. */
    public PeerSession G;
    /** Ring timeout; the other timers are unused here and stay null. */
    public Timer Q;
    public Timer P;
    public Timer L;
    public Timer K;
    /** Ring-back tone of an outgoing call. */
    public ToneGenerator x;
    /** Ringtone of an incoming call. */
    public MediaPlayer y;
    /** Wake locks held during the call (none are taken here). */
    public PowerManager.WakeLock z;
    public PowerManager.WakeLock A;

    private final String from;
    private final String to;
    private final boolean incoming;
    private boolean videoCall;
    private StringeeCallListener listener;

    /** An outgoing call from {@code from} to {@code to}. */
    public StringeeCall(StringeeClient client, String from, String to) {
        this.F = client;
        this.from = from;
        this.to = to;
        this.incoming = false;
    }

    /** An incoming call announced by the server. */
    public StringeeCall(StringeeClient client, String callId, String from, String to, boolean videoCall) {
        this.F = client;
        this.a_4 = callId;
        this.from = from;
        this.to = to;
        this.videoCall = videoCall;
        this.incoming = true;
    }

    public String getCallId() { return a_4; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public boolean isIncoming() { return incoming; }
    public boolean isVideoCall() { return videoCall; }
    public void setVideoCall(boolean videoCall) { this.videoCall = videoCall; }
    public SignalingState getState() { return s; }

    public void setCallListener(StringeeCallListener listener) {
        this.listener = listener;
    }

    /** The media session. */
    public PeerSession c() {
        return G;
    }

    /** The session serial. */
    public String h() {
        return o;
    }

    /** Tells the listener the call has ended. */
    public void s() {
        if (listener != null) {
            listener.onSignalingStateChange(this, SignalingState.ENDED, "Ended", f, "");
        }
    }

    /** Sends the call request; the server's reply gives the call id. */
    public void makeCall() {
        if (!F.isConnected()) {
            if (listener != null) {
                listener.onError(this, -1, "StringeeClient has not been connected yet.");
            }
            return;
        }
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        k = requestId;
        F.f().put(requestId, this);
        ApiRequest request = new ApiRequest(ApiCommand.CALL_START);
        request.put("requestId", requestId);
        request.put("fromNumber", from);
        request.put("toNumber", to);
        request.put("video", videoCall);
        F.send(request);
        startRingTimeout();
    }

    /** Tells the caller this device is ringing and plays the ringtone. */
    public void ringing() {
        sendState(180);
        try {
            y = MediaPlayer.create(F.m(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (y != null) {
                y.setLooping(true);
                y.start();
            }
        } catch (Exception e) {
            y = null;
        }
        startRingTimeout();
    }

    /** Answers the incoming call. */
    public void answer() {
        stopRinging();
        n = true;
        sendState(200);
        F.c().remove(a_4);
        G = new PeerSession(this);
        changeState(SignalingState.ANSWERED, "Answered", 200);
    }

    /** Rejects the incoming call, then ends it locally. */
    public void reject() {
        sendState(603);
        F.execute(new CallTeardown(this));
    }

    /** Ends the call (a reject when it was never answered). */
    public void hangup() {
        F.execute(new CallTeardown(this));
    }

    public void mute(boolean muted) {
        F.execute(new CallFlagTask(this, muted));
    }

    public void enableVideo(boolean enabled) {
        F.execute(new SetTrackEnabledTask(this, enabled));
    }

    public void getStats(CallStatsListener statsListener) {
        F.execute(new CallStatsListenerTask(this, statsListener));
    }

    /** The server gave the outgoing call its id. */
    public void onStarted(String callId) {
        a_4 = callId;
        F.b().put(callId, this);
        F.u().put(callId + o, this);
        changeState(SignalingState.CALLING, "Calling", 0);
    }

    /** The server refused the outgoing call. */
    public void onStartFailed(int code, String message) {
        stopRinging();
        if (listener != null) {
            listener.onError(this, code, message);
        }
    }

    /** A status code sent by the far side. */
    public void onRemoteState(int code) {
        f = code;
        switch (code) {
            case 180:
                changeState(SignalingState.RINGING, "Ringing", code);
                if (!incoming && x == null) {
                    x = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
                    x.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                }
                break;
            case 200:
                stopRinging();
                n = true;
                G = new PeerSession(this);
                changeState(SignalingState.ANSWERED, "Answered", code);
                break;
            case 486:
                p = true;
                changeState(SignalingState.BUSY, "Busy", code);
                F.execute(new CallTeardown(this));
                break;
            default:
                onRemoteEnd();
                break;
        }
    }

    /** The far side ended the call. */
    public void onRemoteEnd() {
        p = true;
        F.execute(new CallTeardown(this));
    }

    private void sendState(int code) {
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        k = requestId;
        f = code;
        MessageSender.sendReject(F, requestId, a_4, code);
    }

    private void changeState(SignalingState state, String reason, int code) {
        s = state;
        if (listener != null) {
            listener.onSignalingStateChange(this, state, reason, code, "");
        }
    }

    private void startRingTimeout() {
        Q = new Timer();
        Q.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!n) {
                    hangup();
                }
            }
        }, RING_TIMEOUT);
    }

    private void stopRinging() {
        if (Q != null) {
            Q.cancel();
            Q = null;
        }
        if (x != null) {
            x.release();
            x = null;
        }
        if (y != null) {
            y.release();
            y = null;
        }
    }
}

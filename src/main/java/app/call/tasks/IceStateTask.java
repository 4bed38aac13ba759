/*
 * Translates a WebRTC ICE connection state into the listener's ConnectionState and reports it
 * together with the call id. On CONNECTED it also sets iceConnected on the session and clears the
 * event queue that client.h() holds under this call's key. The session is read from owner.call.c()
 * at run time. Without a session or its listener nothing happens, and that includes the queue
 * clear.
 */
package app.call.tasks;

import com.stringee.StringeeClient;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.PeerConnection;

public class IceStateTask implements Runnable {
    public final PeerHolder owner;
    public final PeerConnection.IceConnectionState state;
    public final StringeeClient client;

    public IceStateTask(PeerHolder owner, PeerConnection.IceConnectionState state, StringeeClient client) {
        this.owner = owner;
        this.state = state;
        this.client = client;
    }

    @Override
    public void run() {
        PeerSession currentPeer = owner.call.c();
        if (currentPeer == null || currentPeer.listener == null) {
            return;
        }
        // NEW is the default, so NEW and any value not matched below are reported as NEW.
        PeerSession.Listener.ConnectionState signalingState = PeerSession.Listener.ConnectionState.NEW;
        if (state != PeerConnection.IceConnectionState.NEW) {
            if (state == PeerConnection.IceConnectionState.CHECKING) {
                signalingState = PeerSession.Listener.ConnectionState.CHECKING;
            } else if (state == PeerConnection.IceConnectionState.CONNECTED) {
                signalingState = PeerSession.Listener.ConnectionState.CONNECTED;
            } else if (state == PeerConnection.IceConnectionState.COMPLETED) {
                signalingState = PeerSession.Listener.ConnectionState.COMPLETED;
            } else if (state == PeerConnection.IceConnectionState.FAILED) {
                signalingState = PeerSession.Listener.ConnectionState.FAILED;
            } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                signalingState = PeerSession.Listener.ConnectionState.DISCONNECTED;
            } else if (state == PeerConnection.IceConnectionState.CLOSED) {
                signalingState = PeerSession.Listener.ConnectionState.CLOSED;
            }
        }
        if (state == PeerConnection.IceConnectionState.CONNECTED) {
            currentPeer.iceConnected = true;
            // Once connected, the events queued for this call are discarded.
            String key = owner.call.getCallId() + owner.call.h();
            LinkedBlockingQueue<CallEvent> queue = client.h().get(key);
            if (queue != null) {
                queue.clear();
            }
        }
        currentPeer.listener.onIceConnectionChange(owner.call.getCallId(), signalingState);
    }
}

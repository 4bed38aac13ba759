/*
 * Forwards a newly added WebRTC media stream to the listener of whichever PeerSession
 * owner.call.c() returns when the task runs, and drops the stream when there is no session or no
 * listener.
 */
package app.call.tasks;

import org.webrtc.MediaStream;

public class AddStreamTask implements Runnable {
    public final PeerHolder owner;
    public final MediaStream stream;

    public AddStreamTask(PeerHolder owner, MediaStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public void run() {
        PeerSession currentPeer = owner.call.c();
        if (currentPeer == null) return;
        if (currentPeer.listener != null) {
            currentPeer.listener.onAddStream(stream);
        }
    }
}

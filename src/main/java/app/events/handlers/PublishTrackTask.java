/*
 * Handles the server's reply to publishing a local video track. On result 0 it takes the track
 * stored for the request id out of client.q(), sets its user, room, server track and
 * peer-connection ids, publishes it, and then calls the listener's onSuccess. Any other result
 * reaches the listener as a StringeeError carrying that code.
 */
package app.events.handlers;

import app.client.chat.RequestLocks;
import app.client.events.protocol.request.ApiRequest;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.video.StringeeVideoTrack;

import org.json.JSONException;

public class PublishTrackTask implements Runnable {
    public final ApiRequest payload;
    public final StringeeClient client;

    public PublishTrackTask(PublishTrackTaskFactory taskFactory, ApiRequest apiRequest, StringeeClient client) {

        this.payload = apiRequest;
        this.client = client;
    }

    @Override
    public void run() {
        payload.parse();
        try {
            int r = payload.getInt("r");
            int requestId = payload.getInt("requestId");
            // The listener may be null; each call below is guarded.
            StatusListener listener = RequestLocks.pendingListeners.get(requestId);
            if (r == 0) {
                //init track
                StringeeVideoTrack videoTrack = client.q().get(requestId);
                // The track is removed before the string fields are read, so a missing field
                // throws JSONException and leaves the track removed but unpublished, with no
                // listener call.
                client.q().remove(Integer.valueOf(requestId));

                String serverTrackId = payload.getString("serverTrackId");
                String roomId = payload.getString("roomId");
                String serverPcId = payload.getString("serverPcId");

                if (videoTrack != null) {
                    videoTrack.setUserId(client.getUserId());
                    videoTrack.setRoomId(roomId);
                    videoTrack.setId(serverTrackId);
                    videoTrack.setPcId(serverPcId);
                    videoTrack.publish(client.m());
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    // The default text is used when the body is null or has no "message".
                    listener.onError(new StringeeError(r, payload.body != null ? payload.body.optString("message", "Failed to publish the video track") : "Failed to publish the video track"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

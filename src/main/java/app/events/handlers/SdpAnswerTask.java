/*
 * Applies a server SDP answer to a local video track. It reads the room id, the local track id and
 * the sdp inside "data", and wraps the sdp as an ANSWER SessionDescription. It then sets that as
 * the remote description of the track found through the room's e() map, with a non-flagged
 * TrackSdpObserver.
 */
package app.events.handlers;

import app.client.events.protocol.request.ApiRequest;
import app.client.media.TrackSdpObserver;

import com.stringee.StringeeClient;
import com.stringee.video.StringeeRoom;
import com.stringee.video.StringeeVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

public class SdpAnswerTask implements Runnable {
    public final ApiRequest payload;
    public final StringeeClient client;

    public SdpAnswerTask(SdpAnswerTaskFactory taskFactory, ApiRequest apiRequest, StringeeClient client) {

        this.payload = apiRequest;
        this.client = client;
    }

    @Override
    public void run() {
        payload.parse();
        try {
            String localTrackId = payload.getString("localTrackId");
            String roomId = payload.getString("roomId");
            // These values are read but not used, so a missing key still throws JSONException and
            // ends the task.
            payload.getString("serverPeerConnectionId");

            // A "data" value that is not a JSONObject throws ClassCastException, which this catch
            // does not handle.
            JSONObject data = (JSONObject) payload.getObject("data");
            data.getString("type");
            String sdp = data.getString("sdp");

            // The type is always ANSWER, whatever data's "type" holds.
            SessionDescription sdpAnswer = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
            StringeeRoom room = client.t().get(roomId);
            // An unknown room or track id drops the answer silently.
            if (room == null) return;
            StringeeVideoTrack localTrack = room.e().get(localTrackId);
            if (localTrack != null) {
                TrackSdpObserver trackSdpObserver = new TrackSdpObserver(localTrack, false);
                localTrack.setRemoteDescription(sdpAnswer, trackSdpObserver);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

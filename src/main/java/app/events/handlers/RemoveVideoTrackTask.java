/*
 * Handles a server notice that a video track was unpublished. It finds the room under roomId and
 * looks for a track whose id equals the given server id. The first match is removed under both its
 * server id and its local id, and detached from its remote participant when one is found. It is
 * then released and reported through onVideoTrackRemoved. An unknown room or no matching track
 * ends the task with no effect.
 */
package app.events.handlers;

import com.stringee.StringeeClient;
import com.stringee.listener.StringeeRoomListener;
import com.stringee.video.RemoteParticipant;
import com.stringee.video.StringeeRoom;
import com.stringee.video.StringeeVideoTrack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.net.packet.ApiRequest;

public class RemoveVideoTrackTask implements Runnable {

    public final ApiRequest request;
    public final StringeeClient client;

    public RemoveVideoTrackTask(RemoveVideoTrackHandler handler, ApiRequest request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            String roomId = request.getString("roomId");
            JSONObject trackObject = (JSONObject) request.getObject("track");
            String trackServerId = trackObject.getString("serverId");
            StringeeRoom stringeeRoom = client.t().get(roomId);
            if (stringeeRoom == null) {
                return;
            }
            StringeeRoom room = client.t().get(roomId);
            if (room == null) {
                return;
            }
            List<StringeeVideoTrack> videoTracks = stringeeRoom.f();

            if (videoTracks.size() > 0) {
                for (int i = 0; i < videoTracks.size(); i++) {
                    StringeeVideoTrack videoTrack = videoTracks.get(i);
                    // Unlike the add path, any track with a matching id qualifies, local or
                    // remote.
                    if (videoTrack.getId() != null && (videoTrack.getId().equals(trackServerId))) {
                        // Removing under both keys clears the track whether it was put under its
                        // server id or its local id.
                        stringeeRoom.e().remove(trackServerId);
                        stringeeRoom.e().remove(videoTrack.getLocalId());

                        RemoteParticipant remoteParticipant = room.a(videoTrack.getUserId());
                        if (remoteParticipant != null) {
                            remoteParticipant.b(videoTrack);
                        }

                        // The track is released before the listener hears of it, so the listener
                        // gets an already released track.
                        videoTrack.release();

                        StringeeRoomListener stringeeRoomListener = room.b();
                        if (stringeeRoomListener != null) {
                            stringeeRoomListener.onVideoTrackRemoved(room, videoTrack);
                        }
                        // Returning here means only the first matching track is handled.
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

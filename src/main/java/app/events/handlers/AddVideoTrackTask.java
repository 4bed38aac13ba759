/*
 * Handles a server notice that a video track was published in a room. It finds the room under
 * roomId, and unless that room already lists a local track with the same server id, it builds a
 * StringeeVideoTrack from the "track" JSON and puts it under its server id. It then attaches the
 * track to the publishing remote participant when one is found and reports it through
 * onVideoTrackAdded. An unknown room ends the task silently, and a JSONException is printed and
 * swallowed, so no listener hears of it.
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

public class AddVideoTrackTask implements Runnable {

    public final ApiRequest request;
    public final StringeeClient client;

    public AddVideoTrackTask(AddVideoTrackHandler handler, ApiRequest request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            String roomId = request.getString("roomId");
            // A missing "serverId" throws JSONException here, so the task ends in the catch before
            // any room is looked up.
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
            boolean isExistingTrack = false;
            if (videoTracks.size() > 0) {
                for (int i = 0; i < videoTracks.size(); i++) {
                    StringeeVideoTrack videoTrack = videoTracks.get(i);
                    // A track counts as already present only when its id equals the server id and
                    // it is local; a remote track with the same id does not stop a new one being
                    // built.
                    if (videoTrack.getId() != null && (videoTrack.getId().equals(trackServerId) && videoTrack.isLocal())) {
                        isExistingTrack = true;
                        break;
                    }
                }
            }

            if (!isExistingTrack) {
                StringeeVideoTrack videoTrack = new StringeeVideoTrack();
                videoTrack.setClient(client);
                videoTrack.setId(trackServerId);
                // getBoolean throws when "audio", "video" or "screen" is absent or not a boolean,
                // which aborts before anything is registered; "isPlayer" instead defaults to
                // false.
                videoTrack.setAudio(trackObject.getBoolean("audio"));
                videoTrack.setVideo(trackObject.getBoolean("video"));
                videoTrack.setScreenCapture(trackObject.getBoolean("screen"));
                boolean isPlayer = trackObject.optBoolean("isPlayer", false);
                videoTrack.setPlayer(isPlayer);
                String userId = trackObject.getString("userPublish");
                videoTrack.setUserId(userId);
                videoTrack.setRoomId(roomId);
                // Only screen-capture tracks get an explicit track type here; others keep whatever
                // type the new track starts with.
                if (videoTrack.isScreenCapture()) {
                    videoTrack.setTrackType(StringeeVideoTrack.a_2.TYPESCREEN);
                }

                // The key is the server id, the same key RemoveVideoTrackTask removes when the
                // track is withdrawn.
                stringeeRoom.e().put(trackServerId, videoTrack);
                RemoteParticipant remoteParticipant = room.a(videoTrack.getUserId());
                // When no participant matches the publishing user, the track stays registered and
                // the listener below is still told.
                if (remoteParticipant != null) {
                    remoteParticipant.a(videoTrack);
                }

                StringeeRoomListener stringeeRoomListener = room.b();
                if (stringeeRoomListener != null) {
                    stringeeRoomListener.onVideoTrackAdded(room, videoTrack);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Delivers a message sent to a room. It reads roomId, the "msg" object and the sender from
 * "fromUser", then passes them to the room listener's onMessage. When the room is unknown or has
 * no listener, the message is dropped, and a JSONException is printed and swallowed.
 */
package app.events.handlers;

import com.stringee.StringeeClient;
import com.stringee.listener.StringeeRoomListener;
import com.stringee.video.RemoteParticipant;
import com.stringee.video.StringeeRoom;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.net.packet.ApiRequest;

public class RoomMessageTask implements Runnable {

    public final ApiRequest request;
    public final StringeeClient client;

    public RoomMessageTask(RoomMessageHandler handler, ApiRequest request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            final String roomId = request.getString("roomId");
            // The message object goes to the listener exactly as received, with no checks on its
            // contents.
            JSONObject message = (JSONObject) request.getObject("msg");
            final JSONObject fromUser = (JSONObject) request.getObject("fromUser");
            // A new participant holding only the sender's userId is built for each message, rather
            // than being looked up in the room, and it is built even when the room turns out to be
            // unknown.
            final RemoteParticipant remoteParticipant = new RemoteParticipant(fromUser.getString("userId"));
            StringeeRoom stringeeRoom = client.t().get(roomId);
            if (stringeeRoom != null) {
                StringeeRoomListener stringeeRoomListener = stringeeRoom.b();
                if (stringeeRoomListener != null) {
                    stringeeRoomListener.onMessage(stringeeRoom, message, remoteParticipant);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

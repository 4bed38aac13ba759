/*
 * Stand-in for the Stringee SDK class com.stringee.video.StringeeVideo (not served by any
 * registry): joins and leaves the video room of a StringeeCall2 and makes local tracks.
 */
package com.stringee.video;

import android.content.Context;

import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall2;

import app.call.tasks.LocalVideoPublisher;
import app.chat.protocol.packet.api.ApiCommand;
import app.chat.protocol.packet.api.ApiRequest;

/**
 * Room join/leave and local track creation.
 */
public class StringeeVideo {

    private StringeeVideo() {
    }

    /** Joins the call's room, then publishes a local track through LocalVideoPublisher. */
    public static void a(StringeeClient client, StringeeCall2 call) {
        StringeeRoom room = new StringeeRoom(client, call.getRoomId(), call.getRoomToken());
        client.t().put(room.getId(), room);
        call.q = room;
        ApiRequest request = new ApiRequest(ApiCommand.VIDEO_ROOM_JOIN);
        request.put("roomId", room.getId());
        request.put("roomToken", room.getToken());
        client.send(request);
        client.execute(new LocalVideoPublisher(call));
    }

    /** Leaves the room and releases its tracks. */
    public static void release(StringeeRoom room) {
        if (room == null) {
            return;
        }
        room.releaseAll();
        StringeeClient client = room.client();
        client.t().remove(room.getId());
        ApiRequest request = new ApiRequest(ApiCommand.VIDEO_ROOM_LEAVE);
        request.put("roomId", room.getId());
        client.send(request);
    }

    /** A new local track with the given options. */
    public static StringeeVideoTrack createLocalVideoTrack(Context context, StringeeVideoTrack.Options options) {
        return new StringeeVideoTrack(options);
    }
}

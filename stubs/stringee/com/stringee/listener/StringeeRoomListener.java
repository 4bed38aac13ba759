/*
 * Stand-in for the Stringee SDK interface com.stringee.listener.StringeeRoomListener (not served by
 * any registry): events of a video room.
 */
package com.stringee.listener;

import com.stringee.video.RemoteParticipant;
import com.stringee.video.StringeeRoom;
import com.stringee.video.StringeeVideoTrack;

import org.json.JSONObject;

/**
 * Told when tracks are added to or removed from a room, and of room messages.
 */
public interface StringeeRoomListener {
    void onVideoTrackAdded(StringeeRoom room, StringeeVideoTrack track);

    void onVideoTrackRemoved(StringeeRoom room, StringeeVideoTrack track);

    void onMessage(StringeeRoom room, JSONObject message, RemoteParticipant from);
}

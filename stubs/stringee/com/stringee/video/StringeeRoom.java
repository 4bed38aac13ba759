/*
 * Stand-in for the Stringee SDK class com.stringee.video.StringeeRoom (not served by any registry):
 * a video room joined for a StringeeCall2. Publishing goes over the client's socket and the reply is
 * handled by app.events.handlers.PublishTrackTask.
 */
package com.stringee.video;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.listener.StringeeRoomListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.chat.protocol.packet.api.ApiCommand;
import app.chat.protocol.packet.api.ApiRequest;
import app.client.chat.RequestLocks;

/**
 * A joined room: its tracks by id, its members and its listener.
 */
public class StringeeRoom {
    private final StringeeClient client;
    private final String id;
    private final String token;
    private final Map<String, StringeeVideoTrack> tracks = new ConcurrentHashMap<>();
    private final Map<String, RemoteParticipant> participants = new ConcurrentHashMap<>();
    private StringeeRoomListener listener;

    public StringeeRoom(StringeeClient client, String id, String token) {
        this.client = client;
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    StringeeClient client() {
        return client;
    }

    String getToken() {
        return token;
    }

    public void setListener(StringeeRoomListener listener) {
        this.listener = listener;
    }

    /** The member with the given user id, created on first use. */
    public RemoteParticipant a(String userId) {
        if (userId == null) {
            return null;
        }
        RemoteParticipant participant = participants.get(userId);
        if (participant == null) {
            participant = new RemoteParticipant(userId);
            participants.put(userId, participant);
        }
        return participant;
    }

    /** The room listener. */
    public StringeeRoomListener b() {
        return listener;
    }

    /** Tracks keyed by server id (remote) or local id (local). */
    public Map<String, StringeeVideoTrack> e() {
        return tracks;
    }

    /** All tracks of the room. */
    public List<StringeeVideoTrack> f() {
        return new ArrayList<>(tracks.values());
    }

    /** Asks the server to publish a local track; PublishTrackTask handles the reply. */
    public void publish(StringeeVideoTrack track, StatusListener listener) {
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        if (listener != null) {
            RequestLocks.pendingListeners.put(requestId, listener);
        }
        client.q().put(requestId, track);
        tracks.put(track.getLocalId(), track);
        ApiRequest request = new ApiRequest(ApiCommand.VIDEO_ROOM_PUBLISH);
        request.put("requestId", requestId);
        request.put("roomId", id);
        request.put("localTrackId", track.getLocalId());
        request.put("audio", track.isAudio());
        request.put("video", track.isVideo());
        request.put("screen", track.isScreenCapture());
        client.send(request);
    }

    /** Asks the server to stop a published track; the listener hears the reply. */
    public void unpublish(StringeeVideoTrack track, StatusListener listener) {
        int requestId;
        synchronized (RequestLocks.lock) {
            requestId = ++RequestLocks.counter;
        }
        if (listener != null) {
            RequestLocks.pendingListeners.put(requestId, listener);
        }
        tracks.remove(track.getLocalId());
        ApiRequest request = new ApiRequest(ApiCommand.VIDEO_ROOM_UNPUBLISH);
        request.put("requestId", requestId);
        request.put("roomId", id);
        request.put("trackId", track.getId() != null ? track.getId() : track.getLocalId());
        client.send(request);
    }

    /** Releases every track and forgets the members. */
    void releaseAll() {
        for (StringeeVideoTrack track : tracks.values()) {
            track.release();
        }
        tracks.clear();
        participants.clear();
    }
}

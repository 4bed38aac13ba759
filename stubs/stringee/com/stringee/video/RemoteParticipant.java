/*
 * Stand-in for the Stringee SDK class com.stringee.video.RemoteParticipant (not served by any
 * registry): another user in a video room.
 */
package com.stringee.video;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote room member and the tracks it publishes.
 */
public class RemoteParticipant {
    private final String id;
    private final List<StringeeVideoTrack> videoTracks = new ArrayList<>();

    public RemoteParticipant(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<StringeeVideoTrack> getVideoTracks() {
        return videoTracks;
    }

    /** Adds a track this participant publishes. */
    public void a(StringeeVideoTrack track) {
        videoTracks.add(track);
    }

    /** Removes a track this participant no longer publishes. */
    public void b(StringeeVideoTrack track) {
        videoTracks.remove(track);
    }
}

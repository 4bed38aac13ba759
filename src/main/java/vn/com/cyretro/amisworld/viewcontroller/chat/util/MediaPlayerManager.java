package vn.com.cyretro.amisworld.viewcontroller.chat.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.stringee.messaging.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays one audio message at a time. A message is keyed by its local id when sent and by its server
 * id when received; play toggles between playing and paused for the same message and stops the
 * previous one for another.
 */
public class MediaPlayerManager {

    /** Audio states returned by getAudioState. */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    private static MediaPlayerManager instance;

    private final Context context;
    private final Map<String, MediaPlayer> players = new HashMap<>();
    private final Map<String, Integer> states = new HashMap<>();
    private String currentKey;

    public static synchronized MediaPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerManager(context.getApplicationContext());
        }
        return instance;
    }

    private MediaPlayerManager(Context context) {
        this.context = context;
    }

    /**
     * Starts, pauses or resumes the message's audio. The views belong to the caller's row, which
     * refreshes them itself from getAudioState and getMediaPlayer.
     */
    public void play(Uri uri, Message message, ImageView playView, SeekBar seekBar, TextView durationView) {
        String key = key(message);
        if (key.equals(currentKey) && players.containsKey(key)) {
            MediaPlayer player = players.get(key);
            if (player.isPlaying()) {
                player.pause();
                states.put(key, STATE_PAUSED);
            } else {
                player.start();
                states.put(key, STATE_PLAYING);
            }
            return;
        }
        stopCurrent();
        MediaPlayer player = MediaPlayer.create(context, uri);
        if (player == null) {
            return;
        }
        currentKey = key;
        players.put(key, player);
        states.put(key, STATE_PLAYING);
        player.setOnCompletionListener(mp -> states.put(key, STATE_STOPPED));
        player.start();
    }

    /** 1 while the message's audio plays, 2 while paused, 0 otherwise. */
    public int getAudioState(String key) {
        Integer state = states.get(key);
        return state == null ? STATE_STOPPED : state;
    }

    /** The message's player, or null when it has not been played (or was stopped). */
    public MediaPlayer getMediaPlayer(String key) {
        return players.get(key);
    }

    private void stopCurrent() {
        if (currentKey != null) {
            MediaPlayer player = players.remove(currentKey);
            if (player != null) {
                player.release();
            }
            states.remove(currentKey);
            currentKey = null;
        }
    }

    private static String key(Message message) {
        return message.getMsgType() == Message.MsgType.RECEIVE ? message.getId() : message.getLocalId();
    }
}

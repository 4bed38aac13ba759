package vn.com.cyretro.amisworld.viewcontroller.assistant;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import java.io.IOException;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Static MediaPlayer helpers. Only playAudioFromAsset uses the shared field; the two factory
 * methods return independent players.
 */
public class PlayAudioUtil {
    private static MediaPlayer mediaPlayer;

    public interface PlayAudioListener {
        void onComplete();
    }

    public interface PlayListAudioListener {
        void onComplete(int position);
    }

    /**
     * Creates a player for the given url; the player is released when playback completes.
     *
     * @param context       the context
     * @param url           the url
     * @param position      the position passed back on completion
     * @param audioListener the audio listener
     * @return the player
     */

    public static MediaPlayer getMediaPlayer(Context context, String url, int position, PlayListAudioListener audioListener) {
        // The player is returned unprepared, so the caller must prepare and start it.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(url);
            mp.setVolume(1, 1);
            mp.setLooping(false);
            mp.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released on completion, so the caller must not touch the
                    // returned instance afterwards.
                    mp.stop();
                    mp.reset();
                    mp.release();
                    if (audioListener != null) {
                        // The position lets one listener tell which list item finished.
                        audioListener.onComplete(position);
                    }
                }
            });
        } catch (IOException e) {
            // On IOException the player is still returned, without a data source.
            e.printStackTrace();
        }

        return mp;
    }

    /**
     * Creates a player for the given url; the player is released when playback completes.
     *
     * @param context       the context
     * @param url           the url
     * @param audioListener the audio listener
     * @return the player
     */


    public static MediaPlayer getMediaPlayerNotDelete(Context context, String url, PlayAudioListener audioListener) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(url);
            mp.setVolume(1, 1);
            mp.setLooping(false);
            mp.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    if (audioListener != null) {
                        audioListener.onComplete();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mp.release();
            return null;
        }

        return mp;
    }


    /**
     * Play audio từ path
     *
     * @param context       the context
     * @param url           the url
     * @param audioListener the audio listener
     */
    public static void playAudioFromAsset(Context context, String url, PlayAudioListener audioListener) {
        try {
            // An earlier player is released here; it is stopped first while it is playing.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            // Start waits for onPrepared because prepareAsync returns before the source is ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing the static field lets stopAudio and the next call see that no
                    // player remains.
                    mp.stop();
                    mp.reset();
                    mp.release();
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                    if (audioListener != null) {
                        audioListener.onComplete();
                    }
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void stopAudio() {
        try {
            // Stops without resetting or releasing, so the field keeps the stopped player.
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.stop();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

}

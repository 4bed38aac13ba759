/*
 * Each dialog makes one recording. onStart begins it, a ticker on the main thread refreshes the
 * elapsed-time label, and either finishRecording or onDestroyView ends it. The sent flag is the
 * state these steps share: the send button sets it, and it stops onStart from recording again and
 * onDestroyView from deleting the file that was handed on. Only newInstance sets the listener, as
 * a plain field, so a fragment the system recreates has no listener and reports nothing.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.com.cyretro.amisworld.viewcontroller.chat.util.FileUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Records a voice note (AAC in an .m4a file) while the dialog is open. "Gửi" stops the recording
 * and hands the file path to the listener; closing the dialog otherwise drops the recording.
 */
public class AudioMessageFragment extends DialogFragment {

    /** Receives the path of a finished recording. */
    public interface AudioRecordListener {
        void onDone(String filePath);
    }

    private AudioRecordListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private TextView tvTime;
    /**
     * Becomes true only in finishRecording. From then on the file belongs to the listener and is
     * never deleted here.
     */
    private boolean sent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts itself again every 500 ms, so the label never lags by a whole second. For example, 125
     * s elapsed shows as "02:05".
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 500);
        }
    };

    public static AudioMessageFragment newInstance(AudioRecordListener listener) {
        AudioMessageFragment fragment = new AudioMessageFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        tvTime = new TextView(getContext());
        tvTime.setGravity(Gravity.CENTER);
        tvTime.setTextSize(28);
        tvTime.setText("00:00");
        Button btnSend = new Button(getContext());
        btnSend.setText("Gửi");
        btnSend.setOnClickListener(v -> finishRecording());
        root.addView(tvTime);
        root.addView(btnSend);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the dialog returns to the foreground. A live recorder, or a
        // recording already sent, must not start another.
        if (recorder == null && !sent) {
            startRecording();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticker before tvTime goes away with the view.
        handler.removeCallbacks(ticker);
        // The recording was not sent, so the recorder is stopped and any partial file is removed.
        if (!sent) {
            stopRecorder();
            if (file != null) {
                file.delete();
            }
        }
    }

    private void startRecording() {
        try {
            // The file name carries the start time to the second.
            file = FileUtils.getFilePath("audio_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".m4a",
                    requireContext(), "audio/m4a");
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. A setter called out of order throws.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // The clock is taken after start() succeeds, so the label counts from real capture.
            startTime = System.currentTimeMillis();
            handler.post(ticker);
        } catch (Exception e) {
            MISACommon.handleException(e);
            stopRecorder();
            dismissAllowingStateLoss();
        }
    }

    private void finishRecording() {
        // Stops the ticker before the recorder, so the label freezes at the final time.
        handler.removeCallbacks(ticker);
        boolean recorded = stopRecorder();
        // Set before the dismiss, so the onDestroyView that the dismiss leads to keeps the file.
        sent = true;
        dismissAllowingStateLoss();
        // The listener gets a path only when stop() confirmed that audio was captured.
        if (recorded && listener != null) {
            listener.onDone(file.getAbsolutePath());
        }
    }

    /** Stops and frees the recorder; false when nothing usable was recorded. */
    private boolean stopRecorder() {
        // Null when recording never started or was already stopped. A second call therefore does
        // nothing and returns false, which lets finishRecording and onDestroyView both call it.
        if (recorder == null) {
            return false;
        }
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when it is called right after start(): no audio was captured.
            recorded = false;
        }
        // Runs even when stop() threw, so the recorder is always freed and cleared.
        recorder.release();
        recorder = null;
        return recorded;
    }
}

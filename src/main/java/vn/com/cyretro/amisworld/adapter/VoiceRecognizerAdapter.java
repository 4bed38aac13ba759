/*
 * Drives a one-row speech-input dialog. The constructor prepares a SpeechRecognizer and its
 * recognition Intent. getView inflates the dialog and wires its toggle, info and cancel controls.
 * A RecognitionListener held by the ViewHolder turns recognizer callbacks into calls on the
 * caller's VoiceRecognizerListener. The recognizer is one shared field: getView binds it to that
 * listener when it first inflates the row, the toggle starts and stops it, and the owner halts or
 * releases it with stopVoiceRecognizer and destroyVoiceRecognizer. Exceptions in each step go to
 * MISACommon.handleException instead of propagating.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.assistant.PlayAudioUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class VoiceRecognizerAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Built once in the constructor and reused for every startListening call made by the toggle.
     */
    private Intent recognizerIntent;
    /**
     * Shared by the toggle, the listener callbacks and the stop and destroy methods; it is null
     * after destroyVoiceRecognizer, so any later call through it throws and ends in that method's
     * catch block.
     */
    private SpeechRecognizer speechRecognizer = null;
    /**
     * Receives the lowercased first result, every reported error and the cancel click.
     */
    private VoiceRecognizerListener voiceRecognizerListener;
    private Object voice;


    public VoiceRecognizerAdapter(Context mContext, VoiceRecognizerListener voiceRecognizerListener) {
        try {
            this.mContext = mContext;
            layoutInflater = LayoutInflater.from(mContext);
            this.voiceRecognizerListener = voiceRecognizerListener;
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            // Free-form model, Vietnamese locale and at most three candidates; onResults uses only
            // the first and logs the rest.
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi_VN");
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.mContext.getPackageName());
            // The volume step has its own try, so a failure here is handled on its own while the
            // recognizer and intent set above stay in place.
            try {
                // Raise the media volume to maximum when it is below half
                AudioManager audio = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Integer half of the maximum: with a maximum of 15 this is 7, so a current level
                // of 6 is raised straight to 15 while a level of 7 is left alone.
                int preferredVolume = maxVolume / 2;
                if (currentVolume < preferredVolume) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the help page in whatever app handles ACTION_VIEW after passing the tapped view to
     * MISACommon.disableView.
     */
    private View.OnClickListener infoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example/question/4355/")));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Leaves closing the dialog to the owner through onClose; the recognizer is not stopped here.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                voiceRecognizerListener.onClose();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Releases the recognizer and clears the field, so call it only when the dialog is finished;
     * every later use of speechRecognizer fails and is only handled.
     */
    public void destroyVoiceRecognizer() {
        try {
            speechRecognizer.destroy();
            speechRecognizer = null;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getCount() {
        // The dialog is a single row, so getView is asked only for position 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, since there is no backing data list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Inflation and wiring happen only for a fresh row; a recycled row keeps the
                // listeners and recognizer binding set here the first time.
                convertView = layoutInflater.inflate(R.layout.dialog_voice_recognizer, parent, false);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivProcess = (ImageView) convertView.findViewById(R.id.ivProcess);
                viewHolder.ivProcessSmall = (ImageView) convertView.findViewById(R.id.ivProcessSmall);
                viewHolder.btnStartOrStop = (ToggleButton) convertView.findViewById(R.id.btnStartOrStop);
                // The listener reads TextView fields that are assigned further down; this works
                // because it runs only when the button is toggled, after getView has filled them.
                viewHolder.btnStartOrStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            if (isChecked) {
                                // Any PlayAudioUtil playback is stopped before listening starts.
                                PlayAudioUtil.stopAudio();
                                speechRecognizer.startListening(recognizerIntent);
                                viewHolder.tvProcessing.setVisibility(View.VISIBLE);
                                viewHolder.tvNoResult.setVisibility(View.INVISIBLE);
                                viewHolder.tvDescription.setText(mContext.getString(R.string.voice_recognizer_click_to_stop));
                                // The previous result text is hidden for the new attempt.
                                viewHolder.tvResult.setVisibility(View.GONE);

                                Animation animationLarge = AnimationUtils.loadAnimation(mContext, R.anim.anim_voice_process_large);
                                Animation animationSmall = AnimationUtils.loadAnimation(mContext, R.anim.anim_voice_process_small);

                                viewHolder.ivProcess.setVisibility(View.VISIBLE);
                                viewHolder.ivProcessSmall.setVisibility(View.VISIBLE);

                                viewHolder.ivProcess.startAnimation(animationLarge);
                                viewHolder.ivProcessSmall.startAnimation(animationSmall);

                            } else {
                                // Unchecking asks the recognizer to finish; results or errors
                                // still arrive afterwards through recognitionListener.
                                speechRecognizer.stopListening();
                                viewHolder.tvProcessing.setVisibility(View.INVISIBLE);
                                viewHolder.tvDescription.setText(mContext.getString(R.string.voice_recognizer_click_to_start_again));

                                // Animations are cleared before the images are hidden.
                                viewHolder.ivProcess.clearAnimation();
                                viewHolder.ivProcessSmall.clearAnimation();

                                viewHolder.ivProcess.setVisibility(View.GONE);
                                viewHolder.ivProcessSmall.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                viewHolder.tvProcessing = (TextView) convertView.findViewById(R.id.tvProcessing);
                viewHolder.tvNoResult = (TextView) convertView.findViewById(R.id.tvNoResult);
                viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
                viewHolder.tvResult = (TextView) convertView.findViewById(R.id.tvResult);
                viewHolder.ivInfo = (ImageView) convertView.findViewById(R.id.ivInfo);
                viewHolder.ivCancel = (ImageView) convertView.findViewById(R.id.ivCancel);

                // Add event
                viewHolder.ivInfo.setOnClickListener(infoListener);
                viewHolder.ivCancel.setOnClickListener(cancelListener);

                // Connects the shared recognizer to this row's callbacks; because this runs only
                // on inflation, no listener is set until getView has run once.
                speechRecognizer.setRecognitionListener(viewHolder.recognitionListener);

                convertView.setTag(viewHolder);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return convertView;
    }

    /**
     * Holds the dialog's views and the recognizer callbacks; one instance is stored as the row
     * view's tag.
     */
    public class ViewHolder {

        ImageView ivInfo;
        ImageView ivCancel;
        TextView tvProcessing;
        TextView tvNoResult;
        TextView tvDescription;
        TextView tvResult;
        ToggleButton btnStartOrStop;
        ImageView ivProcess;
        ImageView ivProcessSmall;

        public ViewHolder() {

        }

        /**
         * Every callback logs, and only onResults and onError reach voiceRecognizerListener.
         */
        public RecognitionListener recognitionListener = new RecognitionListener() {

            @Override
            public void onRmsChanged(float rmsdB) {
                Log.e("Speech: ", "onRmsChanged" + rmsdB);
            }

            @Override
            public void onResults(Bundle results) {

                ArrayList<String> stringArrayList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // A missing or empty candidate list is treated as an error, so onResult is never
                // called with nothing.
                if (stringArrayList == null || stringArrayList.isEmpty()) {
                    // No candidate is handled like a recognition error, so the dialog shows no
                    // result.
                    voiceRecognizerListener.onError();
                    return;
                }
                // The joined candidates are built only for the log line below.
                StringBuilder sb = new StringBuilder();
                for (String s : stringArrayList) {
                    sb = sb.append(s).append("\n");
                }
                Log.e("Speech: ", "onResults: " + sb.toString());
                // Only the top candidate is used. For candidates "Mở lịch" and "mở lịch" the
                // listener gets "mở lịch", lowercased with the default locale.
                String result = stringArrayList.get(0);

                // A null first candidate is dropped, and neither onResult nor onError is called.
                if (result != null) {
                    result = result.toLowerCase();
                    voiceRecognizerListener.onResult(result);
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.e("Speech: ", "on Ready");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                Log.e("Speech: ", "onPartialResults: ");
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                Log.e("Speech: ", "onEvent: ");
            }

            @Override
            public void onError(int error) {
                // getRecognitionError turns the code into text for the log only.
                Log.e("Speech: ", "onError:  " + MISACommon.getRecognitionError(error));
                voiceRecognizerListener.onError();
                // On ERROR_RECOGNIZER_BUSY the session is also cancelled; other errors leave the
                // recognizer as it is.
                if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                    speechRecognizer.cancel();
                }
            }

            @Override
            public void onEndOfSpeech() {
                Log.e("Speech: ", "onEndOfSpeech");
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                Log.e("Speech: ", "onBufferReceived" + buffer);
            }

            @Override
            public void onBeginningOfSpeech() {
                Log.e("Speech: ", "beginning");
            }
        };
    }

    /**
     * Callbacks from the dialog to its owner: onResult gets the lowercased first candidate,
     * onError covers recognizer errors and empty results, and onClose comes from the cancel icon.
     */
    public interface VoiceRecognizerListener {
        void onResult(String result);

        void onError();

        void onClose();
    }

    /**
     * Ends the current listening session but keeps the recognizer for reuse, unlike
     * destroyVoiceRecognizer.
     */
    public void stopVoiceRecognizer() {
        try {
            speechRecognizer.stopListening();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

/*
 * Runs the voice assistant screen: a start/stop toggle for speech recognition, an animated
 * recognition indicator, and a panel for choosing and previewing one of four voices. The embedded
 * AssistantManagerFragment does the recognition work. It calls back through
 * assistantManagerListener to check, enable or disable the toggle, and the activity drives it with
 * startVoice, stopVoice and related calls. The chosen voice key is stored in MISACache under
 * ASSISTANT_VOICE and shown as a highlighted row. A preview fills the assistant_link_tts format
 * with a personalised welcome sentence and streams it through a MediaPlayer; the flags canPlayDemo
 * and stopDownloadMedia decide whether a player starts once prepared or is released while
 * buffering.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Activity whose layout comes from getLayout; views are looked up or bound in initView, and the
 * fragment is attached in onViewCreated.
 */
public class AssistantManagerActivity extends BaseActivity {

    /**
     * Public static key string; nothing in this class reads it.
     */
    public static String SCREEN = "SCREEN";
    private FrameLayout frmClose;
    private ImageView ivClose;
    private ImageView ivHelp;
    private ToggleButton btnStartOrStop;
    private AVLoadingIndicatorView progress;
    private View viewDisable;
    RecognitionProgressView recognitionProgress;

    /**
     * Created in onViewCreated. Every toggle, chooser and first-tap handler calls into it, so
     * those handlers need it to be attached first.
     */
    private AssistantManagerFragment assistantManagerFragment;

    /**
     * One player per preview voice. Each is reassigned on every preview of that voice, and set to
     * null when it is released because stopDownloadMedia is set.
     */
    private MediaPlayer demoVbee;
    private MediaPlayer demoViettel;
    private MediaPlayer demoFPT;
    private MediaPlayer demoGoogle;
    /**
     * Walked by stopAllAudio to stop players that are still playing; it starts empty in initView.
     */
    private ArrayList<MediaPlayer> mediaPlayerList;

    /**
     * Rows, play icons and spinners for the four voices, bound by ButterKnife in initView; the row
     * ids and play-icon ids are what the click listeners switch on.
     */
    @BindView(R.id.lnVbee)
    LinearLayout lnVbee;
    @BindView(R.id.ivVbeeDemo)
    ImageView ivVbeePlay;
    @BindView(R.id.lnViettel)
    LinearLayout lnViettel;
    @BindView(R.id.ivViettelDemo)
    ImageView ivViettelPlay;
    @BindView(R.id.lnFPT)
    LinearLayout lnFPT;
    @BindView(R.id.ivFPTDemo)
    ImageView ivFPTPlay;
    @BindView(R.id.lnGoogle)
    LinearLayout lnGoogle;
    @BindView(R.id.ivGoogleDemo)
    ImageView ivGooglePlay;
    @BindView(R.id.ivCloseChooseVoice)
    ImageView ivCloseChooseVoice;
    @BindView(R.id.progressFPT)
    ProgressBar progressFPT;
    @BindView(R.id.progressVbee)
    ProgressBar progressVbee;
    @BindView(R.id.progressViettel)
    ProgressBar progressViettel;
    @BindView(R.id.progressGoogle)
    ProgressBar progressGoogle;
    @BindView(R.id.lnChooseVoice)
    LinearLayout lnChooseVoice;
    @BindView(R.id.rlVoice)
    RelativeLayout rlVoice;

    /**
     * Cleared on the first toggle tap, so hideFirstMessage is sent to the fragment only once per
     * activity instance.
     */
    private boolean firstClick = true;

    /**
     * Set only when the screen is finishing; any preview player that is still buffering releases
     * itself on its next buffering callback.
     */
    private boolean stopDownloadMedia;
    /**
     * True while the chooser panel is open. A preview player that finishes preparing starts
     * playback only if this is still true, so closing the panel mid-download keeps the sound from
     * starting.
     */
    private boolean canPlayDemo;

    @Override
    public int getLayout() {
        return R.layout.activity_assistant;
    }

    @Override
    public void initView() {
        try {
            // Binding has to come first, because the listeners and processChooseVoiceView below
            // use the bound row and icon fields.
            ButterKnife.bind(this);
            mediaPlayerList = new ArrayList<>();
            frmClose = (FrameLayout) findViewById(R.id.frmClose);
            ivClose = (ImageView) findViewById(R.id.ivClose);
            ivHelp = (ImageView) findViewById(R.id.ivHelp);
            btnStartOrStop = (ToggleButton) findViewById(R.id.btnStartOrStop);
            progress = (AVLoadingIndicatorView) findViewById(R.id.progress);
            viewDisable = findViewById(R.id.viewDisable);
            recognitionProgress = (RecognitionProgressView) findViewById(R.id.recognitionProgress);

            // The chooser icon starts disabled and is re-enabled only through enableChooseVoice,
            // for example when the fragment reports the voice button as enabled while not
            // recording.
            disableChooseVoice();

            initListener();
            // Highlights the stored voice as soon as the screen opens, so the panel is already
            // correct the first time it is shown.
            processChooseVoiceView();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callbacks from the fragment. Each one only changes the toggle and chooser state; the
     * recognition itself stays in the fragment.
     */
    private AssistantManagerFragment.AssistantManagerListener assistantManagerListener = new AssistantManagerFragment.AssistantManagerListener() {
        @Override
        public void onVoiceButtonCheckedChange(boolean isCheck) {
            try {
                // Calling setChecked here also fires the checked-change listener, which starts or
                // stops voice in the fragment after a 50 ms delay.
                btnStartOrStop.setChecked(isCheck);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onDisableVoiceButton() {
            try {
                disableVoiceButton();
                disableChooseVoice();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onEnableVoiceButton() {
            try {
                enableVoiceButton();
                // The chooser stays unavailable while recording is on, so a voice cannot be
                // changed in the middle of a recognition session.
                if(btnStartOrStop.isChecked()){
                    disableChooseVoice();
                }else{
                    enableChooseVoice();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // The start and stop notifications are accepted but do nothing here; the toggle's own
        // listener handles those transitions.
        @Override
        public void onStartVoice() {

        }

        @Override
        public void onStopVoice() {

        }
    };

    /**
     * Greys out the chooser icon at half opacity and blocks taps on it. The try/catch covers calls
     * made before the view exists.
     */
    private void disableChooseVoice(){
        try{
            ivClose.setEnabled(false);
            ivClose.setAlpha(0.5f);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }


    /**
     * Restores full opacity and taps on the chooser icon; this is the only method that enables it.
     */
    private void enableChooseVoice(){
        try{
            ivClose.setEnabled(true);
            ivClose.setAlpha(1f);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }
    /**
     * Blocks the toggle, swaps to the disabled drawables, and also locks the chooser so neither
     * control can be used while the fragment is busy.
     */
    public void disableVoiceButton() {
        try{
            btnStartOrStop.setEnabled(false);
            btnStartOrStop.setBackgroundResource(R.drawable.voice_selector);
            viewDisable.setBackgroundResource(R.drawable.circular_gray_disable_dot);
            disableChooseVoice();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Re-enables the toggle with the enabled drawables. It leaves the chooser as it is, so callers
     * decide separately whether to call enableChooseVoice.
     */
    public void enableVoiceButton() {
        try{
            btnStartOrStop.setEnabled(true);
            btnStartOrStop.setBackgroundResource(R.drawable.voice_selector_enable);
            viewDisable.setBackgroundResource(R.drawable.circular_gray_enable_dot);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Wires every control. The chooser icon, rows and play icons share listener objects and tell
     * themselves apart by view id.
     */
    private void initListener() {
        try {
            // The close frame goes through onBackPressed, so an open chooser panel is closed first
            // instead of the screen finishing.
            frmClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            ivCloseChooseVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processCloseChooseVoice();
                }
            });

            ivClose.setOnClickListener(chooseVoiceListener);

            // Opens the help page in whatever app handles ACTION_VIEW for the URL.
            ivHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://helpmobile.example/categories/ra-lenh-bang-giong-noi/")));
                }
            });
            // CompoundButton toggles its checked state before it calls the click listener, so
            // isChecked here already holds the new value.
            btnStartOrStop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Log.e("Toggle","click");

                    // When the user has just switched recording off, the fragment is told not to
                    // act on any result that arrives afterwards.
                    if (!btnStartOrStop.isChecked()) {
                        assistantManagerFragment.setNotProcessResult(true);
                    }
                    if(firstClick) {
                        firstClick = false;
                        assistantManagerFragment.hideFirstMessage();
                    }
                }

            });
            // Fires for both user taps and setChecked calls, including those from
            // assistantManagerListener and chooseVoiceListener.
            btnStartOrStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    try {
                        // The no-argument Handler posts to the current thread's looper, which is
                        // the main thread here, and runs the work 50 ms later. isChecked is final,
                        // so the runnable uses the value from the moment the state changed.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    Log.e("Toggle","check change");

                                    // Recording on: the fragment starts listening, the chooser is
                                    // locked, and the toggle area is hidden with alpha 0 while the
                                    // animated indicator takes its place.
                                    if (isChecked) {
                                        assistantManagerFragment.startVoice();
                                        disableChooseVoice();
                                        recognitionProgress.setVisibility(View.VISIBLE);
                                        rlVoice.setAlpha(0);
                                        btnStartOrStop.setAlpha(0);
                                        viewDisable.setAlpha(0);
                                    } else {
                                        // Recording off: the fragment stops, and the indicator is
                                        // swapped back for the fully opaque toggle area. This is
                                        // the same layout restore that hideProgress performs.
                                        assistantManagerFragment.stopVoice();
                                        recognitionProgress.setVisibility(View.GONE);
                                        rlVoice.setAlpha(1);
                                        btnStartOrStop.setAlpha(1);
                                        viewDisable.setAlpha(1);
                                    }
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        }, 50);

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });


            // Tapping a row confirms that voice as the choice; tapping its play icon only previews
            // it.
            lnVbee.setOnClickListener(chooseVoiceDoneListener);
            lnViettel.setOnClickListener(chooseVoiceDoneListener);
            lnFPT.setOnClickListener(chooseVoiceDoneListener);
            lnGoogle.setOnClickListener(chooseVoiceDoneListener);


            ivVbeePlay.setOnClickListener(demoVoiceListener);
            ivViettelPlay.setOnClickListener(demoVoiceListener);
            ivFPTPlay.setOnClickListener(demoVoiceListener);
            ivGooglePlay.setOnClickListener(demoVoiceListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Maps each play icon to its voice key; any other id is ignored.
     */
    private View.OnClickListener demoVoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int id = view.getId();
                switch (id) {
                    case R.id.ivViettelDemo:
                        processDemoVoice("viettel");
                        break;
                    case R.id.ivFPTDemo:
                        processDemoVoice("fpt");
                        break;
                    case R.id.ivVbeeDemo:
                        processDemoVoice("vbee");
                        break;
                    case R.id.ivGoogleDemo:
                        processDemoVoice("google");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The parameter holds a voice key, not a gender. It builds the preview sentence and request
     * URL, then sends them to the player method for that voice.
     */
    private void processDemoVoice(String gender) {
        try {
            // FULL_NAME is read from the cache; getEmployeeName handles a null or empty value by
            // returning an empty string.
            String fullName = MISACache.getInstance().getString("FULL_NAME");
            String employeeName = getEmployeeName(fullName);
            String gender1 = getGenderString(false);
            // The gender word fills the first and third slots of the welcome template and the
            // short name fills the second, as laid out in the template.
            String welcomeMessage = String.format(getString(R.string.assistant_message_welcome), gender1, employeeName, gender1);
            // The sentence is percent-encoded so it can sit inside the URL the next line builds.
            String welcomeMessageGASend = Uri.encode(welcomeMessage);

            // Fills the assistant_link_tts format with the encoded sentence and the voice key; the
            // same URL shape is used for all four voices.
            String urlGoogle = String.format(getString(R.string.assistant_link_tts), welcomeMessageGASend, gender);

            // Keys are matched case-insensitively, and any key other than the first three falls
            // through to the Google player.
            if(gender.equalsIgnoreCase("vbee")){
                playVbeeAudioDemo(urlGoogle, gender);
            }else if(gender.equalsIgnoreCase("fpt")){
                playFPTAudioDemo(urlGoogle, gender);
            }else if(gender.equalsIgnoreCase("viettel")){
                playViettelAudioDemo(urlGoogle, gender);
            }else {
                playGoogleAudioDemo(urlGoogle, gender);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Attached to ivClose; it opens the voice chooser panel and does not close anything.
     */
    private View.OnClickListener chooseVoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Set before the panel is shown so that previews started from the panel are
                // allowed to play once prepared.
                canPlayDemo = true;
                // Unchecking fires the checked-change listener, which stops recognition after 50
                // ms. A disabled toggle is left untouched.
                if (btnStartOrStop.isEnabled()) {
                    btnStartOrStop.setChecked(false);
                }
                // Lets the fragment stop any activity it runs itself, since the toggle above may
                // not have been switched.
                assistantManagerFragment.stopAllWhenChooseVoice();
                lnChooseVoice.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Confirms a voice: stores its key, refreshes the highlight, closes the panel, and lets the
     * fragment refresh its avatar message.
     */
    private View.OnClickListener chooseVoiceDoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int id = view.getId();
                // An unknown id stores nothing, but the panel still closes through the calls after
                // the switch.
                switch (id) {
                    case R.id.lnViettel:
                        MISACache.getInstance().putString("ASSISTANT_VOICE", "viettel");
                        break;
                    case R.id.lnFPT:
                        MISACache.getInstance().putString("ASSISTANT_VOICE", "fpt");
                        break;
                    case R.id.lnGoogle:
                        MISACache.getInstance().putString("ASSISTANT_VOICE", "google");
                        break;
                    case R.id.lnVbee:
                        MISACache.getInstance().putString("ASSISTANT_VOICE", "vbee");
                        break;
                    default:
                        break;
                }

                // Called before the panel closes so the highlight already matches the new choice
                // the next time it opens.
                processChooseVoiceView();
                processCloseChooseVoice();
                assistantManagerFragment.refreshAvatarMessage();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Shows the chosen row with a flat grey fill and gives the other three the white selector
     * background.
     */
    private void processChooseVoiceView() {
        try {
            // Defaults to google when nothing is stored, so a first-time user sees the Google row
            // highlighted. An unknown stored key also ends up in the Google branch.
            String assistantGender = MISACache.getInstance().getString("ASSISTANT_VOICE", "google");
            if (assistantGender.equalsIgnoreCase("vbee")) {
                lnVbee.setBackgroundColor(Color.parseColor("#f0f0f0"));
                lnViettel.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnFPT.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnGoogle.setBackgroundResource(R.drawable.bg_white_no_border_selector);
            } else if (assistantGender.equalsIgnoreCase("fpt")) {
                lnVbee.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnViettel.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnFPT.setBackgroundColor(Color.parseColor("#f0f0f0"));
                lnGoogle.setBackgroundResource(R.drawable.bg_white_no_border_selector);
            } else if (assistantGender.equalsIgnoreCase("viettel")) {
                lnVbee.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnViettel.setBackgroundColor(Color.parseColor("#f0f0f0"));
                lnFPT.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnGoogle.setBackgroundResource(R.drawable.bg_white_no_border_selector);
            } else {
                lnVbee.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnViettel.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnFPT.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnGoogle.setBackgroundColor(Color.parseColor("#f0f0f0"));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Closes the chooser and unlocks the voice controls. It is shared by the panel's close icon,
     * the back key and voice confirmation.
     */
    private void processCloseChooseVoice() {
        try {
            enableVoiceButton();
            lnChooseVoice.setVisibility(View.GONE);
            enableChooseVoice();
            // Passing null selects the full reset branch, which also clears canPlayDemo, so any
            // preview still preparing will not start.
            processPlayDemoVoiceComplete(null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A null or empty key resets all four play icons and spinners and clears canPlayDemo. A voice
     * key only re-enables the other three icons, which processStartDemoVoice disabled for that
     * preview.
     */
    private void processPlayDemoVoiceComplete(String gender) {
        try {
            // Must be tested before the equalsIgnoreCase branches, because null reaches here from
            // processCloseChooseVoice.
            if (MISACommon.isNullOrEmpty(gender)) {
                ivVbeePlay.setEnabled(true);
                ivVbeePlay.setAlpha(1);
                ivVbeePlay.setVisibility(View.VISIBLE);
                progressVbee.setVisibility(View.GONE);
                ivFPTPlay.setEnabled(true);
                ivFPTPlay.setAlpha(1);
                ivFPTPlay.setVisibility(View.VISIBLE);
                progressFPT.setVisibility(View.GONE);
                ivViettelPlay.setEnabled(true);
                ivViettelPlay.setAlpha(1);
                ivViettelPlay.setVisibility(View.VISIBLE);
                progressViettel.setVisibility(View.GONE);
                ivGooglePlay.setEnabled(true);
                ivGooglePlay.setAlpha(1);
                ivGooglePlay.setVisibility(View.VISIBLE);
                progressGoogle.setVisibility(View.GONE);
                canPlayDemo = false;
            } else if (gender.equalsIgnoreCase("vbee")) {
                ivFPTPlay.setEnabled(true);
                ivFPTPlay.setAlpha(1);
                ivViettelPlay.setEnabled(true);
                ivViettelPlay.setAlpha(1);
                ivGooglePlay.setEnabled(true);
                ivGooglePlay.setAlpha(1);
            } else if (gender.equalsIgnoreCase("fpt")) {
                ivVbeePlay.setEnabled(true);
                ivVbeePlay.setAlpha(1);
                ivViettelPlay.setEnabled(true);
                ivViettelPlay.setAlpha(1);
                ivGooglePlay.setEnabled(true);
                ivGooglePlay.setAlpha(1);
            } else if (gender.equalsIgnoreCase("viettel")) {
                ivVbeePlay.setEnabled(true);
                ivVbeePlay.setAlpha(1);
                ivFPTPlay.setEnabled(true);
                ivFPTPlay.setAlpha(1);
                ivGooglePlay.setEnabled(true);
                ivGooglePlay.setAlpha(1);
            } else {
                ivVbeePlay.setEnabled(true);
                ivVbeePlay.setAlpha(1);
                ivFPTPlay.setEnabled(true);
                ivFPTPlay.setAlpha(1);
                ivViettelPlay.setEnabled(true);
                ivViettelPlay.setAlpha(1);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Greys out and blocks the three play icons not being previewed. The previewed icon is
     * replaced by its spinner in the player method, so only one preview can be started at a time.
     */
    private void processStartDemoVoice(String gender) {
        try {
            if (gender.equalsIgnoreCase("vbee")) {
                ivFPTPlay.setEnabled(false);
                ivFPTPlay.setAlpha(0.5f);
                ivViettelPlay.setEnabled(false);
                ivViettelPlay.setAlpha(0.5f);
                ivGooglePlay.setEnabled(false);
                ivGooglePlay.setAlpha(0.5f);
            } else if (gender.equalsIgnoreCase("fpt")) {
                ivVbeePlay.setEnabled(false);
                ivVbeePlay.setAlpha(0.5f);
                ivViettelPlay.setEnabled(false);
                ivViettelPlay.setAlpha(0.5f);
                ivGooglePlay.setEnabled(false);
                ivGooglePlay.setAlpha(0.5f);
            } else if (gender.equalsIgnoreCase("viettel")) {
                ivVbeePlay.setEnabled(false);
                ivVbeePlay.setAlpha(0.5f);
                ivFPTPlay.setEnabled(false);
                ivFPTPlay.setAlpha(0.5f);
                ivGooglePlay.setEnabled(false);
                ivGooglePlay.setAlpha(0.5f);
            } else {
                ivVbeePlay.setEnabled(false);
                ivVbeePlay.setAlpha(0.5f);
                ivFPTPlay.setEnabled(false);
                ivFPTPlay.setAlpha(0.5f);
                ivViettelPlay.setEnabled(false);
                ivViettelPlay.setAlpha(0.5f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Returns the last space-separated word of the full name. If that word is "anh" (ignoring
     * case) and there is an earlier word, that word is put in front of it. For example "x y anh"
     * gives "y anh", "a b c" gives "c", and a null name throws inside the try, so "" is returned.
     */
    private String getEmployeeName(String fullName) {
        String result = "";
        try {
            // String.split drops trailing empty strings, so "x y " still ends in "y", while an
            // empty name gives a single empty element and therefore "".
            String[] fullNameArray = fullName.split(" ");
            result = fullNameArray[fullNameArray.length - 1];
            if (result.trim().equalsIgnoreCase("anh") && fullNameArray.length > 1) {
                result = fullNameArray[fullNameArray.length - 2] + " " + result;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Same sequence as the other three player methods: show the spinner, lock the other previews,
     * get a player with a completion callback, attach the listeners, then start asynchronous
     * preparation.
     */
    private void playVbeeAudioDemo(String url, final String gender) {
        try {
            ivVbeePlay.setVisibility(View.GONE);
            progressVbee.setVisibility(View.VISIBLE);
            processStartDemoVoice(gender);
            // The onComplete callback re-enables the other preview icons once this voice finishes.
            demoVbee = PlayAudioUtil.getMediaPlayerNotDelete(this, url, new PlayAudioUtil.PlayAudioListener() {
                @Override
                public void onComplete() {
                    processPlayDemoVoiceComplete(gender);
                }
            });
            // Buffering callbacks arrive while the stream downloads; once the screen is finishing,
            // the player is released and the field is set to null.
            demoVbee.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    if (stopDownloadMedia) {
                        demoVbee.release();
                        demoVbee = null;
                    }
                }
            });
            // When preparation finishes, the player starts only if the chooser is still open. The
            // spinner is swapped back for the play icon either way.
            demoVbee.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        if (canPlayDemo) {
                            demoVbee.start();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    ivVbeePlay.setVisibility(View.VISIBLE);
                    progressVbee.setVisibility(View.GONE);
                }
            });
            // The listeners are attached before this call, so they are in place before preparation
            // begins.
            demoVbee.prepareAsync();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Follows the same spinner, lock, prepare and start sequence as playVbeeAudioDemo, using the
     * demoViettel player and icons.
     */
    private void playViettelAudioDemo(String url, final String gender) {
        try {
            ivViettelPlay.setVisibility(View.GONE);
            progressViettel.setVisibility(View.VISIBLE);
            processStartDemoVoice(gender);
            demoViettel = PlayAudioUtil.getMediaPlayerNotDelete(this, url, new PlayAudioUtil.PlayAudioListener() {
                @Override
                public void onComplete() {
                    processPlayDemoVoiceComplete(gender);
                }
            });
            demoViettel.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    if (stopDownloadMedia) {
                        demoViettel.release();
                        demoViettel = null;
                    }
                }
            });
            demoViettel.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        if (canPlayDemo) {
                            demoViettel.start();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    ivViettelPlay.setVisibility(View.VISIBLE);
                    progressViettel.setVisibility(View.GONE);
                }
            });
            demoViettel.prepareAsync();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Follows the same spinner, lock, prepare and start sequence as playVbeeAudioDemo, using the
     * demoFPT player and icons.
     */
    private void playFPTAudioDemo(String url, final String gender) {
        try {
            ivFPTPlay.setVisibility(View.GONE);
            progressFPT.setVisibility(View.VISIBLE);
            processStartDemoVoice(gender);
            demoFPT = PlayAudioUtil.getMediaPlayerNotDelete(this, url, new PlayAudioUtil.PlayAudioListener() {
                @Override
                public void onComplete() {
                    processPlayDemoVoiceComplete(gender);
                }
            });
            demoFPT.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    if (stopDownloadMedia) {
                        demoFPT.release();
                        demoFPT = null;
                    }
                }
            });

            demoFPT.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        if (canPlayDemo) {
                            demoFPT.start();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    ivFPTPlay.setVisibility(View.VISIBLE);
                    progressFPT.setVisibility(View.GONE);
                }
            });
            demoFPT.prepareAsync();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Follows the same spinner, lock, prepare and start sequence as playVbeeAudioDemo, using the
     * demoGoogle player and icons; processDemoVoice also sends any unrecognised key here.
     */
    private void playGoogleAudioDemo(String url, final String gender) {
        try {
            ivGooglePlay.setVisibility(View.GONE);
            progressGoogle.setVisibility(View.VISIBLE);
            processStartDemoVoice(gender);
            demoGoogle = PlayAudioUtil.getMediaPlayerNotDelete(this, url, new PlayAudioUtil.PlayAudioListener() {
                @Override
                public void onComplete() {
                    processPlayDemoVoiceComplete(gender);
                }
            });
            demoGoogle.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    if (stopDownloadMedia) {
                        demoGoogle.release();
                        demoGoogle = null;
                    }
                }
            });
            demoGoogle.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        if (canPlayDemo) {
                            demoGoogle.start();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    ivGooglePlay.setVisibility(View.VISIBLE);
                    progressGoogle.setVisibility(View.GONE);
                }
            });
            demoGoogle.prepareAsync();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Picks one of four string resources from the cached IS_MALE flag, which defaults to true, and
     * the capitalisation argument; the preview passes false for the lower-case form.
     */
    private String getGenderString(boolean isCapitalize) {
        boolean isBoy = MISACache.getInstance().getBoolean("IS_MALE", true);
        return getString(isBoy ?
                (isCapitalize ? R.string.employee_action_dialog_male : R.string.employee_action_dialog_male_lower)
                : (isCapitalize ? R.string.employee_action_dialog_female : R.string.employee_action_dialog_female_lower));
    }


    /**
     * Back first closes an open chooser panel. Only when the panel is hidden does it finish the
     * screen, and the overridden handler never calls the superclass.
     */
    @Override
    public void onBackPressed() {
        try {
            if (lnChooseVoice.getVisibility() == View.VISIBLE) {
                processCloseChooseVoice();
            } else {
                // Must be set before finishing so that players still buffering release themselves
                // on their next callback.
                stopDownloadMedia = true;
                finish();
                // Zero animation resources make the screen close with no transition.
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Creates the fragment with this activity and the listener, then replaces the fragment
     * container with it.
     */
    @Override
    public void onViewCreated() {
        try {
            assistantManagerFragment = AssistantManagerFragment.newInstance(this, assistantManagerListener);
            addAssistantManagerFragment(assistantManagerFragment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
    }

    /**
     * Hooks the recognition indicator to the recognizer and listener the caller supplies, styles
     * it, and starts its animation.
     */
    public void setUpRecognitionProgress(SpeechRecognizer speechRecognizer, RecognitionListener recognitionListener) {
        try {
            // Five bar colours, matched by index to the five maximum heights below.
            int[] colors = {
                    ContextCompat.getColor(this, R.color.colorPrimary),
                    ContextCompat.getColor(this, R.color.colorAccent),
                    ContextCompat.getColor(this, R.color.colorPrimaryDark),
                    ContextCompat.getColor(this, R.color.color_feedback),
                    ContextCompat.getColor(this, R.color.enter_code_error_color)
            };

            // Maximum bar heights in dp, one for each colour above.
            int[] heights = {30, 34, 28, 32, 26};

            // The indicator is given the listener so that it can react to speech events while
            // passing them on to it.
            recognitionProgress.setSpeechRecognizer(speechRecognizer);
            recognitionProgress.setRecognitionListener(recognitionListener);
            recognitionProgress.setColors(colors);
            recognitionProgress.setBarMaxHeightsInDp(heights);
            recognitionProgress.setCircleRadiusInDp(5);
            recognitionProgress.setSpacingInDp(5);
            recognitionProgress.setIdleStateAmplitudeInDp(2);
            recognitionProgress.setRotationRadiusInDp(20);

            // Starts the animation; the indicator becomes visible only when the toggle is checked.
            recognitionProgress.play();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Puts the idle layout back: controls enabled, indicator hidden, toggle area opaque. Unlike
     * the unchecked branch of the toggle listener, it does not call stopVoice.
     */
    public void hideProgress() {
        try {
            enableVoiceButton();
            enableChooseVoice();
            recognitionProgress.setVisibility(View.GONE);
            rlVoice.setAlpha(1);
            btnStartOrStop.setAlpha(1);
            viewDisable.setAlpha(1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Stops and resets each player in mediaPlayerList that reports it is playing; players that are
     * not playing are left alone.
     */
    public void stopAllAudio() {
        try{
            if(mediaPlayerList != null && !mediaPlayerList.isEmpty()){
                for (MediaPlayer mediaPlayer :
                        mediaPlayerList) {
                    if(mediaPlayer != null){
                        boolean isPlaying = false;
                        // isPlaying can throw on a player in an invalid state. It is caught here
                        // on its own, so that player counts as not playing and the loop continues.
                        try{
                            isPlaying = mediaPlayer.isPlaying();
                        }catch (Exception e){
                            MISACommon.handleException(e);
                        }
                        // reset after stop returns the player to its idle state.
                        if(isPlaying){
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                    }
                }
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    /**
     * Replaces whatever is in the fragment container, using the class's simple name as the tag.
     * commitAllowingStateLoss lets the commit go through even after the state has been saved, and
     * the change may then be lost when the screen is restored.
     */
    private void addAssistantManagerFragment(AssistantManagerFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction
                .replace(R.id.fragmentContent, fragment,
                        AssistantManagerFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds a fragment over the current content and records the transaction on the back stack.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}

/*
 * Runs a spoken-assistant conversation inside a chat list. The SpeechRecognizer started by
 * startVoice fills a placeholder user bubble, and its top transcript goes with the per-fragment
 * sessionId to MISAService.getAssistantAnswer. The reply becomes an ordered action queue in
 * actionEntities, walked by currentIndexAction. An action may write into the current assistant
 * bubble, open a screen or dialog, or build a chain of MediaPlayer objects in mediaPlayerList
 * whose last completion calls processWithAnswerData to run the next action. When the queue is
 * exhausted, the host listener re-enables the voice button and listening resumes unless
 * stopAutoRecognizer is set; flags such as needDelay, canRemove and notProcessResult coordinate
 * recognizer callbacks, a delayed wait prompt and playback.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionWithEmployee;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.enums.MoreChildType;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

/**
 * Define AssistantManagerFragment class
 */
public class AssistantManagerFragment extends BaseFragment {
    /**
     * Action names returned by the answer service. processWithIntentData compares them
     * case-insensitively, so "CALL" and "call" pick the same branch. checkMergeDataShowBirthday
     * uses the show_birthday and speak names to find merge candidates.
     */
    public static final String VALUE_CALL = "call";
    public static final String VALUE_MESSAGE = "message";
    public static final String VALUE_CHAT = "chat";
    public static final String VALUE_BIRTHDAY = "birthday";
    public static final String VALUE_MOVE = "move";
    public static final String VALUE_FIND = "find";
    public static final String VALUE_CLOSE = "close";
    public static final String VALUE_SPEAK = "speak";
    public static final String VALUE_EMPLOYEE = "show_employee";
    public static final String VALUE_SHOW_MSG_TEMPLATE = "show_msg_template";
    public static final String VALUE_SHOW_BIRTHDAY = "show_birthday";
    public static final String VALUE_SHOW_ALL_TEMPLATE = "ShowAllTemplate";
    public static final String VALUE_SEND_BIRTHDAY_MESSAGE = "SendBirthdayMessage";
    /**
     * Created in initView and shared by startVoice, stopVoice, the doAction path that stops
     * listening when no name was heard, and the cleanup methods that cancel it.
     */
    private SpeechRecognizer speechRecognizer = null;
    private Intent recognizerIntent;
    private TextView tvMessage, tvMessageDes;
    private LinearLayout lnFirstMessage;
    private ImageView ivAvatar, ivClose;
    private RecyclerView rcvMessage;
    private LinearLayoutManager linearLayoutManager;
    private AssistantMessageAdapter mAdapter;
    /**
     * Playback queue for the current reply. Builders clear it, add one player per audio link with
     * its position as index, and start player 0 once it is prepared. The completion listener
     * starts index + 1, and the completion of the last index moves the action queue forward or
     * ends the turn.
     */
    private ArrayList<MediaPlayer> mediaPlayerList;
    private Context mContext;
    private AssistantManagerListener mListener;
    /**
     * mCurrentUserMessage is the bubble added by startVoice; it receives the transcript or is
     * removed on error. mCurrentAssistantMessage is the bubble added in processWithResult that
     * action handlers write text, employees and templates into. processActionSpeak may replace it
     * with a newer bubble.
     */
    private AssistantMessageEntity mCurrentUserMessage, mCurrentAssistantMessage;
    /**
     * Random per fragment instance and passed with every request, so all turns of one screen share
     * it on the service side.
     */
    private String sessionId;
    private DialogActionWithEmployee dialogActionWithEmployee;
    /**
     * needDelay is true while the four-second wait prompt may be playing, and it makes builders
     * skip prepareAsync. stopAutoRecognizer suppresses one automatic restart of listening at the
     * end of a turn. notProcessResult makes the next recognition result be discarded. canRemove is
     * true between onReadyForSpeech and onResults, and it lets onError drop the empty user bubble.
     */
    private boolean needDelay, stopAutoRecognizer, notProcessResult, canRemove;
    private Bitmap mScreen;
    /**
     * Birthday employees from the latest show_birthday action. doAction resets it to a new empty
     * list, and the more-than-five builder uses its size for the count of people not read aloud.
     */
    private ArrayList<AssistantAnswerActionEntities.ActionEmployeeEntity> listEmployeeBirthday;
    /**
     * Adapter callbacks. Only the new-SMS request acts, opening the SMS screen for the employees
     * attached to the tapped bubble.
     */
    private AssistantMessageAdapter.IAssistantMessageListener assistantMessageListener = new AssistantMessageAdapter.IAssistantMessageListener() {
        @Override
        public void onSelected(AssistantMessageEntity assistantMessageEntity) {

        }

        @Override
        public void onAddNewSms(AssistantMessageEntity assistantMessageEntity) {
            try {
                // Listening is halted before leaving, so the recognizer is not capturing while the
                // SMS screen is shown.
                stopVoice();
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                // getListEmployeeFromEmployeeAction keeps only entries with a phone number, so the
                // SMS screen receives only reachable recipients, passed as a JSON string in the
                // intent.
                ArrayList<EmployeeEntity> listEmployee = getListEmployeeFromEmployeeAction(assistantMessageEntity.getListEmployee());
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(listEmployee));
                // SMS_TYPE uses the same 101 category string that initData uses to load birthday
                // templates. IS_SEND_MULTI is true here whatever the recipient count, whereas
                // processActionSendBirthdayMessage sets it from the list size.
                intent.putExtra("SMS_TYPE", SmsTemplateType.getValueString(getActivity(), 101));
                intent.putExtra("SMS_CONTENT", "");
                intent.putExtra("IS_SEND_MULTI", true);
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Callbacks from the SpeechRecognizer; the hosting activity receives this listener in
     * initView. Most callbacks only log, while ready, error and results drive the bubble list and
     * the voice button.
     */
    public RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.e("Speech: ", "on Ready");
            // Arming both flags here lets a failure after listening starts remove the empty user
            // bubble. It also stops a discard request made before this session from applying to
            // it.
            canRemove = true;
            notProcessResult = false;
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.e("Speech: ", "beginning");
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            Log.e("Speech: ", "onRmsChanged" + rmsdB);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.e("Speech: ", "onBufferReceived" + buffer);
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("Speech: ", "onEndOfSpeech");
        }


        @Override
        public void onError(int errorCode) {
            // The voice button is unchecked on every error before any other handling, so the UI
            // leaves its listening state even when the bubble is kept.
            mListener.onVoiceButtonCheckedChange(false);
            Log.e("Speech: ", "onError:  " + MISACommon.getRecognitionError(errorCode));
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                // The placeholder is found by id rather than by position because other bubbles may
                // follow it. The canRemove test inside the loop keeps it when results have already
                // arrived.
                if (mAdapter.getData().get(i).getId().equalsIgnoreCase(mCurrentUserMessage.getId()) && canRemove) {
                    mAdapter.getData().remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            }
            // A busy recognizer is cancelled so the next startListening call can begin a fresh
            // session.
            if (errorCode == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                speechRecognizer.cancel();
            }
            Log.e("Speech:", "onError Canremove: " + String.valueOf(canRemove));
            // Only errors between onReadyForSpeech and onResults re-enable the button. The 250 ms
            // delayed task then hides the activity's progress indicator for ERROR_NO_MATCH alone.
            // A host that is not an AssistantManagerActivity makes the cast throw, which is caught
            // and logged.
            if (canRemove) {
                mListener.onEnableVoiceButton();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == SpeechRecognizer.ERROR_NO_MATCH) {
                            try {
                                ((AssistantManagerActivity) getActivity()).hideProgress();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }
                }, 250);
            }
        }

        @Override
        public void onResults(Bundle results) {
            // Clearing canRemove first means a later onError from the same session leaves the
            // now-filled user bubble in place.
            canRemove = false;
            mListener.onVoiceButtonCheckedChange(false);
            // The button is disabled while a result is being answered. When the result is to be
            // discarded, the button is not disabled and is re-enabled explicitly below.
            if (!notProcessResult) {
                mListener.onDisableVoiceButton();
            }
            try {
                // Up to three alternatives can arrive because initView asks for EXTRA_MAX_RESULTS
                // of 3. All are logged joined by newlines, but only index 0 is used. A missing
                // list or an empty one throws and lands in the catch below.
                ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                StringBuilder allResult = new StringBuilder();
                for (String dt : data) {
                    allResult.append(dt);
                    allResult.append("\n");
                }
                Log.e("Speech: ", "onResults: " + allResult.toString());
                Log.e("Speech: ", "onResults process: " + String.valueOf(notProcessResult));
                String result = data.get(0);
                if (result != null) {
                    // Discard path: the user bubble is removed by id and the flag is reset so the
                    // next session processes normally. The button is then handed back without
                    // calling the service.
                    if (notProcessResult) {
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().get(i).getId().equalsIgnoreCase(mCurrentUserMessage.getId())) {
                                mAdapter.getData().remove(i);
                                mAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                        notProcessResult = false;
                        mListener.onEnableVoiceButton();
                    } else {
                        // Normal path: the top transcript starts the request and answer flow.
                        processWithResult(result);
                    }
                    // Runs for both paths, so the welcome panel gives way to the chat list after
                    // the first non-null result.
                    hideFirstMessage();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
                // Restoring canRemove lets a later recognizer error still clean up the user bubble
                // after this failure.
                canRemove = true;
                String message = getString(R.string.string_error_loading);
                ContextCommon.showToastError(getActivity(), message);
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            Log.e("Speech: ", "onPartialResults: ");
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.e("Speech: ", "onEvent: ");
        }
    };
    /**
     * Executes one resolved intent. Method codes used here are 0 call, 1 message, 3 find, 4 chat,
     * 5 close, 6 reprocess, and 7 and 8 for birthdays. nameAction carries the spoken name, search
     * text or time word. gender is -1 when unknown, or 0 or 1 as produced by getGender.
     */
    AssistantController.IVoiceAction voiceAction = new AssistantController.IVoiceAction() {
        @Override
        public void doAction(int method, String nameAction, String rawSpeech, int gender) {
            try {
                // Normalizes the transcript to one leading capital, so "hELLO wORLD" becomes
                // "Hello world". An empty or null rawSpeech throws here; the outer catch logs it
                // and the action ends without playback.
                rawSpeech = rawSpeech.substring(0, 1).toUpperCase() + rawSpeech.substring(1).toLowerCase();
                // 3: find employee
                if (method == 3) {
                    // Codes 3, 5 and 6 return before the nameAction check, which is why callers
                    // may pass null or "" for them. Code 3 opens employee search with nameAction
                    // as input, then leaves the assistant.
                    Intent intent = new Intent(mContext, SearchEmployeeActivity.class);
                    intent.putExtra("input", nameAction);
                    mContext.startActivity(intent);
                    onBackPressed();
                    return;
                }

                // 5: close assistant
                if (method == 5) {
                    onBackPressed();
                    return;
                }

                // 6: process the speech again
                if (method == 6) {
                    // Code 6 reruns the whole request flow with the normalized text, adding a new
                    // assistant bubble.
                    processWithResult(rawSpeech);
                    return;
                }

                // With no name to act on, listening is stopped, the user bubble is removed and the
                // button is re-enabled. No audio is queued, so nothing advances the action queue
                // afterwards.
                if (MISACommon.isNullOrEmpty(nameAction)) {
                    speechRecognizer.stopListening();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).getId().equalsIgnoreCase(mCurrentUserMessage.getId())) {
                            mAdapter.getData().remove(i);
                            mAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    mListener.onEnableVoiceButton();
                    return;
                }
                // The user bubble is rewritten with the normalized text. indexOf finds its current
                // position even when other bubbles follow it.
                mCurrentUserMessage.setMessage(rawSpeech);
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mCurrentUserMessage));
                List<EmployeeEntity> listEmployee = new ArrayList<>();
                // A fresh birthday list is made for every action that gets this far, so earlier
                // show_birthday results do not leak into later counts.
                listEmployeeBirthday = new ArrayList<>();
                listEmployeeBirthday.clear();
                listEmployee.clear();

                //Danh sách nhân viên đang chuaan bij nhap vào để dùng chung hết cho các action
                // 7: birthday today, 8: birthday tomorrow
                if (method == 7) {
                    List<String> param = new ArrayList<>();
                    // Calendar.MONTH is zero-based, so the first month yields "1". The three
                    // parameters are month, day of month, and the organization code with %
                    // appended, which is just "%" when getOrgCode finds nothing.
                    param.add(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
                    param.add(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));
                    param.add(getOrgCode() + "%");
                    try {
                        listEmployee = getEmployeeEntityList(param, "dbo.Proc_GetEmployeeByThisDay");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                } else if (method == 8) {
                    List<String> param = new ArrayList<>();
                    Calendar calendar = Calendar.getInstance();
                    // Setting DATE one past the month's end lets the lenient Calendar roll over.
                    // On a month's last day, DATE becomes 1 and MONTH advances (the year too at
                    // year end), so the month and day read below describe tomorrow.
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                    param.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
                    param.add(String.valueOf(calendar.get(Calendar.DATE)));
                    param.add(getOrgCode() + "%");
                    try {
                        listEmployee = getEmployeeEntityList(param, "dbo.Proc_GetEmployeeByThisDay");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                } else {
                    // Other codes search the locally stored employees by gender and trimmed name;
                    // a gender of -1 is passed through unchanged.
                    List<EmployeeEntity> tempList = ContextCommon.loadListFromDB();
                    listEmployee = MISACommon.getEmployeeByGenderAndName(tempList, gender, nameAction.trim());
                }
                // An empty match list goes to processNoResult, whose wording depends on whether
                // the code was a birthday one.
                if (!listEmployee.isEmpty()) {
                    // Birthday matches open the employee dialog whatever their count, with the
                    // user's cached gender flag. Matches for the other codes first need the
                    // contact permission.
                    if ((method == 7 || method == 8)) {
                        // gọi hàm show dialog cho nhân viên sinh nhật
                        boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                        dialogActionWithEmployee = DialogActionWithEmployee.newInstance(AssistantManagerFragment.this, AssistantManagerFragment.this, listEmployee, method, isMale);
                        dialogActionWithEmployee.show(getFragmentManager());
                    } else {
                        if (ContextCommon.isHaveContactPermission()) {
                            if (listEmployee.size() == 1) {
                                // A single match is acted on directly. stopAutoRecognizer is set
                                // so the end of the turn does not restart listening while the
                                // call, message or chat proceeds.
                                stopAutoRecognizer = true;
                                // nếu tìm thấy đúng 1 nhân viên
                                EmployeeEntity employeeEntity = listEmployee.get(0);
                                String prefixName = "";
                                // A null Gender or "0" selects the male wording and any other
                                // value the female wording. The lower-case form fills the sentence
                                // body and the title form the sentence start.
                                if (employeeEntity.Gender == null || employeeEntity.Gender.equalsIgnoreCase("0")) {
                                    prefixName = getString(R.string.employee_action_dialog_male_lower);
                                } else {
                                    prefixName = getString(R.string.employee_action_dialog_female_lower);
                                }
                                String prefixTitle = "";
                                if (employeeEntity.Gender == null || employeeEntity.Gender.equalsIgnoreCase("0")) {
                                    prefixTitle = getString(R.string.employee_action_dialog_male);
                                } else {
                                    prefixTitle = getString(R.string.employee_action_dialog_female);
                                }
                                String message = getAssistantMessageWithAction(method, prefixName, prefixTitle, employeeEntity);
                                // One clip is queued with playListAudioListener, so its completion
                                // advances the action queue once the reply has been spoken.
                                mediaPlayerList.clear();
                                String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(message), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                                mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link, 0, playListAudioListener));
                                mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mediaPlayerList.get(0).start();
                                    }
                                });
                                // While the wait prompt is pending, preparation is left to the
                                // prompt's completion handler in checkNeedPlayWaitFewMin.
                                if (!needDelay) {
                                    for (int i = 0; i < mediaPlayerList.size(); i++) {
                                        mediaPlayerList.get(i).prepareAsync();
                                    }
                                }
                                // The reply goes into the last bubble, which processWithResult
                                // added as the current assistant bubble.
                                mCurrentAssistantMessage.setMessage(message);
                                mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                                linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
                                // 0: call
                                if (method == 0) {
                                    // Both arms pass the single employee, the code and
                                    // iCallSendMessage to MISACommon.doActionWithEmployee. For a
                                    // call, the permission is checked once more before doing so.
                                    if (ContextCommon.isHaveContactPermission()) {
                                        MISACommon.doActionWithEmployee(listEmployee.get(0), method, AssistantManagerFragment.this, getActivity(), iCallSendMessage, false);
                                    }
                                } else {
                                    MISACommon.doActionWithEmployee(listEmployee.get(0), method, AssistantManagerFragment.this, getActivity(), iCallSendMessage, false);
                                }
                            } else {
                                // Several matches open the selection dialog. It is stored in
                                // dialogActionWithEmployee so the end-of-audio handlers can hand
                                // control to it while it is visible.
                                boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                dialogActionWithEmployee = DialogActionWithEmployee.newInstance(AssistantManagerFragment.this, AssistantManagerFragment.this, listEmployee, method, isMale);
                                dialogActionWithEmployee.show(getFragmentManager());
                            }
                        } else {
                            // Without contact permission, a refusal sentence using the user's
                            // title form is spoken. It is queued like a normal reply, so its end
                            // advances the action queue.
                            mediaPlayerList.clear();
                            String message = String.format(getString(R.string.string_no_permission_action), getGenderString(true));
                            String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(message), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link, 0, playListAudioListener));
                            mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mediaPlayerList.get(0).start();
                                }
                            });
                            if (!needDelay) {
                                for (int i = 0; i < mediaPlayerList.size(); i++) {
                                    mediaPlayerList.get(i).prepareAsync();
                                }
                            }
                            mCurrentAssistantMessage.setMessage(message);
                            mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
                        }
                    }
                } else {
                    processNoResult(method);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Callback passed to doActionWithEmployee. It opens the SMS screen for one employee; its type
     * and message arguments are not put in the intent, which carries empty SMS_TYPE and
     * SMS_CONTENT.
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        @Override
        public void callSendMessage(int type, String message, EmployeeEntity employeeEntity) {
            try {
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                ArrayList<EmployeeEntity> listEmployee = new ArrayList<>();
                listEmployee.add(employeeEntity);
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(listEmployee));
                intent.putExtra("SMS_TYPE", "");
                intent.putExtra("SMS_CONTENT", "");
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Runs the named stored query through the application's data layer and maps rows to
     * EmployeeEntity. Exceptions propagate; doAction logs them and keeps its empty list, which
     * leads to the no-result reply.
     */
    private List<EmployeeEntity> getEmployeeEntityList(List<String> param, String productName) throws Exception {
        return AmiswordApplication.getInstance().getIdal().excuteDataTable(productName, param, EmployeeEntity.class);
    }

    /**
     * Returns the user's form of address from the cached IS_MALE flag, defaulting to male. isTitle
     * picks the capitalized resource variant, otherwise the lower-case one.
     */
    private String getGenderString(boolean isTitle) {
        boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
        if (isTitle) {
            return getString(isMale ? R.string.employee_action_dialog_male : R.string.employee_action_dialog_female);
        } else {
            return getString(isMale ? R.string.employee_action_dialog_male_lower : R.string.employee_action_dialog_female_lower);
        }
    }

    /**
     * Reads the cached PUT_NOTIFICATION JSON and returns its org code. A missing entry, an
     * exception while parsing, or a null parse result yields the empty string.
     */
    private String getOrgCode() {
        try {
            String notificationParam = MISACache.getInstance().getString("PUT_NOTIFICATION");
            if (notificationParam != null) {
                NotifiBirthDayParam birthDayParam = ContextCommon.getGson(notificationParam, NotifiBirthDayParam.class);
                if (birthDayParam != null) {
                    return birthDayParam.getOrgCode();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return "";
    }

    /**
     * Builds the single-match reply for codes 0, 1 and 4; other codes, or an exception, leave the
     * empty string. When splitMobilePhone divides Mobile into more than one number, the reply asks
     * the user to choose a phone instead of announcing the action.
     */
    private String getAssistantMessageWithAction(int actionCode, String prefixName, String prefixTitle, EmployeeEntity employee) {
        String result = "";
        try {
            boolean havePhone = !MISACommon.isNullOrEmpty(employee.Mobile);
            List<String> listPhone = new ArrayList<>();
            listPhone = MISACommon.splitMobilePhone(employee.Mobile);
            switch (actionCode) {
                // call
                case 0:
                    // Only the call code consults the contact permission here. Without it, the
                    // refusal text is returned even when a phone exists.
                    if (ContextCommon.isHaveContactPermission()) {
                        if (havePhone) {
                            if (listPhone != null && listPhone.size() > 1) {
                                result = String.format(getString(R.string.employee_action_choose_phone), prefixTitle);
                            } else {
                                result = String.format(getString(R.string.employee_action_call_now), prefixName, employee.FullName);
                            }
                        } else {
                            result = getString(R.string.employee_action_dialog_no_have_phone);
                        }
                    }else {
                        result =  String.format(getString(R.string.string_no_permission_action), prefixTitle);
                    }
                    break;
                // message
                case 1:
                    if (havePhone) {
                        if (listPhone != null && listPhone.size() > 1) {
                            result = String.format(getString(R.string.employee_action_choose_phone), prefixTitle);
                        } else {
                            result = String.format(getString(R.string.employee_action_message_now), prefixName, employee.FullName);
                        }
                    } else {
                        result = getString(R.string.employee_action_dialog_no_have_phone);
                    }
                    break;
                // chat
                case 4:
                    result = String.format(getString(R.string.employee_action_chat_now), prefixName, employee.FullName);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    private void processActionBirthday(ArrayList<EmployeeEntity> listEmployee, int type, String answer) {

    }

    /**
     * process do action birthday
     *
     * @param actionEntity
     * @param mOriginalText
     */
    private void processActionBirthday(AssistantAnswerActionEntities.ActionEntity actionEntity, String mOriginalText) {
        try {
            // Maps the action's time word. A word in TEXT_TODAY runs code 7 and one in
            // TEXT_TOMORROW runs code 8. Anything else broadcasts the birthday child screen under
            // tab code 4 and closes the assistant through code 5.
            String time = getTextTime(actionEntity);
            if (AssistantController.inArray(AssistantController.TEXT_TODAY, time)) {
                voiceAction.doAction(7, time, mOriginalText, -1);
            } else if (AssistantController.inArray(AssistantController.TEXT_TOMORROW, time)) {
                voiceAction.doAction(8, time, mOriginalText, -1);
            } else {
                AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.BIRTHDAY.getValue());
                voiceAction.doAction(5, null, mOriginalText, -1);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * merge the speak action that follows show_birthday into it when that speak has no message
     */
    private void checkMergeDataShowBirthday() {
        try {
            if (actionEntities != null && !actionEntities.isEmpty()) {
                // Zero doubles as "not found", so the range test below skips a show_birthday at
                // the head of the queue as well as a missing one. The size - 1 bound requires an
                // action after it. Example: [speak, show_birthday, speak("")] gives index 1 and
                // next index 2, and the queue shrinks to two entries.
                int showBirthdayIndex = 0;
                for (int i = 0; i < actionEntities.size(); i++) {
                    if (actionEntities.get(i).getName().equalsIgnoreCase(VALUE_SHOW_BIRTHDAY)) {
                        showBirthdayIndex = i;
                        break;
                    }
                }
                if (showBirthdayIndex > 0 && showBirthdayIndex < actionEntities.size() - 1) {
                    int nextIndex = showBirthdayIndex + 1;
                    AssistantAnswerActionEntities nextAction = actionEntities.get(nextIndex);
                    if (nextAction.getName().equalsIgnoreCase(VALUE_SPEAK)
                            && MISACommon.isNullOrEmpty(nextAction.getData().getMessage())) {
                        // The moved list replaces show_birthday's own speak_link, so
                        // processActionShowBirthday plays the merged audio.
                        actionEntities.get(showBirthdayIndex).getData().setSpeak_link(nextAction.getData().getSpeak_link());
                        actionEntities.remove(nextIndex);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process do action move
     *
     * @param actionEntity
     */
    private void processActionMove(AssistantAnswerActionEntities.ActionEntity actionEntity) {
        // Navigation intents. The destination is tested against the AssistantController word lists
        // in this order, and the first match wins. Search opens employee search with empty input.
        // Other destinations broadcast a tab code (0, 1, 3 or 4), with a MoreChildType value for
        // tab 4 sub-screens, then close the assistant.
        try {
            String name = getTextAction(actionEntity);
            if (!MISACommon.isNullOrEmpty(name)) {
                if (AssistantController.inArray(AssistantController.TEXT_SEARCH, name)) {
                    voiceAction.doAction(3, "", name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_NEWS, name)) {
                    AssistantController.sendBroadCast(getActivity(), 0);
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_CONTACT, name)) {
                    AssistantController.sendBroadCast(getActivity(), 1);
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_CHAT, name)) {
                    // Chat closes the assistant without a broadcast.
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_NOTIFY, name)) {
                    AssistantController.sendBroadCast(getActivity(), 3);
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_MORE, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4);
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_UPDATE_DOC, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.UPDATE_DOC.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_SALARY, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.SALARY.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_BUSINESS, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.BUSINESS.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_SME, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.SME.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_CRM, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.CRM.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_WORK, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.WORK.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_BIRTHDAY, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.BIRTHDAY.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_IDEA, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.IDEA.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_SETTING, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.SETTING.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_ABSENT, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.ABSENT.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_BENEFIT, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.BENEFIT.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else if (AssistantController.inArray(AssistantController.TEXT_TRAINING, name)) {
                    AssistantController.sendBroadCast(getActivity(), 4, MoreChildType.TRAINING.getValue());
                    voiceAction.doAction(5, null, name, -1);
                } else {
                    // An unmatched destination is treated as an unanswerable question, as is an
                    // empty one below.
                    processWithHardQuestion();
                }
            } else {
                processWithHardQuestion();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * get text time
     */
    private String getTextTime(AssistantAnswerActionEntities.ActionEntity action) {
        // Returns the action's time word, or the empty string when reading it throws, for example
        // on a null action.
        String name = "";
        try {
            name = action.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return name;
    }

    /**
     * get text string
     *
     * @param action
     * @return
     */
    private String getTextAction(AssistantAnswerActionEntities.ActionEntity action) {
        // Same guard as getTextTime for the name field, so a null action yields "" and callers
        // take their empty-name branch.
        String name = "";
        try {
            name = action.getName();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return name;
    }

    /**
     * get gender value
     *
     * @param action
     * @return
     */
    private int getGender(AssistantAnswerActionEntities.ActionEntity action) {
        // Converts the service's gender code to the value doAction and getEmployeeByGenderAndName
        // use. "0" becomes 1 and "1" becomes 0. Any other number, non-numeric text or null stays
        // -1.
        int gender = -1;
        try {
            switch (Integer.parseInt(action.getGender())) {
                case 0:
                    gender = 1;
                    break;
                case 1:
                    gender = 0;
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return gender;
    }

    /**
     * Position of the next action to run. processWithActionData increments it before dispatching,
     * so while an action runs it already points past that action.
     */
    private int currentIndexAction;
    /**
     * Action queue from the latest answer. Handlers may rewrite it, as processCheckBirthday and
     * processWithAnswerData's empty-answer branch do.
     */
    private ArrayList<AssistantAnswerActionEntities> actionEntities;
    private AssistantAnswerData assistantAnswerData;
    /**
     * Birthday SMS templates loaded in initData. Template numbers in answers are 1-based positions
     * in this list, and its size fills {count_template}.
     */
    private ArrayList<MessageEntity> listBirthdayTemplate;
    /**
     * Set once the phone check for SendBirthdayMessage has run, so the re-dispatched action sends.
     * It is cleared after sending or on a send failure.
     */
    private boolean dataBirthdayChecked = false;
    /**
     * Transcript of the current turn, used by handlers that advance the queue from callbacks that
     * do not receive it.
     */
    private String originalText;

    /**
     * initData
     */
    private void initData() {
        // Loads templates, greets the user and starts the welcome audio. The full welcome goes
        // into a bubble while the two shorter lines fill the first-message panel. The bubble shows
        // only after startVoice attaches the adapter.
        try {
            listBirthdayTemplate = loadMessWithType(SmsTemplateType.getValueString(getActivity(), 101));
            // FULL_NAME is reduced by getEmployeeName; a null cached value yields "" there.
            String firstName = getEmployeeName(MISACache.getInstance().getString("FULL_NAME"));
            String callName = getGenderString(false);
            String welcomeMessage = String.format(mContext.getString(R.string.assistant_message_welcome), callName, firstName, callName);
            String welcomeShort1 = String.format(mContext.getString(R.string.assistant_message_welcome_short_1), callName, firstName);
            String welcomeShort2 = String.format(mContext.getString(R.string.assistant_message_welcome_short_2), callName);
            // The cached ASSISTANT_VOICE setting picks the avatar. One specific value shows a
            // static image; any other value shows an animated resource. Its target is kept in
            // imageViewTarget so playback can start it and hideFirstMessage can stop it.
            if (MISACache.getInstance().getString("ASSISTANT_VOICE", "google").equalsIgnoreCase("vbee")) {
                Glide.with(getActivity()).load(R.drawable.ic_assistant_avatar_male).into(ivAvatar);
            } else {
                imageViewTarget = new GlideDrawableImageViewTarget(ivAvatar);
                Glide.with(getActivity()).load(R.raw.siri_animate).into(imageViewTarget);

            }
            tvMessage.setText(welcomeShort1);
            tvMessageDes.setText(welcomeShort2);
            mAdapter.getData().add(new AssistantMessageEntity(UUID.randomUUID().toString(), true, welcomeMessage));
            String[] listAction = mContext.getResources().getStringArray(R.array.question_list);
            String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(welcomeMessage), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            mediaPlayerList.clear();
            // Welcome completion has its own listener and does not touch the action queue. It
            // enables the voice button and, while AmiswordApplication.isAppRunning, switches the
            // button to listening, or defers to a visible employee dialog.
            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link, 0, new PlayAudioUtil.PlayListAudioListener() {
                @Override
                public void onComplete(int position) {
                    if (position < mediaPlayerList.size() - 1) {
                        mediaPlayerList.get(position + 1).start();
                    } else {
                        mListener.onEnableVoiceButton();
                        if (AmiswordApplication.isAppRunning) {
                            mListener.onVoiceButtonCheckedChange(true);
                        }
                        if (dialogActionWithEmployee != null && dialogActionWithEmployee.isVisible()) {
                            dialogActionWithEmployee.processWhenCompleteAudio();
                        } else {
                            if (AmiswordApplication.isAppRunning) {
                                mListener.onVoiceButtonCheckedChange(true);
                            }
                        }
                    }
                }
            }));
           mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
               @Override
               public void onPrepared(MediaPlayer mp) {
                   mediaPlayerList.get(0).start();
                   if (imageViewTarget != null) {
                       imageViewTarget.onStart();
                   }
               }
           });
            // Prepared without checking needDelay, since no request is pending at this point.
            for (int i = 0; i < mediaPlayerList.size(); i++) {
                mediaPlayerList.get(i).prepareAsync();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init listener
     */
    private void initListener() {
        try {
            // Closing goes through the activity's back handling.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Four seconds after a request, speaks a short wait prompt if no reply audio has been queued
     * yet. needDelay is raised first so reply builders running meanwhile queue players without
     * preparing them.
     */
    private void checkNeedPlayWaitFewMin() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        needDelay = true;
                        // A non-empty queue means the reply arrived in time, so the flag is
                        // dropped at once and nothing extra is spoken.
                        if (mediaPlayerList.isEmpty()) {
                            String message = String.format(mContext.getString(R.string.assistant_wait_few_min), getGenderString(false));
                            final String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(message), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                            PlayAudioUtil.playAudioFromAsset(mContext, link, new PlayAudioUtil.PlayAudioListener() {
                                @Override
                                public void onComplete() {
                                    // After the prompt, a reply that arrived meanwhile gets its
                                    // bubble refreshed and its players prepared, which starts
                                    // player 0 through its OnPreparedListener.
                                    needDelay = false;
                                    if (!mediaPlayerList.isEmpty()) {
                                        mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                                        for (int i = 0; i < mediaPlayerList.size(); i++) {
                                            mediaPlayerList.get(i).prepareAsync();
                                        }
                                    }
                                }
                            });
                        } else {
                            needDelay = false;
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 4000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * take only user name
     *
     * @param fullName
     * @return
     */
    private String getEmployeeName(String fullName) {
        // Takes the last space-separated word of the full name. When that word is "anh" in any
        // case and an earlier word exists, the two are joined. Example: "A B anh" gives "B anh",
        // "A B C" gives "C", and "" gives "".
        String value = "";
        try {
            String[] arr = fullName.split(" ");
            value = arr[arr.length - 1];
            if (value.trim().equalsIgnoreCase("anh") && arr.length > 1) {
                value = arr[arr.length - 2] + " " + value;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return value;
    }

    /**
     * get user gender
     *
     * @param isShort
     * @return
     */
    private String getUserGender(EmployeeEntity employee, boolean isShort) {
        // Form of address for an employee: a null, empty or "0" Gender counts as male. isShort
        // picks the capitalized variant, otherwise lower-case. The capitalized male form is also
        // the fallback on error.
        String gender = getString(R.string.employee_action_dialog_male);
        try {
            boolean isMale = MISACommon.isNullOrEmpty(employee.Gender) || employee.Gender.equalsIgnoreCase("0");
            if (isShort) {
                gender = isMale ? getString(R.string.employee_action_dialog_male) : getString(R.string.employee_action_dialog_female);
            } else {
                gender = isMale ? getString(R.string.employee_action_dialog_male_lower) : getString(R.string.employee_action_dialog_female_lower);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return gender;
    }

    /**
     * get list link tts when have one result
     *
     * @param firstName
     * @param lastName
     * @param title
     * @return
     */
    private ArrayList<String> getListLinkVoiceBirthdayOneResult(String firstName, String lastName, String title, EmployeeEntity employeeEntity) {
        // Three sentences for a single birthday, each encoded into its own link with the cached
        // voice. The first uses the first name; the second carries title, last name, full name and
        // unit; the third repeats both names with the employee's LastName. getStringData turns
        // null fields into strings.
        ArrayList<String> listLink = new ArrayList<>();
        try {
            // danh scahs dang co mot sinh nhaan
            String answer1 = String.format(getString(R.string.birthday_1_result_1), firstName);
            String link1 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer1), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link1);
            String answer2 = String.format(getString(R.string.birthday_1_result_2), title, lastName, MISACommon.getStringData(employeeEntity.FullName), MISACommon.getStringData(employeeEntity.OrganizationUnitName));
            String link2 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer2), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link2);
            String answer3 = String.format(getString(R.string.birthday_1_result_3), firstName, lastName, MISACommon.getStringData(employeeEntity.LastName));
            String link3 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer3), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link3);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listLink;
    }

    /**
     * get list link tts when have two to five result
     *
     * @param lastName
     * @param title
     * @return
     */
    private ArrayList<String> getListLinkVoiceBirthdayTwoToFiveResult(String lastName, String title, ArrayList<EmployeeEntity> listEmployee) {
        // Produces 2 + n + 1 links for n employees: an opening, a count sentence, one line per
        // employee, and a closing. Each employee line holds their form of address, full name and
        // unit. Example: three employees give six links, played in that order by
        // playAudioBirthday.
        ArrayList<String> listLink = new ArrayList<>();
        try {
            String answer1 = String.format(getString(R.string.birthday_2_to_5_result_1), lastName);
            String link1 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer1), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link1);
            String answer2 = String.format(getString(R.string.birthday_2_to_5_result_2), title, String.valueOf(listEmployee.size()));
            String link2 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer2), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link2);
            for (int i = 0; i < listEmployee.size(); i++) {
                String answer3 = String.format(getString(R.string.birthday_employee_info), getUserGender(listEmployee.get(i), false), MISACommon.getStringData(listEmployee.get(i).FullName), MISACommon.getStringData(listEmployee.get(i).OrganizationUnitName));
                String link3 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer3), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                listLink.add(link3);
            }
            String answer4 = String.format(getString(R.string.birthday_2_to_5_result_3), lastName, title);
            String link4 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer4), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link4);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listLink;
    }

    /**
     * get list link tts when have more than five result
     *
     * @param lastName
     * @param title
     * @return
     */
    private ArrayList<String> getListLinkVoiceBirthdayMoreThanFiveResult(String lastName, String
            title, ArrayList<EmployeeEntity> listEmployee) {
        // Same layout as the two-to-five builder, with its own resource strings.
        ArrayList<String> listLink = new ArrayList<>();
        try {
            String answer1 = String.format(getString(R.string.birthday_more_than_5_result_1), lastName);
            String link1 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer1), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link1);
            String answer2 = String.format(getString(R.string.birthday_more_than_5_result_2), title, String.valueOf(listEmployee.size()));
            String link2 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer2), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link2);
            for (int i = 0; i < listEmployee.size(); i++) {
                String answer3 = String.format(getString(R.string.birthday_employee_info), getUserGender(listEmployee.get(i), false), MISACommon.getStringData(listEmployee.get(i).FullName), MISACommon.getStringData(listEmployee.get(i).OrganizationUnitName));
                String link3 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer3), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                listLink.add(link3);
            }
            // The remainder count uses listEmployeeBirthday, not the listEmployee argument; with
            // eight stored birthdays it reads "3".
            String answer4 = String.format(getString(R.string.birthday_more_than_5_result_3), String.valueOf(listEmployeeBirthday.size() - 5), lastName);
            String link4 = String.format(getString(R.string.assistant_link_tts), Uri.encode(answer4), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            listLink.add(link4);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listLink;
    }

    /**
     * Attaches the adapter on the first call, which reveals the welcome bubble. It then starts
     * listening and appends an empty user bubble that becomes mCurrentUserMessage. The recognizer
     * callbacks later fill, keep or remove that bubble by its id.
     */
    public void startVoice() {
        try {
            if (isFirstTime) {
                isFirstTime = false;
                rcvMessage.setAdapter(mAdapter);
            }
            speechRecognizer.startListening(recognizerIntent);
            mAdapter.getData().add(new AssistantMessageEntity(UUID.randomUUID().toString(), false, ""));
            mCurrentUserMessage = mAdapter.getItem(mAdapter.getData().size() - 1);
            mAdapter.notifyItemInserted(mAdapter.getData().size() - 1);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void stopVoice() {
        try {
            // The button is disabled only when the newest bubble is the assistant's and results
            // are not being discarded. When the last bubble is the user's placeholder, the button
            // is left as it is.
            if (mAdapter.getData() != null && mAdapter.getData().get(mAdapter.getItemCount() - 1).isAssistant() && !notProcessResult) {
                mListener.onDisableVoiceButton();
            }
            speechRecognizer.stopListening();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Public entry so the hosting screen can re-enable the voice button through the same listener
     * the fragment uses.
     */
    public void enableVoiceButton() {
        try {
            mListener.onEnableVoiceButton();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Completion listener for reply audio. Each clip starts the next by index, and the last calls
     * processWithAnswerData with the current transcript, which runs the next action or ends the
     * turn.
     */
    PlayAudioUtil.PlayListAudioListener playListAudioListener = new PlayAudioUtil.PlayListAudioListener() {
        @Override
        public void onComplete(int index) {
            try {
                if (index < mediaPlayerList.size() - 1) {
                    mediaPlayerList.get(index + 1).start();
                } else {
                    processWithAnswerData(originalText);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Used by processWhenError. The last clip ends the turn without consulting the action queue: a
     * visible employee dialog takes over; otherwise listening restarts unless stopAutoRecognizer
     * asks to skip it once.
     */
    PlayAudioUtil.PlayListAudioListener playListAudioErrorListener = new PlayAudioUtil.PlayListAudioListener() {
        @Override
        public void onComplete(int position) {
            try {
                if (position < mediaPlayerList.size() - 1) {
                    mediaPlayerList.get(position + 1).start();
                } else {
                    mListener.onEnableVoiceButton();
                    if (dialogActionWithEmployee != null && dialogActionWithEmployee.isVisible()) {
                        dialogActionWithEmployee.processWhenCompleteAudio();
                    } else {
                        if (!stopAutoRecognizer) {
                            if (AmiswordApplication.isAppRunning) {
                                mListener.onVoiceButtonCheckedChange(true);
                            }
                        } else {
                            stopAutoRecognizer = false;
                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * process with result search text
     *
     * @param result
     */
    private void processWithResult(String result) {
        // Starts one turn. It fills the user bubble, appends an empty assistant bubble, clears
        // queued audio, may schedule the wait prompt, then requests the answer. The response
        // replaces the action queue, resets the index and stores the transcript before the first
        // action runs.
        try {
            mListener.onDisableVoiceButton();
            //set lại text người dùng nhập
            mCurrentUserMessage.setMessage(result);
            // The user bubble is expected to be the last item here, which holds when this follows
            // startVoice directly.
            mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
            // add câu trả lời từ trợ lý
            mAdapter.getData().add(new AssistantMessageEntity(UUID.randomUUID().toString(), true, ""));
            mCurrentAssistantMessage = mAdapter.getItem(mAdapter.getData().size() - 1);
            mAdapter.notifyItemInserted(mAdapter.getData().size() - 1);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
            //check xem co lâu qua ko
            mediaPlayerList.clear();
            // Transcripts containing any of the three phrases checked here, in any case, skip the
            // wait prompt.
            if (!(result.toLowerCase().contains("bye bye"))
                    && !(result.toLowerCase().contains("tạm biệt"))
                    && !(result.toLowerCase().contains("xin chào"))) {
                checkNeedPlayWaitFewMin();
            }
            // A failed request speaks the error message through processWhenError; onCallReload
            // does nothing.
            MISAService.getAssistantAnswer(sessionId, result, new MISAService.OnResponse() {
                @Override
                public void onResponse(Object data) {
                    AssistantAnswer response = ((AssistantAnswer) data);
                    assistantAnswerData = response.getData();
                    actionEntities = assistantAnswerData.getAction();
                    // Resetting the index before processWithAnswerData makes the first action of
                    // the new queue run next.
                    currentIndexAction = 0;
                    originalText = result;
                    processWithAnswerData(originalText);
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {
                    try {
                        processWhenError();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Proceed data from api
     *
     * @param mOriginalText
     */
    private void processWithAnswerData(String mOriginalText) {
        // Queue driver, called at the start of a turn and after an action's audio. An index at or
        // past the end finishes the turn; otherwise the action at the index is dispatched. A null
        // or empty queue is replaced as described below, and the hard-question reply is spoken.
        try {
            if (actionEntities != null && !actionEntities.isEmpty()) {
                // Lưc này ko còn hành động nào hết, chuyển thành listen để đọc tiếp câu mới
                if (currentIndexAction >= actionEntities.size()) {
                    // End of turn: the button is enabled and a visible employee dialog takes over.
                    // Otherwise listening restarts while the app is running, unless
                    // stopAutoRecognizer is set; then the flag is consumed so the following turn
                    // behaves normally.
                    mListener.onEnableVoiceButton();
                    if (dialogActionWithEmployee != null && dialogActionWithEmployee.isVisible()) {
                        dialogActionWithEmployee.processWhenCompleteAudio();
                    } else {
                        if (!stopAutoRecognizer) {
                            if (AmiswordApplication.isAppRunning) {
                                mListener.onVoiceButtonCheckedChange(true);
                            }
                        } else {
                            stopAutoRecognizer = false;
                        }
                    }
                } else {
                    // Còn hành động nào đó
                    processWithActionData(mOriginalText, actionEntities.get(currentIndexAction));
                }
            } else {
                //ko tim thấy dũ liệu trả về;
                // A one-item queue already past its end, so the turn ends after this reply.
                actionEntities = new ArrayList<>();
                actionEntities.add(new AssistantAnswerActionEntities());
                // With the index equal to size (1), the next call after the hard-question audio
                // completes lands in the end-of-turn branch.
                currentIndexAction = actionEntities.size();
                processWithHardQuestion();
            }
        } catch (Exception e) {
            // An exception while driving the queue also ends in the hard-question reply.
            processWithHardQuestion();
            MISACommon.handleException(e);
        }
    }

    /**
     * process with tag Answer
     *
     * @param mOriginalText
     * @param actionEntity
     */
    private void processWithActionData(String mOriginalText, AssistantAnswerActionEntities actionEntity) {
        try {
            // Incremented before dispatch so a handler calling processWithAnswerData moves on
            // rather than repeating this action. An action with no name is answered with the hard
            // question.
            currentIndexAction++;
            if (actionEntity != null && !MISACommon.isNullOrEmpty(actionEntity.getName())) {
                String name = actionEntity.getName();
                processWithIntentData(actionEntity.getData(), name, mOriginalText);
            } else {
                processWithHardQuestion();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process with not null action data
     *
     * @param actionEntity
     * @param name
     * @param mOriginalText
     */
    private void processWithIntentData(AssistantAnswerActionEntities.ActionEntity actionEntity,
                                       String name, String mOriginalText) {
        // Routes by action name. Call, message, chat and find go through voiceAction.doAction with
        // the action's name and converted gender. show_msg_template, an empty show_employee and
        // the send path advance the queue at once. Speak, show-all-templates and the hard question
        // advance later, from audio completion.
        try {
            // action codes: 0 call, 1 message, 3 find, 4 chat
            if (name.equalsIgnoreCase(VALUE_MESSAGE)) {
                voiceAction.doAction(1, getTextAction(actionEntity), mOriginalText, getGender(actionEntity));
            } else if (name.equalsIgnoreCase(VALUE_CALL)) {
                voiceAction.doAction(0, getTextAction(actionEntity), mOriginalText, getGender(actionEntity));
            } else if (name.equalsIgnoreCase(VALUE_CHAT)) {
                voiceAction.doAction(4, getTextAction(actionEntity), mOriginalText, getGender(actionEntity));
            } else if (name.equalsIgnoreCase(VALUE_BIRTHDAY)) {
                processActionBirthday(actionEntity, mOriginalText);
            } else if (name.equalsIgnoreCase(VALUE_MOVE)) {
                processActionMove(actionEntity);
            } else if (name.equalsIgnoreCase(VALUE_FIND)) {
                voiceAction.doAction(3, getTextAction(actionEntity), mOriginalText, getGender(actionEntity));
            } else if (name.equalsIgnoreCase(VALUE_CLOSE)) {
                // Closing finishes the activity directly instead of going through onBackPressed.
                getActivity().finish();
            } else if (name.equalsIgnoreCase(VALUE_SPEAK)) {
                processActionSpeak(actionEntity);
            } else if (name.equalsIgnoreCase(VALUE_EMPLOYEE)) {
                if (actionEntity != null) {
                    processActionEmployee(actionEntity.getListEmployee());
                } else {
                    processWithAnswerData(mOriginalText);
                }
            } else if (name.equalsIgnoreCase(VALUE_SHOW_BIRTHDAY)) {
                processActionShowBirthday(actionEntity);
            } else if (name.equalsIgnoreCase(VALUE_SHOW_MSG_TEMPLATE)) {
                processActionShowMessageTemplate(actionEntity);
            } else if (name.equalsIgnoreCase(VALUE_SHOW_ALL_TEMPLATE)) {
                processActionShowAllTemplate(actionEntity);
            } else if (name.equalsIgnoreCase(VALUE_SEND_BIRTHDAY_MESSAGE)) {
                // SendBirthdayMessage runs in two passes. The first checks phones and requeues
                // with a spoken notice; the second, with dataBirthdayChecked set, opens the SMS
                // screen.
                if (dataBirthdayChecked) {
                    processActionSendBirthdayMessage(actionEntity);
                } else {
                    processCheckBirthday(actionEntity, mOriginalText);
                }
            } else {
                processWithHardQuestion();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process check birthday is avaliable
     *
     * @param action
     * @param mOriginalText
     */
    private void processCheckBirthday(AssistantAnswerActionEntities.ActionEntity action, String
            mOriginalText) {
        // Checks whether any birthday employee has a phone number. An empty list, or one where
        // nobody has a phone, counts as empty.
        try {
            ArrayList<AssistantAnswerActionEntities.ActionEmployeeEntity> listEmployee = action.getListEmployee();
            boolean isEmpty = true;
            for (AssistantAnswerActionEntities.ActionEmployeeEntity entity : listEmployee) {
                if (!MISACommon.isNullOrEmpty(entity.getPhoneNumber())) {
                    isEmpty = false;
                }
            }
            // getStringData turns a null message into a string, then the
            // {get_customer_prefix_name} placeholder is replaced with the user's title form.
            String message = MISACommon.getStringData(action.getMessage());
            message = message.replaceAll("\\{get_customer_prefix_name\\}", getGenderString(true));
            // With no phone numbers the notice changes: a single employee is named with their form
            // of address, and any other count gets the generic all-missing text.
            if (isEmpty) {
                if (listEmployee.size() == 1) {
                    EmployeeEntity employeeEntity = new EmployeeEntity();
                    employeeEntity.Gender = listEmployee.get(0).getGender();
                    message = String.format(getString(R.string.employee_assistant_birthday_empty_phone), getGenderString(false), getUserGender(employeeEntity, false), listEmployee.get(0).getFullName());
                } else {
                    message = String.format(getString(R.string.employee_assistant_birthday_all_empty_phone), getGenderString(false));
                }
            }
            String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(message), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            ArrayList<String> listLink = new ArrayList<>();
            listLink.add(link);
            // The notice is wrapped as a synthetic speak action whose message and single link are
            // set on its data, so it plays through processActionSpeak like a service action.
            AssistantAnswerActionEntities actionerrEmp = new AssistantAnswerActionEntities();
            actionerrEmp.setName("speak");
            AssistantAnswerActionEntities.ActionEntity actionEntity = actionerrEmp.getData();
            actionEntity.setMessage(message);
            actionEntity.setSpeak_link(listLink);
            // With no phones the queue is replaced by the notice alone, so nothing is sent.
            // Otherwise the notice goes in front and the flag is set. Example: [speak,
            // SendBirthdayMessage] becomes [notice, speak, SendBirthdayMessage]; with the index
            // reset to 0 all three run, and the second visit sends.
            if (isEmpty) {
                actionEntities.clear();
                actionEntities.add(actionerrEmp);
            } else {
                actionEntities.add(0, actionerrEmp);
                dataBirthdayChecked = true;
            }
            currentIndexAction = 0;
            processWithAnswerData(mOriginalText);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process do action send birthday message
     *
     * @param action
     */
    private void processActionSendBirthdayMessage(AssistantAnswerActionEntities.ActionEntity action) {
        // Chooses the SMS text and template. An explicit template wins. Otherwise a template
        // number from 1 to the list size picks listBirthdayTemplate entry number - 1, so "2" picks
        // index 1. Zero, a larger number or non-numeric text leaves no template and empty text.
        // Without a number, a non-empty message selects getMessage_template as the text.
        try {
            if (action != null) {
                MessageEntity template = null;
                String message = "";
                if (action.getTemplate() != null) {
                    template = action.getTemplate();
                    message = template.SMSContent;
                } else {
                    if (!MISACommon.isNullOrEmpty(action.getTemplate_number())) {
                        int templateNumber = 0;
                        try {
                            templateNumber = Integer.parseInt(action.getTemplate_number());
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                        if (templateNumber > 0 && templateNumber <= listBirthdayTemplate.size()) {
                            template = listBirthdayTemplate.get(templateNumber - 1);
                            message = template.SMSContent;
                        }
                    } else {
                        if (!MISACommon.isNullOrEmpty(action.getMessage())) {
                            message = action.getMessage_template();
                        }
                    }
                }
                // Only employees with phone numbers become recipients. Zero or one recipient is
                // sent singly; two or more go as a group.
                ArrayList<EmployeeEntity> listEmployee = getListEmployeeFromEmployeeAction(action.getListEmployee());
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(listEmployee));
                intent.putExtra("SMS_TYPE", SmsTemplateType.getValueString(getActivity(), 101));
                intent.putExtra("SMS_CONTENT", message);
                intent.putExtra("SMS_TEMPLATE", template);
                intent.putExtra("IS_FROM_POC", true);
                if (listEmployee.size() <= 1) {
                    intent.putExtra("IS_SEND_MULTI", false);
                } else {
                    intent.putExtra("IS_SEND_MULTI", true);
                }
                startActivity(intent);
                // The rest of the queue still runs after the SMS screen opens. Listening is not
                // restarted at its end, and a later send repeats the phone check.
                stopAutoRecognizer = true;
                dataBirthdayChecked = false;
                processWithAnswerData(originalText);
            } else {
                processWithAnswerData(originalText);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            // A failure also clears the flag, so a retry starts again from the phone check.
            dataBirthdayChecked = false;
        }
    }

    /**
     * Converts action employees to EmployeeEntity, copying names, id, gender, position, unit, and
     * the phone into Mobile. Entries without a phone are skipped, and a null list yields an empty
     * result.
     */
    private ArrayList<EmployeeEntity> getListEmployeeFromEmployeeAction(ArrayList<AssistantAnswerActionEntities.ActionEmployeeEntity> listAction) {
        ArrayList<EmployeeEntity> list = new ArrayList<>();
        try {
            for (AssistantAnswerActionEntities.ActionEmployeeEntity action : listAction) {
                if (!MISACommon.isNullOrEmpty(action.getPhoneNumber())) {
                    EmployeeEntity employeeEntity = new EmployeeEntity();
                    employeeEntity.FullName = action.getFullName();
                    employeeEntity.FirstName = action.getFirstName();
                    employeeEntity.LastName = action.getLastName();
                    employeeEntity.MiddleName = action.getMiddleName();
                    employeeEntity.EmployeeID = action.getEmployeeID();
                    employeeEntity.Gender = action.getGender();
                    employeeEntity.JobPositionName = action.getJobPositionName();
                    employeeEntity.Mobile = action.getPhoneNumber();
                    employeeEntity.OrganizationUnitName = action.getOrganizationUnitName();
                    list.add(employeeEntity);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return list;
    }

    /**
     * play audio birthday and show text messgae
     *
     * @param listLink
     * @param message
     */
    public void playAudioBirthday(ArrayList<String> listLink, String message, String lastSentence, boolean isOneResult) {
        // Plays a list of links in order and advances the action queue after the last one.
        // Preparation is not held back by needDelay here. The bubble's message and last-sentence
        // text are written only when isOneResult is true.
        try {
            mediaPlayerList.clear();
            for (int i = 0; i < listLink.size(); i++) {
                mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, listLink.get(i), i, playListAudioListener));
            }
            mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayerList.get(0).start();
                }
            });
            for (int i = 0; i < mediaPlayerList.size(); i++) {
                mediaPlayerList.get(i).prepareAsync();
            }
            if (isOneResult) {
                mCurrentAssistantMessage.setMessage(message);
                mCurrentAssistantMessage.setLastMessage(lastSentence);
                mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process do action Employee
     *
     * @param listEmployee
     */
    private void processActionEmployee(ArrayList<AssistantAnswerActionEntities.ActionEmployeeEntity> listEmployee) {
        // Shows a picker dialog for employees returned by the service, copying DepartmentName into
        // OrganizationUnitName. The dialog is opened with code 2 and a false flag. An empty or
        // null list advances the queue instead.
        try {
            if (listEmployee != null && !listEmployee.isEmpty()) {
                ArrayList<EmployeeEntity> temp = new ArrayList<>();
                for (AssistantAnswerActionEntities.ActionEmployeeEntity employeeAction : listEmployee) {
                    EmployeeEntity employeeEntity = new EmployeeEntity();
                    employeeEntity.EmployeeID = employeeAction.getEmployeeID();
                    employeeEntity.FullName = employeeAction.getFullName();
                    employeeEntity.OrganizationUnitName = employeeAction.getDepartmentName();
                    employeeEntity.JobPositionName = employeeAction.getJobPositionName();
                    temp.add(employeeEntity);
                }
                dialogActionWithEmployee = DialogActionWithEmployee.newInstance(AssistantManagerFragment.this, AssistantManagerFragment.this, temp, 2, false);
                dialogActionWithEmployee.show(getFragmentManager());
            } else {
                processWithAnswerData(originalText);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Plays one link supplied by the caller with the same queue-advancing listener as replies. The
     * message is written into the current assistant bubble only when isUseMessage is true.
     */
    public void playAudioFromDialogAction(String link, String message, boolean isUseMessage) {
        try {
            mediaPlayerList.clear();
            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link, 0, playListAudioListener));
            mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayerList.get(0).start();
                }
            });
            if (!needDelay) {
                for (int i = 0; i < mediaPlayerList.size(); i++) {
                    mediaPlayerList.get(i).prepareAsync();
                }
            }
            if (isUseMessage) {
                mCurrentAssistantMessage.setMessage(message);
                mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Requests that a recognition result be discarded. onReadyForSpeech resets it to false, so it
     * affects a session's result only when set after listening becomes ready.
     */
    public void setNotProcessResult(boolean notProcessResult) {
        this.notProcessResult = notProcessResult;
    }

    /**
     * process do action show birthday
     *
     * @param actionEntity
     */
    private void processActionShowBirthday(AssistantAnswerActionEntities.ActionEntity actionEntity) {
        // Attaches the birthday employees to the current assistant bubble and plays the action's
        // speak links. Without links, the bubble is refreshed and the queue advances at once, as
        // it also does for a null action or an empty list.
        try {
            if (actionEntity != null) {
                try {
                    // If reading the list throws, listEmployeeBirthday keeps its previous value,
                    // which doAction may have set to an empty list.
                    listEmployeeBirthday = actionEntity.getListEmployee();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                if (!listEmployeeBirthday.isEmpty()) {
                    mCurrentAssistantMessage.setListEmployee(listEmployeeBirthday);
                    linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
                    mediaPlayerList.clear();
                    if (actionEntity.getSpeak_link() != null) {
                        for (int i = 0; i < actionEntity.getSpeak_link().size(); i++) {
                            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, actionEntity.getSpeak_link().get(i), i, playListAudioListener));
                        }
                        mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mediaPlayerList.get(0).start();
                            }
                        });
                        // Under needDelay, both the bubble refresh and preparation wait for the
                        // wait prompt's completion handler, which performs them.
                        if (!needDelay) {
                            mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                            for (int i = 0; i < mediaPlayerList.size(); i++) {
                                mediaPlayerList.get(i).prepareAsync();
                            }
                        }
                    } else {
                        mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                        processWithAnswerData(originalText);
                    }
                } else {
                    processWithAnswerData(originalText);
                }
            } else {
                processWithAnswerData(originalText);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process do action show template when insert message
     *
     * @param actionEntity
     */
    private void processActionShowMessageTemplate(AssistantAnswerActionEntities.ActionEntity actionEntity) {
        // The action's single template, possibly null, is wrapped in a one-element list and shown
        // in the bubble. No audio is queued, so the queue advances immediately.
        try {
            if (actionEntity != null) {
                ArrayList<MessageEntity> temp = new ArrayList<>();
                temp.add(actionEntity.getTemplate());
                if (!temp.isEmpty()) {
                    mCurrentAssistantMessage.setListTemplate(temp);
                    linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
                    mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                    processWithAnswerData(originalText);
                } else {
                    processWithAnswerData(originalText);
                }
            } else {
                processWithAnswerData(originalText);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process do action show all birthday templates
     *
     * @param actionEntity
     */
    private void processActionShowAllTemplate(AssistantAnswerActionEntities.ActionEntity actionEntity) {
        // Presents all birthday templates together with the action's employees, and speaks the
        // action message.
        try {
            if (actionEntity != null) {
                String message = MISACommon.getStringData(actionEntity.getMessage());
                // An empty message is replaced by "." so the spoken link still has content.
                if (MISACommon.isNullOrEmpty(message)) {
                    message = ".";
                }
                // Placeholders are filled: {count_template} with the number of loaded templates,
                // e.g. "3" for three, and {get_customer_prefix_name} with the title form.
                message = message.replaceAll("\\{count_template\\}", String.valueOf(listBirthdayTemplate.size()));
                message = message.replaceAll("\\{get_customer_prefix_name\\}", getGenderString(true));
                mCurrentAssistantMessage.setMessage(message);
                String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(message), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                ArrayList<String> listLink = new ArrayList<>();
                listLink.add(link);
                // The generated link overwrites any speak links the service sent, so exactly one
                // clip plays.
                actionEntity.setSpeak_link(listLink);
                mCurrentAssistantMessage.setListTemplate(listBirthdayTemplate);


                // The bubble's new-SMS flag and employee list are set together; onAddNewSms reads
                // the employee list back from the tapped bubble.
                mCurrentAssistantMessage.setShowNewSms(true);
                mCurrentAssistantMessage.setListEmployee(actionEntity.getListEmployee());
                mediaPlayerList.clear();
                linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
                for (int i = 0; i < actionEntity.getSpeak_link().size(); i++) {
                    mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, actionEntity.getSpeak_link().get(i), i, playListAudioListener));
                }
                mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayerList.get(0).start();
                    }
                });
                if (!needDelay) {
                    mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                    for (int i = 0; i < mediaPlayerList.size(); i++) {
                        mediaPlayerList.get(i).prepareAsync();
                    }
                }
            } else {
                processWithAnswerData(originalText);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * process do action speak
     *
     * @param actionEntity
     */
    private void processActionSpeak(AssistantAnswerActionEntities.ActionEntity
                                            actionEntity) {
        // Speaks one service speak action. If the current assistant bubble already has text, a
        // non-empty message gets a new assistant bubble that becomes current, while an empty one
        // only plays audio. If the bubble is still blank, the message fills it.
        try {
            mediaPlayerList.clear();
            if (!MISACommon.isNullOrEmpty(mCurrentAssistantMessage.getMessage())) {
                //neu c text cu thi add them trg text cu
                boolean needNoifydata = false;
                // needNoifydata holds notifyItemInserted until the players are set up; under
                // needDelay that insert is not sent here.
                if (!MISACommon.isNullOrEmpty(actionEntity.getMessage())) {
                    needNoifydata = true;
                    mAdapter.getData().add(new AssistantMessageEntity(UUID.randomUUID().toString(), true, actionEntity.getMessage()));
                    mCurrentAssistantMessage = mAdapter.getItem(mAdapter.getData().size() - 1);
                    linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
                }
                for (int i = 0; i < actionEntity.getSpeak_link().size(); i++) {
                    mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, actionEntity.getSpeak_link().get(i), i, playListAudioListener));
                }
                mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayerList.get(0).start();
                    }
                });
                if (!needDelay) {
                    if (needNoifydata) {
                        mAdapter.notifyItemInserted(mAdapter.getData().size() - 1);
                    }
                    for (int i = 0; i < mediaPlayerList.size(); i++) {
                        mediaPlayerList.get(i).prepareAsync();
                    }
                }
            } else {
                // A blank message after a bubble that already lists employees gets a fixed
                // continuation sentence with the user's lower-case form of address.
                if (MISACommon.isNullOrEmpty(actionEntity.getMessage()) && mCurrentAssistantMessage.getListEmployee() != null) {
                    mCurrentAssistantMessage.setMessage("Vâng, thưa " + getGenderString(false) + ". Những nhân viên còn lại là:");
                } else {
                    mCurrentAssistantMessage.setMessage(actionEntity.getMessage());
                }
                linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
                for (int i = 0; i < actionEntity.getSpeak_link().size(); i++) {
                    mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, actionEntity.getSpeak_link().get(i), i, playListAudioListener));
                }
                mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayerList.get(0).start();
                    }
                });
                if (!needDelay) {
                    mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                    for (int i = 0; i < mediaPlayerList.size(); i++) {
                        mediaPlayerList.get(i).prepareAsync();
                    }
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Speaks a no-result reply. Birthday codes 7 and 8 use a resource sentence with the user's
     * form and the today or tomorrow word; other codes use a fixed sentence. Its completion
     * advances the action queue.
     */
    private void processNoResult(int type) {
        try {
            String textNoResult = "";
            String title = getGenderString(false);
            // 7: birthday today, 8: birthday tomorrow
            if (type == 7 || type == 8) {
                textNoResult = String.format(getString(R.string.employee_action_dialog_no_result_birthday_new), title, type == 7 ? getString(R.string.employee_action_dialog_today) : getString(R.string.employee_action_dialog_tomorrow));
            } else {
                textNoResult = "Rất tiếc em không tìm thấy kết quả nào!";
            }
            String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(textNoResult), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            mediaPlayerList.clear();
            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link, 0, playListAudioListener));
            mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayerList.get(0).start();
                }
            });
            if (!needDelay) {
                for (int i = 0; i < mediaPlayerList.size(); i++) {
                    mediaPlayerList.get(i).prepareAsync();
                }
            }
            mCurrentAssistantMessage.setMessage(textNoResult);
            mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads all SMS templates through the data layer with an empty parameter list and keeps those
     * whose category equals type, ignoring case. On any exception, such as a null category, what
     * was collected so far is returned.
     */
    private ArrayList<MessageEntity> loadMessWithType(String type) {
        ArrayList<MessageEntity> listMessage = new ArrayList<>();
        List<MessageEntity> listAllMessage = new ArrayList<>();
        List<String> param = new ArrayList<>();
        try {
            listAllMessage = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", param, MessageEntity.class);
            for (MessageEntity message : listAllMessage) {
                if (message.SMSTemplateCategory.equalsIgnoreCase(type)) {
                    listMessage.add(message);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listMessage;
    }

    private void processWithoutIntentData() {

    }

    /**
     * process mess  hard question
     */
    private void processWithHardQuestion() {
        // Fallback reply: the bubble shows the one-sentence form while two shorter sentences play
        // as two clips. The voice button stays disabled until the turn ends.
        try {
            mListener.onDisableVoiceButton();
            String callGender = getGenderString(true);
            String callName = getGenderString(false);
            // The full form takes the lower-case address first and the title form second; each
            // part takes only the lower-case address.
            String oneSentenceHardQuestion = String.format(getString(R.string.assistant_hard_question_full), callName, callGender);
            String twoSentenceHardQuestion1 = String.format(getString(R.string.assistant_hard_question_part_1), callName);
            String twoSentenceHardQuestion2 = String.format(getString(R.string.assistant_hard_question_part_2), callName);
            final String link1 = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(twoSentenceHardQuestion1), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            final String link2 = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(twoSentenceHardQuestion2), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            mediaPlayerList.clear();
            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link1, 0, playListAudioListener));
            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link2, 1, playListAudioListener));
            mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayerList.get(0).start();
                }
            });
            if (!needDelay) {
                for (int i = 0; i < mediaPlayerList.size(); i++) {
                    mediaPlayerList.get(i).prepareAsync();
                }
            }
            mCurrentAssistantMessage.setMessage(oneSentenceHardQuestion);
            mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * có lỗi khi gọi API kết quả trả về FAIL
     */
    private void processWhenError() {
        // Error reply after a failed request. processWithResult clears the queue before the
        // request, so this clip sits at index 0. It uses playListAudioErrorListener, so the turn
        // ends without running actions.
        try {
            mListener.onDisableVoiceButton();
            String textError = getString(R.string.assistant_error);
            final String link = String.format(mContext.getString(R.string.assistant_link_tts), Uri.encode(textError), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(mContext, link, 0, playListAudioErrorListener));
            mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayerList.get(0).start();
                }
            });
            if (!needDelay) {
                for (int i = 0; i < mediaPlayerList.size(); i++) {
                    mediaPlayerList.get(i).prepareAsync();
                }
            }
            mCurrentAssistantMessage.setMessage(textError);
            mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_assistant_manager;
    }

    /**
     * Animated avatar target; null when the static avatar is used, which is why start and stop
     * calls check it.
     */
    private GlideDrawableImageViewTarget imageViewTarget;
    /**
     * True until startVoice attaches the adapter for the first time.
     */
    private boolean isFirstTime = true;

    @Override
    public String getTAG() {
        return AssistantManagerFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            // Raises the music stream to its maximum when it is below half. Integer division
            // rounds down: with a maximum of 15 the threshold is 7, so level 6 jumps to 15 and
            // level 7 stays. FLAG_PLAY_SOUND plays the system feedback sound for the change.
            // Failures are logged and setup continues.
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int currentVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (currentVolumeLevel < (maxVolumeLevel / 2)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeLevel, AudioManager.FLAG_PLAY_SOUND);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // A new session id each time the view is set up, sent with every request from this screen.
        sessionId = UUID.randomUUID().toString();

        mediaPlayerList = new ArrayList<>();
        tvMessage = view.findViewById(R.id.tvMessage);
        tvMessageDes = view.findViewById(R.id.tvMessageDes);
        lnFirstMessage = view.findViewById(R.id.lnFirstMessage);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        ivClose = view.findViewById(R.id.ivClose);
        rcvMessage = view.findViewById(R.id.rcvMessage);
        // The adapter starts with an empty list but is not attached to the RecyclerView until
        // startVoice.
        mAdapter = new AssistantMessageAdapter(mContext, assistantMessageListener);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rcvMessage.setLayoutManager(linearLayoutManager);
        // Without an item animator, the frequent notifyItemChanged calls on the last bubble redraw
        // it in place without change animations.
        rcvMessage.setItemAnimator(null);
        rcvMessage.setLayoutManager(linearLayoutManager);
        mAdapter.setData(new ArrayList<AssistantMessageEntity>());
        //Khởi tạo listen
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        // The recognizer request asks for free-form recognition in vi_VN with up to three
        // alternatives. The recognizer and recognitionListener are then handed to the hosting
        // activity, which must be an AssistantManagerActivity.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi_VN");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 50000000);
        ((AssistantManagerActivity) getActivity()).setUpRecognitionProgress(speechRecognizer, recognitionListener);
        initListener();
        initData();
    }

    /**
     * Leaving goes through the activity's back handling, which doAction codes 3 and 5 and the
     * close icon use.
     */
    @Override
    public void onBackPressed() {
        try {
            getActivity().onBackPressed();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Acts only while the first-message panel is visible: it swaps the panel for the chat list and
     * stops the avatar animation. Later calls do nothing.
     */
    public void hideFirstMessage() {
        try {
            if (lnFirstMessage.getVisibility() == View.VISIBLE) {
                lnFirstMessage.setVisibility(View.GONE);
                rcvMessage.setVisibility(View.VISIBLE);
                if (imageViewTarget != null) {
                    imageViewTarget.onStop();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Collapsed mode pins the list to 305 dp converted to pixels, while expanded and hide modes
     * use full size. Each mode scrolls to the last position to keep the latest bubble in view.
     */
    public void setHeightInCollapsedMode() {
        try {
            int height = ContextCommon.convertDpToPx(305.0F, getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height);
            rcvMessage.setLayoutParams(layoutParams);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setHeightInExpandedMode() {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rcvMessage.setLayoutParams(layoutParams);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hide mode uses the same full-size parameters as expanded mode.
     */
    public void setHeightInHideMode() {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rcvMessage.setLayoutParams(layoutParams);
            linearLayoutManager.smoothScrollToPosition(rcvMessage, new RecyclerView.State(), mAdapter.getData().size() - 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * mContext is assigned on the instance rather than through fragment arguments, so it exists
     * only on instances made by these factories. This overload leaves mListener null.
     */
    public static AssistantManagerFragment newInstance(Context context) {
        AssistantManagerFragment assistantManagerFragment = new AssistantManagerFragment();
        assistantManagerFragment.mContext = context;
        return assistantManagerFragment;
    }

    public static AssistantManagerFragment newInstance(Context context, AssistantManagerListener
            listener) {
        AssistantManagerFragment assistantManagerFragment = new AssistantManagerFragment();
        assistantManagerFragment.mContext = context;
        assistantManagerFragment.mListener = listener;
        return assistantManagerFragment;
    }

    /**
     * Host callbacks. Enable and disable control whether the voice button can be used.
     * onVoiceButtonCheckedChange sets its listening state: this fragment passes true to resume
     * listening and false when a recognition session ends.
     */
    public interface AssistantManagerListener {
        void onEnableVoiceButton();

        void onDisableVoiceButton();

        void onVoiceButtonCheckedChange(boolean isChecked);

        void onStartVoice();

        void onStopVoice();

    }

    /**
     * Rebinds every bubble in the list.
     */
    public void refreshAvatarMessage() {
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Stops and resets the players that are currently playing. isPlaying is read in its own try
     * because it throws IllegalStateException for a player in an invalid state. That case counts
     * as not playing, so the loop continues.
     */
    public void stopAllAudio() {
        try {
            if (mediaPlayerList != null && !mediaPlayerList.isEmpty()) {
                for (MediaPlayer mediaPlayer : mediaPlayerList) {
                    if (mediaPlayer != null) {
                        boolean isPlaying = false;
                        try {
                            isPlaying = mediaPlayer.isPlaying();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                        if (isPlaying) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Stops playback and cancels any recognition in progress; the recognizer object stays usable
     * for a later startListening.
     */
    public void stopAllWhenChooseVoice() {
        try {
            stopAllAudio();
            speechRecognizer.cancel();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Playback and recognition are stopped before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        try {
            stopAllAudio();
            speechRecognizer.cancel();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onDestroy();
    }
}

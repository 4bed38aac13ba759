/*
 * Shows a dialog that lists employees for one assistant action, announces a summary through the
 * parent assistant screen, and lets the user pick an employee by tapping a row or by saying a
 * position from one to five. newInstance stores the list, action type and fragments in fields.
 * initView sets the heading, requests the spoken announcement and builds the speech recognizer.
 * onActivityCreated then uses those views and the recognizer to attach the adapter and the listen
 * toggle. Voice results flow through recognitionListener and processWithResult into itemSelected,
 * the same handler row taps use. onDismiss stops audio, releases the recognizer and re-enables the
 * parent's voice button.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ActionWithEmployeeAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantController;
import vn.com.cyretro.amisworld.viewcontroller.assistant.PlayAudioUtil;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

public class DialogActionWithEmployee extends BaseDialogFragment {

    private RecyclerView rcvData;
    /**
     * Taken from baseFragment when the dialog is created, so it is fixed before the dialog is
     * shown; it is used to start actions and show toasts.
     */
    private Activity activity;
    private List<EmployeeEntity> listEmployee;
    private ActionWithEmployeeAdapter mAdapter;
    /**
     * Receives audio requests and the voice-button re-enable when it is an
     * AssistantManagerFragment; every other type is simply not called back.
     */
    private BaseFragment parentFragment;
    private int actionType;
    private ImageView ivAction, ivClose;
    private TextView tvAction, tvDescription;
    private boolean isMale;
    private RelativeLayout rlVoice;
    private boolean showVoice;
    private ToggleButton btnStartOrStop;
    private Intent recognizerIntent;
    private BaseFragment baseFragment;
    /**
     * Matched index by index with chooseArrayNum in processWithResult, so entry i in either array
     * selects the employee at list position i.
     */
    private final String[] chooseArray = new String[]{
            "một",
            "hai",
            "ba",
            "bốn",
            "năm",
    };
    private final String[] chooseArrayNum = new String[]{
            "1",
            "2",
            "3",
            "4",
            "5",
    };
    private View viewDisable;

    private SpeechRecognizer speechRecognizer = null;
    /**
     * Shared handler for both adapter row taps and voice matches; actionType decides what happens
     * to the chosen employee and whether the dialog closes.
     */
    private ActionWithEmployeeAdapter.IActionWithEmployeeAdapterListener itemSelected = new ActionWithEmployeeAdapter.IActionWithEmployeeAdapterListener() {
        @Override
        public void onSelected(EmployeeEntity employeeEntity) {
            // Stops any announcement that is still playing so it does not overlap the next
            // action's audio or screen.
            if (parentFragment instanceof AssistantManagerFragment) {
                ((AssistantManagerFragment) parentFragment).stopAllAudio();
            }
            if (actionType == AssistantController.ACTION_BIRTHDAY_TODAY || actionType == AssistantController.ACTION_BIRTHDAY_TOMORROW) {
                // Birthday actions open a separate birthday dialog and keep this list open, so
                // another employee can still be picked afterwards.
                DialogBirthdayNewFeed dialogBirthdayNewFeed = DialogBirthdayNewFeed.newInstance(employeeEntity,parentFragment);
                dialogBirthdayNewFeed.show(getActivity().getSupportFragmentManager());
            } else if (actionType == AssistantController.ACTION_VIEW_PROFILE) {
                // For profile viewing, the permission check runs before the full record is fetched
                // by ID; the detail screen gets the first fetched record, and this dialog stays
                // open.
                if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), employeeEntity.EmployeeID)) {
                    List<String> listId = new ArrayList<>();
                    listId.add(employeeEntity.EmployeeID);
                    List<EmployeeEntity> dataEmployee = ContextCommon.getEmployee(listId, "dbo.Proc_GetEmployeeByID");
                    if (dataEmployee != null && !dataEmployee.isEmpty()) {
                        if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), employeeEntity.EmployeeID)) {
                            Intent intent = new Intent(getActivity(), EmployeeDetailActivity.class);
                            intent.putExtra("KEY_EMPLOYEE", dataEmployee.get(0));
                            getActivity().startActivity(intent);
                        }
                    }
                }
            } else if (actionType == AssistantController.ACTION_CHAT) {
                // Chat goes straight to the shared action helper without the permission or phone
                // checks used below, then closes the dialog.
                MISACommon.doActionWithEmployee(employeeEntity, AssistantController.ACTION_CHAT,
                        parentFragment, activity, iCallSendMessage, true);
                dismiss();
            } else {
                // Every remaining action type needs a mobile number. If it is empty, the error is
                // shown as a toast and also spoken through the parent, and the dialog stays open
                // so the user can choose someone else.
                if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), employeeEntity.EmployeeID)) {
                    if (MISACommon.isNullOrEmpty(employeeEntity.Mobile)) {
                        ContextCommon.showToastError(activity, getString(R.string.employee_action_dialog_no_have_phone));
                        // The TTS link is filled from a format resource with the URL-encoded
                        // message and the cached assistant voice name, which defaults to "google"
                        // when nothing is cached.
                        String link = String.format(getString(R.string.assistant_link_tts),
                                Uri.encode(getString(R.string.employee_action_dialog_no_have_phone)),
                                MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                        if (parentFragment instanceof AssistantManagerFragment) {
                            ((AssistantManagerFragment) parentFragment).playAudioFromDialogAction(link, getString(R.string.employee_action_dialog_no_have_phone), false);
                        }
                    } else {
                        // iCallSendMessage is handed over so the helper can open the SMS screen
                        // for this employee.
                        MISACommon.doActionWithEmployee(employeeEntity, actionType, parentFragment, activity, iCallSendMessage, true);
                        dismiss();
                    }
                }

            }
        }
    };



    /**
     * Builds the dialog by assigning fields directly. baseFragment must already be attached,
     * because its activity is read here and stored for later use.
     */
    public static DialogActionWithEmployee newInstance(BaseFragment parentFragment, BaseFragment baseFragment, List<EmployeeEntity> listEmployee, int actionType, boolean isMale) {
        DialogActionWithEmployee dialogActionWithEmployee = new DialogActionWithEmployee();
        dialogActionWithEmployee.activity = baseFragment.getActivity();
        dialogActionWithEmployee.baseFragment = baseFragment;
        dialogActionWithEmployee.parentFragment = parentFragment;
        dialogActionWithEmployee.listEmployee = listEmployee;
        dialogActionWithEmployee.actionType = actionType;
        dialogActionWithEmployee.isMale = isMale;
        return dialogActionWithEmployee;
    }


    @Override
    public int getDialogWidth() {
        // Leaves one padding_normal margin in total. For example, a 1080 px screen with a 32 px
        // padding gives a 1048 px dialog.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.padding_normal);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_action_with_employee;
    }

    @Override
    public String getTAG() {
        return DialogActionWithEmployee.class.getSimpleName();
    }

    /**
     * Everything is wrapped in one try block, so a failure partway through leaves any later views
     * and the recognizer unassigned.
     */
    @Override
    public void initView(View view) {
        try {
            rcvData = view.findViewById(R.id.rcvData);
            ivClose = view.findViewById(R.id.ivClose);
            ivAction = view.findViewById(R.id.ivAction);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            tvAction = view.findViewById(R.id.tvAction);
            // Profile viewing gets a plain title and no announcement. Every other action shows the
            // screen text and sends the spoken text to the parent, which plays it.
            if (actionType != AssistantController.ACTION_VIEW_PROFILE) {
                String action = getActionText(actionType);
                String textPlayVoice = getMessageTextVoice(listEmployee.size());
                tvAction.setText(action);
                String link = String.format(getString(R.string.assistant_link_tts), Uri.encode(textPlayVoice),
                        MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
                if (parentFragment instanceof AssistantManagerFragment) {
                    ((AssistantManagerFragment) parentFragment).playAudioFromDialogAction(link, action, true);
                }
            } else {
                tvAction.setText(getString(R.string.list_employee));
            }
            rlVoice = view.findViewById(R.id.rlVoice);
            btnStartOrStop = view.findViewById(R.id.btnStartOrStop);
            tvDescription = view.findViewById(R.id.tvDescription);
            viewDisable = view.findViewById(R.id.viewDisable);
            // The voice panel is hidden for birthdays, and also when there are more than five
            // employees, because only positions one to five can be spoken.
            if (actionType == AssistantController.ACTION_BIRTHDAY_TODAY || actionType == AssistantController.ACTION_BIRTHDAY_TOMORROW) {
                rlVoice.setVisibility(View.GONE);
                showVoice = false;
            } else {
                //nếu dữ liệu > 5 thì ko cần ghi âm
                if (listEmployee == null || listEmployee.size() <= 5) {
                    rlVoice.setVisibility(View.VISIBLE);
                    showVoice = true;
                } else {
                    rlVoice.setVisibility(View.GONE);
                    showVoice = false;
                }
            }
            // The recognizer is set up for Vietnamese free-form speech with up to three
            // hypotheses. Only its listener is attached here; listening starts when the toggle is
            // checked.
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    "vi_VN");
            recognizerIntent.putExtra(
                    RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
            speechRecognizer.setRecognitionListener(recognitionListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Row taps are routed into itemSelected, so tapped and spoken choices behave the same
            // way.
            mAdapter = new ActionWithEmployeeAdapter(getActivity(), itemSelected);
            // Position numbers are hidden for action types where no voice choice is offered.
            if (actionType == AssistantController.ACTION_BIRTHDAY_TODAY || actionType == AssistantController.ACTION_BIRTHDAY_TOMORROW || actionType == AssistantController.ACTION_VIEW_PROFILE) {
                mAdapter.setHidePosition(true);
            }
            // This re-hides the voice panel for profile viewing, because initView shows it
            // whenever the list has five or fewer entries.
            if (actionType == AssistantController.ACTION_VIEW_PROFILE) {
                rlVoice.setVisibility(View.GONE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setAdapter(mAdapter);
            rcvData.setItemAnimator(null);
            rcvData.setLayoutManager(linearLayoutManager);
            // Hands the same list instance used for voice matching to the adapter, so spoken
            // positions line up with the rows shown.
            mAdapter.setData(listEmployee);
            mAdapter.notifyDataSetChanged();
            // Warns when the media volume is zero, since the announcement plays on the music
            // stream and would otherwise be silent.
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                ContextCommon.showToastError(getActivity(), getString(R.string.employee_action_dialog_min_volume));
            }
            int actionTypeFinal = actionType;
            // Checking the toggle starts listening and shows a processing hint. Unchecking it
            // stops listening and shows the restart hint. onError and onResults uncheck the
            // toggle, which runs the unchecked branch again and calls stopListening once more.
            btnStartOrStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try {
                        if (b) {
                            speechRecognizer.startListening(recognizerIntent);
                            tvDescription.setText(getString(R.string.employee_action_dialog_process));
                            tvDescription.setVisibility(View.VISIBLE);
                        } else {
                            speechRecognizer.stopListening();
                            tvDescription.setText(getString(R.string.voice_recognizer_click_to_start_again));
                        }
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
     * Delegates to getMessageContent with the current list size; the field actionType, not this
     * argument, picks the wording.
     */
    private String getActionText(int actionType) {
        //1. lấy nội dung hiển thị cho người dùng
        return getMessageContent(listEmployee.size());
    }

    /**
     * Builds the on-screen heading. isMale picks the male or female variant for both gender slots,
     * and actionType plus the list size pick the format resource. Any exception is logged and an
     * empty string is returned.
     */
    private String getMessageContent(int sizeList) {
        String gender = getString(isMale ? R.string.employee_action_dialog_male : R.string.employee_action_dialog_female);
        String genderPrefer = isMale ? getString(R.string.employee_action_dialog_male_lower) : getString(R.string.employee_action_dialog_female_lower);
        String message = "";
        try {
            if (actionType == AssistantController.ACTION_BIRTHDAY_TODAY || actionType == AssistantController.ACTION_BIRTHDAY_TOMORROW) {
                if (actionType == AssistantController.ACTION_BIRTHDAY_TODAY) {
                    if (sizeList == 1) {
                        EmployeeEntity employeeEntity = listEmployee.get(0);
                        // For a single birthday today, the employee's pronoun is male when Gender
                        // is null or "0" and female for any other value.
                        String gender2 = employeeEntity.Gender == null || employeeEntity.Gender.equalsIgnoreCase("0") ?
                                getString(R.string.employee_action_dialog_male_lower) : getString(R.string.employee_action_dialog_female_lower);
                        message = String.format(getString(R.string.employee_action_dialog_1_result_birthday),
                                genderPrefer, getString(R.string.employee_action_dialog_today), gender2, employeeEntity.FullName,
                                employeeEntity.OrganizationUnitName);
                    } else {
                        message = String.format(getString(R.string.employee_action_dialog_more_result_birthday),
                                genderPrefer, getString(R.string.employee_action_dialog_today));
                    }
                } else {
                        if (sizeList == 1) {
                            EmployeeEntity employeeEntity = listEmployee.get(0);
                            // For a single birthday tomorrow, the pronoun is female only when
                            // Gender equals "1", ignoring case, and male otherwise.
                            message = String.format(getString(R.string.employee_action_dialog_1_result_birthday),
                                    genderPrefer, getString(R.string.employee_action_dialog_tomorrow),
                                    employeeEntity.Gender != null && employeeEntity.Gender.equalsIgnoreCase("1") ? getString(R.string.employee_action_dialog_female_lower) : getString(R.string.employee_action_dialog_male_lower),
                                    employeeEntity.FullName, employeeEntity.OrganizationUnitName);
                        } else {
                            message = String.format(getString(R.string.employee_action_dialog_more_result_birthday),
                                    genderPrefer, getString(R.string.employee_action_dialog_tomorrow));
                        }
                }
            } else {
                // Lists with more than five entries use one generic count message. Otherwise the
                // call, message or chat wording is chosen; for example, three results with
                // ACTION_CALL format result_call with "3".
                if (sizeList > 5) {
                    message = String.format(getString(R.string.employee_action_dialog_more_result), genderPrefer, String.valueOf(sizeList),
                            gender);
                } else {
                    if (actionType == AssistantController.ACTION_CALL) {
                        message = String.format(getString(R.string.employee_action_dialog_result_call), genderPrefer, String.valueOf(sizeList),
                                gender);
                    } else if (actionType == AssistantController.ACTION_MESSAGE) {
                        message = String.format(getString(R.string.employee_action_dialog_result_message), genderPrefer, String.valueOf(sizeList),
                                gender);
                    } else {
                        message = String.format(getString(R.string.employee_action_dialog_result_chat), genderPrefer, String.valueOf(sizeList),
                                gender);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return message;
    }

    /**
     * Runs before super.onDismiss so audio stops and the recognizer is cancelled and destroyed
     * while the parent is still reachable. After destroy, the recognizer cannot be used again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            PlayAudioUtil.stopAudio();
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            if (parentFragment instanceof AssistantManagerFragment) {
                ((AssistantManagerFragment) parentFragment).enableVoiceButton();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        super.onDismiss(dialog);
    }

    //xử lý khi phát xong audio
    public void processWhenCompleteAudio() {
        try {
            if (viewDisable.getVisibility() == View.VISIBLE) {
                viewDisable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    //lấy text send voice
    private String getMessageTextVoice(int sizeList) {
        String gender = getString(isMale ? R.string.employee_action_dialog_male : R.string.employee_action_dialog_female);
        String genderPrefer = isMale ? getString(R.string.employee_action_dialog_male_lower) : getString(R.string.employee_action_dialog_female_lower);
        String message = "";
        try {
            if (actionType == AssistantController.ACTION_BIRTHDAY_TODAY || actionType == AssistantController.ACTION_BIRTHDAY_TOMORROW) {
                if (actionType == AssistantController.ACTION_BIRTHDAY_TODAY) {
                    if (sizeList == 1) {
                        EmployeeEntity employeeEntity = listEmployee.get(0);
                        String gender2 = employeeEntity.Gender == null || employeeEntity.Gender.equalsIgnoreCase("0") ?
                                getString(R.string.employee_action_dialog_male_lower) : getString(R.string.employee_action_dialog_female_lower);
                        message = String.format(getString(R.string.employee_action_dialog_1_result_birthday_voice),
                                genderPrefer, getString(R.string.employee_action_dialog_today), gender2, employeeEntity.FullName,
                                employeeEntity.OrganizationUnitName);
                    } else {
                        message = String.format(getString(R.string.employee_action_dialog_more_result_birthday),
                                genderPrefer, getString(R.string.employee_action_dialog_today));
                    }
                } else {
                        if (sizeList == 1) {
                            EmployeeEntity employeeEntity = listEmployee.get(0);
                            message = String.format(getString(R.string.employee_action_dialog_1_result_birthday_voice),
                                    genderPrefer, getString(R.string.employee_action_dialog_tomorrow),
                                    employeeEntity.Gender != null && employeeEntity.Gender.equalsIgnoreCase("1") ? getString(R.string.employee_action_dialog_female_lower) : getString(R.string.employee_action_dialog_male_lower),
                                    employeeEntity.FullName, employeeEntity.OrganizationUnitName);
                        } else {
                            message = String.format(getString(R.string.employee_action_dialog_more_result_birthday),
                                    genderPrefer, getString(R.string.employee_action_dialog_tomorrow));
                        }
                }
            } else {
                if (sizeList > 5) {
                    message = String.format(getString(R.string.employee_action_dialog_more_result), genderPrefer, String.valueOf(sizeList),
                            gender);
                } else {
                    if (actionType == AssistantController.ACTION_CALL) {
                        message = String.format(getString(R.string.employee_action_dialog_result_call), genderPrefer, String.valueOf(sizeList),
                                gender);
                    } else if (actionType == AssistantController.ACTION_MESSAGE) {
                        message = String.format(getString(R.string.employee_action_dialog_result_message), genderPrefer, String.valueOf(sizeList),
                                gender);
                    } else {
                        message = String.format(getString(R.string.employee_action_dialog_result_chat), genderPrefer, String.valueOf(sizeList),
                                gender);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return message;
    }

    /**
     * Most callbacks only log. Only onError and onResults change state, and each of them resets
     * the toggle.
     */
    public RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onBeginningOfSpeech() {
            Log.e("Speech: ", "beginning");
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
            // Unchecking the toggle lets the user start a new attempt. A busy recognizer is
            // cancelled so the next startListening can succeed.
            btnStartOrStop.setChecked(false);
            Log.e("Speech: ", "onError:  " + MISACommon.getRecognitionError(errorCode));
            if (errorCode == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                speechRecognizer.cancel();
            }

        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.e("Speech: ", "onEvent: ");
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            Log.e("Speech: ", "onPartialResults: ");
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.e("Speech: ", "on Ready");
        }

        @Override
        public void onResults(Bundle resultBundle) {
            // All hypotheses are joined only for the log. Only the first one, lower-cased, is
            // passed on for matching.
            btnStartOrStop.setChecked(false);
            ArrayList<String> results = resultBundle
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            StringBuilder stringBuilder = new StringBuilder();
            for (String result : results) {
                stringBuilder.append(result).append("\n");
            }
            Log.e("Speech: ", "onResults: " + stringBuilder.toString());
            String textResult = results.get(0);
            if (textResult != null) {
                String text = textResult.toLowerCase();
                processWithResult(text);
            }

        }

        @Override
        public void onRmsChanged(float rmsdB) {
            Log.e("Speech: ", "onRmsChanged" + rmsdB);
        }
    };

    /**
     * Used by the shared action helper to open the SMS screen for one employee. That employee is
     * sent as a one-element JSON list, with empty type and content extras.
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        @Override
        public void callSendMessage(int type, String content, EmployeeEntity employeeEntityResult) {
            try {
                Intent intent = new Intent(activity, SendSmsActivity.class);
                // The new-task flag is needed because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This local list holds only the chosen employee and hides the dialog's
                // listEmployee field inside this method.
                ArrayList<EmployeeEntity> listEmployee = new ArrayList<>();
                listEmployee.add(employeeEntityResult);
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(listEmployee));
                intent.putExtra("SMS_TYPE", "");
                intent.putExtra("SMS_CONTENT", "");
                AmiswordApplication.getInstance().startActivity(intent);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Checks positions from first to fifth and stops at the first one whose word or digit appears
     * anywhere in the text and that lies inside the list. For example, "số 2" selects the second
     * employee when at least two are listed.
     */
    private void processWithResult(String textResult) {
        try {
            for (int index = 0; index < chooseArray.length; index++) {
                // Matching uses substrings, so "12" already matches the digit "1" at index 0
                // before index 1 is checked.
                if (textResult.toLowerCase().contains(chooseArray[index]) ||
                        textResult.toLowerCase().contains(chooseArrayNum[index])) {
                    // A spoken position beyond the list size is skipped. For example, saying "5"
                    // with three employees matches nothing and falls through to the no-result
                    // reply.
                    if (index < listEmployee.size()) {
                        itemSelected.onSelected(listEmployee.get(index));
                        return;
                    } else {
                        continue;
                    }
                }
            }
            // No position matched, so the parent speaks and shows the no-result message, and the
            // dialog stays open for another try.
            String link = String.format(getString(R.string.assistant_link_tts),
                    Uri.encode(getString(R.string.employee_action_dialog_no_have_result)),
                    MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
            if (parentFragment instanceof AssistantManagerFragment) {
                ((AssistantManagerFragment) parentFragment).playAudioFromDialogAction(link, getString(R.string.employee_action_dialog_no_have_result), false);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

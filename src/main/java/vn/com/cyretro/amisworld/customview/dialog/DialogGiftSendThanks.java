/*
 * Shows a full-width dialog where the user writes a thanks reply to a birthday card's sender and
 * posts it. newInstance hands over the card and a callback. initView then binds the views, fills
 * in the sender's avatar, name and three template replies, wires the listeners and, 150 ms later,
 * raises the keyboard. Typing or picking a template toggles Send, which stays disabled while the
 * text is empty. Send copies the text into the card and posts the whole card as JSON. Only a
 * response whose Success is "true" leads, through the progress HUD's done status, to the callback
 * and the dialog closing.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.GiftMessageTemplateAdapter;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.BirthdayCardEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Gui cám on lời chúc mừng sinh nhất
 *
 */
public class DialogGiftSendThanks extends BaseDialogFragment {
    ImageView ivBack;

    ImageView ivAvatar;

    TextView tvEmployee;

    EditText edMessage;

    RecyclerView rcvTemplate;

    TextView tvSend;

    /**
     * Card shared with the caller. Its sender id drives the header, and Send writes the typed text
     * into it before it is serialised and later handed back through onDone.
     */
    private BirthdayCardEntity data;

    /**
     * Set only through newInstance, so a null value is how initView recognises an instance that
     * did not come from there.
     */
    private GiftSendThanksListener listener;

    /**
     * Assigns the fields directly instead of storing them in fragment arguments, so neither value
     * survives the fragment being recreated; that is what the null check in initView relies on.
     */
    public static DialogGiftSendThanks newInstance(BirthdayCardEntity data, GiftSendThanksListener listener) {
        DialogGiftSendThanks mDialog = new DialogGiftSendThanks();
        mDialog.data = data;
        mDialog.listener = listener;
        return mDialog;
    }

    /**
     * Called with the same card object, now carrying the typed text, after the server has
     * confirmed the thanks and the HUD has finished its done status.
     */
    public interface GiftSendThanksListener{
        void onDone(BirthdayCardEntity entity);
    }
    @Override
    public void initView(View view) {
        try{
            // A dialog the system recreates after a rotation or a restore has neither the card nor
            // the listener, which only newInstance gives, so it is closed; the card's Thanks opens
            // it again.
            if (listener == null) {
                dismiss();
                return;
            }
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvEmployee = view.findViewById(R.id.tvEmployee);
            edMessage = view.findViewById(R.id.edMessage);
            rcvTemplate = view.findViewById(R.id.rcvTemplate);
            tvSend = (TextView) view.findViewById(R.id.tvSend);
            // Templates are listed vertically; the layout manager is set before initData attaches
            // the adapter.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rcvTemplate.setLayoutManager(mLayoutManager);
            initData();
            // The watcher is attached only after initData, which has already applied the initial
            // Send state itself.
            initListener();
            // Posted on the main thread and run 150 ms after initView returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        MISACommon.showKeyboardWithEditText(edMessage);
                    }catch(Exception ex){
                        MISACommon.handleException(ex);
                    }
                }
            },150);
        }catch(Exception ex){
            MISACommon.handleException(ex);
        }
     }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resize mode shrinks the dialog window when the keyboard appears, keeping the message box
        // and Send above it. getDialog() already exists here because a DialogFragment creates its
        // dialog before onCreateView.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getDialogWidth() {
        // Full screen width, so the dialog spans edge to edge.
        return ContextCommon.getScreenWidth(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_gift_send_thanks;
    }

    @Override
    public String getTAG() {
        return DialogGiftSendThanks.class.getSimpleName();
    }

    /**
     * Only afterTextChanged acts: every edit, including a template inserted with setText,
     * re-evaluates whether Send is allowed.
     */
    private TextWatcher messageChangeListener =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try{
                checkEnableDisableSend();
            }catch(Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                MISACommon.disableView(v);
                DialogGiftSendThanks.this.dismiss();
            }catch(Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Order matters: the keyboard is hidden and the text is copied into data before
     * callServiceSendThanks builds the request body from data. The text is copied as typed,
     * without trimming.
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity(), edMessage);
                data.setContentCardThanks(edMessage.getText().toString());
                callServiceSendThanks();
            }catch(Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Creates the progress HUD first, then a POST LoadRequest with no params and the card
     * serialised to JSON as body. Success needs a parsed BaseEntity whose Success equals "true",
     * ignoring case. In that case the HUD shows its done status, and its DoneListener reports the
     * card and closes the dialog. Any other response, a parse exception or onError only dismisses
     * the HUD, leaving the dialog open with its text.
     */
    private void callServiceSendThanks() {
        try{
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            progressHud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // Runs only after showDoneStatus, so the caller learns about the card before
                    // the dialog goes away.
                    listener.onDone(data);
                    DialogGiftSendThanks.this.dismiss();
                }
            });
            LoadRequest requestServer = new LoadRequest(Config.POST_METHOD, Config.URL_SEND_BIRTHDAY_CARD, null, ContextCommon.convertJsonToString(data)) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(message, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            Log.e("Update Template", "Success");
                            progressHud.showDoneStatus();
                        } else {
                            progressHud.dismiss();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressHud.dismiss();
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHud.dismiss();
                }
            };
        }catch(Exception ex){
            MISACommon.handleException(ex);
        }
    }

    /**
     * Send is enabled only for non-empty text, and the 0.5 alpha marks the disabled state. For
     * example, clearing the field to "" disables it, and typing "a" enables it again.
     */
    private void checkEnableDisableSend() {
        try{
            if(MISACommon.isNullOrEmpty(edMessage.getText().toString())){
                tvSend.setEnabled(false);
                tvSend.setAlpha(0.5f);
            }else{
                tvSend.setEnabled(true);
                tvSend.setAlpha(1f);
            }
        }catch(Exception ex){
            MISACommon.handleException(ex);
        }
    }

    /**
     * Replaces the whole message with the chosen template and puts the cursor after its last
     * character; "Thank you my dear!" leaves it at 18. setText also fires the watcher, so Send
     * becomes enabled.
     */
    private GiftMessageTemplateAdapter.IGiftMessageTemplateListener itemSelected = new GiftMessageTemplateAdapter.IGiftMessageTemplateListener() {
        @Override
        public void onSelect(String message) {
            try{
                edMessage.setText(MISACommon.getStringData(message));
                edMessage.setSelection(edMessage.length());
            }catch(Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Looks up the sender by id through a named stored procedure, passing a one-element list.
     * Without a matching employee, the name and the template list stay empty and only the Send
     * state is set. Otherwise the first employee's full name is shown, and that employee is also
     * passed to the template adapter.
     */
    private void initData() {
        try{
            JournalUtil.setAvatar(getActivity(),data.getSender(),ivAvatar);
            List<String> employeeID = new ArrayList<>();
            employeeID.add(data.getSender());
            List<EmployeeEntity> employee = ContextCommon.getEmployee(employeeID, "dbo.Proc_GetEmployeeByID");
            if(employee!=null && !employee.isEmpty()){
                tvEmployee.setText(MISACommon.getStringData(employee.get(0).FullName));
            }else{
                checkEnableDisableSend();
                return;
            }
            AbstractListAdapter adapterGif = new GiftMessageTemplateAdapter(getActivity(),employee.get(0),itemSelected);
            List<MessageEntity> listGift = new ArrayList<>();
            // Fixed list of three templates, in display order.
            listGift.add(new MessageEntity("Cảm ơn @danhxung nhé!"));
            listGift.add(new MessageEntity("Thank you my dear!"));
            listGift.add(new MessageEntity("Thank you so much!"));
            adapterGif.setData(listGift);
            rcvTemplate.setAdapter(adapterGif);
            // The box is still empty here, so Send starts disabled.
            checkEnableDisableSend();
        }catch(Exception ex){
            MISACommon.handleException(ex);
        }
    }

    /**
     * Runs after initData; from here on the watcher keeps Send in step with the text.
     */
    private void initListener() {
        try{
            ivBack.setOnClickListener(backListener);
            tvSend.setOnClickListener(sendListener);
            edMessage.addTextChangedListener(messageChangeListener);
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }
}

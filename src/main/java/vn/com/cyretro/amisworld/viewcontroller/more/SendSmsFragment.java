/*
 * Lets the user compose one SMS text with placeholders and send it through the device's messaging
 * app. initView binds views, then initData sets the title, shows an employee list or a single
 * employee card and fills the text, and only then does initListener attach handlers. While typing,
 * contentChange recounts characters, offers placeholder suggestions after an @ and recolours
 * placeholders. Device sending treats listEmployee as a queue: an employee is taken from the
 * front, its text is personalised and a compose screen opens. Each return to onActivityResult
 * takes the next, and an empty queue ends in a done status that caches the text, closes the
 * activity and posts an event.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeSendSmsAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ListMobileDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.event.OnSendSmsDone;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SendSmsFragment extends BaseFragment {

    /**
     * Request code used by every compose intent this fragment starts, in startIntentSendSms and in
     * the number-dialog path of processSendSms; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int REQUEST_CODE_SEND_SMS = 1102;
    /**
     * khai báo biến
     */
    private boolean isSendMulti;//có cho phép gửi nhiều sms hay không
    /**
     * Phone numbers of the employee currently being sent to; each send step rebuilds it through
     * getListMobile, so it only ever holds one employee's numbers at a time.
     */
    private ArrayList<String> listMobile;
    /**
     * Read by contentFocusListener: while true, the next focus gain on the text box puts
     * tempContent back into it and clears this flag.
     */
    private boolean isPreview;
    private int selectionPosition = 0;
    private String tempContent;
    /**
     * Compared case-insensitively with the SmsTemplateType values for codes 101 and 103 to 107 to
     * pick the cache key, and with code 101 alone to pick the birthday title and the template
     * fallback in initData.
     */
    private String typeSms;//loại template
    private ArrayList<EmployeeEntity> listEmployee;//danh sách nhân viên
    /**
     * Overwritten with the box text at each send, and that is the value processSaveSmsContentCache
     * stores under the key for typeSms.
     */
    private String smsContent;//nội dung sms
    /**
     * When true, initData keeps the content passed to newInstance; when false, that content is
     * replaced by the cached text for typeSms, which may be empty.
     */
    private boolean isFromPoc;
    /**
     * Set by the template chooser or by the second newInstance; callServiceUpdateCurrentTemplate
     * reads its SMSTemplateID, so it must be non-null before that call.
     */
    private MessageEntity currentSmsTemplate;

    /**
     * khai báo view
     */
    private ImageView ivClose, ivAvatar,btnSend;
    private TextView tvTitle, tvSend, tvPreview, tvCharCount, tvSmsCount, tvVocative, tvName, tvFullName, tvPosition, tvEmployeeName, tvOrganization, tvMixingDescription, tvMixingFirstName,
            tvMixingName, tvMixingFullName, tvMixingPrefix, tvMixingPosition,btnChooseTemplate;
    private EditText edtSmsContent;
    private RecyclerView rvEmployee;
    private LinearLayout lnEmployeeInfo, lnListMixingField,lnActionBottom;
    private FrameLayout frameTransparent;
    private ScrollView scrollMain;

    /**
     * adapter nhân viên
     */
    private EmployeeSendSmsAdapter employeeAdapter;
    /**
     * Created anew by setShowProgress at the start of a send; its showDoneStatus, called once the
     * queue is empty, fires the done listener attached there.
     */
    private ProgressHUD progressHUD;

    /**
     * bắt sự kiện nội dung edittext thay đổi
     */
    private TextWatcher contentChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.e("TextChange", "before: " + edtSmsContent.getText());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("TextChange", "on: " + edtSmsContent.getText());
        }

        @Override
        public void afterTextChanged(Editable s) {
            /**
             * hiển thị nội dung trường thay thế
             */
            try {
                // The watcher is detached for the whole update because
                // processFillColorToMixingField rewrites the text with setText, which would
                // otherwise call this method again from inside itself; the end of the try
                // re-attaches it.
                edtSmsContent.removeTextChangedListener(contentChange);
                checkCountAndEnableSend();
                // keyword is the @-led tail of the word around the caret, or empty when the caret
                // word has no @ before the caret; see getCurrentWordStartWithKey.
                String keyword = getCurrentWordStartWithKey();
                if (!MISACommon.isNullOrEmpty(keyword)) {
                    // A suggestion shows only while the key is a proper part of that placeholder
                    // text: with a placeholder P, any substring of P shows it, but a key equal to
                    // P ignoring case hides it because it is already complete. contains is
                    // case-sensitive while the equality check is not.
                    boolean showMixingName = getString(R.string.send_sms_mixing_name).contains(keyword) && !getString(R.string.send_sms_mixing_name).equalsIgnoreCase(keyword);
                    boolean showMixingFirstName = getString(R.string.send_sms_mixing_first_name).contains(keyword) && !getString(R.string.send_sms_mixing_first_name).equalsIgnoreCase(keyword);
                    boolean showMixingFullName = getString(R.string.send_sms_mixing_full_name).contains(keyword) && !getString(R.string.send_sms_mixing_full_name).equalsIgnoreCase(keyword);
                    tvMixingName.setVisibility(showMixingName ? View.VISIBLE : View.GONE);
                    tvMixingFirstName.setVisibility(showMixingFirstName ? View.VISIBLE : View.GONE);
                    tvMixingFullName.setVisibility(showMixingFullName ? View.VISIBLE : View.GONE);
                    // Prefix and position suggestions are hidden on this path whatever the key is;
                    // only the three name suggestions above can be offered while typing.
                    tvMixingPrefix.setVisibility(View.GONE);
                    tvMixingPosition.setVisibility(View.GONE);
                    if (showMixingName || showMixingFirstName || showMixingFullName) {
                        tvMixingDescription.setVisibility(View.GONE);
                        lnListMixingField.setVisibility(View.VISIBLE);
                        // The scroll is posted so it runs after the list's new visibility has been
                        // laid out; scrolling at once could use the old content height and stop
                        // short.
                        scrollMain.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    scrollMain.fullScroll(View.FOCUS_DOWN);
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });

                    } else {
                        lnListMixingField.setVisibility(View.GONE);
                    }
                    // Recolouring from the watcher happens only on this branch, when the caret
                    // word holds an @ key.
                    processFillColorToMixingField();
                } else {
                    // No key at the caret, so any open suggestion list is closed.
                    lnListMixingField.setVisibility(View.GONE);
                }
                edtSmsContent.addTextChangedListener(contentChange);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện xem trước (hiển thị tên nhân viên, vv ở mixingField
     */
    private View.OnClickListener previewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ContextCommon.hideKeyBoard(getActivity(), edtSmsContent);
                String cacheContent = edtSmsContent.getText().toString();
                    // The preview gets the raw text with placeholders and the current employee
                    // list; its onSend runs the same device send as the Send button, so sending
                    // from the preview consumes listEmployee the same way.
                    PreviewSmsFragment previewSmsFragment = PreviewSmsFragment.newInstance(listEmployee, cacheContent, new PreviewSmsFragment.PreviewListener() {
                        @Override
                        public void onSend() {
                            try {

                                processSendSmsWithDevice();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    // The preview is shown only when the host is SendSmsActivity, which provides
                    // addFragment; under any other host the click just hides the keyboard.
                    if (getActivity() instanceof SendSmsActivity) {
                        ((SendSmsActivity) getActivity()).addFragment(previewSmsFragment);
                    }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện edittext được focus
     */
    private View.OnFocusChangeListener contentFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                if (hasFocus) {
                    if (isPreview) {
                        isPreview = false;
                        int cursorPosition = edtSmsContent.getSelectionStart();
                        edtSmsContent.setText(tempContent);
                        // A caret past the end of the restored text is moved to one before its
                        // end: a caret at 12 with a restored text of length 10 lands at 9.
                        if (cursorPosition > tempContent.length()) {
                            edtSmsContent.setSelection(tempContent.length() - 1);
                        } else {
                            edtSmsContent.setSelection(cursorPosition);
                        }
                        processFillColorToMixingField();
                        // Adding the watcher here means it must have been detached before
                        // isPreview was set, or it would be registered twice and run twice per
                        // edit.
                        edtSmsContent.addTextChangedListener(contentChange);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện chọn mẫu soạn tin nhắn
     */
    private View.OnClickListener chooseTemplateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Opens the template chooser for typeSms, only under SendSmsActivity; the chosen
                // template comes back through chooseSmsTemplateListener.
                if(getActivity() instanceof SendSmsActivity) {
                    ((SendSmsActivity) getActivity()).addFragment(ChooseSmsTemplateFragment.newInstance(typeSms, chooseSmsTemplateListener));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ChooseSmsTemplateFragment.ChooseTemplateListener chooseSmsTemplateListener = new ChooseSmsTemplateFragment.ChooseTemplateListener() {
        @Override
        public void onChooseTemplate(MessageEntity messageEntity) {
            try {
                currentSmsTemplate = messageEntity;
                // The chosen template's text passes through convertSmsContentWithOldMixingField
                // before display, the same conversion initData applies to cached and default text.
                smsContent = ContextCommon.convertSmsContentWithOldMixingField(getActivity(),messageEntity.SMSContent);
                // setText fires contentChange, which recounts and updates the Send state; the
                // explicit recolour follows because contentChange only recolours when an @ key
                // sits at the caret.
                edtSmsContent.setText(smsContent);
                processFillColorToMixingField();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện gửi sms
     */
    private View.OnClickListener sendSmsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The Send controls use the compose-intent path; processSendSms, which sends
                // through ContextCommon.sendSMS, runs only from a granted permission result.
                processSendSmsWithDevice();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện đóng lại
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                                // Closing finishes the whole host activity rather than removing
                                // just this fragment; see onBackPressed.
                                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện click vào trường thay thế
     * hiển thị nội dung lên edittext
     */
    private View.OnClickListener mixingFieldListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Inserts only when the text box has focus or is selected, so a tap while the box
                // is inactive does nothing; the text goes in at the selection start.
                if (edtSmsContent.isFocused() || edtSmsContent.isSelected()) {
                    switch (v.getId()) {
                        case R.id.tvVocative:
                            // Each insert changes the text with the watcher attached, so
                            // contentChange runs, recounts and may recolour.
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_vocative_value));
                            break;
                        case R.id.tvName:
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_name_value));
                            break;
                        case R.id.tvFullName:
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_full_name_value));
                            break;
                        case R.id.tvPosition:
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_position_value));
                            break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện khi click vào danh sách mixingfield
     */
    private View.OnClickListener mixingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Detached so the deletion and insertion below don't run contentChange, which
                // could reopen the suggestion list in the middle of the edit.
                edtSmsContent.removeTextChangedListener(contentChange);
                // Removes the partial key from its last @ up to the caret. Example: with "Hi @Te"
                // and the caret at 6, lastIndexOf gives 3 and characters 3 to 6 are removed,
                // leaving "Hi ".
                String contentCurrent = edtSmsContent.getText().toString().substring(0, edtSmsContent.getSelectionStart());
                edtSmsContent.getText().replace(contentCurrent.lastIndexOf("@"), contentCurrent.length(), "");

                // After the removal the caret sits where the @ was, so each insert below puts the
                // full placeholder in place of the partial key.
                switch (v.getId()) {
                    case R.id.tvMixingName:
                        /**
                         * thêm trường tên viết tắt
                         */
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_name_value));
                        break;
                    case R.id.tvMixingFirstName:
                        /**
                         * thêm trường tên
                         */
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_first_name_value));
                        break;
                    case R.id.tvMixingFullName:
                        /**
                         * thêm trường họ và tên
                         */
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_full_name_value));
                        break;
                    case R.id.tvMixingPrefix:
                        /**
                         * thêm từ xưng hô
                         */
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_prefix_value));
                        break;
                    case R.id.tvMixingPosition:
                        /**
                         * thêm vị trí
                         */
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_position_value));
                        break;
                }
                // Recolour before re-attaching the watcher, since its setText would otherwise run
                // contentChange once more.
                processFillColorToMixingField();
                lnListMixingField.setVisibility(View.GONE);
                edtSmsContent.addTextChangedListener(contentChange);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện tắt chế độ xóa
     */
    private View.OnClickListener disableRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                disableRemove();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện adapter
     */
    private EmployeeSendSmsAdapter.IEmployeeSendSmsAdapterListener employeeListener = new EmployeeSendSmsAdapter.IEmployeeSendSmsAdapterListener() {
        // Entering remove mode: the transparent overlay is shown so a tap outside the list ends
        // the mode through disableRemoveListener; the list scrolls to the touched item and the
        // keyboard is hidden.
        @Override
        public void onEnableRemove(int position) {
            frameTransparent.setVisibility(View.VISIBLE);
            rvEmployee.scrollToPosition(position);
            ContextCommon.hideKeyBoard(getActivity(), edtSmsContent);
        }

        @Override
        public void onRemoveDone() {
            try {
                if (employeeAdapter.getData().size() == 1) {
                    disableRemove();
                }
                // Refilled in place rather than reassigned, so any other holder of this list
                // object, including the caller of newInstance, sees the remaining employees.
                listEmployee.clear();
                listEmployee.addAll(employeeAdapter.getData());
                if (listEmployee != null && listEmployee.size() == 1) {
                    rvEmployee.setVisibility(View.GONE);
                    initEmployeeInfo();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * gọi service cập nhật lại template hiện diện tại
     */
    private void callServiceUpdateCurrentTemplate() {
        try {


            // Builds a POST LoadRequest to the update URL with the request data made by
            // SystaxBusiness.deleteMessTemplate from the current template's SMSTemplateID. A
            // response whose Success equals "true" ignoring case is only logged, and errors are
            // only logged, so the screen never changes from this call.
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_CURRENT_SMS_TEMPLATE, SystaxBusiness.deleteMessTemplate(currentSmsTemplate.SMSTemplateID)) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity myResponse = ContextCommon.getGson(message, BaseEntity.class);
                        if(myResponse!=null){
                            if((myResponse).Success.equalsIgnoreCase("true")){
                                Log.e("Update Template","Success");
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String LoadError) {
                    LogUtil.e(LoadError);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * kiểm tra nội dung sms có đủ điều kiện để gửi hay không
     */
    private void checkCountAndEnableSend() {
        try {
            String contentCache = edtSmsContent.getText().toString();//nội dung khi nhập vào
            // The character count includes every character, spaces and line breaks too.
            tvCharCount.setText(String.format(getString(R.string.send_sms_char_count), String.valueOf(contentCache.length())));//set lại số lượng ký tự
            // SMS count is the ceiling of length over 70: 140 characters give 2, 141 give 3, and
            // an empty text gives 0.
            int smsCount = contentCache.length() % 70 == 0 ? contentCache.length() / 70 : contentCache.length() / 70 + 1;
            tvSmsCount.setText(String.format(getString(R.string.send_sms_count), String.valueOf(smsCount)));//set lại số sms
            // Send and preview become available only when the text has at least one non-whitespace
            // character; an all-space text still counts toward the figures above.
            if (contentCache.trim().length() > 0) {
                tvSend.setEnabled(true);
                tvSend.setAlpha(1f);
                btnSend.setEnabled(true);
                btnSend.setImageResource(R.drawable.ic_send_sms_enable);
                tvPreview.setVisibility(View.VISIBLE);
            } else {
                tvPreview.setVisibility(View.GONE);
                tvSend.setEnabled(false);
                tvSend.setAlpha(0.5f);
                btnSend.setEnabled(false);
                btnSend.setImageResource(R.drawable.ic_send_sms_disable);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * tắt chế độ xóa
     */
    private void disableRemove() {
        try {
            // Hides the overlay and turns off remove mode in the adapter; notifyDataSetChanged
            // redraws every row so none stays in its remove state.
            frameTransparent.setVisibility(View.GONE);
            employeeAdapter.setEnableRemove(false);
            employeeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * nội dung sms lưu cache dựa vào type
     */
    private String getContentCache() {
        // Returns the cached text for typeSms, or an empty string when the type matches none of
        // the six values or on any error. A null typeSms throws on equalsIgnoreCase, which is
        // caught and also yields empty. The key table must match processSaveSmsContentCache's, or
        // saved text is never found.
        String contentDefault = "";
        try {
            String key = "";
            if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),101))) {
                key = "SMS_CONTENT_BIRTHDAY";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),103))) {
                key = "SMS_CONTENT_NEW_EMPLOYEE";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),104))) {
                key = "SMS_CONTENT_ACCOMPLISHMENT";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),105))) {
                key = "SMS_CONTENT_PROMOTION";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),106))) {
                key = "SMS_CONTENT_MARRIED";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),107))) {
                key = "SMS_CONTENT_CHILD";
            }
            if (!MISACommon.isNullOrEmpty(key)) {
                contentDefault = MISACache.getInstance().getString(key, "");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return contentDefault;
    }

    /**
     * lấy danh sách số điện thoại của 1 nhân viên
     *
     * @param employeeEntity đối tượng nhân viên
     * @return list số điện thoại
     */
    private ArrayList<String> getListMobile(EmployeeEntity employeeEntity) {
        // Always returns a list, empty when splitMobilePhone gives null or an exception is caught;
        // the order is as splitMobilePhone gives it, and senders treat index 0 as the first
        // number.
        ArrayList<String> listMobile = new ArrayList<>();
        try {
            List<String> listData = ContextCommon.splitMobilePhone(employeeEntity.Mobile);
            if (listData != null) {
                listMobile.addAll(listData);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listMobile;
    }

    /**
     * khởi tạo dữ liệu
     */
    private void initData() {
        try {
            //nếu nội dung gửi là sinh nhật thì hiển thị title riêng
            if (!MISACommon.isNullOrEmpty(typeSms) && typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),101))) {
                tvTitle.setText(getString(R.string.send_sms_title_birthday));
            } else {
                tvTitle.setText(getString(R.string.send_sms_title));
            }
            // Starts empty; each send step replaces it with the current employee's numbers.
            listMobile = new ArrayList<>();
            //nếu không gửi nhiều nhân viên thì ẩn danh sách nhân viên
            //ngược lại hiển thị
            if (listEmployee != null && !listEmployee.isEmpty() && isSendMulti) {
                if (listEmployee.size() > 1) {
                    rvEmployee.setVisibility(View.VISIBLE);
                    employeeAdapter = new EmployeeSendSmsAdapter(getActivity(), employeeListener);
                    employeeAdapter.setData(listEmployee);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    // With no item animator, removals in remove mode redraw at once.
                    rvEmployee.setItemAnimator(null);
                    rvEmployee.setLayoutManager(linearLayoutManager);
                    rvEmployee.setAdapter(employeeAdapter);
                } else {
                    initEmployeeInfo();
                }
            } else {
                rvEmployee.setVisibility(View.GONE);
                initEmployeeInfo();
            }
            // Unless isFromPoc is set, the content passed in is replaced by the per-type cache,
            // which may be empty.
            if (!isFromPoc) {
                smsContent = getContentCache();
            }
            // Fallback order: non-empty content is converted and shown; otherwise, for the
            // birthday type only, the first template in loadMessWithType's order is used;
            // otherwise the box stays empty.
            if (!MISACommon.isNullOrEmpty(smsContent)) {
                edtSmsContent.setText(ContextCommon.convertSmsContentWithOldMixingField(getActivity(),smsContent));
            } else {
                if (!MISACommon.isNullOrEmpty(typeSms) && typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),101))) {
                    ArrayList<MessageEntity> listTemplate = loadMessWithType(typeSms);
                    if (listTemplate != null && !listTemplate.isEmpty()) {
                        smsContent = listTemplate.get(0).SMSContent;
                        edtSmsContent.setText(ContextCommon.convertSmsContentWithOldMixingField(getActivity(), smsContent));
                    }
                }
            }
            // The recolour and the count and Send state are run here because contentChange is
            // attached later in initListener, so the setText calls above ran no watcher.
            processFillColorToMixingField();
            checkCountAndEnableSend();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void setTextForSmsContent() {
    }

    /**
     * hiện thị thông tin nhân viên
     */
    private void initEmployeeInfo() {
        try {
            // Only the first employee is shown, even when more are listed; the card's visibility
            // is left unchanged when the list is null or empty.
            if (listEmployee != null && !listEmployee.isEmpty()) {
                lnEmployeeInfo.setVisibility(View.VISIBLE);
                EmployeeEntity employeeEntity = listEmployee.get(0);
                //load avatar
                JournalUtil.setAvatar(getActivity(), employeeEntity.EmployeeID, ivAvatar);
                tvEmployeeName.setText(MISACommon.getStringData(employeeEntity.FullName));
                tvOrganization.setText(MISACommon.getStringData(employeeEntity.OrganizationUnitName));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            ivClose = view.findViewById(R.id.ivClose);
            tvTitle = view.findViewById(R.id.tvTitle);
            edtSmsContent = view.findViewById(R.id.edtSmsContent);
            tvSend = view.findViewById(R.id.tvSend);
            tvPreview = view.findViewById(R.id.tvPreview);
            tvCharCount = view.findViewById(R.id.tvCharCount);
            tvSmsCount = view.findViewById(R.id.tvSmsCount);
            tvVocative = view.findViewById(R.id.tvVocative);
            tvName = view.findViewById(R.id.tvName);
            tvFullName = view.findViewById(R.id.tvFullName);
            tvPosition = view.findViewById(R.id.tvPosition);
            btnChooseTemplate = view.findViewById(R.id.btnChooseTemplate);
            btnSend = view.findViewById(R.id.btnSend);

            rvEmployee = view.findViewById(R.id.rvEmployee);
            lnEmployeeInfo = view.findViewById(R.id.lnEmployeeInfo);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvEmployeeName = view.findViewById(R.id.tvEmployeeName);
            tvOrganization = view.findViewById(R.id.tvOrganization);
            frameTransparent = view.findViewById(R.id.frameTransparent);
            tvMixingDescription = view.findViewById(R.id.tvMixingDescription);
            lnListMixingField = view.findViewById(R.id.lnListMixingField);
            tvMixingFirstName = view.findViewById(R.id.tvMixingFirstName);
            tvMixingName = view.findViewById(R.id.tvMixingName);
            tvMixingFullName = view.findViewById(R.id.tvMixingFullName);
            tvMixingPrefix = view.findViewById(R.id.tvMixingPrefix);
            tvMixingPosition = view.findViewById(R.id.tvMixingPosition);
            scrollMain = view.findViewById(R.id.scrollMain);
            lnActionBottom = view.findViewById(R.id.lnActionBottom);
            // initData must run after every lookup above, since it writes to these views, and
            // before initListener, so its setText calls don't run contentChange.
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        // Layout whose ids initView looks up; each of them must exist there or the matching field
        // stays null.
        return R.layout.fragment_send_sms;
    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * khỏi tạo listener
     */
    private void initListener() {
        try {
            ivClose.setOnClickListener(closeListener);
            tvSend.setOnClickListener(sendSmsListener);
            btnSend.setOnClickListener(sendSmsListener);
            frameTransparent.setOnClickListener(disableRemoveListener);
            // First attachment of contentChange; later code detaches and re-attaches it around its
            // own edits, so it must not be added again here or elsewhere without a matching
            // removal.
            edtSmsContent.addTextChangedListener(contentChange);
            tvVocative.setOnClickListener(mixingFieldListener);
            tvName.setOnClickListener(mixingFieldListener);
            tvFullName.setOnClickListener(mixingFieldListener);
            tvPosition.setOnClickListener(mixingFieldListener);
            btnChooseTemplate.setOnClickListener(chooseTemplateListener);
            tvPreview.setOnClickListener(previewListener);
            tvMixingFirstName.setOnClickListener(mixingListener);
            tvMixingName.setOnClickListener(mixingListener);
            tvMixingFullName.setOnClickListener(mixingListener);
            tvMixingPrefix.setOnClickListener(mixingListener);
            tvMixingPosition.setOnClickListener(mixingListener);
            edtSmsContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.KEYCODE_BACK)) {
                        ContextCommon.showToastError(getActivity(), "back");
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * tải mẫu soạn tin dựa vào loại
     *
     * @param type loại mẫu soạn tin
     */
    private ArrayList<MessageEntity> loadMessWithType(String type) {
        ArrayList<MessageEntity> listMess = new ArrayList<>();
        List<MessageEntity> listData = new ArrayList<>();
        ArrayList<String> listPro = new ArrayList<>();
        try {
            // Reads every stored template with an empty parameter list; on failure the error is
            // handled and listMess is returned as far as it was filled.
            listData = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", listPro, MessageEntity.class);

            // Whether to filter depends on the field typeSms being empty; the argument type is
            // only used in the comparison below, together with the category value for code 108.
            if (MISACommon.isNullOrEmpty(typeSms)) {
                listMess.addAll(listData);
            } else {
                for (MessageEntity messageEntity : listData) {
                    //lấy theo mẫu mặc định và mẫu mặc định mới
                    if (messageEntity.SMSTemplateCategory.equalsIgnoreCase(type) ||
                            messageEntity.SMSTemplateCategory.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),108))) {
                        listMess.add(messageEntity);
                    }
                }
            }
            // The filtered list is copied before clearing, since getListSmsTemplateOrderByType
            // receives the copy and its result refills listMess.
            ArrayList<MessageEntity> listCopyMess = new ArrayList<>();
            listCopyMess.addAll(listMess);
            listMess.clear();
            listMess.addAll(ContextCommon.getListSmsTemplateOrderByType(getActivity(), listCopyMess));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listMess;
    }

    /**
     * Khởi tạo mới các fragment
     *
     * @param data        danh sách nhân viên
     * @param type        loại sms
     */
    public static SendSmsFragment newInstance(ArrayList<EmployeeEntity> data, String type, String currentContent, boolean isSendMulti, boolean isFromPoc) {
        // Fields are set directly on the new fragment. data is kept as the same list object, and
        // sending removes employees from it, so the caller's list empties as messages go out.
        SendSmsFragment sendSmsFragment = new SendSmsFragment();
        sendSmsFragment.listEmployee = data;
        sendSmsFragment.typeSms = type;
        sendSmsFragment.smsContent = currentContent;
        sendSmsFragment.isSendMulti = isSendMulti;
        sendSmsFragment.isFromPoc = isFromPoc;
        return sendSmsFragment;
    }

    /**
     * lưu nội dung sms với type tương ứng
     */
    private void processSaveSmsContentCache() {
        // Stores smsContent, the text read at the last send, under the same key table as
        // getContentCache; unmatched types save nothing, and a null typeSms throws, is caught and
        // skips the save.
        try {
            String key = "";
            if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),101))) {
                key = "SMS_CONTENT_BIRTHDAY";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),103))) {
                key = "SMS_CONTENT_NEW_EMPLOYEE";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),104))) {
                key = "SMS_CONTENT_ACCOMPLISHMENT";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),105))) {
                key = "SMS_CONTENT_PROMOTION";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),106))) {
                key = "SMS_CONTENT_MARRIED";
            } else if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),107))) {
                key = "SMS_CONTENT_CHILD";
            }
            if (!MISACommon.isNullOrEmpty(key)) {
                MISACache.getInstance().putString(key, smsContent);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Direct send path, run after permission is granted. With one employee its text is
     * personalised and sent with ContextCommon.sendSMS, or a number dialog opens a compose screen
     * instead. With several, the first is removed and sent, and processSendSmsListener chains the
     * rest.
     */
    private void processSendSms() {
        try {
            smsContent = edtSmsContent.getText().toString();//nội dung sms
            //nếu gửi 1 tin mới gửi
            //ngược lại gửi nhiều sms
            if (listEmployee.size() == 1) {
                // On this one-employee path the employee stays in listEmployee, unlike the
                // several-employee branch below, which removes it first.
                String contentCompleted = ContextCommon.getSmsContentWithMixingFieldNew(getActivity(),edtSmsContent.getText().toString(), listEmployee.get(0));//thay đổi các trường thay thế thành dữ liệu có sẵn
                listMobile = getListMobile(listEmployee.get(0));//danh sách số điện thoại
                if (listMobile.size() <= 1) {//nếu chỉ có 1 số điện thoại thì gửi
                    setShowProgress();
                    ContextCommon.sendSMS(listMobile.get(0), contentCompleted, getActivity(), null);
                    // The done status is posted 2000 ms later, which fires the done listener that
                    // caches the text, closes the activity and posts the event.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressHUD.showDoneStatus();
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    }, 2000);
                } else {
                    // With several numbers the user picks one; the dialog callback opens a compose
                    // screen whose return is handled in onActivityResult.
                    ListMobileDialog listMobileDialog = ListMobileDialog.newInstance(listMobile, listEmployee.get(0), false);//hiển thị danh sách sđt
                    listMobileDialog.setSendMess(true);
                    listMobileDialog.setiCallSendMessage(new ICallSendMessage() {
                        @Override
                        public void callSendMessage(int index, String phone, EmployeeEntity employeeEntity) {
                            setShowProgress();
                            Uri sms_uri = Uri.parse("smsto:" + phone);
                            Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                            sms_intent.putExtra("sms_body", contentCompleted);
                            sms_intent.putExtra("exit_on_sent", true);
                            startActivityForResult(sms_intent, REQUEST_CODE_SEND_SMS);
                        }
                    });
                    listMobileDialog.show(getChildFragmentManager());
                }
            } else {
                setShowProgress();
                EmployeeEntity employeeEntity = listEmployee.get(0);
                listEmployee.remove(0);
                String contentCompleted = ContextCommon.getSmsContentWithMixingFieldNew(getActivity(),edtSmsContent.getText().toString(), employeeEntity);
                listMobile = getListMobile(employeeEntity);
                // processSendSmsListener is passed to sendSMS so its onDone can take the next
                // employee from the queue.
                ContextCommon.sendSMS(listMobile.get(0), contentCompleted, getActivity(), processSendSmsListener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void processSendSmsWithDevice() {
        try {
            // Nothing is sent unless isHaveContactPermissionWithToast accepts the first employee's
            // id; listEmployee must be non-empty here, or get(0) throws and the handler below
            // catches it.
            if(ContextCommon.isHaveContactPermissionWithToast(getActivity(),listEmployee.get(0).EmployeeID)) {
                smsContent = edtSmsContent.getText().toString();//nội dung sms
                //nếu gửi 1 tin mới gửi
                //ngược lại gửi nhiều sms
                if (listEmployee.size() == 1) {
                    EmployeeEntity employeeEntity = listEmployee.get(0);
                    // Removing the only employee empties the queue, so the next return to
                    // onActivityResult goes straight to the done status.
                    listEmployee.remove(0);
                    final String contentCompleted = ContextCommon.getSmsContentWithMixingFieldNew(getActivity(),edtSmsContent.getText().toString(), employeeEntity);
                    listMobile = getListMobile(employeeEntity);
                    // One number goes straight to the SMS app, and zero opens it with no
                    // recipient. Two or more open a dialog to pick one.
                    if (listMobile.size() <= 1) {//nếu chỉ có 1 số điện thoại thì gửi
                        setShowProgress();
                        startIntentSendSms(listMobile.isEmpty() ? "" : listMobile.get(0), contentCompleted);
                    } else {
                        // The dialog receives the removed employee; contentCompleted is final so
                        // the dialog callback can use it after this method returns.
                        ListMobileDialog listMobileDialog = ListMobileDialog.newInstance(listMobile, employeeEntity, false);//hiển thị danh sách sđt
                        listMobileDialog.setSendMess(true);
                        listMobileDialog.setiCallSendMessage(new ICallSendMessage() {
                            @Override
                            public void callSendMessage(int index, String phone, EmployeeEntity employeeEntity) {
                                setShowProgress();
                                startIntentSendSms(phone,contentCompleted);
                            }
                        });
                        listMobileDialog.show(getChildFragmentManager());
                    }
                } else {
                    setShowProgress();
                    // One compose screen opens now and the remaining employees follow one per
                    // return in onActivityResult. Example: with three employees, two stay queued,
                    // then one, then none, and the third return shows the done status.
                    EmployeeEntity employeeEntity = listEmployee.get(0);
                    listEmployee.remove(0);
                    String contentCompleted = ContextCommon.getSmsContentWithMixingFieldNew(getActivity(),edtSmsContent.getText().toString(), employeeEntity);
                    listMobile = getListMobile(employeeEntity);
                    startIntentSendSms(listMobile.isEmpty() ? "" : listMobile.get(0), contentCompleted);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void setShowProgress() {
        try {
            // A new progress dialog is made on each call; onActivityResult never calls this, so
            // one dialog covers a whole device send run.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    if (typeSms.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(),101))) {
                        MessageEntity template = currentSmsTemplate;
                    }
                    // On done: the text is saved to the per-type cache, the activity is finished,
                    // and OnSendSmsDone carrying the box text and isSendMulti is posted on the
                    // EventBus.
                    processSaveSmsContentCache();
                    //thoát màn hình
                    onBackPressed();
                    // The box is still readable here because finish only schedules the activity's
                    // teardown.
                    EventBus.getDefault().post(new OnSendSmsDone(edtSmsContent.getText().toString(), isSendMulti));
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void startIntentSendSms(String phone, String contentSms) {
        try {
            // An empty phone gives a bare smsto: URI, so the compose screen opens with no
            // recipient.
            Uri sms_uri = Uri.parse("smsto:" + phone);
            Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
            // sms_body prefills the message, and exit_on_sent asks the messaging app to return
            // after sending; starting for a result lets onActivityResult move to the next
            // employee.
            sms_intent.putExtra("sms_body", contentSms);
            sms_intent.putExtra("exit_on_sent", true);
            startActivityForResult(sms_intent, REQUEST_CODE_SEND_SMS);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from the SMS app advances the queue. While employees remain, the next one
        // is removed from the front and sent to its first number, or with no recipient when it has
        // none. Once the list is empty, the done
        // status shows after 2000 ms, which fires the done listener set up in setShowProgress.
        // resultCode is not read, so a compose the user backs out of still moves on.
        if (requestCode == REQUEST_CODE_SEND_SMS) {
            try {
                // An error for one employee is handled here, and this call then opens no further
                // compose screen.
                if (listEmployee != null && !listEmployee.isEmpty()) {
                    try {
                        EmployeeEntity employeeEntity = listEmployee.get(0);
                        listEmployee.remove(0);
                        final String contentCompleted = ContextCommon.getSmsContentWithMixingFieldNew(getActivity(),edtSmsContent.getText().toString(), employeeEntity);
                        listMobile = getListMobile(employeeEntity);
                        startIntentSendSms(listMobile.isEmpty() ? "" : listMobile.get(0), contentCompleted);

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressHUD.showDoneStatus();
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    }, 2000);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    }

    /**
     * Callback passed to ContextCommon.sendSMS on the direct path so each finished send can start
     * the next.
     */
    public interface ProcessSendSmsListener {
        void onDone();
    }

    /**
     * Chains direct sends: with the queue empty it shows the done status at once; otherwise, after
     * 2000 ms, it removes the next employee, personalises the text and sends to its first number,
     * passing itself again. Example: two queued employees give two delayed sends, and the third
     * call shows done.
     */
    private ProcessSendSmsListener processSendSmsListener = new ProcessSendSmsListener() {
        @Override
        public void onDone() {
            if (listEmployee == null || listEmployee.isEmpty()) {
                try {
                    progressHUD.showDoneStatus();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EmployeeEntity employeeEntity = listEmployee.get(0);
                            listEmployee.remove(0);
                            String contentCompleted = ContextCommon.getSmsContentWithMixingFieldNew(getActivity(),edtSmsContent.getText().toString(), employeeEntity);
                            listMobile = getListMobile(employeeEntity);
                            ContextCommon.sendSMS(listMobile.get(0), contentCompleted, getActivity(), processSendSmsListener);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, 2000);
            }
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // Finishes the whole host activity, so both the close button and the done listener
            // leave the screen along with any fragment added over it.
            getActivity().finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //nếu được cho phép thì gửi sms
        //ngược lại cảnh báo lỗi
        if (requestCode == 10001) {
            // Only request code 10001 is handled: a grant in the first result runs processSendSms,
            // while a denial or an empty result shows an error toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                processSendSms();
            } else {
                ContextCommon.showToastError(getActivity(), "Có lỗi khi lấy quyền gửi sms");
            }
        }
    }

    /**
     * tô màu trường thay thế
     */
    public void processFillColorToMixingField() {
        /**
         * sử dụng html
         * \n sử dụng trong html lại ko nhận
         * nên thay thế \n bằng <br>
         */
        // The typed text is escaped and its spaces held by a marker, so the HTML parsing below
        // keeps it as typed.
        String content = AddEditRemoveSmsTemplateActivity.escapeForHtml(edtSmsContent.getText().toString()).replaceAll("\n", "<br>");
        // The caret is saved before setText moves it and is restored below. Each placeholder below
        // is swapped for its coloured form with replaceAll, so placeholder strings act as regular
        // expressions.
        int cursorPosition = edtSmsContent.getSelectionStart();
        // fill full name
        // replace full name phải nằm đầu để thay trước
        content = content.replaceAll(getString(R.string.send_sms_mixing_full_name), getString(R.string.send_sms_mixing_full_name_color));
        // fill name
        content = content.replaceAll(getString(R.string.send_sms_mixing_name), getString(R.string.send_sms_mixing_name_color));
        // fill first name
        content = content.replaceAll(getString(R.string.send_sms_mixing_first_name), getString(R.string.send_sms_mixing_first_name_color));
        // fill prefix
        content = content.replaceAll(getString(R.string.send_sms_mixing_prefix), getString(R.string.send_sms_mixing_prefix_color));
        // fill position
        content = content.replaceAll(getString(R.string.send_sms_mixing_position), getString(R.string.send_sms_mixing_position_color));
        // setText here runs contentChange if it is attached; the watcher itself, mixingListener,
        // the focus listener and initData all call this while it is detached, but the template
        // chooser does not.
        edtSmsContent.setText(AddEditRemoveSmsTemplateActivity.fromEscapedHtml(content));
        // Keeps the restored caret inside the new text. Example: a caret at 10 with a new length
        // of 8 is placed at 8.
        if (cursorPosition > edtSmsContent.length()) {
            edtSmsContent.setSelection(edtSmsContent.length());
        } else {
            edtSmsContent.setSelection(cursorPosition);
        }
    }

    /**
     * Unlike the other factory, this one leaves smsContent null and isFromPoc false, so initData
     * loads the per-type cache; it also sets currentSmsTemplate.
     */
    public static SendSmsFragment newInstance(ArrayList<EmployeeEntity> data, String type,String currentContent, boolean isSendMulti, MessageEntity currentEntity) {
        SendSmsFragment sendSmsFragment = new SendSmsFragment();
        sendSmsFragment.listEmployee = data;
        sendSmsFragment.typeSms = type;
        sendSmsFragment.isSendMulti = isSendMulti;
        sendSmsFragment.currentSmsTemplate = currentEntity;
        return sendSmsFragment;
    }

    /**
     * lấy ra từ hiện tại đang được focus
     */
    public String getCurrentWordStartWithKey() {
        // Finds the run of non-space characters that touches the caret and returns its part from
        // the last @ when that @ is before the caret; otherwise it returns an empty string.
        CharSequence charSequence = edtSmsContent.getText();
        int pos = edtSmsContent.getSelectionStart();
        int pstart = pos;
        int pend = pos;

        Pattern patternStart = Pattern.compile("\\S+"); // Split on the space
        Matcher matcher = patternStart.matcher(charSequence);
        boolean found = false;
        // The first run with start at or before the caret and end at or after it wins, so a caret
        // right after a word still counts as inside that word.
        while (matcher.find()) {
            pstart = matcher.start();
            pend = matcher.end();
            if (pstart <= pos && pos <= pend) {
                //found it
                found = true;
                break;
            }
        }

        // No run touches the caret, as in an empty box or with the caret inside a gap of two or
        // more spaces.
        if (!found) {
            return "";
        }

        String word = charSequence.subSequence(pstart, pend).toString();
        String keyString = "";
        // Example: "Hi @Te" with the caret at 6: the run "@Te" starts at 3, its @ is at 0 within
        // the run and 0 is less than 3, so "@Te" is returned; with the caret at 3, the check fails
        // and the result is empty.
        if (word.contains("@") && word.lastIndexOf("@") < pos - pstart) {
            // The key runs to the end of the word, not to the caret: a caret at 4 in "Hi @Te"
            // still gives "@Te".
            keyString = word.substring(word.lastIndexOf("@"), word.length());
        }

        return keyString;
    }
}

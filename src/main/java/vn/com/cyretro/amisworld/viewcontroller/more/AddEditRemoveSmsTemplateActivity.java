/*
 * Lets the user add, edit or view an SMS template, using a MessageEntity and an add flag passed as
 * intent extras. initView reads the extras and finds the views, then initData picks one of three
 * modes (add, edit, or read-only view), and only then are listeners attached. Typing in the
 * content field updates the character and SMS counters, enables or disables saving, and offers
 * mixing-field suggestions for the word at the cursor that starts with "@". Chosen fields are
 * inserted and then recoloured through HTML. Save sends a POST request and delete sends a DELETE
 * request; on success each posts an EventBus event and closes the screen once the progress dialog
 * finishes.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.entity.SmsTemplateTypeEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.event.OnInsertUpdateDeleteSmsTemplateDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình thêm hoặc sửa mẫu tin nhắn
 */
public class AddEditRemoveSmsTemplateActivity extends BaseActivity {

    /**
     * Intent extra key for the MessageEntity to edit or view. getSerializableExtra returns null
     * when the extra is absent, which leaves messageEntity null.
     */
    public static final String TEMPLATE_SMS = "TEMPLATE_SMS";
    /**
     * Intent extra key for the add flag. getBooleanExtra defaults to false, so when the flag is
     * missing the screen takes the edit or view path.
     */
    public static final String IS_ADD = "IS_ADD";

    private ImageView ivClose;                              // biểu tượng nút đóng
    private TextView tvTitle;                               // chuỗi tiêu đề
    private TextView tvSave;                                // nút lưu đầu dòng
    private LinearLayout lnSmsType;                         // dòng chọn loại tin nhắn
    private TextView tvSmsType;                             // chuỗi loại tin nhắn ở dòng mô tả
    private ImageView ivTypeRight;                          // biểu tượng ở dòng loại tin nhắn
    private TextView tvSmsTypeValue;                        // chuỗi hiển thị tên loại tin nhắn
    private TextView tvSmsName;                             // chuỗi hiển thị tên mẫu tin nhắn ở dòng mô tả
    private EditText edtSmsNameValue;                       // edit text nhập tên mẫu tin nhắn
    private TextView tvSmsContent;                          // chuỗi nội dung tin nhắn ở dòng mô tả
    private EditText edtSmsContent;                         // edit text nội dung tin nhắn
    /**
     * Shows the current content length, refreshed by checkEnableSave.
     */
    private TextView tvCharCount;
    /**
     * Shows how many 70-character SMS parts the content needs, as computed in checkEnableSave.
     */
    private TextView tvSmsCount;
    /**
     * Row of fixed field buttons (tvVocative, tvName, tvFullName, tvPosition) that insert a field
     * value at the cursor. The row is hidden in read-only view.
     */
    private LinearLayout lnMixingField;
    private TextView tvVocative;
    private TextView tvName;
    private TextView tvFullName;
    private TextView tvPosition;
    private TextView btnDelete;
    private TextView btnSave;
    private TextView tvMixingDescription;
    /**
     * Suggestion list for the "@" word under the cursor. textChangeListener shows or hides it, and
     * mixingListener hides it after a pick.
     */
    private LinearLayout lnListMixingField;
    private TextView tvMixingFirstName;
    private TextView tvMixingName;
    private TextView tvMixingFullName;
    private TextView tvMixingPrefix;
    private TextView tvMixingPosition;
    /**
     * Scrolled to the bottom whenever the suggestion list appears, so the list is brought into
     * view.
     */
    private ScrollView scrollMain;
    private LinearLayout lnActionBottom;

    /**
     * Stays as read from the intent until save. In add mode, saveListener replaces it with a new
     * entity. validate treats a null value as unsaved changes.
     */
    private MessageEntity messageEntity;                    // đối tượng mẫu tin nhắn
    /**
     * Selected template type. Its getValue() display string is both shown in tvSmsTypeValue and
     * stored as SMSTemplateCategory on save.
     */
    private SmsTemplateTypeEntity currentType;              // đối tượng loại mẫu tin nhắn
    private boolean isAdd;      // true: là thêm ; false: là sửa

    /**
     * Khởi tạo view
     */
    @Override
    public void initView() {
        // The order matters here. The extras must be read before initData branches on them, and
        // listeners are attached after initData so that its setText calls do not fire
        // textChangeListener.
        try {
            ButterKnife.bind(this);
            if (getIntent() != null) {
                messageEntity = (MessageEntity) getIntent().getSerializableExtra(TEMPLATE_SMS);
                isAdd = getIntent().getBooleanExtra(IS_ADD, false);
            }
            ivClose = (ImageView) findViewById(R.id.ivClose);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvSave = (TextView) findViewById(R.id.tvSave);
            lnSmsType = (LinearLayout) findViewById(R.id.lnSmsType);
            tvSmsType = (TextView) findViewById(R.id.tvSmsType);
            ivTypeRight = (ImageView) findViewById(R.id.ivTypeRight);
            tvSmsTypeValue = (TextView) findViewById(R.id.tvSmsTypeValue);
            tvSmsName = (TextView) findViewById(R.id.tvSmsName);
            edtSmsNameValue = (EditText) findViewById(R.id.edtSmsNameValue);
            tvSmsContent = (TextView) findViewById(R.id.tvSmsContent);
            edtSmsContent = (EditText) findViewById(R.id.edtSmsContent);
            tvCharCount = (TextView) findViewById(R.id.tvCharCount);
            tvSmsCount = (TextView) findViewById(R.id.tvSmsCount);
            lnMixingField = (LinearLayout) findViewById(R.id.lnMixingField);
            tvVocative = (TextView) findViewById(R.id.tvVocative);
            tvName = (TextView) findViewById(R.id.tvName);
            tvFullName = (TextView) findViewById(R.id.tvFullName);
            tvPosition = (TextView) findViewById(R.id.tvPosition);
            btnDelete = (TextView) findViewById(R.id.btnDelete);
            btnSave = (TextView) findViewById(R.id.btnSave);
            tvMixingDescription = (TextView) findViewById(R.id.tvMixingDescription);
            lnListMixingField = (LinearLayout) findViewById(R.id.lnListMixingField);
            tvMixingFirstName = (TextView) findViewById(R.id.tvMixingFirstName);
            tvMixingName = (TextView) findViewById(R.id.tvMixingName);
            tvMixingFullName = (TextView) findViewById(R.id.tvMixingFullName);
            tvMixingPrefix = (TextView) findViewById(R.id.tvMixingPrefix);
            tvMixingPosition = (TextView) findViewById(R.id.tvMixingPosition);
            scrollMain = (ScrollView) findViewById(R.id.scrollMain);
            lnActionBottom = (LinearLayout) findViewById(R.id.lnActionBottom);
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khoi tao listener
     */
    private void initListener() {
        // One TextWatcher serves both the name and content fields. mixingFieldListener handles the
        // fixed field row, and mixingListener handles the "@" suggestion entries.
        try {
            ivClose.setOnClickListener(closeListener);
            tvSave.setOnClickListener(saveListener);
            btnSave.setOnClickListener(saveListener);
            btnDelete.setOnClickListener(deleteListener);
            lnSmsType.setOnClickListener(typeListener);
            edtSmsNameValue.addTextChangedListener(textChangeListener);
            edtSmsContent.addTextChangedListener(textChangeListener);
            tvVocative.setOnClickListener(mixingFieldListener);
            tvName.setOnClickListener(mixingFieldListener);
            tvFullName.setOnClickListener(mixingFieldListener);
            tvPosition.setOnClickListener(mixingFieldListener);
            tvMixingFirstName.setOnClickListener(mixingListener);
            tvMixingName.setOnClickListener(mixingListener);
            tvMixingFullName.setOnClickListener(mixingListener);
            tvMixingPrefix.setOnClickListener(mixingListener);
            tvMixingPosition.setOnClickListener(mixingListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo dữ liệu
     */
    private void initData() {
        // Three modes are set up here. Add mode uses a default type. A template with a UserID is
        // editable. A template without one is shown read-only.
        try {
            if (isAdd) {
                tvTitle.setText(getString(R.string.add_sms_template_title));
                btnSave.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                // Add mode starts on type code 101, with its display string looked up through
                // SmsTemplateType.
                currentType = new SmsTemplateTypeEntity(101, SmsTemplateType.getValueString(this, 101));
                setTextForEditOrView(true);
            } else {
                // An empty UserID selects read-only view, where every input is disabled and the
                // save, delete and field buttons are hidden.
                if (!MISACommon.isNullOrEmpty(messageEntity.UserID)) {
                    tvTitle.setText(getString(R.string.edit_sms_template_title));
                    btnSave.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    setTextForEditOrView(true);
                } else {
                    tvTitle.setText(getString(R.string.string_all_temp));
                    edtSmsNameValue.setFocusable(false);
                    edtSmsNameValue.setEnabled(false);
                    edtSmsNameValue.setClickable(false);
                    edtSmsContent.setFocusable(false);
                    edtSmsContent.setEnabled(false);
                    edtSmsContent.setClickable(false);
                    lnSmsType.setClickable(false);
                    lnSmsType.setEnabled(false);
                    // INVISIBLE hides the header save button but keeps its space in the header
                    // layout, unlike the GONE used for the other buttons.
                    tvSave.setVisibility(View.INVISIBLE);
                    btnSave.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                    lnMixingField.setVisibility(View.GONE);
                    setTextForEditOrView(false);
                }
                // Both edit and view fill the fields from the entity. The stored content passes
                // through convertSmsContentWithOldMixingField before being shown, and is then
                // recoloured.
                edtSmsNameValue.setText(messageEntity.SMSTemplateName);
                edtSmsContent.setText(ContextCommon.convertSmsContentWithOldMixingField(this, messageEntity.SMSContent));
                processFillColorToMixingField();
                // The stored category is a display string. It is mapped back to a type code and
                // then rebuilt, so that currentType carries the code the type chooser expects.
                int templateType = SmsTemplateType.getTypeByString(this, messageEntity.SMSTemplateCategory);
                currentType = new SmsTemplateTypeEntity(templateType, SmsTemplateType.getValueString(this, templateType));
            }
            // Runs in every mode, so the counters and save state are correct before any typing.
            tvSmsTypeValue.setText(currentType.getValue());
            checkEnableSave();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * thay đổi dòng tiêu đề
     */
    private void setTextForEditOrView(boolean isEdit) {
        // In edit mode the labels are built from HTML string resources and the type arrow is
        // shown. In view mode the labels are plain gray text, and both the arrow and the mixing
        // description are hidden.
        try {
            if (isEdit) {
                tvSmsType.setText(Html.fromHtml(getString(R.string.add_sms_template_type)));
                tvSmsName.setText(Html.fromHtml(getString(R.string.add_sms_template_name)));
                tvSmsContent.setText(Html.fromHtml(getString(R.string.add_sms_template_content)));
                ivTypeRight.setVisibility(View.VISIBLE);
            } else {
                tvSmsType.setText(getString(R.string.add_sms_template_type_view));
                tvSmsType.setTextColor(getResources().getColor(R.color.color_text_gray_description));
                tvSmsName.setText(getString(R.string.add_sms_template_name_view));
                tvSmsName.setTextColor(getResources().getColor(R.color.color_text_gray_description));
                tvSmsContent.setText(getString(R.string.add_sms_template_content_view));
                tvSmsContent.setTextColor(getResources().getColor(R.color.color_text_gray_description));
                ivTypeRight.setVisibility(View.GONE);
                tvMixingDescription.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý nút lưu
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Add mode builds a fresh entity, while edit mode updates the loaded one in place.
            // Both copy the type, content and name exactly as typed, with no trimming, and then
            // call callServiceInsertUpdateTemplate.
            try {
                if (isAdd) {
                    messageEntity = new MessageEntity();
                    // A new random UUID becomes the template ID; edit mode keeps the existing ID.
                    messageEntity.SMSTemplateID = UUID.randomUUID().toString();
                    // A single timestamp feeds both dates, so a new template has equal CreatedDate
                    // and ModifiedDate strings. For example, 1700000000000 milliseconds gives the
                    // string "1700000000000" for both.
                    DateTime now = DateTime.now();
                    messageEntity.CreatedDate = String.valueOf(now.getMillis());
                    messageEntity.ModifiedDate = String.valueOf(now.getMillis());
                    messageEntity.UserID = misaCache.getString("UserID");
                    messageEntity.SMSTemplateCategory = currentType.getValue();
                    messageEntity.SMSContent = edtSmsContent.getText().toString();
                    messageEntity.SMSTemplateName = edtSmsNameValue.getText().toString();
                    // Entity state 1 is sent for an insert and state 2 for an update.
                    messageEntity.MISAEntityState = 1;
                } else {
                    // Edit mode refreshes only ModifiedDate, so CreatedDate, UserID and
                    // SMSTemplateID keep their loaded values.
                    DateTime now = DateTime.now();
                    messageEntity.ModifiedDate = String.valueOf(now.getMillis());
                    messageEntity.SMSTemplateCategory = currentType.getValue();
                    messageEntity.SMSContent = edtSmsContent.getText().toString();
                    messageEntity.SMSTemplateName = edtSmsNameValue.getText().toString();
                    messageEntity.MISAEntityState = 2;
                }
                callServiceInsertUpdateTemplate();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xử lý nút xóa mẫu tin nhắn
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Deletion is only requested from the positive button of the confirmation dialog.
                // Cancel, negative and dismiss do nothing, so the template is kept.
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                        getString(R.string.string_delete_temp),
                        getString(R.string.string_OK),
                        getString(R.string.string_cancel),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onClickNegative() {

                            }

                            @Override
                            public void onClickPostive() {
                                callServiceDeleteTemplate();
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                alertDialogFragment.show(getSupportFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * sự kiện nút đóng màn hình
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // validate returns true when something differs from the loaded template, or when
                // there is none, and then a confirmation is asked before leaving. With no
                // differences the screen closes directly.
                if (validate()) {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.string_exit),
                            getString(R.string.string_OK),
                            getString(R.string.string_cancel),
                            new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void onClickNegative() {

                                }

                                @Override
                                public void onClickPostive() {
                                    onBackPressed();
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                    alertDialogFragment.show(getSupportFragmentManager(), null);
                } else {
                    onBackPressed();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * sự kiện sự kiện chọn loại mẫu tin nhắn
     */
    private View.OnClickListener typeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The chooser opens with the current type code preselected. The callback replaces
                // currentType and updates the label, which is the value saved later.
                SmsTemplateTypeFragment typeFragment = SmsTemplateTypeFragment.newInstance(currentType.getType(),
                        new SmsTemplateTypeFragment.OnChooseTypeListener() {
                            @Override
                            public void onChooseType(SmsTemplateTypeEntity typeEntity) {
                                currentType = typeEntity;
                                tvSmsTypeValue.setText(currentType.getValue());
                            }
                        });
                addFragment(typeFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Adds the fragment into R.id.fragmentContent and puts it on the back stack, so back closes
     * the fragment before the activity. commitAllowingStateLoss lets the commit go through even
     * after the activity state is saved.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        // Layout resource for this screen, returned to BaseActivity.
        return R.layout.activity_add_template_sms;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {

    }


    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher is removed from the content field before processFillColorToMixingField
            // calls setText, and re-added at the end. Without this, setText would re-enter
            // afterTextChanged.
            try {
                edtSmsContent.removeTextChangedListener(textChangeListener);
                checkEnableSave();
                // The word search always reads edtSmsContent and its cursor, whichever of the two
                // fields fired this callback.
                String keySearch = getCurrentWordStartWithKey();
                if (!MISACommon.isNullOrEmpty(keySearch)) {
                    boolean isFirstName, isName, isFullName;
                    // A suggestion is shown when its label contains the key but is not equal to
                    // it, ignoring case. A partial key such as "@" plus a few label characters
                    // shows it, while the full label hides it. contains is case-sensitive, whereas
                    // equalsIgnoreCase is not.
                    isFirstName = getString(R.string.send_sms_mixing_first_name).contains(keySearch) &&
                            !getString(R.string.send_sms_mixing_first_name).equalsIgnoreCase(keySearch);
                    isName = getString(R.string.send_sms_mixing_name).contains(keySearch) &&
                            !getString(R.string.send_sms_mixing_name).equalsIgnoreCase(keySearch);
                    isFullName = getString(R.string.send_sms_mixing_full_name).contains(keySearch) &&
                            !getString(R.string.send_sms_mixing_full_name).equalsIgnoreCase(keySearch);
                    tvMixingFirstName.setVisibility(isFirstName ? View.VISIBLE : View.GONE);
                    tvMixingName.setVisibility(isName ? View.VISIBLE : View.GONE);
                    tvMixingFullName.setVisibility(isFullName ? View.VISIBLE : View.GONE);
                    // Prefix and position entries are never suggested on this path; only the first
                    // name, name and full name entries can appear.
                    tvMixingPrefix.setVisibility(View.GONE);
                    tvMixingPosition.setVisibility(View.GONE);

                    if (isFirstName || isName || isFullName) {
                        tvMixingDescription.setVisibility(View.GONE);
                        lnListMixingField.setVisibility(View.VISIBLE);
                        // Posted to the view's queue so the scroll runs after the newly visible
                        // list has been laid out; otherwise fullScroll would use the old height.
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
                    // Recolouring runs only when there is an "@" key at the cursor, not on every
                    // keystroke.
                    processFillColorToMixingField();
                } else {
                    lnListMixingField.setVisibility(View.GONE);
                }

                edtSmsContent.addTextChangedListener(textChangeListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener mixingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Detached for the same reason as in afterTextChanged: the edits and the
                // recolouring below must not re-run the suggestion logic.
                edtSmsContent.removeTextChangedListener(textChangeListener);
                // Relies on an "@" lying before the cursor, as found by getCurrentWordStartWithKey
                // when the list was shown. For "Hi @Na" with the cursor at 6, the text before the
                // cursor is "Hi @Na", the last "@" is at 3, and replacing 3..6 with nothing leaves
                // "Hi " with the cursor at 3.
                String textBeforeCursor = edtSmsContent.getText().toString().substring(0, edtSmsContent.getSelectionStart());
                edtSmsContent.getText().replace(textBeforeCursor.lastIndexOf("@"), textBeforeCursor.length(), "");

                // The chosen field value is inserted where the removed key started, because the
                // cursor now sits there.
                switch (view.getId()) {
                    case R.id.tvMixingFirstName:
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_first_name_value));
                        break;
                    case R.id.tvMixingName:
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_name_value));
                        break;
                    case R.id.tvMixingFullName:
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_full_name_value));
                        break;
                    case R.id.tvMixingPrefix:
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_prefix_value));
                        break;
                    case R.id.tvMixingPosition:
                        edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_position_value));
                        break;
                }
                processFillColorToMixingField();
                lnListMixingField.setVisibility(View.GONE);
                edtSmsContent.addTextChangedListener(textChangeListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener mixingFieldListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Inserts only while the content field has focus or is selected, so a tap while
                // editing the name changes nothing. The watcher stays attached here, so the insert
                // refreshes the counters and save state just as typing does.
                if (edtSmsContent.isFocused() || edtSmsContent.isSelected()) {
                    switch (view.getId()) {
                        case R.id.tvVocative:
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_vocative_value));
                            break;
                        case R.id.tvName:
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_name_value));
                            break;
                        case R.id.tvPosition:
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_position_value));
                            break;
                        case R.id.tvFullName:
                            edtSmsContent.getText().insert(edtSmsContent.getSelectionStart(), getString(R.string.send_sms_mixing_field_full_name_value));
                            break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * check btn save enable
     */
    private void checkEnableSave() {
        try {
            // The SMS count rounds up to whole 70-character parts. A length of 0 gives 0, 70 gives
            // 1, 71 gives 2, and 140 gives 2.
            String content = edtSmsContent.getText().toString();
            tvCharCount.setText(String.format(getString(R.string.send_sms_char_count), String.valueOf(content.length())));
            int count = content.length() % 70 == 0 ? content.length() / 70 : content.length() / 70 + 1;
            tvSmsCount.setText(String.format(getString(R.string.send_sms_count), String.valueOf(count)));

            // Saving is allowed only when the type label, name and content are all non-empty. The
            // header and bottom save buttons are toggled together, at half opacity when disabled.
            if (!MISACommon.isNullOrEmpty(tvSmsTypeValue.getText().toString()) && !MISACommon.isNullOrEmpty(edtSmsNameValue.getText().toString())
                    && !MISACommon.isNullOrEmpty(edtSmsContent.getText().toString())) {
                tvSave.setEnabled(true);
                tvSave.setAlpha(1f);
                btnSave.setEnabled(true);
                btnSave.setAlpha(1f);
            } else {
                tvSave.setEnabled(false);
                tvSave.setAlpha(0.5f);
                btnSave.setEnabled(false);
                btnSave.setAlpha(0.5f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void processFillColorToMixingField() {
        // Newlines become <br> because Html.fromHtml treats raw newlines as whitespace. Without
        // this, line breaks would be lost on every recolor.
        // The typed text is escaped first and its spaces are held by a marker, so the HTML
        // parsing below keeps the text as typed.
        String content = escapeForHtml(edtSmsContent.getText().toString()).replaceAll("\n", "<br>");
        // The cursor is read before setText, which resets the selection, so it can be restored
        // afterwards.
        int selection = edtSmsContent.getSelectionStart();
        // Each label is escaped like the content so the two still match. Replacements run in this
        // fixed order, so later patterns only see text left by earlier ones. replaceAll reads each
        // label as a regular expression and each colour string as a replacement, in which "$" and
        // "\" are special.
        String newString = content
                .replaceAll(escapeForHtml(getString(R.string.send_sms_mixing_full_name)),
                        getString(R.string.send_sms_mixing_full_name_color))
                .replaceAll(escapeForHtml(getString(R.string.send_sms_mixing_first_name)),
                        getString(R.string.send_sms_mixing_first_name_color))
                .replaceAll(escapeForHtml(getString(R.string.send_sms_mixing_name)),
                        getString(R.string.send_sms_mixing_name_color))
                .replaceAll(escapeForHtml(getString(R.string.send_sms_mixing_prefix)),
                        getString(R.string.send_sms_mixing_prefix_color))
                .replaceAll(escapeForHtml(getString(R.string.send_sms_mixing_position)),
                        getString(R.string.send_sms_mixing_position_color));

        edtSmsContent.setText(fromEscapedHtml(newString));
        // The rebuilt text can be shorter than the cursor index, so the cursor is clamped. For
        // example, a saved cursor of 12 with a new length of 10 becomes 10.
        if (selection > edtSmsContent.length()) {
            edtSmsContent.setSelection(edtSmsContent.length());
        } else {
            edtSmsContent.setSelection(selection);
        }
    }

    /**
     * A Unicode private-use code point. fromEscapedHtml turns every occurrence back into a space,
     * including any the user typed directly.
     */
    private static final char SPACE_MARK = '\uE000';

    public static String escapeForHtml(String text) {
        // "&" is escaped first so that the entities produced by the later replacements are not
        // escaped again. For example, "a<b c" becomes "a&lt;b" plus the marker plus "c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace(' ', SPACE_MARK);
    }

    /**
     * Html.fromHtml with the spaces that escapeForHtml held by a marker put back. SendSmsFragment
     * and the template chooser's SmsTemplateAdapter colour their text the same way.
     */
    public static SpannableStringBuilder fromEscapedHtml(String html) {
        // Each replacement swaps one character for one character, so the length and the loop index
        // stay valid while walking the text.
        SpannableStringBuilder colored = new SpannableStringBuilder(Html.fromHtml(html));
        for (int i = 0; i < colored.length(); i++) {
            if (colored.charAt(i) == SPACE_MARK) {
                colored.replace(i, i + 1, " ");
            }
        }
        return colored;
    }

    /**
     * Returns the part of the whitespace-delimited word at the cursor, from its last "@" to the
     * end of the word, or "" when there is no such word or "@".
     */
    public String getCurrentWordStartWithKey() {
        String keyString = "";
        CharSequence s = edtSmsContent.getText();
        int position = edtSmsContent.getSelectionStart();
        Matcher m = Pattern.compile("\\S+").matcher(s);
        String word;
        while (m.find()) {
            // Both ends are inclusive, so a cursor just after the last character still counts as
            // inside the word. Words are separated by whitespace, so at most one word can match.
            if (position >= m.start() && position <= m.end()) {
                word = s.subSequence(m.start(), m.end()).toString();
                // The "@" must come before the cursor. For "Hi @Na" with the cursor at 6, the word
                // spans 3..6 and its "@" is at 0, which is less than 3, giving "@Na". With the
                // cursor at 3, 0 < 0 is false, giving "".
                if (word.contains("@") && word.lastIndexOf("@") < position - m.start()) {
                    keyString = word.substring(word.lastIndexOf("@"), word.length());
                }
                break;
            }
        }
        return keyString;
    }

    /**
     * xử lý request xóa mẫu tin nhắn
     */
    private void callServiceDeleteTemplate() {
        try {

            // The done listener closes the screen only after showDoneStatus. On error or failure
            // the dialog is only dismissed and the screen stays open.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(AddEditRemoveSmsTemplateActivity.this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    onBackPressed();
                }
            });
            // The request object is not kept; its callbacks handle the outcome. The body is built
            // from the template ID alone.
            new LoadRequest(Config.DELETE_METHOD, Config.URL_DELETE_SMS_TEMPLATE, SystaxBusiness.deleteMessTemplate(messageEntity.SMSTemplateID)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(result, BaseEntity.class);
                        // Success is a string field, compared with "true" ignoring case; any other
                        // value counts as failure.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                            // The delete event carries true and the deleted entity. The
                            // insert/update path posts the event with no arguments.
                            EventBus.getDefault().post(new OnInsertUpdateDeleteSmsTemplateDone(true, messageEntity));
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }


            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * xử lý request lưu mẫu tin nhắn
     */
    private void callServiceInsertUpdateTemplate() {
        try {

            final ProgressHUD progressHUD = MISACommon.createProgressDialog(AddEditRemoveSmsTemplateActivity.this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    onBackPressed();
                }
            });
            // The whole entity, including the state value set by saveListener, is sent as a JSON
            // string in the POST body.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_UPDATE_SMS_TEMPLATE, null, ContextCommon.convertJsonToString(messageEntity)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(result, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                            EventBus.getDefault().post(new OnInsertUpdateDeleteSmsTemplateDone());
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }

            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * kiểm tra dữ liệu đã thay đổi gì chưa
     */
    private boolean validate() {
        // Returns false only when the type label, trimmed name and converted content all equal the
        // stored values, ignoring case. For example, a stored name "Promo" and an input of "promo
        // " count as unchanged. A null entity or an exception returns true.
        try {
            if (messageEntity != null) {
                if (messageEntity.SMSTemplateCategory.equalsIgnoreCase(tvSmsTypeValue.getText().toString()) &&
                        messageEntity.SMSTemplateName.equalsIgnoreCase(edtSmsNameValue.getText().toString().trim()) &&
                        ContextCommon.convertSmsContentWithOldMixingField(this, messageEntity.SMSContent).equalsIgnoreCase(edtSmsContent.getText().toString())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Called by close and by both success paths. If the type chooser is on the back stack, it
        // is popped before the activity closes.
        super.onBackPressed();
    }
}

/*
 * Provides the shared view-and-edit flow for detail forms whose fields are CustomTextView rows,
 * listed by id in lstID. After the views are bound, onViewCreated uses the cached ESS permission
 * config to decide whether the edit button shows, then wires one click listener to the back, edit,
 * cancel and save views. Pressing edit enables the rows and calls the subclass onEdit. On the
 * three per-field profile screens it then disables again each row the user has no permission for.
 * Saving runs the subclass checkValidate, then the required-field check against the cached
 * required list, then the subclass onSave, and the subclass reports the outcome through
 * saveCompleted.
 */
package vn.com.cyretro.amisworld.customview;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.RequireUpdateInfoEntity;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.util.KeyboardUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.NetworkHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.DetailEssProCertificateActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.DetailEssProInfoFamilyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProEmergencyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileAddressActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileContactInfoActivity;

/**
 * Subclasses fill lstID, lstDisplayText and lstRequireText and implement the four abstract hooks.
 * The base class owns the edit-mode state (isEdited) and the visibility of the back, cancel, edit
 * and save views.
 */
public abstract class BaseFormListDetail extends BaseActivity {

    @Override
    public int getLayout() {
        // The base class has no layout of its own and returns 0.
        return 0;
    }

    @Override
    public void initView() {
        // Binding must come first so the annotated fields exist before any later step uses them.
        // svContentMain has no binding annotation, so it is looked up by hand; it stays null when
        // the layout has no such view.
        ButterKnife.bind(this);
        try {
            svContentMain = findViewById(R.id.svContentMain);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @BindView(R.id.ivBack)
    protected ImageView btnBack;

    @Override
    public void onCreateData() {
        try {
            // The listener shows the text cursor in every row only while the soft keyboard is up.
            // It reads lstID when the keyboard toggles, not when it is registered, so lstID must
            // be set by then. The surrounding try covers only the registration, not the callback.
            KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {

                @Override
                public void onToggleSoftKeyboard(boolean isVisible) {
                    for (int i = 0; i < lstID.length; i++) {
                        ((CustomTextView) findViewById(lstID[i])).getEdContent().setCursorVisible(isVisible);
                    }
                }
            });

            // Starts with an empty required-field list, so isRequired lookups have a list even
            // when getDataRequire later finds nothing cached.
            listDataRequire = new ArrayList<RequireUpdateInfoEntity>();

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    public abstract boolean validateDataChange();

    public abstract Boolean onEdit();

    public abstract int checkValidate();

    public abstract void onSave();

    /**
     * Cập nhật hiển thị nút sửa theo quyền ESS
     */
    private void updateEditEssPessmission(String permission) {
        // Legacy single-permission mode. The edit button shows only when the cached config list is
        // non-empty and contains the given permission key. A null or empty list hides it.
        List<EssConfigMobile> list = ContextCommon.loadConfigCacheMobiles();
        if (list != null && !list.isEmpty()) {
            ivEdit.setVisibility((ContextCommon.havePermisson(list, permission)) ? View.VISIBLE : View.GONE);
        } else {
            ivEdit.setVisibility(View.GONE);
        }
    }

    private void updateEditEssPessmissionV2() {
        // Per-field mode: the edit button shows if any one row's permission key in lstDisplayText
        // is granted. For example, with keys {"A","B"} and only B granted, the loop breaks at i=1
        // and the button is visible. With no keys at all the button is hidden.
        boolean isAnyPermisson = false;
        List<EssConfigMobile> list = ContextCommon.loadConfigCacheMobiles();
        for (int i = 0; i < lstDisplayText.length; i++) {
            if (ContextCommon.havePermisson(list, lstDisplayText[i])) {
                isAnyPermisson = true;
                break;
            }
        }
        ivEdit.setVisibility(isAnyPermisson ? View.VISIBLE : View.GONE);
    }

    private void updatePemission() {

        try {
            // Applies only to the three per-field profile screens. lstDisplayText, lstID and
            // lstRequireText are read at the same index, so lstID and lstRequireText must be at
            // least as long as lstDisplayText.
            if (this instanceof EssProfileContactInfoActivity || this instanceof EssProfileAddressActivity || this instanceof EssProEmergencyActivity) {
                List<EssConfigMobile> list = ContextCommon.loadConfigCacheMobiles();
                for (int i = 0; i < lstDisplayText.length; i++) {
                    String keypermission = lstDisplayText[i];
                    CustomTextView customTextView = ((CustomTextView) findViewById(lstID[i]));
                    if (ContextCommon.havePermisson(list, keypermission)) {
                        customTextView.getLnCustomTextView().setEnabled(true);
                        customTextView.getEdContent().setEnabled(true);
                        // Both the row container and its edit field are toggled, and the header is
                        // restyled to show whether the field is required and editable.
                        setHeaderWithRequire(customTextView, lstRequireText[i], true);
                    } else {
                        customTextView.getLnCustomTextView().setEnabled(false);
                        customTextView.getEdContent().setEnabled(false);
                        setHeaderWithRequire(customTextView, lstRequireText[i], false);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private boolean validateRequire() {
        try {
            // Other screens skip the check and always pass it. Rows are checked in array order,
            // and the first required row that is empty stops the loop, so only one message is
            // shown per save.
            if (this instanceof EssProfileContactInfoActivity || this instanceof EssProfileAddressActivity || this instanceof EssProEmergencyActivity) {
                CustomTextView customTextView;
                List<EssConfigMobile> list = ContextCommon.loadConfigCacheMobiles();
                for (int i = 0; i < lstDisplayText.length; i++) {
                    String keypermission = lstDisplayText[i];
                    customTextView = ((CustomTextView) findViewById(lstID[i]));

                    String contentEdit = "";
                    // The relationship row is a spinner-style combo, so its value comes from
                    // getContent() rather than from the edit field's text.
                    if (lstRequireText[i].equalsIgnoreCase("EmergencyRelationshipName")) {
                        //trường combo spinner
                        contentEdit = MISACommon.getStringData(customTextView.getContent()).trim();
                    } else {
                        contentEdit = MISACommon.getStringData(customTextView.getEdContent().getText().toString()).trim();
                    }

                    //check trường bắt buộc nhập
                    if (RequireUpdateInfoEntity.isRequired(lstRequireText[i], listDataRequire) && MISACommon.isNullOrEmpty(contentEdit)) {
                        // The message names the field by the display text mapped from its key. An
                        // unmapped key gives "".
                        String paramKeyDisplay = getKeyDisplay(lstRequireText[i]);

                        //nếu cho phép sửa thì hiển thị thông báo bắt nhập
                        if (ContextCommon.havePermisson(list, keypermission)) {
                            ContextCommon.showToastError(BaseFormListDetail.this, String.format(getString(R.string.require_update_info_error_empty), paramKeyDisplay));
                        } else {
                            //ko cho phép sửa hiển thị thông báo thể trường ko cho sửa nên cần nhập
                            String messageError = String.format(getString(R.string.require_update_info_error_empty_and_can_not_edit), paramKeyDisplay);
                            // The user cannot edit this field here, so a blocking dialog asks them
                            // to fill it some other way instead of just showing a toast.
                            new AlertDialogFragment(null, messageError, getString(R.string.string_positive), null, new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void onClickPostive() {
                                    dismiss();
                                }

                                @Override
                                public void onClickNegative() {

                                }

                                @Override
                                public void dismiss() {

                                }

                                @Override
                                public void cancel() {

                                }

                            }).show(getSupportFragmentManager(), null);
                        }
                        // Scrolls the form to the offending row before the save is rejected.
                        svContentMain.requestChildFocus(customTextView, customTextView);
                        return false;
                    }
                }

            }
        } catch (Exception e) {
            // An exception anywhere in the loop falls through to return true, so the save goes
            // ahead.
            MISACommon.handleException(e);
        }
        return true;
    }

    private void getDataRequire() {
        try {
            //Lấy dữ liệu bắt nhập khi update
            Type listType = new TypeToken<List<RequireUpdateInfoEntity>>() {
            }.getType();
            // The required-field list is read as JSON from the cache key "REQUIRE_UPDATE". A
            // missing or empty value, or a parse exception, leaves the current list as it is.
            String data = MISACache.getInstance().getString("REQUIRE_UPDATE", "");
            if (!MISACommon.isNullOrEmpty(data)) {
                listDataRequire = new Gson().fromJson(data, listType);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private String getKeyDisplay(String key) {
        String display = "";
        // lstDisplay and lstValue are parallel resource arrays: the key is matched
        // case-insensitively in the first array, and the entry at the same index in the second is
        // returned. No match, a shorter value array or a null key all end with "".
        String[] lstDisplay = getResources().getStringArray(R.array.key_update_require);
        String[] lstValue = getResources().getStringArray(R.array.key_update_require_value);
        try {
            for (int i = 0; i < lstDisplay.length; i++) {
                if (key.equalsIgnoreCase(lstDisplay[i])) {
                    return lstValue[i];
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return display;
    }

    @Override
    public void onViewCreated() {

        // A screen uses legacy single-permission mode when no version string is set. With a
        // version set it uses per-field permissions and also loads the required-field list. Only
        // the three profile screens with a version set load that list here.
        if (this instanceof EssProfileContactInfoActivity) {
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()))
                updateEditEssPessmission("ESS_ContactInfoName");
            else {
                updateEditEssPessmissionV2();
                getDataRequire();
            }
        } else if (this instanceof EssProfileAddressActivity) {
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                List<EssConfigMobile> list = ContextCommon.loadConfigCacheMobiles();
                // The address screen shows the edit button if either address permission is
                // granted.
                if (list != null && !list.isEmpty())
                    ivEdit.setVisibility((ContextCommon.havePermisson(list, "ESS_TemporaryAddressInfo")
                            || ContextCommon.havePermisson(list, "ESS_NativeAddressInfo"))
                            ? View.VISIBLE : View.GONE);
                else
                    ivEdit.setVisibility(View.GONE);
            } else {
                updateEditEssPessmissionV2();
                getDataRequire();
            }

        } else if (this instanceof EssProEmergencyActivity) {
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()))
                updateEditEssPessmission("ESS_EmergencyContact");
            else {
                updateEditEssPessmissionV2();
                getDataRequire();
            }

        } else if (this instanceof DetailEssProInfoFamilyActivity) {
            updateEditEssPessmission("ESS_FamilyInfo");
        } else if (this instanceof DetailEssProCertificateActivity) {
            updateEditEssPessmission("ESS_CertificateInfo");
        }

        // action view cho view cha
        onAddAction();
        if (btnBack != null) {
            btnBack.setOnClickListener(onClickAction);
        }
        if (ivCancel != null) {
            ivCancel.setOnClickListener(onClickAction);
        }

        if (ivEdit != null) {
            ivEdit.setOnClickListener(onClickAction);
        }

        if (tvSave != null) {
            tvSave.setOnClickListener(onClickAction);
        }

        // If the device is offline when the form opens, a network error is shown in the footer
        // layout.
        if (!NetworkHelper.isOnline(this)) {
            String msg = getResources().getString(R.string.string_error_network);
            if (layout != null)
                showErrorMessageView(layout, msg);
        }
    }

    /**
     * Sự kiện click button
     */
    private View.OnClickListener onClickAction = new View.OnClickListener() {
        // One listener serves all four buttons, which are told apart by view id. Any exception in
        // the handling shows a generic loading-error toast.
        @Override
        public void onClick(View v) {
            try {
                //Hàm thực thi
                switch (v.getId()) {
                    case R.id.ivBack:
                        onBackPressed();
                        break;
                    case R.id.ivEdit:
                        if (NetworkHelper.isOnline(BaseFormListDetail.this)) {
                            // isEdited false means view mode, so the press enters edit mode. Every
                            // row is enabled and coloured blue first, and only then does
                            // updatePemission disable the rows without permission. Reversing the
                            // order would leave restricted rows editable.
                            if (!isEdited) {
                                ivEdit.setVisibility(View.GONE);
                                tvSave.setVisibility(View.VISIBLE);
                                for (int i = 0; i < lstID.length; i++) {
                                    ((CustomTextView) findViewById(lstID[i])).getEdContent().setEnabled(true);
                                    setHeader(((CustomTextView) findViewById(lstID[i])), R.color.color_text_blue);
                                    ((CustomTextView) findViewById(lstID[i])).getLnCustomTextView().setEnabled(true);
                                }
                                onEdit();
                                updatePemission();
                                isEdited = true;
                                btnBack.setVisibility(View.GONE);
                                ivCancel.setVisibility(View.VISIBLE);
                            } else {
                                // Reached only if the edit button is clicked again while in edit
                                // mode. It saves, then disables the rows at once, whatever the
                                // save result.
                                saveAction(v);
                                setEnableEdit();
                            }
                        } else {
                            String msg = getResources().getString(R.string.string_error_internet);
                            if (layout != null)
                                showErrorMessageView(layout, msg);
                            // When offline, the form stays in its current mode and only the footer
                            // error is shown.
                            return;
                        }
                        break;
                    case R.id.tvSave:
                        if (NetworkHelper.isOnline(BaseFormListDetail.this)) {
                            saveAction(v);
                        } else {
                            String msg = getResources().getString(R.string.string_error_internet);
                            if (layout != null) {
                                showErrorMessageView(layout, msg);
                            }
                            return;
                        }
                        break;
                    case R.id.ivCancel:
                        ContextCommon.hideKeyBoard(BaseFormListDetail.this);
                        //check validateData Chang
                        if (!validateDataChange()) {
                            onCancel();
                        } else {
                            //update
                            if (!onUnDo()) {
                                isEdited = false;
                                btnBack.setVisibility(View.VISIBLE);

                                ivCancel.setVisibility(View.GONE);
                                ivEdit.setVisibility(View.VISIBLE);
                                tvSave.setVisibility(View.GONE);
                                setEnableEdit();
                            }
                        }
                    // The cancel case has no break and runs on into default, which only breaks.
                    default:
                        break;
                }
            } catch (Exception ex) {
                ContextCommon.showToastError(BaseFormListDetail.this, getString(R.string.string_error_loading));
            }
        }
    };

    private void saveAction(View v) {
        ContextCommon.hideKeyBoard(BaseFormListDetail.this);
        // checkValidate returns 0 when valid or a negative code for a fixed message. For example,
        // -8 shows the departure-after-return date message, and onSave is not called. Codes -10
        // and -11 share one message. Any other code is ignored, and nothing is saved.
        int ischeck = checkValidate();
        switch (ischeck) {
            case -1:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Họ và tên> không được để trống.");
                break;
            case -2:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Quan hệ> không được để trống.");
                break;
            case -3:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Tên chứng chỉ> không được để trống.");
                break;
            case -4:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Nhóm chứng chỉ> không được để trống.");
                break;
            case -5:
                ContextCommon.showToastError(BaseFormListDetail.this, "Yêu cầu nhập đầy đủ thông tin.");
                break;
            case -6:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Khoản chi> không được để trống.");
                break;
            case -7:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Khoản thu> không được để trống.");
                break;
            case -8:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Ngày đi> không được lớn hơn <Ngày về>.");
                break;
            case -9:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Ngày về> không được lớn hơn <Hạn hoàn thành>.");
                break;
            case -10:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Từ ngày> không được lớn hơn <Đến ngày>.");
                break;
            case -11:
                ContextCommon.showToastError(BaseFormListDetail.this, "Thông tin <Từ ngày> không được lớn hơn <Đến ngày>.");
                break;
            case 0:
                //xử lí validate dữ liệu bắt nhập
                boolean isRequire = validateRequire();
                if (isRequire) {
                    onSave();
                }
                break;
        }
    }

    /**
     * Your code here to add action view
     */
    public void onAddAction() {
    }

    /**
     * The positive button restores view mode unless onUnDo() returns true. The negative button
     * does nothing, so the form stays in edit mode.
     */
    public void onCancel() {
        //khoi tao dialog
        new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        if (!onUnDo()) {
                            isEdited = false;
                            btnBack.setVisibility(View.VISIBLE);

                            ivCancel.setVisibility(View.GONE);
                            ivEdit.setVisibility(View.VISIBLE);
                            tvSave.setVisibility(View.GONE);
                            setEnableEdit();
                        }

                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(getSupportFragmentManager(), null);
    }

    /**
     * Returning true tells the base class the subclass has handled the undo itself, so the base
     * view-mode reset is skipped.
     */
    public boolean onUnDo() {
        return false;
    }

    /**
     * True while the form is in edit mode. Set by the edit button, cleared by cancel and by a
     * successful save.
     */
    public Boolean isEdited = false;

    @BindView(R.id.footerAd)
    protected LinearLayout layout;

    @BindView(R.id.tvTitle)
    protected TextView tvTitle;

    @BindView(R.id.ivEdit)
    protected ImageView ivEdit;

    @BindView(R.id.ivCancel)
    protected ImageView ivCancel;

    @BindView(R.id.tvSave)
    protected TextView tvSave;

    /**
     * Restores view mode for each row. It strips the " *" required marker from the header text
     * (for example "Phone *" becomes "Phone"), colours the header gray, and replaces the edit text
     * with getContent(), discarding the typed edits.
     */
    private void setEnableEdit() {
        for (int i = 0; i < lstID.length; i++) {
            ((CustomTextView) findViewById(lstID[i])).getEdContent().setEnabled(false);
            String text = ((CustomTextView) findViewById(lstID[i])).getTvHeader().getText().toString().replaceAll(" \\*", "");
            ((CustomTextView) findViewById(lstID[i])).getTvHeader().setText(text);
            setHeader(((CustomTextView) findViewById(lstID[i])), R.color.color_text_gray);
            ((CustomTextView) findViewById(lstID[i])).getEdContent().setText(((CustomTextView) findViewById(lstID[i])).getContent());
            ((CustomTextView) findViewById(lstID[i])).getLnCustomTextView().setEnabled(false);
        }
    }

    /**
     * Xử lý kết quả lưu
     *
     * @param isSuccess
     */
    public void saveCompleted(Boolean isSuccess) {
        // Success returns the form to view mode like setEnableEdit, but the edit text is left as
        // typed, not reset to getContent().
        if (isSuccess) {
            tvSave.setVisibility(View.GONE);
            isEdited = false;
            btnBack.setVisibility(View.VISIBLE);

            ivEdit.setVisibility(View.VISIBLE);
            ivCancel.setVisibility(View.GONE);
            for (int i = 0; i < lstID.length; i++) {
                ((CustomTextView) findViewById(lstID[i])).getEdContent().setEnabled(false);
                String text = ((CustomTextView) findViewById(lstID[i])).getTvHeader().getText().toString().replaceAll(" \\*", "");
                ((CustomTextView) findViewById(lstID[i])).getTvHeader().setText(text);
                setHeader(((CustomTextView) findViewById(lstID[i])), R.color.color_text_gray);
                ((CustomTextView) findViewById(lstID[i])).getLnCustomTextView().setEnabled(false);
            }
        } else {
            // On failure the form stays editable. On the per-field screens each row is enabled
            // only if its permission is granted, and rows with an index beyond lstDisplayText are
            // always enabled. For example, with 4 ids and 3 keys, row 3 is enabled regardless of
            // permission.
            boolean isPerField = this instanceof EssProfileContactInfoActivity || this instanceof EssProfileAddressActivity || this instanceof EssProEmergencyActivity;
            List<EssConfigMobile> list = isPerField ? ContextCommon.loadConfigCacheMobiles() : null;
            for (int i = 0; i < lstID.length; i++) {
                boolean canEdit = !isPerField || i >= lstDisplayText.length || ContextCommon.havePermisson(list, lstDisplayText[i]);
                ((CustomTextView) findViewById(lstID[i])).getEdContent().setEnabled(canEdit);
                setHeader(((CustomTextView) findViewById(lstID[i])), R.color.color_text_blue);
            }

            ContextCommon.showToastError(BaseFormListDetail.this, getString(R.string.string_error));
        }

    }

    /**
     * Tô màu tiêu đề
     */
    public void setHeader(CustomTextView customTextView, int color) {
        // tiêu đề
        customTextView.getTvHeader().setTextColor(getColor(color));

    }

    /**
     * Ids of the CustomTextView rows in the form. Every edit, cancel, save and keyboard loop walks
     * this array.
     */
    public int[] lstID;
    /**
     * Permission keys for the rows, index-aligned with lstID and checked against the cached ESS
     * config.
     */
    public String[] lstDisplayText;

    /**
     * Khóa trường dùng để kiểm tra bắt buộc nhập
     */
    public String[] lstRequireText;

    /**
     * The result depends on two flags. Editable and required: the header is rebuilt from an HTML
     * template around its current text. Editable and not required: it only turns the primary
     * colour. Not editable and required: a different template is used. Not editable and not
     * required: it turns gray.
     */
    private void setHeaderWithRequire(CustomTextView customTextView, String keyField, boolean canEdit) {
        try {
            String requireText = customTextView.getTvHeader().getText().toString();
            String html;
            if (canEdit) {
                if (RequireUpdateInfoEntity.isRequired(keyField, listDataRequire)) {
                    html = String.format(getString(R.string.require_update_info_title), requireText);
                    customTextView.getTvHeader().setText(Html.fromHtml(html));
                } else {
                    customTextView.getTvHeader().setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            } else {
                if (RequireUpdateInfoEntity.isRequired(keyField, listDataRequire)) {
                    html = String.format(getString(R.string.require_update_info_title_not_require), requireText);
                    customTextView.getTvHeader().setText(Html.fromHtml(html));
                } else {
                    customTextView.getTvHeader().setTextColor(getResources().getColor(R.color.color_text_gray));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Holds the required-field entries, replaced from the cache by getDataRequire.
     */
    private ArrayList<RequireUpdateInfoEntity> listDataRequire;
    /**
     * Scroll container used to bring a failing required row into view. It is looked up in
     * initView.
     */
    private NestedScrollView svContentMain;
}

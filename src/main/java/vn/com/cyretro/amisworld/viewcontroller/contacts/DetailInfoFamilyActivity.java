/*
 * Shows one employee family member read-only and lets the user dial the stored mobile value.
 * onCreateData takes the EmployeeFamily from the Intent, and onViewCreated fills the
 * CustomTextViews listed in lstID. Tapping the mobile field's right arrow checks the CALL_PHONE
 * permission. processCallPhone then uses splitMobilePhone to split the text into numbers, which it
 * keeps in the shared lsMobileNumber list. A single number is made dialable by callOfficeTel and
 * processExtNumberPhone and dialled by actionCall, while several are offered in a chooser dialog.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.entity.EmployeeFamily;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DetailInfoFamilyActivity extends BaseFormListDetail {
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    @BindView(R.id.lnMoreInfo)
    LinearLayout lnMoreInfo;
    /**
     * Null unless the Intent carries a "KEY_FAMILY" extra.
     */
    EmployeeFamily employeeFamily;
    /**
     * Defaults to 0. onAddAction acts only when this equals 1.
     */
    int state;
    private static final int REQUEST_CODE = 111;
    /**
     * Set by splitMobilePhone. It is true when the text contains none of the enabled separators.
     */
    private boolean isNotSeparator = true;
    @BindView(R.id.ctvMobile)
    CustomTextView ctvMobile;
    public static final String RelationshipID = "RelationshipID";
    /**
     * Separator settings last loaded by splitMobilePhone, either from the cache or from the
     * defaults.
     */
    List<StringBooleanItem> lsSeparator = new ArrayList<>();
    /**
     * Numbers parsed from the mobile text. processCallPhone replaces this list with a new one
     * before each split, then reads its size.
     */
    List<String> lsMobileNumber = new ArrayList<>();
    private ListSingleDialog listSingleDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_ess_pro_info_family;
    }

    @Override
    public void initView() {
        super.initView();
        lstID = new int[]{R.id.ctvRelation, R.id.ctvFullName, R.id.ctvBirthday, R.id.ctvMobile, R.id.ctvDestination,
                R.id.ctvProfession};
        lnMoreInfo.setVisibility(View.GONE);
        // The mobile field's right arrow starts a call. With CALL_PHONE granted it dials. If
        // ContextCommon says a custom explanation should be shown, it opens DialogPermission with
        // the call-permission text. Otherwise it requests the permission with code 10002.
        ctvMobile.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    if (ContextCommon.isHavePermission(DetailInfoFamilyActivity.this, Manifest.permission.CALL_PHONE)) {
                        processCallPhone(ctvMobile.getContent());
                    } else if (ContextCommon.isShouldShowCustomDialogPermission(DetailInfoFamilyActivity.this, Manifest.permission.CALL_PHONE)) {
                        DialogPermission.newInstance(DetailInfoFamilyActivity.this, DetailInfoFamilyActivity.this.getString(R.string.permission_call)).show(getSupportFragmentManager());
                    } else {
                        ContextCommon.requestPermission(DetailInfoFamilyActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 10002);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getSerializableExtra("KEY_FAMILY") != null) {
                employeeFamily = (EmployeeFamily) intent.getSerializableExtra("KEY_FAMILY");
            }
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Only the field load depends on a record having arrived. The separator, edit icon and
        // delete button end hidden either way.
        if (employeeFamily != null) {
            loadDetailInfor();
            viewSeparator.setVisibility(View.GONE);
        } else {
            viewSeparator.setVisibility(View.GONE);
        }
        ivEdit.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
    }

    /**
     * Copies non-null fields into the views matched by id. The birth date is formatted as
     * "dd/MM/yyyy", and the relation view keeps the relationship ID as its tag. A view missing
     * from the layout throws, and the catch passes it to MISACommon.handleException.
     */
    private void loadDetailInfor() {
        try {
            for (int i = 0; i < lstID.length; i++) {
                CustomTextView customTextView = findViewById(lstID[i]);
                switch (customTextView.getId()) {
                    case R.id.ctvRelation:
                        if (employeeFamily.getRelationshipName() != null) {
                            customTextView.setTag(employeeFamily.getRelationshipID());
                            customTextView.setContent(employeeFamily.getRelationshipName());
                        }
                        break;
                    case R.id.ctvFullName:
                        if (employeeFamily.getFullName() != null)
                            customTextView.setContent(employeeFamily.getFullName());
                        break;
                    case R.id.ctvBirthday:
                        if (employeeFamily.getBirthdate() != null)
                            customTextView.setContent(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "dd/MM/yyyy"));
                        break;
                    case R.id.ctvMobile:
                        if (employeeFamily.getMobile() != null)
                            customTextView.setContent(employeeFamily.getMobile());
                        break;
                    case R.id.ctvDestination:
                        if (employeeFamily.getAddress() != null)
                            customTextView.setContent(employeeFamily.getAddress());
                        break;
                    case R.id.ctvProfession:
                        if (employeeFamily.getCareer() != null)
                            customTextView.setContent(employeeFamily.getCareer());
                        break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public Boolean onEdit() {
        return false;
    }

    /**
     * With state 1, this makes every listed field editable. Headers turn blue, each inner edit box
     * is enabled, save and cancel replace edit and back, and isEdited is set. With any other state
     * it does nothing.
     */
    @Override
    public void onAddAction() {
        try {
            if (state == 1) {
                ivEdit.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                for (int i = 0; i < lstID.length; i++) {
                    setHeader(findViewById(lstID[i]), R.color.color_text_blue);
                    ((CustomTextView) findViewById(lstID[i])).getEdContent().setEnabled(true);
                }
                onEdit();
                isEdited = true;
                btnBack.setVisibility(View.GONE);
                ivCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int checkValidate() {
        return 0;
    }

    @Override
    public void onSave() {

    }

    @Override
    public boolean validateDataChange() {
        return true;
    }

    /**
     * call mobile
     */
    private void actionCall(String mobile) {
        try {
            // Dots are removed, and a number starting with 84 gets a leading plus. For example,
            // "84.901.234" becomes "+84901234" and the URI "tel:+84901234". ACTION_CALL dials
            // directly and needs the CALL_PHONE permission. Any exception, including a failure to
            // start the call, goes to MISACommon.handleException.
            if (mobile.contains(".")) {
                mobile = mobile.replaceAll("\\.", "");
            }
            String uri = "tel:";
            if (mobile.startsWith("84")) mobile = "+" + mobile;
            uri += mobile;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Call OfficeTel
     */
    private void callOfficeTel(String mobile) {
        try {
            // Parentheses are stripped before the extension split. On this path,
            // processExtNumberPhone can therefore match only EXT or the third marker, never the
            // bracket.
            mobile = processExtNumberPhone(mobile.replaceAll("\\(|\\)", ""));
            actionCall(mobile);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm xử lý khi call điện thoại
     */
    private void processCallPhone(String mobile) {
        try {
            // A fresh list per call keeps numbers from an earlier tap out of this one. More than
            // one number opens the chooser, exactly one is dialled, and an empty list dials
            // nothing.
            lsMobileNumber = new ArrayList<>();
            splitMobilePhone(mobile);
            if (lsMobileNumber != null && lsMobileNumber.size() > 1) {
                showDialogChoose(lsMobileNumber);
            } else if (lsMobileNumber.size() == 1) {
                callOfficeTel(lsMobileNumber.get(0));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Tách số chính và số máy lẻ, nối lại bằng dấu phẩy
     */
    private String processExtNumberPhone(String numberPhone) {
        // Upper-cases the text, then looks for EXT, an opening bracket, or the third marker, in
        // that order, and uses the first one present. The trimmed text before the marker becomes
        // the main number, and the first run of digits after it becomes the extension, joined by a
        // comma. For "0243 123 ext 45", EXT sits at index 9, which gives "0243 123" and "45", so
        // the result is "0243 123,45".
        StringBuilder sbResult = new StringBuilder();
        StringBuilder sbExtNumberPhone = new StringBuilder();
        String upperNumber = numberPhone.toUpperCase();
        if (upperNumber.contains("EXT") || upperNumber.contains("(") || upperNumber.contains("M\u00c1Y L\u1eba")) {
            int indexExt = upperNumber.indexOf("EXT");
            if (indexExt == -1) indexExt = upperNumber.indexOf("(");
            if (indexExt == -1) indexExt = upperNumber.indexOf("M\u00c1Y L\u1eba");
            String official = upperNumber.substring(0, indexExt).trim();
            for (int i = indexExt; i < upperNumber.length(); i++) {
                char c = upperNumber.charAt(i);
                if (Character.isDigit(c)) {
                    sbExtNumberPhone.append(c);
                    continue;
                }
                if (sbExtNumberPhone.length() > 0) {
                    break;
                }
            }
            // With no digits after the marker, the result ends in a bare comma. With no marker at
            // all, the upper-cased text is returned unchanged.
            sbResult.append(official).append(",").append(sbExtNumberPhone.toString());

        } else {
            sbResult.append(upperNumber);
        }
        return sbResult.toString();
    }

    /**
     * Khởi tạo dấu phân tách
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        // Six separators, all enabled, used when the cache holds no saved setting.
        List<StringBooleanItem> result = new ArrayList<>();
        result.add(new StringBooleanItem("/", true));
        result.add(new StringBooleanItem("|", true));
        result.add(new StringBooleanItem(";", true));
        result.add(new StringBooleanItem(",", true));
        result.add(new StringBooleanItem("-", true));
        result.add(new StringBooleanItem("_", true));
        return result;
    }

    /**
     * Hàm hiển thị dialog chọn số điện thoại
     */
    private void showDialogChoose(List<String> lsMobile) {
        try {
            listSingleDialog = new ListSingleDialog(getString(R.string.string_mobile_choose), lsMobile, null);
            listSingleDialog.show(getSupportFragmentManager());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @Description : tách lấy danh sách số điện thoại.
     */
    private void splitMobilePhone(String strMobile) {
        try {
            // Null or empty text leaves lsMobileNumber empty.
            if (!Util_String.isNullOrEmpty(strMobile)) {
                // A saved setting under "CURRENT_SETTING_SEPARATOR" is parsed by ContextCommon
                // into StringBooleanItem objects. Without one, the defaults apply.
                String separatorSetting = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                if (separatorSetting == null) {
                    lsSeparator = settingSeparatorDefault();
                } else {
                    lsSeparator = ContextCommon.getGson(separatorSetting);
                    lsSeparator = ContextCommon.getListFromBase(lsSeparator, StringBooleanItem.class);
                }
                List<String> strIsSeparator = new ArrayList<>();
                // Only separators whose check flag is true take part in splitting.
                for (StringBooleanItem item : lsSeparator) {
                    if (item.isCheck()) {
                        strIsSeparator.add(item.getValueFirst());
                    }
                }
                // Every separator is turned into the one found before the split. With the
                // defaults, "0901/0902;0903" gives three numbers.
                for (String s : strIsSeparator) {
                    // Each matching separator reassigns lsMobileNumber, so the list kept comes
                    // from the last match in settings order.
                    if (strMobile.contains(s)) {
                        lsMobileNumber = ContextCommon.split(strMobile, s, strIsSeparator);
                    }
                }
                isNotSeparator = checkIsSeparator(strIsSeparator, strMobile);
                // Text with no enabled separator is kept whole as one number, but only when
                // ContextCommon.containsChar reports false for it.
                if (isNotSeparator) {
                    if (!ContextCommon.containsChar(strMobile)) {
                        lsMobileNumber.add(strMobile);
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @return : true nếu chuỗi không chứa dấu phân tách nào
     */
    private boolean checkIsSeparator(List<String> strIsSeparator, String strMobile) {
        // With the defaults, "0901-0902" yields false because of the dash.
        boolean isAccept = true;
        for (String strRegex : strIsSeparator) {
            if (strMobile.contains(strRegex)) {
                isAccept = false;
            }
        }
        return isAccept;
    }
}

/*
 * Shows the signed-in employee's identity document (number, issue date, issue place, expiry date)
 * and lets them edit only the fields their organization's configuration allows. On view creation,
 * cached per-field permissions are loaded and listeners attached, then a request for fresh
 * permissions (which re-caches them and calls initData(false)) and a request for the employee's
 * identity data are built. initData switches between a read-only mode and an edit mode entered
 * through the edit icon. Each date field keeps two forms of its value: the content shown as
 * dd/MM/yyyy and a server-format string in its view tag, which saveIdentify sends.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.base.AbstractDateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.ess.IdentifyResponse;
import vn.com.cyretro.amisworld.enums.EssEnum;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.param.IdentifyParam;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EssProfileGeneralInformationActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.ctvNumber)
    CustomTextView ctvNumber;
    @BindView(R.id.ctvDateRange)
    CustomTextView ctvDateRange;
    @BindView(R.id.ctvPlace)
    CustomTextView ctvPlace;
    @BindView(R.id.ctvEndDate)
    CustomTextView ctvEndDate;
    /**
     * Cached "UserID" value, read once in onViewCreated and sent as the employee ID when saving.
     */
    private String userID;
    /**
     * Per-field permission entries that initData walks; first taken from the cache, then replaced
     * by the server response in getAndCachePermissionByOrganization.
     */
    private List<EssConfigMobile> essConfigMobiles;

    /**
     * Builds a GET request for the permission configuration of the user's organization unit and
     * shows a progress dialog while it is pending. Both callbacks end in initData(false), so the
     * screen falls back to read-only mode either way. On error the permissions already loaded from
     * the cache stay in use.
     */
    private void getAndCachePermissionByOrganization() {
        ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
        LoadRequest request = new LoadRequest(
                Config.GET_METHOD,
                Config.URL_ESSCONFIG_V2,
                SystaxBusiness.getEssConfigV2Param(getOrganizationUnitID())
        ) {
            @Override
            public void onError(String error) {
                LogUtil.e(error);
                progressHUD.dismiss();
                initData(false);
            }

            @Override
            public void onResponseMessageRespons(String mResponse) {
                EssConfigMobile.EssConfigMobileData data =
                        ContextCommon.getGson(mResponse, EssConfigMobile.EssConfigMobileData.class);
                essConfigMobiles = data.getEssConfigMobiles();
                String json = new Gson().toJson(essConfigMobiles);
                // Writes under the same key onViewCreated reads, so the next opening of this
                // screen starts with these permissions before the network answers.
                misaCache.putString("Key permission", json);
                initData(false);
                progressHUD.dismiss();
            }
        };
    }

    /**
     * Builds a GET request for the employee's identity data. An error shows a toast and closes the
     * screen, because there is nothing to display.
     */
    private void getCommonInfoEmployee() {
        try {
            String api = Config.URL_EMPLOYEE2;
            LoadRequest loadRequest = new LoadRequest(
                    Config.GET_METHOD,
                    api,
                    SystaxBusiness.getIdentifyV2Param("0")
            ) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    ContextCommon.showToastError(EssProfileGeneralInformationActivity.this, error);
                    finish();
                }

                @Override
                public void onResponseMessageRespons(String mResponse) {
                    IdentifyResponse.IdentifyData data =
                            ContextCommon.getGson(mResponse, IdentifyResponse.IdentifyData.class);

                    // Each field is either filled or blanked, so a missing value from the server
                    // never leaves stale text behind.
                    if (StringUtils.isNotEmpty(data.getData().IdentifyNumber)) {
                        ctvNumber.setContent(data.getData().IdentifyNumber);
                        // The number also goes into the edit box, so edit mode starts from the
                        // current value instead of an empty field.
                        ctvNumber.getEdContent().setText(data.getData().IdentifyNumber);
                    } else {
                        ctvNumber.setContent("");
                    }
                    if (StringUtils.isNotEmpty(data.getData().IdentifyNumberIssuedDate)) {
                        ctvDateRange.setContent(DateTimeUtils.convertDateTime(data.getData().IdentifyNumberIssuedDate, "dd/MM/yyyy"));
                        // The raw server date is kept in the tag for saving, while the content
                        // gets the dd/MM/yyyy form. When the server sends no date, the tag is left
                        // untouched.
                        ctvDateRange.setTag(data.getData().IdentifyNumberIssuedDate);
                    } else {
                        ctvDateRange.setContent("");
                    }

                    if (StringUtils.isNotEmpty(data.getData().IdentifyNumberIssuedPlace)) {
                        ctvPlace.setContent(data.getData().IdentifyNumberIssuedPlace);
                    } else {
                        ctvPlace.setContent("");
                    }
                    if (StringUtils.isNotEmpty(data.getData().IdentifyNumberExpiredDate)) {
                        ctvEndDate.setContent(DateTimeUtils.convertDateTime(data.getData().IdentifyNumberExpiredDate, "dd/MM/yyyy"));
                        ctvEndDate.setTag(data.getData().IdentifyNumberExpiredDate);
                    } else {
                        ctvEndDate.setContent("");
                    }
                }
            };
        } catch (
                Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Resolves the organization unit of the signed-in user, or returns "" when it cannot. It loads
     * the employee record for the cached user ID, parses the cached organization list JSON and
     * returns the OrganizationUnitID of the first organization whose MISACode matches the
     * employee's, ignoring case.
     */
    private String getOrganizationUnitID() {
        String OrganizationUnitID = "";
        try {
            String EmployeeID = MISACache.getInstance().getString("UserID", "");
            EmployeeEntity employeeEntity = null;
            List<String> listID = new ArrayList<>();
            listID.add(EmployeeID);
            List<EmployeeEntity> listEmployeeEntity = ContextCommon.getEmployee(listID, "dbo.Proc_GetEmployeeByID");
            if (listEmployeeEntity != null && !listEmployeeEntity.isEmpty()) {
                employeeEntity = listEmployeeEntity.get(0);
            }

            ArrayList<OrganizationEntity> listOrganization;
            Type listOrganizationType = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            String jsonOrganizationEntity = MISACache.getInstance().getString("LIST_ORGANIZATION");
            try {
                // If the cached JSON cannot be parsed, an empty list is used instead, so the
                // lookup below is skipped and "" is returned.
                listOrganization = new Gson().fromJson(jsonOrganizationEntity, listOrganizationType);
            } catch (Exception e) {
                listOrganization = new ArrayList<OrganizationEntity>();
                MISACommon.handleException(e);
            }
            // Without an employee record there is no code to match, so no lookup is done.
            if (listOrganization != null && !listOrganization.isEmpty() && employeeEntity != null) {
                for (OrganizationEntity organizationEntity : listOrganization) {

                    if (organizationEntity.MISACode.equalsIgnoreCase(employeeEntity.MISACode)) {
                        OrganizationUnitID = organizationEntity.OrganizationUnitID;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return OrganizationUnitID;
    }


    /**
     * Applies the permission entries to the four fields and picks the mode. An entry affects a
     * field only when its display text equals one of the four EssEnum names, ignoring case.
     * visibleEdit becomes true if any matched entry allows update. With showbtn false, every field
     * is then locked and its arrow hidden, whatever the loop set, and the edit icon is shown only
     * when visibleEdit is true. With showbtn true, the per-field state from the loop is kept, and
     * save replaces the edit icon.
     */
    private void initData(boolean showbtn) {
        try {
            boolean visibleEdit = false;
            for (EssConfigMobile essConfigMobile : essConfigMobiles) {
                if (essConfigMobile.getDisplayText().equalsIgnoreCase(EssEnum.ESS_IdentifyNumbeExpireDate.name())) {
                    ctvEndDate.lnCustomTextView.setEnabled(essConfigMobile.getIsAllowUpdate());
                    ctvEndDate.getIvRight().setVisibility(essConfigMobile.getIsAllowUpdate() ? View.VISIBLE : View.GONE);
                    if (essConfigMobile.getIsAllowUpdate()) {
                        visibleEdit = true;
                    }
                }
                if (essConfigMobile.getDisplayText().equalsIgnoreCase(EssEnum.ESS_IdentifyNumber.name())) {
                    // For the number, editability is shown by swapping views: an enabled edit box
                    // replaces the read-only title.
                    ctvNumber.getEdContent().setEnabled(essConfigMobile.getIsAllowUpdate());
                    ctvNumber.getEdContent().setVisibility(essConfigMobile.getIsAllowUpdate() ? View.VISIBLE : View.GONE);
                    ctvNumber.getTvTitle().setVisibility(essConfigMobile.getIsAllowUpdate() ? View.GONE : View.VISIBLE);
                    if (essConfigMobile.getIsAllowUpdate()) {
                        visibleEdit = true;
                    }
                }
                if (essConfigMobile.getDisplayText().equalsIgnoreCase(EssEnum.ESS_IdentifyNumberIssuedDate.name())) {
                    ctvDateRange.lnCustomTextView.setEnabled(essConfigMobile.getIsAllowUpdate());
                    ctvDateRange.getIvRight().setVisibility(essConfigMobile.getIsAllowUpdate() ? View.VISIBLE : View.GONE);
                    if (essConfigMobile.getIsAllowUpdate()) {
                        visibleEdit = true;
                    }
                }
                if (essConfigMobile.getDisplayText().equalsIgnoreCase(EssEnum.ESS_IdentifyNumberIssuedPlace.name())) {
                    ctvPlace.lnCustomTextView.setEnabled(essConfigMobile.getIsAllowUpdate());
                    ctvPlace.getIvRight().setVisibility(essConfigMobile.getIsAllowUpdate() ? View.VISIBLE : View.GONE);
                    if (essConfigMobile.getIsAllowUpdate()) {
                        visibleEdit = true;
                    }
                }
            }
            // The arrow icons are set on every call, whatever the mode, so the date and place rows
            // use the same right-arrow image.
            ctvEndDate.getIvRight().setImageResource(R.drawable.ic_arr_right);
            ctvDateRange.getIvRight().setImageResource(R.drawable.ic_arr_right);
            ctvPlace.getIvRight().setImageResource(R.drawable.ic_arr_right);
            if (!showbtn) {
                // Read-only mode shows the number as the title view and hides the edit box,
                // undoing the swap made in the loop.
                ctvNumber.getTvTitle().setVisibility(View.VISIBLE);
                ctvNumber.getEdContent().setEnabled(false);
                ctvNumber.getEdContent().setVisibility(View.GONE);
                ctvDateRange.lnCustomTextView.setEnabled(false);
                ctvEndDate.lnCustomTextView.setEnabled(false);
                ctvPlace.lnCustomTextView.setEnabled(false);


                ivEdit.setVisibility(visibleEdit == false ? View.GONE : View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                ctvEndDate.getIvRight().setVisibility(View.GONE);
                ctvDateRange.getIvRight().setVisibility(View.GONE);
                ctvPlace.getIvRight().setVisibility(View.GONE);

            } else {
                ivEdit.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Wires the controls. Back closes the screen, edit re-runs initData in edit mode, and save
     * posts only after validateSave accepts the number. The date arrows open a picker, and the
     * place arrow opens a place chooser.
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(true);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateSave()) {
                    saveIdentify();
                }
            }
        });
        ctvDateRange.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                String strDate = null;
                if (StringUtils.isNotEmpty(ctvDateRange.getEdContent().toString())) {
                    strDate = ctvDateRange.getContent();
                }
                // true marks this as the issue date, so the picker checks that the picked date is
                // not later than the expiry date.
                showPickerDate(strDate, ctvDateRange, true);
            }
        });
        ctvEndDate.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                String strDate = null;
                if (StringUtils.isNotEmpty(ctvEndDate.getEdContent().toString())) {
                    strDate = ctvEndDate.getContent();
                }
                showPickerDate(strDate, ctvEndDate, false);
            }
        });
        ctvPlace.setOnClickArrow(() -> {

            // The place chooser is added over this screen, and its callback writes the chosen
            // place straight into the place field's content.
            addFragment(EssPlaceFragment.newInstance(content -> ctvPlace.setContent(content)));
        });
    }

    /**
     * Posts the identity fields as a JSON body. The dates come from the view tags, not the
     * displayed text, so they go out in the server format set in getCommonInfoEmployee or
     * showPickerDate. Success closes the screen. An error only shows a toast, so the user keeps
     * their edits and can retry.
     */
    private void saveIdentify() {
        try {
            IdentifyParam param = new IdentifyParam();
            param.EmployeeID = userID;
            param.IdentifyNumber = ctvNumber.getEdContent().getText().toString();
            param.IdentifyNumberExpiredDate = (String) ctvEndDate.getTag();
            param.IdentifyNumberIssuedDate = (String) ctvDateRange.getTag();
            param.IdentifyNumberIssuedPlace = ctvPlace.getContent();
            String api = Config.URL_SAVE_IDENTIFY;
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, api, null, ContextCommon.convertJsonToString(param)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    ContextCommon.showToastError(EssProfileGeneralInformationActivity.this, error);
                }

                @Override
                public void onResponseMessageRespons(String mResponse) {
                    finish();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens a date picker seeded from strDate, or today when it is null or empty, and on a pick
     * validates it against the other date field before storing it. isStartDate is true for the
     * issue date and false for the expiry date.
     */
    private void showPickerDate(String strDate, CustomTextView textView, boolean isStartDate) {
        try {
            DatePickerFragment fm = null;
            if (strDate != null && !strDate.isEmpty()) {
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                // Dashes are turned into slashes so dd-MM-yyyy text parses with the same
                // dd/MM/yyyy pattern. The date then goes through the server time format to a Joda
                // date, to get year, month and day.
                Date d = format.parse(strDate.replaceAll("-", "/"));
                AbstractDateTime dateTime = DateTimeUtils
                        .getDateFromString(DateTimeUtils.convertServerTime(d, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                fm = new DatePickerFragment(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());

            } else {
                Calendar now = Calendar.getInstance();
                fm = new DatePickerFragment(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            }
            fm.setOnDateSet(new DatePickerFragment.OnDateSet() {
                @Override
                public void doAction(int year, int month, int dayOfMonth) {
                    String day = null;
                    // Day and month are padded to two digits, so that year + mont + day forms a
                    // sortable yyyyMMdd number. For example, 7 May 2023 gives "2023" + "05" + "07"
                    // = 20230507.
                    if (dayOfMonth < 10) {
                        day = 0 + String.valueOf(dayOfMonth);
                    } else {
                        day = String.valueOf(dayOfMonth);
                    }
                    String mont = null;
                    if (month < 10) {
                        mont = 0 + String.valueOf(month);
                    } else {
                        mont = String.valueOf(month);
                    }
                    DateFormat format = new SimpleDateFormat("dd/MM/yyyy");


                    if (isStartDate) {
                        // The issued date must not be after the expiry date
                        if (StringUtils.isNotEmpty(ctvEndDate.getContent())) {
                            int timeCurrent = Integer.parseInt(year + mont + day);
                            String strTime = null;
                            try {
                                Date d = format.parse(ctvEndDate.getContent().replaceAll("-", "/"));
                                strTime = DateTimeUtils.convertServerTime(d, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            AbstractDateTime dateTimeCurent = DateTimeUtils
                                    .getDateFromString(strTime);
                            // The other field's date is turned into the same yyyyMMdd integer, so
                            // a plain integer comparison orders the dates by calendar day.
                            int timeIsPracticeCurrent = Integer.parseInt(dateTimeCurent.getYear() + ""
                                    + (dateTimeCurent.getMonthOfYear() < 10 ? ("0" + dateTimeCurent.getMonthOfYear()) : dateTimeCurent.getMonthOfYear())
                                    + (dateTimeCurent.getDayOfMonth() < 10 ? ("0" + dateTimeCurent.getDayOfMonth()) : dateTimeCurent.getDayOfMonth()));
                            // The comparison is strict, so an issue date equal to the expiry date
                            // is accepted. On rejection the field keeps its old value.
                            if (timeCurrent > timeIsPracticeCurrent) {
                                ContextCommon.showToastError(EssProfileGeneralInformationActivity.this, getString(R.string.validate_ess_date_general_information));
                                return;
                            }
                        }
                    } else {
                        // The expiry date must not be before the issued date
                        if (StringUtils.isNotEmpty(ctvDateRange.getContent())) {

                            int timeCurrent = Integer.parseInt(year + mont + day);
                            String strTime = null;
                            try {
                                Date d = format.parse(ctvDateRange.getContent().replaceAll("-", "/"));
                                strTime = DateTimeUtils.convertServerTime(d, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            AbstractDateTime dateTimeCurent = DateTimeUtils
                                    .getDateFromString(strTime);
                            int timeIsPracticeCurrent = Integer.parseInt(dateTimeCurent.getYear() + ""
                                    + (dateTimeCurent.getMonthOfYear() < 10 ? ("0" + dateTimeCurent.getMonthOfYear()) : dateTimeCurent.getMonthOfYear())
                                    + (dateTimeCurent.getDayOfMonth() < 10 ? ("0" + dateTimeCurent.getDayOfMonth()) : dateTimeCurent.getDayOfMonth()));
                            // Mirror check for the expiry date: it is rejected only when strictly
                            // earlier than the issue date.
                            if (timeCurrent < timeIsPracticeCurrent) {
                                ContextCommon.showToastError(EssProfileGeneralInformationActivity.this, getString(R.string.validate_ess_date_general_information));
                                return;
                            }
                        }
                    }
                    // The accepted date is stored twice: as dd/MM/yyyy for display, and in the tag
                    // as a server-format string that saveIdentify sends.
                    textView.setContent(day + "/" + mont + "/" + year);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months count from 0, hence month - 1. The time of day stays at the
                    // current clock time.
                    calendar.set(year, month - 1, dayOfMonth);
                    textView.setTag(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                }
            });
            fm.show(getSupportFragmentManager(), "DatePicker");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Accepts an identity number of exactly 9 or 12 characters. An empty or one-character number
     * falls to the outer branch, and any other length to the inner one. Both show the same error
     * message.
     */
    private boolean validateSave() {
        if (ctvNumber.getEdContent().getText().length() > 1) {
            if (ctvNumber.getEdContent().getText().length() == 9 || ctvNumber.getEdContent().getText().length() == 12) {
                return true;
            } else {
                ContextCommon.showToastError(this, getString(R.string.validate_ess_cmnd_general_information));
                return false;
            }
        } else {
            ContextCommon.showToastError(this, getString(R.string.validate_ess_cmnd_general_information));
            return false;
        }
    }

    /**
     * Adds the fragment into frmContainer on top of this screen, tagged with its class name.
     * Putting it on the back stack lets the back button remove it and return to this screen.
     */
    public void addFragment(BaseFragment baseFragment) {
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frmContainer, baseFragment, baseFragment.getClass().getSimpleName())
                    .addToBackStack("TAG")
                    .commit();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ess_profile_general_informantion;
    }

    /**
     * The order matters. Views must be bound before anything touches them, and the cached
     * permissions are loaded before the requests are built, so initData has a list even if the
     * permission request fails.
     */
    @Override
    public void onViewCreated() {
        try {
            ButterKnife.bind(this);
            userID = MISACache.getInstance().getString("UserID", "");
            String permissionJson = MISACache.getInstance().getString("Key permission");
            essConfigMobiles = ContextCommon.getGson(permissionJson);
            // Makes the keyboard numeric for the identity number. validateSave still checks only
            // the length.
            ctvNumber.getEdContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            initListener();
            getAndCachePermissionByOrganization();
            getCommonInfoEmployee();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreateData() {

    }
}

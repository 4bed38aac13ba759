/*
 * Shows and saves the user's notification settings: a birthday reminder with an on/off switch, a
 * time and an organization, plus on/off switches for several other notice kinds. When the view is
 * created, it reads the reminder parameters from the cache entry PUT_NOTIFICATION and from the
 * cached Birthday setting. It may also ask the organization service for a root organization, then
 * fills the UI and attaches listeners. Most methods share and change notifiBirthDayParam,
 * mHour/mMunite and organization. On pause it writes the reminder back to the cache and re-arms or
 * cancels the alarm. It then posts every setting to the user mobile setting service, replacing
 * each cached copy only after a successful reply.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.UserBirthdaySetting;
import vn.com.cyretro.amisworld.event.OnNotificationSettingDone;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.model.UserMobileSetting;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.notification.birthday.HRMDataController;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.OrganizationContactFragment;

/**
 * The setting fields hold cached UserMobileSetting objects read by string key, and the
 * organization picker needs the host activity to be a MoreItemActivity.
 */
@SuppressLint("ValidFragment")
public class NoticeReviceSettingFragment extends BaseFragment {

    /**
     * These views are bound by ButterKnife in initView and are null until then.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ctvOrganization)
    CustomTextView ctvOrganization;
    @BindView(R.id.switchNotice)
    SwitchCompat switchNotice;
    @BindView(R.id.ctvTimeNotice)
    CustomTextView ctvTimeNotice;
    @BindView(R.id.lnReciveNotice)
    LinearLayout lnReciveNotice;
    /**
     * Set only by the inner TimePickerTheme when it builds its dialog.
     */
    TimePickerDialog timePickerDialog;
    /**
     * Chosen reminder time in 24-hour form; getTime, saveNoticeSetting and both time pickers read
     * or write these two fields.
     */
    int mHour;
    int mMunite;
    /**
     * First entry of the organization service reply, cached under ROOT_ORGANIZATION plus the tag.
     */
    OrganizationEntity organizationRoot;
    /**
     * Working copy of the reminder parameters. initUI, saveNoticeSetting, settingReciveNotice and
     * onPause dereference it without a check, so initData must leave it non-null.
     */
    private NotifiBirthDayParam notifiBirthDayParam;
    /**
     * Snapshot of the switch state and organization name, taken after initUI; an organization
     * reply later overwrites its name.
     */
    NotifiBirthDayParam defaultNotifiBirthDayParam;
    private Activity mActivity;
    /**
     * Currently chosen organization. It is replaced by setOrganizationName, updateOrganzation and
     * a first-load organization reply, and onPause reads its name, code and unit ID.
     */
    private OrganizationEntity organization = null;
    DialogFragment dialogfragment;
    /**
     * Each field is null when the cache has no entry for its key.
     */
    private UserMobileSetting settingBirthday, settingEmployeeChange, settingAccomplishment, settingTransfer, settingMarried, settingBored, settingMention, settingDepartment;
    /**
     * Looked up by id in initView rather than bound; onPause reads their checked state.
     */
    private SwitchCompat swEmployeeChange, swAccomplishment, swTransfer, swBored, swMarried, swMention;

    @Override
    public int getLayout() {
        return R.layout.fragment_notice_setting;
    }

    /**
     * Order matters here: binding first, then cached settings, then the Mention default, then the
     * switches, and only then copying values into the switches.
     */
    @Override
    public void initView(View view) {
        try {
            // Returning true consumes every touch that reaches the root view, so taps don't fall
            // through to views behind this fragment.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            ButterKnife.bind(this, view);

            readSettingsFromCache();
            // Mention is read separately because readSettingsFromCache skips it.
            settingMention = MISACommon.getUserSettingFromCache("Mention");

            // With no cached Mention, a new one is built with value "1", value type 5, entity
            // state 1 and a random ID. It is stored as JSON under its key, so the switch starts
            // from that value.
            if (settingMention == null) {
                settingMention = new UserMobileSetting();
                settingMention.setUserMobileSettingID(UUID.randomUUID().toString());
                settingMention.setUserID(MISACache.getInstance().getString("UserID", ""));
                settingMention.setSettingType(0);
                settingMention.setSettingKey("Mention");
                settingMention.setSettingValueType(5);
                settingMention.setMISAEntityState(1);
                settingMention.setSettingValue("1");
                MISACache.getInstance().putString(settingMention.getSettingKey(), new Gson().toJson(settingMention));
            }

            swEmployeeChange = (SwitchCompat) view.findViewById(R.id.swEmployeeChange);
            swAccomplishment = (SwitchCompat) view.findViewById(R.id.swAccomplishment);
            swTransfer = (SwitchCompat) view.findViewById(R.id.swTransfer);
            swMarried = (SwitchCompat) view.findViewById(R.id.swMarried);
            swBored = (SwitchCompat) view.findViewById(R.id.swBored);
            swMention = (SwitchCompat) view.findViewById(R.id.swMention);

            // A null setting or an empty key leaves the switch at its layout default; Birthday and
            // DepartmentTree have no switch here.
            displayUserSetting(settingEmployeeChange, swEmployeeChange);
            displayUserSetting(settingAccomplishment, swAccomplishment);
            displayUserSetting(settingTransfer, swTransfer);
            displayUserSetting(settingMarried, swMarried);
            displayUserSetting(settingBored, swBored);
            displayUserSetting(settingMention, swMention);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public String getTAG() {
        return NoticeReviceSettingFragment.class.getSimpleName();
    }


    /**
     * Opens the organization picker only once a root organization has been cached by a
     * getOrganization reply, passing the current organization and this fragment. The cast fails on
     * any host other than MoreItemActivity; clickRight's catch handles that.
     */
    private void loadOrganization() {
        if (MISACache.getInstance().getString("ROOT_ORGANIZATION" + getTAG()) != null) {
            OrganizationEntity organizationEntity = ContextCommon.getGson(MISACache.getInstance().getString("ROOT_ORGANIZATION" + getTAG()), OrganizationEntity.class);
            ((MoreItemActivity) getActivity()).addFragment(new OrganizationContactFragment(organization, this));
        }
    }

    /**
     * call service create or update setting
     *
     * @param setting
     * @param settingKey
     */
    private void callServiceCreateOrUpdateSetting(final UserMobileSetting setting, final String settingKey) {
        // Serializes the setting to JSON and POSTs it to the user mobile setting URL; when the
        // JSON is empty, no request is made.
        try {
            Gson json = new Gson();
            String jsonInString = json.toJson(setting);
            if (!MISACommon.isNullOrEmpty(jsonInString)) {
                LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_USER_MOBILE_SETTING, null, jsonInString) {

                    @Override
                    public void onError(String error) {
                        // On error the cached copy keeps its old value.
                        Log.e("User_setting", "fail: " + error);
                        if (settingKey.equalsIgnoreCase("Mention")) {
                            // Mention is the last setting onPause sends, so its completion is
                            // announced whether the request failed or succeeded.
                            EventBus.getDefault().post(new OnNotificationSettingDone());
                        }
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        Log.e("User_setting", "success: " + settingKey + " " + response);
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        // The cache entry under the key is replaced only when the reply's Success
                        // field reads true, ignoring case.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            MISACache.getInstance().putString(settingKey, new Gson().toJson(setting));
                        }
                        if (settingKey.equalsIgnoreCase("Mention")) {
                            EventBus.getDefault().post(new OnNotificationSettingDone());
                        }
                    }
                };
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Builds a text listing today's birthday employees of the cached organization, and returns
     * null if any step throws.
     */
    private String getMessageBirthDay() {
        String msg = "";
        try {
            //get cache danh sach birth
            LogUtil.e("get Danh sách nhân viên có sinh nhật");
            String putNotification = misaCache.getString("PUT_NOTIFICATION");

            msg = "Hôm nay là sinh nhật của ";
            NotifiBirthDayParam notifiBirthDayParam = null;

            // With no PUT_NOTIFICATION entry the parameter stays null, the dereference below
            // throws, and the catch returns null.
            if (putNotification != null) {
                notifiBirthDayParam = ContextCommon.getGson(putNotification, NotifiBirthDayParam.class);
            }

            LogUtil.e(notifiBirthDayParam.getOrgCode());

            //get list
            HRMDataController hrmDataController = new HRMDataController();
            List<EmployeeEntity> employeeEntities = hrmDataController.getAllContactByBithDate_Org(notifiBirthDayParam.getOrgCode());

            if (employeeEntities != null && employeeEntities.size() > 0) {
                if (employeeEntities.size() == 1) {
                    msg = "Hôm nay là sinh nhật của " + employeeEntities.get(0).FullName;
                } else {
                    // Every name except the last gets ", " appended. For A, B, C this gives the
                    // prefix followed by "A, B, ", and the next lines strip the trailing ", " and
                    // append " và C".
                    for (int i = 0; i < employeeEntities.size() - 1; i++) {
                        msg += employeeEntities.get(i).FullName + ", ";
                    }
                    msg = msg.substring(0, msg.length() - 2);
                    msg += " và " + employeeEntities.get(employeeEntities.size() - 1).FullName;
                    msg = msg.substring(0, msg.length());
                }
            } else {
                // An empty or null list still keeps the prefix, followed by a sentence saying no
                // one has a birthday.
                msg = "Hôm nay là sinh nhật của " + "Không có nhân viên nào có sinh nhật trong ngày hôm nay";
            }

            LogUtil.e(msg);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            return null;
        }
        return msg;
    }

    /**
     * display user setting value
     *
     * @param setting
     * @param view
     */
    private void displayUserSetting(UserMobileSetting setting, SwitchCompat view) {

        // Only a setting with a non-empty key changes the switch; its value string is converted to
        // the checked state.
        try {
            if (setting != null && !MISACommon.isNullOrEmpty(setting.getSettingKey())) {
                view.setChecked(MISACommon.getBooleanFromString(setting.getSettingValue()));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Popping this fragment off the back stack makes it pause, which runs onPause and so
            // saves the settings.
            removeFragment();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /** Reads the cached setting of each notice type but Mention. */
    private void readSettingsFromCache() {
        settingBirthday = MISACommon.getUserSettingFromCache("Birthday");
        settingEmployeeChange = MISACommon.getUserSettingFromCache("EmployeeChange");
        settingAccomplishment = MISACommon.getUserSettingFromCache("Accomplishment");
        settingTransfer = MISACommon.getUserSettingFromCache("Transfer");
        settingMarried = MISACommon.getUserSettingFromCache("Married");
        settingBored = MISACommon.getUserSettingFromCache("EmployeeBoredNews");
        settingDepartment = MISACommon.getUserSettingFromCache("DepartmentTree");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // saveNoticeSetting runs first so the alarm and the Birthday value below use the
            // switch, time and organization as the user left them.
            saveNoticeSetting(organization);
            setAlarm(mActivity);

            // The reminder is sent as JSON inside the Birthday setting (value type 1), which
            // initData reads back on the next visit.
            UserBirthdaySetting userBirthdaySetting = new UserBirthdaySetting();
            userBirthdaySetting.setHour(notifiBirthDayParam.getHour());
            userBirthdaySetting.setMinute(notifiBirthDayParam.getMinute());
            userBirthdaySetting.setNotify(notifiBirthDayParam.isNotificationOn());
            userBirthdaySetting.setOrgID(notifiBirthDayParam.getOrgCode());
            userBirthdaySetting.setOrgName(notifiBirthDayParam.getOrgName());

            readSettingsFromCache();

            Gson gson = new Gson();
            // A setting that is missing or has an empty ID gets a fresh random ID and is created.
            // Otherwise "" is passed and processUserSetting reuses the cached object as an update.
            processUserSetting(settingBirthday, userMobileSettingIsNull(settingBirthday) ? UUID.randomUUID().toString() : "", "Birthday", gson.toJson(userBirthdaySetting), 1);

            processUserSetting(settingEmployeeChange, userMobileSettingIsNull(settingEmployeeChange) ? UUID.randomUUID().toString() : "", "EmployeeChange", (swEmployeeChange.isChecked() ? "1" : "0"), 5);
            processUserSetting(settingAccomplishment, userMobileSettingIsNull(settingAccomplishment) ? UUID.randomUUID().toString() : "", "Accomplishment", (swAccomplishment.isChecked() ? "1" : "0"), 5);
            processUserSetting(settingTransfer, userMobileSettingIsNull(settingTransfer) ? UUID.randomUUID().toString() : "", "Transfer", (swTransfer.isChecked() ? "1" : "0"), 5);
            processUserSetting(settingMarried, userMobileSettingIsNull(settingMarried) ? UUID.randomUUID().toString() : "", "Married", (swMarried.isChecked() ? "1" : "0"), 5);
            processUserSetting(settingBored, userMobileSettingIsNull(settingBored) ? UUID.randomUUID().toString() : "", "EmployeeBoredNews", (swBored.isChecked() ? "1" : "0"), 5);
            // DepartmentTree stores the chosen organization's unit ID (value type 6), which
            // setOrganizationName reads back.
            processUserSetting(settingDepartment, userMobileSettingIsNull(settingDepartment) ? UUID.randomUUID().toString() : "", "DepartmentTree", organization.OrganizationUnitID, 6);
            EventBus.getDefault().post(new OnUpdateContact());

            // Mention goes out 1000 ms later through a Handler on the calling thread's looper,
            // after the other requests have been started; its reply posts
            // OnNotificationSettingDone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        processUserSetting(settingMention, userMobileSettingIsNull(settingMention) ? UUID.randomUUID().toString() : "", "Mention", (swMention.isChecked() ? "1" : "0"), 5);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            }, 1000);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // mActivity is stored first because the time picker uses it. initData must precede initUI,
        // which dereferences notifiBirthDayParam. initNotification snapshots the UI after it is
        // filled, and listeners come last so that initUI's setChecked does not trigger them.
        mActivity = getActivity();
        // initData reads settingBirthday, so it relies on readSettingsFromCache having filled it
        // in initView.
        initData();
        initUI();
        initNotification();
        initialListener();
    }

    public void setAlarm(Context context) {
        try {
            // When the reminder is on, any earlier alarm is cancelled before a new one is set, so
            // at most one stays scheduled; when it is off, the alarm is only cancelled; a null
            // parameter does nothing.
            if (notifiBirthDayParam != null) {
                if (notifiBirthDayParam.isNotificationOn()) {
                    MISACommon.getAlarm().cancelAlarm(context);
                    MISACommon.getAlarm().setAlarm(context);
                } else {
                    MISACommon.getAlarm().cancelAlarm(context);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Builds notifiBirthDayParam from the cached PUT_NOTIFICATION entry, then lets the cached
     * Birthday setting override it. For example, a cached hour of 7 and a Birthday setting hour of
     * 9 give mHour 9.
     */
    private void initData() {
        try {

            //get cache
            String putNotification = misaCache.getString("PUT_NOTIFICATION");
            if (putNotification == null) {
                notifiBirthDayParam = null;
            } else {
                notifiBirthDayParam = ContextCommon.getGson(putNotification, NotifiBirthDayParam.class);
            }

            if (settingBirthday != null && !MISACommon.isNullOrEmpty(settingBirthday.getSettingKey())) {
                UserBirthdaySetting userBirthdaySetting = null;
                try {
                    userBirthdaySetting = ContextCommon.getGson(settingBirthday.getSettingValue(), UserBirthdaySetting.class);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                if (userBirthdaySetting != null) {
                    if (notifiBirthDayParam == null)
                        notifiBirthDayParam = new NotifiBirthDayParam();
                    // The organization from the setting is kept only when both its ID and name are
                    // non-empty. Either way the root organization is fetched and cached, but only
                    // isFirst true adopts it as the current organization.
                    if (!MISACommon.isNullOrEmpty(userBirthdaySetting.getOrgID())
                            && !MISACommon.isNullOrEmpty(userBirthdaySetting.getOrgName())) {
                        notifiBirthDayParam.setOrgCode(userBirthdaySetting.getOrgID());
                        notifiBirthDayParam.setOrgName(userBirthdaySetting.getOrgName());
                        getOrganization("", false);
                    } else {
                        getOrganization("", true);
                    }
                    notifiBirthDayParam.setHour(userBirthdaySetting.getHour());
                    notifiBirthDayParam.setMinute(userBirthdaySetting.getMinute());
                    notifiBirthDayParam.setNotificationOn(userBirthdaySetting.isNotify());
                }
            }
            if (notifiBirthDayParam != null) {
                mHour = notifiBirthDayParam.getHour();
                mMunite = notifiBirthDayParam.getMinute();
            } else {
                mHour = Constants.DefautHourOfBirthDay;
                mMunite = Constants.DefaultMinuteOfBirthDay;
                notifiBirthDayParam = new NotifiBirthDayParam();
                getOrganization("", true);
            }

            // getTime reads mHour and mMunite, so they must be set before this line.
            notifiBirthDayParam.setTimeName(getTime());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initNotification() {
        // Holds the switch state and displayed organization name as initUI left them.
        defaultNotifiBirthDayParam = new NotifiBirthDayParam();
        defaultNotifiBirthDayParam.setNotificationOn(switchNotice.isChecked());
        defaultNotifiBirthDayParam.setOrgName(ctvOrganization.getContent());
    }

    private void initUI() {
        // Sets the time row's title to 13 sp and colours the organization header.
        ctvTimeNotice.getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ctvOrganization.getTvHeader().setTextColor(getResources().getColor(R.color.color_navigate_blue));

        if (notifiBirthDayParam != null) {
            ctvTimeNotice.getTvRight().setText(notifiBirthDayParam.getTimeName());
        }

        //setting recevier notice set switch
        switchNotice.setChecked(notifiBirthDayParam.isNotificationOn());
        settingReciveNotice(notifiBirthDayParam.isNotificationOn());

        //setting organization_name_tv
        setOrganizationName();
    }

    /**
     * The second argument, though named userID, becomes the ID of a newly created setting. A
     * non-empty value builds a new object with setting type 0, the cached UserID and entity state
     * 1. An empty value reuses the passed object, trims its key and sets entity state 2, so that
     * object must be non-null.
     */
    private void processUserSetting(UserMobileSetting userMobileSetting, String userID, String userSettingKey, String userSettingValue, int userSettingValueType) {
        try {
            if (!MISACommon.isNullOrEmpty(userID)) {
                userMobileSetting = new UserMobileSetting();
                userMobileSetting.setUserMobileSettingID(userID);
                userMobileSetting.setUserID(MISACache.getInstance().getString("UserID", ""));
                userMobileSetting.setSettingType(0);
                userMobileSetting.setSettingKey(userSettingKey);
                userMobileSetting.setSettingValueType(userSettingValueType);
                userMobileSetting.setMISAEntityState(1);
            } else {
                if (!MISACommon.isNullOrEmpty(userMobileSetting.getSettingKey())) {
                    userMobileSetting.setSettingKey(userMobileSetting.getSettingKey().trim());
                }
                userMobileSetting.setMISAEntityState(2);
            }
            // The value is set in both branches, then sent; the cache is updated only by a
            // successful reply.
            userMobileSetting.setSettingValue(userSettingValue);
            callServiceCreateOrUpdateSetting(userMobileSetting, userSettingKey);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * save thong tin thong bao envents
     */
    private void saveNoticeSetting(OrganizationEntity organizationEntity) {
        notifiBirthDayParam.setHour(mHour);
        notifiBirthDayParam.setMinute(mMunite);
        notifiBirthDayParam.setNotificationOn(switchNotice.isChecked());

        notifiBirthDayParam.setOrgName(organizationEntity.OrganizationUnitName);
        notifiBirthDayParam.setOrgCode(organizationEntity.MISACode);
        notifiBirthDayParam.setTimeName(getTime());

        misaCache.clear("PUT_NOTIFICATION");
        misaCache.putString("PUT_NOTIFICATION", ContextCommon.convertJsonToString(notifiBirthDayParam));
    }

    /**
     * update organization and set field organization
     *
     * @param entity
     * @param listOrganization
     */
    public void updateOrganzation(OrganizationEntity entity, List<OrganizationEntity> listOrganization) {
        organization = entity;
        saveNotificationSettingToCache(entity, listOrganization);
        displayOrganizationName(entity.OrganizationUnitName);
    }

    /**
     * save thong bao vao cache
     *
     * @param entity
     */
    private void saveNotificationSettingToCache(OrganizationEntity entity, List<OrganizationEntity> organizationEntitiesmitiesested) {
        //add Cache danh sach organization
        try {
            this.organization = entity;
            notifiBirthDayParam.setOrgName(organization.OrganizationUnitName);
            MISACache.getInstance().putString("LIST_ORGANIZATION" + getTAG(), ContextCommon.convertJsonToString(organizationEntitiesmitiesested));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * show dialog chon time notice
     */
    private void selectTimeNotice() {
        // Opens the themed picker from the customview package at the current time. Its callback
        // updates mHour, mMunite and the label, and those values are saved only in onPause.
        try {
            dialogfragment = vn.com.cyretro.amisworld.customview.dialog.TimePickerTheme.newInstance(mActivity, mHour, mMunite, new vn.com.cyretro.amisworld.customview.dialog.TimePickerTheme.IListener() {
                @Override
                public void onSetTime(int hour, int munite) {
                    mHour = hour;
                    mMunite = munite;
                    String timeName = getTime();
                    ctvTimeNotice.getTvRight().setText(timeName);
                }

            });
            dialogfragment.show(mActivity.getFragmentManager(), "Time Picker with Theme 4");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Zero-pads both parts into "HH:mm" (hour 7, minute 5 gives "07:05") and then converts that
     * 24-hour text to 12-hour form.
     */
    private String getTime() {
        String time = "";
        String hour = "";
        String minute;
        if (mHour >= 10) {
            hour = String.valueOf(mHour);
        } else {
            hour = "0" + mHour;
        }

        if (mMunite >= 10) {
            minute = String.valueOf(mMunite);
        } else {
            minute = "0" + mMunite;
        }

        time = hour + ":" + minute;
        return DateTimeUtils.convertTime24ToTime12(time);
    }

    private void initialListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ctvOrganization.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    loadOrganization();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        // Toggling updates the reminder flag at once and shows or hides the time row.
        switchNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    settingReciveNotice(isChecked);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        ctvTimeNotice.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                selectTimeNotice();
            }
        });
    }

    /**
     * bat/tat nhan thong bao va an/hien chon thoi gian thong bao
     *
     * @param isCheck
     */
    private void settingReciveNotice(boolean isCheck) {
        // Off hides the time row with GONE, so it takes no space, and on shows it again; the flag
        // is saved only in onPause.
        if (!isCheck) {
            notifiBirthDayParam.setNotificationOn(false);
            ctvTimeNotice.setVisibility(View.GONE);
        } else {
            notifiBirthDayParam.setNotificationOn(true);
            ctvTimeNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setting lai gia tri organization
     */
    private void setOrganizationName() {
        // Rebuilds the current organization from the name and code in notifiBirthDayParam. The
        // unit ID comes from the cached DepartmentTree value when present and stays null
        // otherwise.
        organization = new OrganizationEntity();
        organization.OrganizationUnitName = notifiBirthDayParam.getOrgName();
        organization.MISACode = notifiBirthDayParam.getOrgCode();
        if (settingDepartment != null && !MISACommon.isNullOrEmpty(settingDepartment.getSettingValue())) {
            organization.OrganizationUnitID = settingDepartment.getSettingValue();
        }
        displayOrganizationName(notifiBirthDayParam.getOrgName());
    }

    private void displayOrganizationName(String orgName) {
        ctvOrganization.setContent(orgName);
    }


    /**
     * service get orgnization
     */
    private void getOrganization(final String organizationID, final boolean isFirst) {
        // Requests organizations with an empty ID from each shown caller and takes the first Data
        // entry as the root; an empty or unparsable reply throws and is caught.
        LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getOrganization(organizationID)) {
            @Override
            public void onError(String error) {
                // Only logs, so without a root cached by an earlier reply, loadOrganization does
                // nothing.
                LogUtil.e("lỗi không load đc danh sách cơ cấu tổ chức");
            }

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                    organizationRoot = organizationJsonEntity.Data.get(0);
                    // Only when there was no usable saved organization does the root replace the
                    // shown name, the code and the current organization.
                    if (isFirst) {
                        notifiBirthDayParam.setOrgName(organizationRoot.OrganizationUnitName);
                        notifiBirthDayParam.setOrgCode(organizationRoot.MISACode);
                        displayOrganizationName(organizationRoot.OrganizationUnitName);
                        organization = organizationRoot;
                    }
                    //set default o day
                    defaultNotifiBirthDayParam.setOrgName(organization.OrganizationUnitName);
                    // This cache entry is what enables the organization picker in
                    // loadOrganization.
                    MISACache.getInstance().putString("ROOT_ORGANIZATION" + getTAG(), ContextCommon.convertJsonToString(organizationRoot));
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }

    private void removeFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * @param mobileSetting
     * @return true: Null
     * false: khac Null
     */
    private boolean userMobileSettingIsNull(UserMobileSetting mobileSetting) {
        // True for a null setting or one with an empty ID; onPause uses it to choose between
        // creating and updating.
        if (mobileSetting == null || MISACommon.isNullOrEmpty(mobileSetting.getUserMobileSettingID())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * show dialog select time
     */
    @SuppressLint("ValidFragment")
    public class TimePickerTheme extends DialogFragment {


        int isSelect = 0;

        private void setTimeNotice(int mHour, int mMunite) {
            // Qualified with the outer class because the parameters shadow the outer fields.
            NoticeReviceSettingFragment.this.mHour = mHour;
            NoticeReviceSettingFragment.this.mMunite = mMunite;
            String timeName = getTime();
            ctvTimeNotice.getTvRight().setText(timeName);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            timePickerDialog = new TimePickerDialog(mActivity,
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view,
                                      int selectedHour, int selectedMinute) {
                    setTimeNotice(selectedHour, selectedMinute);
                }
            }, mHour, mMunite, false);

            return timePickerDialog;
        }


    }
}

/*
 * Shows one employee's contact profile. Rows are first filled from the EmployeeEntity handed to
 * the constructor, then a GET request fetches the fuller EmployeeDetail, and initData rewrites the
 * rows and section groups from it. A row is shown only when its value is non-empty and
 * ContactSettingResult.havePermission allows that field key for entity.EmployeeID. Tap handlers
 * dial, text, email or open Skype, and phone strings go through splitMobilePhone: one resulting
 * number is acted on directly, while several open a ListSingleDialog picker. The handlers share
 * isSendMess, lsMobileNumber and employeeDetail, so isSendMess must be set before
 * callPhoneOrSendMess runs; a second request loads role codes that control the "view more" row.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeDetail;
import vn.com.cyretro.amisworld.entity.EmployeeDetailResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.interfaces.ISendMessageListener;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

/**
 * The lint check is suppressed because the class has a constructor with arguments; when Android
 * recreates a fragment it uses the no-argument constructor, which leaves entity and parentFragment
 * null.
 */
@SuppressLint("ValidFragment")
public class MoreDetailEmployeeFragment extends BaseFragment implements ICallSendMessage, ISendMessageListener {
    /**
     * These fields are filled by ButterKnife.bind at the start of initView and stay null before
     * that call.
     */
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvJobName)
    TextView tvJobName;
    @BindView(R.id.ctvMobile)
    CustomTextView ctvMobile;
    @BindView(R.id.ctvAddress)
    CustomTextView ctvAddress;
    @BindView(R.id.ctvBirthday)
    CustomTextView ctvBirthday;
    @BindView(R.id.ctvPhone)
    CustomTextView ctvPhone;
    @BindView(R.id.ctvEmailCompany)
    CustomTextView ctvEmailCompany;
    @BindView(R.id.ctvEmailPersonal)
    CustomTextView ctvEmailPersonal;
    @BindView(R.id.ctvFaceBook)
    CustomTextView ctvFaceBook;
    @BindView(R.id.ctvSkype)
    CustomTextView ctvSkype;
    @BindView(R.id.ctvViewMore)
    CustomTextView ctvViewMore;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llContentLayout)
    LinearLayout llContentLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ctvFullName)
    CustomTextView ctvFullName;
    @BindView(R.id.ctvRelaytionship)
    CustomTextView ctvRelaytionship;
    @BindView(R.id.ctvMobileRel)
    CustomTextView ctvMobileRel;
    @BindView(R.id.ctvHomePhone)
    CustomTextView ctvHomePhone;
    @BindView(R.id.svContentMain)
    NestedScrollView svContentMain;
    @BindView(R.id.ctvSex)
    CustomTextView ctvSex;
    @BindView(R.id.ctvJoinDate)
    CustomTextView ctvJoinDate;
    @BindView(R.id.ctvTryDate)
    CustomTextView ctvTryDate;
    @BindView(R.id.ctvCountry)
    CustomTextView ctvCountry;
    @BindView(R.id.ctvStatus)
    CustomTextView ctvStatus;
    @BindView(R.id.ctvNhomMau)
    CustomTextView ctvNhomMau;
    @BindView(R.id.ctvNote)
    CustomTextView ctvNote;
    @BindView(R.id.lnUserInfo)
    LinearLayout lnUserInfo;
    @BindView(R.id.ctvHeight)
    CustomTextView ctvHeight;
    @BindView(R.id.ctvWeight)
    CustomTextView ctvWeight;
    @BindView(R.id.lnHealth)
    LinearLayout lnHealth;
    @BindView(R.id.lnEmergency)
    LinearLayout lnEmergency;
    /**
     * Mode switch read by callPhoneOrSendMess and showDialogChoose: true sends a message to the
     * chosen number, false dials it. Every handler that reaches callPhoneOrSendMess sets it first,
     * because the value from the previous tap would otherwise carry over.
     */
    boolean isSendMess = false;
    /**
     * Separator settings loaded by the latest splitMobilePhone call; each call replaces the list.
     */
    List<StringBooleanItem> lsSeparator = new ArrayList<>();
    /**
     * Numbers produced by the latest split; callPhoneOrSendMess replaces it with a new empty list
     * before each split, so results never pile up across taps.
     */
    List<String> lsMobileNumber = new ArrayList<>();

    private BaseFragment parentFragment;

    /**
     * Summary record from the constructor. Its EmployeeID keys every permission check and both
     * requests, and its contact fields are the fallback whenever employeeDetail is null or lacks a
     * value.
     */
    private EmployeeEntity entity;
    /**
     * Result of checkIsSeparator for the latest split: true when no enabled separator occurs in
     * the number.
     */
    private boolean isNotSeparator = true;
    /**
     * The picker most recently opened by showDialogChoose, kept so callSendMessage can dismiss it
     * once SMS composing starts.
     */
    private ListSingleDialog listSingleDialog;
    /**
     * Role response from checkUpdatePermission. viewMoreDetail reads its data for the salary flag
     * and treats a null result as no roles.
     */
    private Result result;


    /**
     * Keeps the summary entity so initView can show its values before the detail request answers.
     */
    public MoreDetailEmployeeFragment(BaseFragment fragment, EmployeeEntity entity) {
        this.parentFragment = fragment;
        this.entity = entity;
    }

    /**
     * With this constructor entity stays null: checkUpdatePermission and loadDetailEmployee return
     * without a request, and loadLittleEmployeeInfo's null access is caught by its handler.
     */
    public MoreDetailEmployeeFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_more_detail_employee;
    }

    @Override
    public void onBackPressed() {

    }


    @Override
    public String getTAG() {
        return MoreDetailEmployeeFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Binding must come first because every later step reads the bound views. Cached entity values
     * are shown at once, the detail request is started, and then the row titles are recoloured.
     * ctvSkype is given content and made visible only by initData, which runs after employeeDetail
     * has been assigned, so its arrow handler reads the loaded record.
     */
    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        try {
            loadLittleEmployeeInfo();
            loadDetailEmployee();

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // The title text of these seven rows is drawn in color_text_blue from the activity's
            // resources; getActivity() must be non-null here.
            ctvMobile.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.color_text_blue));
            ctvPhone.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.color_text_blue));
            ctvEmailCompany.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.color_text_blue));
            ctvEmailPersonal.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.color_text_blue));
            ctvFaceBook.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.color_text_blue));
            ctvSkype.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.color_text_blue));
            ctvViewMore.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.color_text_blue));
            ctvSkype.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    skype(employeeDetail.SkypeID, getActivity());
                }
            });


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Starts the role request and then wires the row handlers. Handlers use employeeDetail first
     * and fall back to entity only when the detail is missing or lacks the value; the emergency
     * rows have no fallback, so they do nothing before the detail loads.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkUpdatePermission();
        // The arrow on the mobile row dials: processCallMobile sets isSendMess to false before
        // splitting the number.
        ctvMobile.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    processCallMobile();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // The right button on the mobile row sends a message. It uses the same logic as
        // processSmsMobile, so with one number it goes to callSendMessage, and with several
        // numbers it opens the picker in send mode.
        ctvMobile.setOnClickRightButton(new CustomTextView.onClickRightButton() {
            @Override
            public void clickRightButton() {
                try {
                    isSendMess = true;
                    if (employeeDetail != null && employeeDetail.Mobile != null) {
                        callPhoneOrSendMess(employeeDetail.Mobile);
                    } else if (entity != null && entity.Mobile != null) {
                        callPhoneOrSendMess(entity.Mobile);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        ctvMobile.setRightWord(R.string.words_sms);
        // Dials the emergency mobile. If the string holds several numbers the picker opens in call
        // mode.
        ctvMobileRel.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    isSendMess = false;
                    if (employeeDetail != null && employeeDetail.EmergencyContactMobile != null) {
                        callPhoneOrSendMess(employeeDetail.EmergencyContactMobile);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // Sends a message to the emergency mobile. Only employeeDetail is consulted, because
        // entity carries no emergency fields in this class.
        ctvMobileRel.setOnClickRightButton(new CustomTextView.onClickRightButton() {
            @Override
            public void clickRightButton() {
                try {
                    isSendMess = true;
                    if (employeeDetail != null && employeeDetail.EmergencyContactMobile != null) {
                        callPhoneOrSendMess(employeeDetail.EmergencyContactMobile);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // Dials the emergency landline through the same split-then-dial path as the mobile rows.
        ctvHomePhone.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    isSendMess = false;
                    if (employeeDetail != null && employeeDetail.EmergencyContactTel != null) {
                        callPhoneOrSendMess(employeeDetail.EmergencyContactTel);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // The office phone does not go through splitMobilePhone. processCallOffice passes the
        // whole string to callOfficeTel, where only extension handling applies.
        ctvPhone.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    processCallOffice();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        ctvViewMore.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                viewMoreDetail();
            }
        });

        // The detail email is used when non-empty, otherwise the entity email; when both are empty
        // the tap does nothing.
        ctvEmailCompany.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    if (employeeDetail != null && !Util_String.isNullOrEmpty(employeeDetail.OfficeEmail)) {
                        sendEmail(employeeDetail.OfficeEmail);
                    } else if (entity != null && !Util_String.isNullOrEmpty(entity.OfficeEmail)) {
                        sendEmail(entity.OfficeEmail);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // Same precedence as the office email, applied to the personal Email field.
        ctvEmailPersonal.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    if (employeeDetail != null && !Util_String.isNullOrEmpty(employeeDetail.Email)) {
                        sendEmail(employeeDetail.Email);
                    } else if (entity != null && !Util_String.isNullOrEmpty(entity.Email)) {
                        sendEmail(entity.Email);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
    }


    /**
     * Removing parentheses before processExtNumberPhone means the "(" marker never matches for
     * numbers coming through here; only "EXT" and "MÁY LẺ" can start an extension. Example: "028
     * 3795 1234 ext 56" becomes "028 3795 1234,56", which actionCall dials as "tel:028 3795
     * 1234,56". Mobile numbers picked for calling also pass through this method.
     */
    private void callOfficeTel(String officeTel) {
        String callPhoneNumber;
        try {
            callPhoneNumber = officeTel;
            callPhoneNumber = callPhoneNumber.replaceAll("\\(|\\)", "");
            callPhoneNumber = processExtNumberPhone(callPhoneNumber);
            actionCall(callPhoneNumber);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    private void actionCall(String callPhoneNumber) {
        try {
            if (callPhoneNumber.contains(".")) {
                callPhoneNumber = callPhoneNumber.replaceAll("\\.", "");
            }
            String uri = "tel:" + (callPhoneNumber.startsWith("84") ? "+" + callPhoneNumber : callPhoneNumber);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
            // Without the permission no call is made in this method. The user sees either the app
            // dialog or the system request with code 10002, and the call does not start after the
            // permission is granted.
            if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                startActivity(intent);
            } else {
                // ContextCommon.isShouldShowCustomDialogPermission decides between the app's
                // DialogPermission, showing permission_call text, and a direct system permission
                // request.
                if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                    DialogPermission.newInstance(getActivity(), getString(R.string.permission_call))
                            .show(getActivity().getSupportFragmentManager());
                } else {
                    ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                            10002);
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Splits a number into the main part and the first run of digits after an extension marker,
     * joined by a comma. The input is upper-cased first, so the markers match in any case, and the
     * returned string is upper-cased even when no marker is found. Markers are tried in the order
     * "EXT", "(", "MÁY LẺ". Example: "0243 456 789 ext. 12-34" gives "0243 456 789,12": the scan
     * skips "EXT. ", collects 1 and 2, and stops at "-". A marker with no digits after it leaves a
     * trailing comma, and a marker at position 0 gives an empty main part.
     */
    private String processExtNumberPhone(String phone) {
        StringBuilder numExt = new StringBuilder();
        String number = phone.toUpperCase();
        if (number.contains("EXT") || number.contains("(") || number.contains("MÁY LẺ")) {
            int indexExt = number.indexOf("EXT");
            if (indexExt == -1) {
                indexExt = number.indexOf("(");
            }
            if (indexExt == -1) {
                indexExt = number.indexOf("MÁY LẺ");
            }
            String phoneHomeNumber = number.substring(0, indexExt).trim();
            for (int i = indexExt; i < number.length(); i++) {
                char char_ = number.charAt(i);
                if (Character.isDigit(char_)) {
                    numExt.append(char_);
                } else {
                    // Non-digits before the first digit are skipped. The first non-digit after at
                    // least one digit ends the extension.
                    if (numExt.length() > 0) {
                        break;
                    }
                }
            }
            number = phoneHomeNumber + "," + numExt.toString();
        }
        return number;
    }

    /**
     * Quick fill from the summary record before the detail arrives. Mobile, address, birthday and
     * office phone rows are hidden when the value is empty or the field key is not permitted. The
     * email and gender rows are only ever made visible here, so otherwise they keep their layout
     * visibility. A null entity throws on the first field, and the catch stops all filling.
     */
    private void loadLittleEmployeeInfo() {
        try {
            if (!Util_String.isNullOrEmpty(entity.Mobile) && ContactSettingResult.havePermission(entity.EmployeeID, "Mobile")) {
                ctvMobile.setVisibility(View.VISIBLE);
                ctvMobile.setContent(entity.Mobile);
            } else {
                ctvMobile.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(entity.Address) && ContactSettingResult.havePermission(entity.EmployeeID, "TemporaryAddress")) {
                // Address and birthday rows have no tap action, so they are made non-clickable.
                ctvAddress.setClickable(false);
                ctvAddress.setVisibility(View.VISIBLE);
                ctvAddress.setContent(entity.Address);
            } else {
                ctvAddress.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(entity.BirthDate) && ContactSettingResult.havePermission(entity.EmployeeID, "BirthDate")) {
                ctvBirthday.setClickable(false);
                ctvBirthday.setVisibility(View.VISIBLE);
                ctvBirthday.setContent(entity.BirthDate);
            } else {
                ctvBirthday.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(entity.OfficeTel) && ContactSettingResult.havePermission(entity.EmployeeID, "OfficeTel")) {
                ctvPhone.setVisibility(View.VISIBLE);
                ctvPhone.setContent(entity.OfficeTel);
            } else {
                ctvPhone.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(entity.OfficeEmail) && ContactSettingResult.havePermission(entity.EmployeeID, "OfficeEmail")) {
                ctvEmailCompany.setVisibility(View.VISIBLE);
                ctvEmailCompany.setContent(entity.OfficeEmail);
            }
            if (!Util_String.isNullOrEmpty(entity.Email) && ContactSettingResult.havePermission(entity.EmployeeID, "Email")) {
                ctvEmailPersonal.setVisibility(View.VISIBLE);
                ctvEmailPersonal.setContent(entity.Email);
            }

            if (!Util_String.isNullOrEmpty(entity.Gender) && ContactSettingResult.havePermission(entity.EmployeeID, "Gender")) {
                ctvSex.setVisibility(View.VISIBLE);
                // Gender is parsed as a number: 0 shows string_male and any other value shows
                // string_female. For example, "1.0" gives female. A non-numeric value throws
                // NumberFormatException, which the catch handles.
                ctvSex.setContent(Double.valueOf(entity.Gender).intValue() == 0 ? getString(R.string.string_male) : getString(R.string.string_female));
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Full record from the detail request, null until a response carries data. It is reassigned on
     * every response, so a reply without data clears it.
     */
    private EmployeeDetail employeeDetail;

    /**
     * Runs only when entity exists and MISACommon.checkNetwork passes; otherwise the page keeps
     * just the entity values. The progress HUD is dismissed on both the error path and the
     * response path.
     */
    private void loadDetailEmployee() {
        if (entity != null && MISACommon.checkNetwork(getActivity())) {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE, SystaxBusiness.getDetailEmployee(entity.EmployeeID)) {
                @Override
                public void onError(String error) {
                    LogUtil.e("error");

                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String onResponseLoadMessage) {
                    try {
                        progressHUD.dismiss();
                        // The JSON reply is parsed into EmployeeDetailResult, and its data becomes
                        // employeeDetail before anything is drawn, so handlers see the new record
                        // as soon as it is set.
                        EmployeeDetailResult employeeDetailResult = ContextCommon.getGson(onResponseLoadMessage, EmployeeDetailResult.class);
                        employeeDetail = employeeDetailResult.getData();
                        if (employeeDetail != null) {
                            // Drawing is posted with runOnUiThread so initData touches views on
                            // the main thread. A detached fragment makes getActivity() null, and
                            // the exception is handled.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initData(employeeDetail);
                                }
                            });
                            // When this fragment is nested inside an EmployeeDetailFragment, that
                            // fragment also receives the loaded record through updateEmployeeInfo.
                            if (getParentFragment() instanceof EmployeeDetailFragment) {
                                ((EmployeeDetailFragment) getParentFragment()).updateEmployeeInfo(employeeDetail);
                            }

                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        }
    }

    /**
     * Opens a "skype:" URI for the given id with ACTION_VIEW. When no installed app handles the
     * scheme, ActivityNotFoundException is swallowed and nothing happens; other exceptions are not
     * caught.
     */
    public static void skype(String chat, Context context) {
        try {
            Intent skypeIntent = new Intent("android.intent.action.VIEW");
            skypeIntent.setData(Uri.parse("skype:" + chat));
            context.startActivity(skypeIntent);
        } catch (ActivityNotFoundException e) {

        }
    }

    // Returns null when the Facebook app is not installed
    public static Intent getOpenFacebookIntent(Context context, String id) {
        try {
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // null. When the package is present, the intent is a plain https profile link that
            // Android resolves to any handler.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/" + id));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Rewrites the page from the full record, keying every permission check on entity.EmployeeID;
     * entity is non-null because loadDetailEmployee only requests when it exists. Most rows are
     * hidden when empty or not permitted. The mobile, office phone, both email and Skype rows are
     * only ever shown, so a value already displayed from entity stays when the detail lacks it.
     * The header always becomes visible through llContentLayout.
     */
    private void initData(EmployeeDetail employeeDetail) {
        try {
            llContentLayout.setVisibility(View.VISIBLE);
            JournalUtil.setAvatar(getActivity(), employeeDetail.EmployeeID, ivAvatar);
            if (employeeDetail.FullName != null) {
                // Name and employee code are shown on two lines. When FullName is null the header
                // keeps its previous text.
                tvFullName.setText(employeeDetail.FullName + "\n" + employeeDetail.EmployeeCode);
            }
            tvJobName.setText(employeeDetail.JobPositionName);

            tvTitle.setText(employeeDetail.OrganizationUnitName);

            if (!Util_String.isNullOrEmpty(employeeDetail.Mobile) && ContactSettingResult.havePermission(entity.EmployeeID, "Mobile")) {
                ctvMobile.setVisibility(View.VISIBLE);
                ctvMobile.setContent(employeeDetail.Mobile);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.Address) && ContactSettingResult.havePermission(entity.EmployeeID, "TemporaryAddress")) {
                ctvAddress.setClickable(false);
                ctvAddress.setVisibility(View.VISIBLE);
                ctvAddress.setContent(employeeDetail.Address);
            } else {
                ctvAddress.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.BirthDate) && ContactSettingResult.havePermission(entity.EmployeeID, "BirthDate")) {
                ctvBirthday.setClickable(false);
                ctvBirthday.setVisibility(View.VISIBLE);
                ctvBirthday.setContent(employeeDetail.BirthDate);
            } else {
                ctvBirthday.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.OfficeTel) && ContactSettingResult.havePermission(entity.EmployeeID, "OfficeTel")) {
                ctvPhone.setVisibility(View.VISIBLE);
                ctvPhone.setContent(employeeDetail.OfficeTel);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.OfficeEmail) && ContactSettingResult.havePermission(entity.EmployeeID, "OfficeEmail")) {
                ctvEmailCompany.setVisibility(View.VISIBLE);
                ctvEmailCompany.setContent(employeeDetail.OfficeEmail);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.Email) && ContactSettingResult.havePermission(entity.EmployeeID, "Email")) {
                ctvEmailPersonal.setVisibility(View.VISIBLE);
                ctvEmailPersonal.setContent(employeeDetail.Email);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.SkypeID) && ContactSettingResult.havePermission(entity.EmployeeID, "SkypeID")) {
                ctvSkype.setVisibility(View.VISIBLE);
                ctvSkype.setContent(employeeDetail.SkypeID);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.ReceiveDate) && ContactSettingResult.havePermission(entity.EmployeeID, "ReceiveDate")) {
                ctvJoinDate.setVisibility(View.VISIBLE);
                ctvJoinDate.setContent(employeeDetail.ReceiveDate);
            } else {
                ctvJoinDate.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.HireDate) && ContactSettingResult.havePermission(entity.EmployeeID, "HireDate")) {
                ctvTryDate.setVisibility(View.VISIBLE);
                ctvTryDate.setContent(employeeDetail.HireDate);
            } else {
                ctvTryDate.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.EmergencyContactName) && ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactName")) {
                ctvFullName.setVisibility(View.VISIBLE);
                ctvFullName.setContent(employeeDetail.EmergencyContactName);
            } else {
                ctvFullName.setVisibility(View.GONE);
            }
            // The relationship row is gated by the EmergencyContactName permission key, the same
            // key as the contact name row.
            if (!Util_String.isNullOrEmpty(employeeDetail.EmergencyRelationshipName) && ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactName")) {
                ctvRelaytionship.setVisibility(View.VISIBLE);
                ctvRelaytionship.setContent(employeeDetail.EmergencyRelationshipName);
            } else {
                ctvRelaytionship.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.EmergencyContactMobile) && ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactMobile")) {
                ctvMobileRel.setVisibility(View.VISIBLE);
                ctvMobileRel.setContent(employeeDetail.EmergencyContactMobile);
            } else {
                ctvMobileRel.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.EmergencyContactTel) && ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactTel")) {
                ctvHomePhone.setVisibility(View.VISIBLE);
                ctvHomePhone.setContent(employeeDetail.EmergencyContactTel);
            } else {
                ctvHomePhone.setVisibility(View.GONE);
            }

            // kiểm tra group thông tin liên lạc khẩn cấp có được hiển thị haykhoong
            if (Util_String.isNullOrEmpty(employeeDetail.EmergencyContactName)
                    && Util_String.isNullOrEmpty(employeeDetail.EmergencyRelationshipName)
                    && Util_String.isNullOrEmpty(employeeDetail.EmergencyContactMobile)
                    && Util_String.isNullOrEmpty(employeeDetail.EmergencyContactTel)) {
                lnEmergency.setVisibility(View.GONE);
            } else {
                // Group visibility is decided separately from the rows. The group is hidden when
                // all four values are empty or when none of its permission keys is granted, and
                // shown otherwise; it does not check whether any single row inside it ended up
                // visible.
                if (!ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactName")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactName")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactMobile")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "EmergencyContactTel")) {
                    lnEmergency.setVisibility(View.GONE);
                } else {
                    lnEmergency.setVisibility(View.VISIBLE);
                }
            }

            if (!Util_String.isNullOrEmpty(employeeDetail.Gender) && ContactSettingResult.havePermission(entity.EmployeeID, "Gender")) {
                ctvSex.setVisibility(View.VISIBLE);
                // Same numeric gender mapping as in loadLittleEmployeeInfo, but here the row is
                // hidden when the value is empty or not permitted.
                ctvSex.setContent(Double.valueOf(employeeDetail.Gender).intValue() == 0 ? getString(R.string.string_male) : getString(R.string.string_female));
            } else {
                ctvSex.setVisibility(View.GONE);
            }

            if (!Util_String.isNullOrEmpty(employeeDetail.MaritalStatus) && ContactSettingResult.havePermission(entity.EmployeeID, "MaritalStatus")) {
                ctvStatus.setVisibility(View.VISIBLE);
                // Marital status, birthplace and the health values are trimmed before display; the
                // other fields are shown as received.
                ctvStatus.setContent(employeeDetail.MaritalStatus.trim());
            } else {
                ctvStatus.setVisibility(View.GONE);
            }

            if (!Util_String.isNullOrEmpty(employeeDetail.BirthPlace) && ContactSettingResult.havePermission(entity.EmployeeID, "BirthPlace")) {
                ctvCountry.setVisibility(View.VISIBLE);
                ctvCountry.setContent(employeeDetail.BirthPlace.trim());
            } else {
                ctvCountry.setVisibility(View.GONE);
            }

            // kiểm tra group thông tin người dùng có được hiển thị haykhoong
            if (Util_String.isNullOrEmpty(employeeDetail.Gender)
                    && Util_String.isNullOrEmpty(employeeDetail.MaritalStatus)
                    && Util_String.isNullOrEmpty(employeeDetail.BirthDate)
                    && Util_String.isNullOrEmpty(employeeDetail.Address)
                    && Util_String.isNullOrEmpty(employeeDetail.BirthPlace)
                    && Util_String.isNullOrEmpty(employeeDetail.ReceiveDate)
                    && Util_String.isNullOrEmpty(employeeDetail.HireDate)) {
                lnUserInfo.setVisibility(View.GONE);
            } else {
                // The user-info group uses the same two-step rule over seven fields. The address
                // field's permission key is TemporaryAddress, matching its row.
                if (!ContactSettingResult.havePermission(entity.EmployeeID, "Gender")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "MaritalStatus")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "TemporaryAddress")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "BirthDate")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "BirthPlace")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "ReceiveDate")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "HireDate")) {
                    lnUserInfo.setVisibility(View.GONE);
                } else {
                    lnUserInfo.setVisibility(View.VISIBLE);
                }
            }

            if (!Util_String.isNullOrEmpty(employeeDetail.BloodType) && ContactSettingResult.havePermission(entity.EmployeeID, "BloodType")) {
                ctvNhomMau.setVisibility(View.VISIBLE);
                ctvNhomMau.setContent(employeeDetail.BloodType.trim());
            } else {
                ctvNhomMau.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(employeeDetail.EmployeeHeight) && ContactSettingResult.havePermission(entity.EmployeeID, "EmployeeHeight")) {
                ctvHeight.setVisibility(View.VISIBLE);
                ctvHeight.setContent(employeeDetail.EmployeeHeight.trim());
            } else {
                ctvHeight.setVisibility(View.GONE);
            }

            if (!Util_String.isNullOrEmpty(employeeDetail.EmployeeWeight) && ContactSettingResult.havePermission(entity.EmployeeID, "EmployeeWeight")) {
                ctvWeight.setVisibility(View.VISIBLE);
                ctvWeight.setContent(employeeDetail.EmployeeWeight.trim());
            } else {
                ctvWeight.setVisibility(View.GONE);
            }

            if (!Util_String.isNullOrEmpty(employeeDetail.HealthNote) && ContactSettingResult.havePermission(entity.EmployeeID, "HealthNote")) {
                ctvNote.setVisibility(View.VISIBLE);
                ctvNote.setContent(employeeDetail.HealthNote.trim());
            } else {
                ctvNote.setVisibility(View.GONE);
            }

            // kiểm tra group thông tin sức khỏe có được hiển thị haykhoong
            if (Util_String.isNullOrEmpty(employeeDetail.BloodType)
                    && Util_String.isNullOrEmpty(employeeDetail.EmployeeHeight)
                    && Util_String.isNullOrEmpty(employeeDetail.EmployeeWeight)
                    && Util_String.isNullOrEmpty(employeeDetail.HealthNote)) {
                lnHealth.setVisibility(View.GONE);
            } else {
                // The health group uses the same two-step rule over blood type, height, weight and
                // health note.
                if (!ContactSettingResult.havePermission(entity.EmployeeID, "BloodType")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "EmployeeHeight")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "EmployeeWeight")
                        && !ContactSettingResult.havePermission(entity.EmployeeID, "HealthNote")) {
                    lnHealth.setVisibility(View.GONE);
                } else {
                    lnHealth.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Asks URL_CHECK_UPDATE_PERMISSION with the same parameters as the detail request. The reply's
     * data is a semicolon-separated list of role codes. For example,
     * "frmSalaryList;frmEmployeeList" yields two codes, and the second makes ctvViewMore visible.
     * When no code matches, the row keeps its current visibility and the raw reply is logged; on
     * error the row is hidden. The parsed result stays in the result field for viewMoreDetail.
     */
    private void checkUpdatePermission() {
        if (entity == null) {
            return;
        }
        new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_UPDATE_PERMISSION, SystaxBusiness.getDetailEmployee(entity.EmployeeID)) {
            @Override
            public void onResponseMessageRespons(String onResponseLoadMessage) {
                try {
                    result = ContextCommon.getGson(onResponseLoadMessage, Result.class);
                    if (result != null && result.getData() != null) {
                        List<String> lstListRole;
                        lstListRole = Arrays.asList(result.getData().split(";"));
                        if (lstListRole == null) {
                            ctvViewMore.setVisibility(View.GONE);
                        }
                        for (String role : lstListRole) {
                            // The code must equal frmEmployeeList ignoring case; the return skips
                            // the logging below once a match is found.
                            if (role.equalsIgnoreCase("frmEmployeeList")) {
                                ctvViewMore.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        LogUtil.e(onResponseLoadMessage);
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ctvViewMore.setVisibility(View.GONE);
            }
        };

    }

    /**
     * Sends a message to the mobile number, using the detail value first and the entity value as
     * fallback. Nothing happens when both are null.
     */
    public void processSmsMobile() {
        try {
            isSendMess = true;
            if (employeeDetail != null && employeeDetail.Mobile != null) {
                callPhoneOrSendMess(employeeDetail.Mobile);
            } else if (entity != null && entity.Mobile != null) {
                callPhoneOrSendMess(entity.Mobile);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Dials the mobile number with the same precedence. Setting isSendMess to false makes
     * callPhoneOrSendMess and the picker work in call mode.
     */
    public void processCallMobile() {
        try {
            isSendMess = false;
            if (employeeDetail != null && employeeDetail.Mobile != null) {
                callPhoneOrSendMess(employeeDetail.Mobile);
            } else if (entity != null && entity.Mobile != null) {
                callPhoneOrSendMess(entity.Mobile);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Dials the office number without splitting, so the whole string, including any extension
     * text, goes to callOfficeTel. It does not read or change isSendMess.
     */
    public void processCallOffice() {
        try {
            if (employeeDetail != null && employeeDetail.OfficeTel != null) {
                callOfficeTel(employeeDetail.OfficeTel);
            } else if (entity != null && entity.OfficeTel != null) {
                callOfficeTel(entity.OfficeTel);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Splits the number into a fresh list, then acts on the count. More than one number opens the
     * picker. Exactly one number is dialed through callOfficeTel, or sent to callSendMessage when
     * isSendMess is set. Zero numbers do nothing.
     */
    private void callPhoneOrSendMess(String mobile) {
        try {
            lsMobileNumber = new ArrayList<>();
            splitMobilePhone(mobile);
            if (lsMobileNumber != null && lsMobileNumber.size() > 1) {
                showDialogChoose(lsMobileNumber);
            } else if (lsMobileNumber.size() == 1) {
                if (!isSendMess) {
                    callOfficeTel(lsMobileNumber.get(0));
                } else {
                    // The gender code comes from employeeDetail.Gender parsed as a number, or -1
                    // when the detail or its Gender is missing; "1" gives 1. callSendMessage does
                    // not read this value, and a non-numeric Gender throws into the handler below.
                    Double gender = employeeDetail != null && employeeDetail.Gender != null ? Double.valueOf(employeeDetail.Gender) : -1;
                    callSendMessage(gender.intValue(), lsMobileNumber.get(0), entity);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns false as soon as any separator occurs in mobile, and true otherwise, including when
     * the separator list is empty.
     */
    private boolean checkIsSeparator(List<String> mobileSeparatorList, String mobile) {
        for (String item : mobileSeparatorList) {
            if (mobile.contains(item)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Rebuilds lsMobileNumber from one stored mobile string. Separators come from the cached
     * "CURRENT_SETTING_SEPARATOR" setting, or the defaults when nothing is cached, and only
     * entries with isCheck() true are used. When several enabled separators occur in the number,
     * it is split on all of them. When none occur, the whole string is added only if
     * ContextCommon.containsChar returns false; otherwise the list stays empty. Null or empty input also leaves the list empty. Any
     * exception is handled, and the list keeps whatever was built before the failure.
     */
    private void splitMobilePhone(String mobile) {
        try {
            if (!Util_String.isNullOrEmpty(mobile)) {
                // The cached setting is text that the two ContextCommon calls turn into
                // StringBooleanItem entries. A missing cache entry selects the default list
                // instead.
                String str = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                if (str == null) {
                    lsSeparator = settingSeparatorDefault();
                } else {
                    lsSeparator = ContextCommon.getGson(str);
                    lsSeparator = ContextCommon.getListFromBase(lsSeparator, StringBooleanItem.class);
                }

                List<String> mobileSeparatorList = new ArrayList<>();

                for (StringBooleanItem item : lsSeparator) {
                    if (item.isCheck()) {
                        mobileSeparatorList.add(item.getValueFirst());
                    }
                }
                // Each separator found in the string re-splits the original string and replaces
                // the list, with all enabled separators passed along. The last matching separator
                // in list order therefore makes the call whose result is kept.
                for (String s : mobileSeparatorList) {
                    if (mobile.contains(s)) {
                        lsMobileNumber = ContextCommon.split(mobile, s, mobileSeparatorList);
                    }
                }
                isNotSeparator = checkIsSeparator(mobileSeparatorList, mobile);
                if (isNotSeparator) {
                    // This branch appends to the empty list that callPhoneOrSendMess created, so
                    // when it runs the list holds at most this one entry.
                    if (!ContextCommon.containsChar(mobile)) {
                        lsMobileNumber.add(mobile);
                    }
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The fallback when no separator setting is cached. Every entry is enabled.
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        // The order here is the order splitMobilePhone tries them, so with these defaults "_" is
        // tried last.
        List<StringBooleanItem> lsValue = new ArrayList<>();
        lsValue.add(new StringBooleanItem("/", true));
        lsValue.add(new StringBooleanItem("|", true));
        lsValue.add(new StringBooleanItem(";", true));
        lsValue.add(new StringBooleanItem(",", true));
        lsValue.add(new StringBooleanItem("-", true));
        lsValue.add(new StringBooleanItem("_", true));
        return lsValue;
    }

    /**
     * The dialog receives the numbers and entity under the string_mobile_choose title. Only in
     * send mode does it get setSendMess and this fragment as its ICallSendMessage; in call mode no
     * callback is registered here. It is shown with the child fragment manager, so it belongs to
     * this fragment.
     */
    private void showDialogChoose(List<String> mobileList) {
        try {
            listSingleDialog = new ListSingleDialog(getActivity().getString(R.string.string_mobile_choose),
                    mobileList, entity);
            if (isSendMess) {
                listSingleDialog.setSendMess(isSendMess);
                listSingleDialog.setiCallSendMessage(this);
            }
            listSingleDialog.show(getChildFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * Opens MoreInfoDetailEmployeeActivity with a boolean extra "frmSalaryList", which is true
     * when the role data contains that text as a substring; this differs from the exact match used
     * for frmEmployeeList. The employee id goes under KEY_EMPLOYEE. A null employeeDetail throws,
     * and the handler stops the activity from opening, so nothing opens before the detail loads.
     */
    private void viewMoreDetail() {
        try {
            Intent intent = new Intent(getActivity(), MoreInfoDetailEmployeeActivity.class);
            intent.putExtra("frmSalaryList", result != null && result.getData() != null && result.getData().contains("frmSalaryList") ? true : false);
            intent.putExtra("KEY_EMPLOYEE", employeeDetail.EmployeeID);
            startActivity(intent);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * ACTION_SENDTO with a "mailto:" URI targets email apps, wrapped in a chooser titled "Send
     * email....". There is no catch here; the calling click handlers handle failures.
     */
    private void sendEmail(String to) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        startActivity(Intent.createChooser(emailIntent, "Send email...."));
    }

    /**
     * Opens SendSmsActivity with the employee serialized as a one-item JSON list under
     * LIST_EMPLOYEE, and empty SMS_TYPE and SMS_CONTENT. sMessage only decides whether anything
     * happens, and type is not read. The picker, if one was opened, is dismissed afterwards.
     */
    @Override
    public void callSendMessage(int type, String sMessage, EmployeeEntity entity) {
        try {
            if (sMessage != null) {
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                List<EmployeeEntity> listEntity = new ArrayList<>();
                listEntity.add(entity);
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(listEntity));
                intent.putExtra("SMS_TYPE", "");
                intent.putExtra("SMS_CONTENT", "");
                startActivity(intent);
                if (listSingleDialog != null) {
                    listSingleDialog.dismiss();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the SMS app at "smsto:" plus the number, with the prepared text in the sms_body extra.
     * A detached fragment makes getActivity() null, and that exception is handled.
     */
    @Override
    public void sendMessage(String content, String mobile) {
        try {
            Uri uri = Uri.parse("smsto:" + mobile);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", content);
            getActivity().startActivity(smsIntent);
        } catch (Exception e) {
            try {
                MISACommon.handleException(e);
            } catch (Exception e1) {
                MISACommon.handleException(e1);
            }
        }
    }

}

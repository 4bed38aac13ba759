/*
 * Edits or shows one business-trip request held in the MissionAllowanceMobile field `mobile`. The
 * flow is: onCreateData reads the extras, onViewCreated wires the listeners and sets the mode,
 * then either builds an empty form or fetches a stored one. readForm copies typed text into
 * `mobile`, and displayData and its helpers copy `mobile` back onto the rows. Date rows keep their
 * server string in the view tag. Each support kind is keyed by a dictionary key, with a select
 * flag on the MissionAllowance and at most one live support entity whose MISAEntityState says what
 * the server should do with it. Sub-screens send back JSON through onActivityResult, which
 * replaces lists or ids in `mobile` and redraws only the affected rows.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeMissionAllowance;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.entity.MissionAllowanceExpense;
import vn.com.cyretro.amisworld.entity.MissionAllowanceIncome;
import vn.com.cyretro.amisworld.entity.MissionAllowanceMobile;
import vn.com.cyretro.amisworld.entity.MissionAllowanceSupportEntity;
import vn.com.cyretro.amisworld.enums.BusinessTypeEnum;
import vn.com.cyretro.amisworld.enums.TypeDetail;
import vn.com.cyretro.amisworld.event.ReloadListRequest;
import vn.com.cyretro.amisworld.event.UpdateMissionAllowance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Business-trip (mission allowance) request form. The "STATUS" extra picks the mode: 1 files a new
 * request, 2 edits one, 4 shows one read only. "TYPE_DETAIL" says whose request it is:
 * TypeDetail.DETAIL_REQUEST (mine), TypeDetail.DETAIL_APPROVER (waiting for my approval, with the
 * approve / decline bar) or a BusinessTypeEnum history code. "MISSION_ALLOWACE" carries the
 * request (for modes 2 and 4 only its id is needed; the whole form is loaded with GET
 * URL_MISSIONALLOWANCE). Saving posts the whole MissionAllowanceMobile as JSON to
 * URL_MISSIONALLOWANCE; travellers, advances, expenses, relatives and the approver are edited in
 * their own screens and come back through onActivityResult.
 */
public class AddRequestBusinessActivity extends BaseActivity {
    /**
     * Written into a date row's tag when the picker sets a date, and parsed back by DateTimeUtils
     * wherever a tag or a stored date is read; the two display formats only shape what the row
     * shows.
     */
    private static final String DATE_SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    private static final String DATE_TIME_DISPLAY_FORMAT = "dd/MM/yyyy HH:mm";
    private static final String DATE_DISPLAY_FORMAT = "dd/MM/yyyy";
    /**
     * Values of the STATUS extra; isEditable treats 1 and 2 as editable, and any other value,
     * including the default 4, behaves as read only.
     */
    private static final int STATUS_ADD = 1;
    private static final int STATUS_EDIT = 2;
    private static final int STATUS_VIEW = 4;
    /**
     * Each picker started here returns under its own code, so onActivityResult can branch on it.
     * The support base plus a key from 1 to 4 gives 2101 to 2104, which stays clear of 2001 to
     * 2005.
     */
    private static final int REQUEST_APPROVER = 2001;
    private static final int REQUEST_RELATIVE = 2002;
    private static final int REQUEST_EMPLOYEE = 2003;
    private static final int REQUEST_EXPENSE = 2004;
    private static final int REQUEST_INCOME = 2005;
    /**
     * The support employee picker adds the support dictionary key (1..4) to this code.
     */
    private static final int REQUEST_SUPPORT_EMPLOYEE = 2100;

    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.lnStatus)
    LinearLayout lnStatus;
    @BindView(R.id.relDetailEmp)
    RelativeLayout relDetailEmp;
    @BindView(R.id.relOptionApprove)
    RelativeLayout relOptionApprove;
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOrg)
    TextView tvOrg;
    @BindView(R.id.tvTicket)
    TextView tvTicket;
    @BindView(R.id.tvCar)
    TextView tvCar;
    @BindView(R.id.tvHotel)
    TextView tvHotel;
    @BindView(R.id.tvOther)
    TextView tvOther;
    /**
     * Transparent overlays; setupMode shows them in read-only modes so the rows underneath get no
     * touches.
     */
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    @BindView(R.id.frameTransfarence2)
    FrameLayout frameTransfarence2;
    @BindView(R.id.frameTransfarenceOver)
    FrameLayout frameTransfarenceOver;
    @BindView(R.id.lnTicket)
    LinearLayout lnTicket;
    @BindView(R.id.ivTicket)
    ImageView ivTicket;
    @BindView(R.id.ivTicketExpand)
    ImageView ivTicketExpand;
    @BindView(R.id.ivCar)
    ImageView ivCar;
    @BindView(R.id.ivCarExpand)
    ImageView ivCarExpand;
    /**
     * Free-text field for each support kind; displaySupport shows it only while that kind is
     * ticked, and readForm reads it only then.
     */
    @BindView(R.id.edCar)
    EditText edCar;
    @BindView(R.id.edHotel)
    EditText edHotel;
    @BindView(R.id.edOther)
    EditText edOther;
    @BindView(R.id.edTicket)
    EditText edTicket;
    @BindView(R.id.ivHotel)
    ImageView ivHotel;
    @BindView(R.id.ivHotelExpand)
    ImageView ivHotelExpand;
    @BindView(R.id.ivOther)
    ImageView ivOther;
    @BindView(R.id.ivOtherExpand)
    ImageView ivOtherExpand;
    @BindView(R.id.lnCar)
    LinearLayout lnCar;
    @BindView(R.id.lnHotel)
    LinearLayout lnHotel;
    @BindView(R.id.lnOther)
    LinearLayout lnOther;
    @BindView(R.id.ctvProposedDate)
    CustomTextView ctvProposedDate;
    @BindView(R.id.ctvApproverName)
    CustomTextView ctvApproverName;
    @BindView(R.id.ctvRelative)
    CustomTextView ctvRelative;
    @BindView(R.id.viewRelative)
    View viewRelative;
    @BindView(R.id.ctvDestination)
    CustomTextView ctvDestination;
    @BindView(R.id.ctvMissionGoal)
    CustomTextView ctvMissionGoal;
    @BindView(R.id.ctvAnticipatedStartDate)
    CustomTextView ctvAnticipatedStartDate;
    @BindView(R.id.ctvAnticipatedEndDate)
    CustomTextView ctvAnticipatedEndDate;
    @BindView(R.id.ctvProposedMoney)
    CustomTextView ctvProposedMoney;
    @BindView(R.id.ctvImprestReason)
    CustomTextView ctvImprestReason;
    @BindView(R.id.ctvHistoryProposedDate)
    CustomTextView ctvHistoryProposedDate;
    @BindView(R.id.ctvStatus)
    CustomTextView ctvStatus;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.ctvImprestMoney)
    CustomTextView ctvImprestMoney;
    @BindView(R.id.ctvExpiredDate)
    CustomTextView ctvExpiredDate;
    @BindView(R.id.ctvListEmployeeMissionAllowance)
    CustomTextView ctvListEmployeeMissionAllowance;
    @BindView(R.id.ctvMissionAllowanceExpences)
    CustomTextView ctvMissionAllowanceExpences;
    @BindView(R.id.ctvMissionAllowanceIncomes)
    CustomTextView ctvMissionAllowanceIncomes;
    @BindView(R.id.viewFakeFocus)
    View viewFakeFocus;
    /**
     * The visibility of each expand frame is also the kind's open or closed state, which
     * displaySupport reads to choose the arrow icon.
     */
    @BindView(R.id.frTicketExpand)
    FrameLayout frTicketExpand;
    @BindView(R.id.ctvTicketSupportEmployee)
    CustomTextView ctvTicketSupportEmployee;
    @BindView(R.id.ctvTicketSupportTime)
    CustomTextView ctvTicketSupportTime;
    @BindView(R.id.ctvTicketSupportNote)
    CustomTextView ctvTicketSupportNote;
    @BindView(R.id.viewTicketExpandDisable)
    View viewTicketExpandDisable;
    @BindView(R.id.frCarExpand)
    FrameLayout frCarExpand;
    @BindView(R.id.ctvCarSupportEmployee)
    CustomTextView ctvCarSupportEmployee;
    @BindView(R.id.ctvCarSupportTime)
    CustomTextView ctvCarSupportTime;
    @BindView(R.id.ctvCarSupportNote)
    CustomTextView ctvCarSupportNote;
    @BindView(R.id.viewCarExpandDisable)
    View viewCarExpandDisable;
    @BindView(R.id.frHotelExpand)
    FrameLayout frHotelExpand;
    @BindView(R.id.ctvHotelSupportEmployee)
    CustomTextView ctvHotelSupportEmployee;
    @BindView(R.id.ctvHotelSupportTime)
    CustomTextView ctvHotelSupportTime;
    @BindView(R.id.ctvHotelSupportNote)
    CustomTextView ctvHotelSupportNote;
    @BindView(R.id.viewHotelExpandDisable)
    View viewHotelExpandDisable;
    @BindView(R.id.frOtherExpand)
    FrameLayout frOtherExpand;
    @BindView(R.id.ctvOtherSupportEmployee)
    CustomTextView ctvOtherSupportEmployee;
    @BindView(R.id.ctvOtherSupportTime)
    CustomTextView ctvOtherSupportTime;
    @BindView(R.id.ctvOtherSupportNote)
    CustomTextView ctvOtherSupportNote;
    @BindView(R.id.viewOtherExpandDisable)
    View viewOtherExpandDisable;

    /**
     * Both come from the extras in onCreateData and stay fixed for the life of the screen; every
     * mode and visibility decision reads them.
     */
    private int status;
    private int typeDetail;
    /**
     * May be null; when it is, onViewCreated builds a new empty form instead of loading one.
     */
    private MissionAllowance missionAllowanceExtra;
    /**
     * The form being edited and the copy it is compared with when the user leaves.
     */
    private MissionAllowanceMobile mobile;
    /**
     * Snapshot taken right after the form is built or loaded; onBackPressed compares against it to
     * find out whether anything changed.
     */
    private MissionAllowanceMobile originalMobile;

    @Override
    public int getLayout() {
        return R.layout.activity_add_request_business;
    }

    @Override
    public void initView() {
        try {
            // Binding must come first, because the listeners below and every later callback reach
            // the views through the bound fields.
            ButterKnife.bind(this);
            customTabar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
                @Override
                public void onBackPressClickListtener() {
                    onBackPressed();
                }
            });
            customTabar.setRightClickButton(new CustomTabar.OnRightClickButton() {
                @Override
                public void OnRighClickListenner() {
                    saveRequest();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
            // A missing STATUS extra opens the request read only, and a missing TYPE_DETAIL extra
            // treats it as the user's own request.
            status = intent.getIntExtra("STATUS", STATUS_VIEW);
            typeDetail = intent.getIntExtra("TYPE_DETAIL", TypeDetail.DETAIL_REQUEST);
            missionAllowanceExtra = (MissionAllowance) intent.getSerializableExtra("MISSION_ALLOWACE");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Order matters: setupMode sets the header and status visibility that displayData
            // later checks, so it has to run before either branch below fills the rows.
            initEditViews();
            initListener();
            setupMode();
            // A missing request extra also falls back to a fresh form, so no code below sees a
            // null `mobile` on this path.
            if (status == STATUS_ADD || missionAllowanceExtra == null) {
                mobile = new MissionAllowanceMobile();
                // All four lists start empty rather than null, because displayLists, getSupport
                // and the result handlers loop over them without checking for null.
                mobile.setMissionAllowance(MissionAllowance.newMissionAllowance());
                mobile.setEmployeeMissionAllowance(new ArrayList<EmployeeMissionAllowance>());
                mobile.setMissionAllowanceExpences(new ArrayList<MissionAllowanceExpense>());
                mobile.setMissionAllowanceIncomes(new ArrayList<MissionAllowanceIncome>());
                mobile.setMissionAllowanceSupport(new ArrayList<MissionAllowanceSupportEntity>());
                // Cloned only after the defaults are in place, so opening a new form and going
                // straight back counts as unchanged.
                originalMobile = mobile.cloneObject();
                displayData();
            } else {
                // In this branch `mobile` stays null until the response arrives; onActivityResult
                // and onBackPressed check for that.
                callServiceGetDetail();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Text rows are typed in directly; money rows take numbers only.
     */
    private void initEditViews() {
        // Every row listed here turns its value into an editable field; readForm later reads these
        // same fields back through getEdContent.
        CustomTextView[] textRows = {ctvDestination, ctvMissionGoal, ctvProposedMoney, ctvImprestReason, ctvImprestMoney,
                ctvTicketSupportNote, ctvCarSupportNote, ctvHotelSupportNote, ctvOtherSupportNote};
        for (CustomTextView row : textRows) {
            row.setVisibleEditContent();
        }
        // Restricts the keyboard to digits and a decimal mark; parseMoney still handles text it
        // cannot parse.
        ctvProposedMoney.getEdContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ctvImprestMoney.getEdContent().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void initListener() {
        // Each date row opens the same picker, which writes the chosen date into that row's tag.
        ctvAnticipatedStartDate.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                showDateTimePicker(ctvAnticipatedStartDate);
            }
        });
        ctvAnticipatedEndDate.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                showDateTimePicker(ctvAnticipatedEndDate);
            }
        });
        ctvExpiredDate.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                showDateTimePicker(ctvExpiredDate);
            }
        });
        ctvApproverName.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                // Picker type 1 is the one used for the approver; only the first employee returned
                // is kept, under REQUEST_APPROVER.
                Intent intent = new Intent(AddRequestBusinessActivity.this, EmployeeChooseActivity.class);
                intent.putExtra("TYPE_EMPLOYEE_CHOOSE", 1);
                startActivityForResult(intent, REQUEST_APPROVER);
            }
        });
        ctvRelative.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(AddRequestBusinessActivity.this, BusinessChooseRelativerActivity.class);
                // Sends the current relative ids so the picker can start from the present
                // selection; the reply replaces both the ids and the names.
                intent.putExtra(BusinessChooseRelativerActivity.LIST_SELECTED_ID, mobile.getMissionAllowance().getListRelationShipID());
                startActivityForResult(intent, REQUEST_RELATIVE);
            }
        });
        ctvListEmployeeMissionAllowance.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                // New travellers take the trip's place and dates, so what is typed goes in first.
                if (isEditable()) {
                    readForm();
                }
                Intent intent = new Intent(AddRequestBusinessActivity.this, EmployeeMissionAllowancesActivity.class);
                intent.putExtra("MISSION_ALLOWACE_ID", mobile.getMissionAllowance().getMissionAllowanceID());
                // The list screen gets this screen's mode only while the form is editable;
                // otherwise it is forced to view.
                intent.putExtra("MISA_STATE", isEditable() ? status : STATUS_VIEW);
                intent.putExtra("MISSION_ALLOWACE", mobile.getMissionAllowance());
                // The current list goes over as JSON, and the reply in LIST_DATA replaces the
                // whole list, including rows marked deleted.
                intent.putExtra("KEY_EMPLOYEE", ContextCommon.convertJsonToString(mobile.getEmployeeMissionAllowance()));
                startActivityForResult(intent, REQUEST_EMPLOYEE);
            }
        });
        ctvMissionAllowanceExpences.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(AddRequestBusinessActivity.this, MissionAllowanceExpenseActivity.class);
                intent.putExtra("MISSION_ALLOWACE_ID", mobile.getMissionAllowance().getMissionAllowanceID());
                intent.putExtra("MISA_STATE", isEditable() ? status : STATUS_VIEW);
                intent.putExtra("KEY_EXPENCES", ContextCommon.convertJsonToString(mobile.getMissionAllowanceExpences()));
                startActivityForResult(intent, REQUEST_EXPENSE);
            }
        });
        ctvMissionAllowanceIncomes.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(AddRequestBusinessActivity.this, MissionAllowanceIncomeActivity.class);
                intent.putExtra("MISSION_ALLOWACE_ID", mobile.getMissionAllowance().getMissionAllowanceID());
                intent.putExtra("MISA_STATE", isEditable() ? status : STATUS_VIEW);
                // Incomes are sent under the same KEY_EXPENCES extra name that the expense screen
                // uses.
                intent.putExtra("KEY_EXPENCES", ContextCommon.convertJsonToString(mobile.getMissionAllowanceIncomes()));
                startActivityForResult(intent, REQUEST_INCOME);
            }
        });
        // The four support kinds share one set of handlers, told apart only by the dictionary key
        // and the views passed in.
        initSupportListener(MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET, lnTicket, ivTicketExpand, ctvTicketSupportEmployee, ctvTicketSupportTime);
        initSupportListener(MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR, lnCar, ivCarExpand, ctvCarSupportEmployee, ctvCarSupportTime);
        initSupportListener(MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL, lnHotel, ivHotelExpand, ctvHotelSupportEmployee, ctvHotelSupportTime);
        initSupportListener(MissionAllowanceSupportEntity.DICTIONARY_KEY_OTHER, lnOther, ivOtherExpand, ctvOtherSupportEmployee, ctvOtherSupportTime);
        // The delete and approve / decline handlers are fields, so they already exist when
        // initListener runs; setupMode and displayData decide whether their views are shown.
        tvDelete.setOnClickListener(deleteListener);
        lnApprove.setOnClickListener(approveListener);
        lnDecline.setOnClickListener(declineListener);
    }

    /**
     * One support kind (ticket, car, hotel, other): the row ticks or unticks it, the arrow opens
     * its details, and the details pick the employees who help and the deadline.
     */
    private void initSupportListener(final int dictionaryKey, LinearLayout lnSupport, ImageView ivExpand,
                                     CustomTextView ctvSupportEmployee, final CustomTextView ctvSupportTime) {
        lnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    if (isEditable()) {
                        // Ticking flips both the flag and the support entity list, then redraws
                        // all four kinds so checkboxes, fields and arrows agree with the model.
                        setSupportSelected(dictionaryKey, !isSupportSelected(dictionaryKey));
                        displaySupport();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FrameLayout frExpand = getSupportExpand(dictionaryKey);
                    // An unticked kind cannot be opened; unticking a kind in setSupportSelected
                    // also closes its frame.
                    if (isSupportSelected(dictionaryKey)) {
                        // The frame's visibility is toggled first, and displaySupport then reads
                        // it to swap the arrow between up and down.
                        frExpand.setVisibility(frExpand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        displaySupport();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        ctvSupportEmployee.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                // Null when the kind is not ticked or its entity is marked deleted, and then the
                // arrow does nothing.
                MissionAllowanceSupportEntity support = getSupport(dictionaryKey);
                if (support != null) {
                    Intent intent = new Intent(AddRequestBusinessActivity.this, EmployeeChooseActivity.class);
                    // Sends the current ";"-separated helper ids so the picker knows who is
                    // already chosen.
                    intent.putExtra("TYPE_EMPLOYEE_CHOOSE", 2);
                    intent.putExtra("IS_SUPPORT", true);
                    intent.putExtra("CURRENT_MEMBER_ID", support.getEmployeeIDStrings());
                    // Adding the key to the request code lets onActivityResult recover which kind
                    // the reply belongs to, e.g. key 2 gives 2102.
                    startActivityForResult(intent, REQUEST_SUPPORT_EMPLOYEE + dictionaryKey);
                }
            }
        });
        ctvSupportTime.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                showDateTimePicker(ctvSupportTime);
            }
        });
    }

    private boolean isEditable() {
        return status == STATUS_ADD || status == STATUS_EDIT;
    }

    /**
     * Sets what can be seen and touched in the current mode. Read-only modes cover the two field
     * blocks and the support details with the transparent overlays and lock the support texts;
     * the traveller, expense and advance lists and the support details stay open for viewing.
     */
    private void setupMode() {
        boolean isEditable = isEditable();
        // One value drives all six overlays, so edit modes hide every one and read-only modes show
        // every one.
        int overlay = isEditable ? View.GONE : View.VISIBLE;
        frameTransfarence.setVisibility(overlay);
        frameTransfarence2.setVisibility(overlay);
        viewTicketExpandDisable.setVisibility(overlay);
        viewCarExpandDisable.setVisibility(overlay);
        viewHotelExpandDisable.setVisibility(overlay);
        viewOtherExpandDisable.setVisibility(overlay);
        edTicket.setEnabled(isEditable);
        edCar.setEnabled(isEditable);
        edHotel.setEnabled(isEditable);
        edOther.setEnabled(isEditable);
        // Until the form is loaded nothing may be touched.
        frameTransfarenceOver.setVisibility(status == STATUS_ADD ? View.GONE : View.VISIBLE);
        customTabar.setContent(getString(R.string.request_business));
        customTabar.getTvRight().setText(getString(R.string.string_done));
        // Only editable modes get the Done button that calls saveRequest.
        customTabar.getTvRight().setVisibility(isEditable ? View.VISIBLE : View.GONE);
        customTabar.getIvRight().setVisibility(View.GONE);
        // Delete is offered only when editing a request that already exists, never for a new or
        // viewed one.
        tvDelete.setVisibility(status == STATUS_EDIT ? View.VISIBLE : View.GONE);

        // These three types show the requester's header, meaning the request belongs to someone
        // else.
        boolean isOtherPeople = typeDetail == TypeDetail.DETAIL_APPROVER
                || typeDetail == BusinessTypeEnum.getValue(BusinessTypeEnum.APPLY_BY_ME)
                || typeDetail == BusinessTypeEnum.getValue(BusinessTypeEnum.DECLINE_BY_ME);
        relDetailEmp.setVisibility(isOtherPeople ? View.VISIBLE : View.GONE);
        // Any type other than the two detail types is a history entry; it shows the status block
        // and hides the plain proposed-date row.
        boolean isHistory = typeDetail != TypeDetail.DETAIL_APPROVER && typeDetail != TypeDetail.DETAIL_REQUEST;
        lnStatus.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        ctvProposedDate.setVisibility(isHistory ? View.GONE : View.VISIBLE);
        // Always hidden here; displayData shows it once the approved value of the loaded request
        // is known.
        relOptionApprove.setVisibility(View.GONE);
    }

    /**
     * Loads the whole form by id. On failure the form stays covered and only back works.
     */
    private void callServiceGetDetail() {
        try {
            // Dismissed in both callbacks, so the dialog ends on success and on error alike.
            final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
            // The anonymous LoadRequest is not kept; everything that follows happens in its two
            // callbacks.
            new LoadRequest(Config.GET_METHOD, Config.URL_MISSIONALLOWANCE, SystaxBusiness.mapMissionAllowanceID(missionAllowanceExtra.getMissionAllowanceID())) {
                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    LogUtil.e(message);
                    ContextCommon.showToastError(AddRequestBusinessActivity.this, getString(R.string.string_error));
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();
                        MissionAllowanceMobile.MissionAllowanceMobileData data = ContextCommon.getGson(response, MissionAllowanceMobile.MissionAllowanceMobileData.class);
                        // A reply missing the wrapper, the form or its MissionAllowance is treated
                        // as an error, because displayData reads the MissionAllowance straight
                        // away.
                        if (data != null && data.getMissionAllowanceMobile() != null && data.getMissionAllowanceMobile().getMissionAllowance() != null) {
                            mobile = data.getMissionAllowanceMobile();
                            // Lists are filled in before the clone, so the snapshot and the live
                            // form match and a simple open and close does not count as a change.
                            fillEmptyLists(mobile);
                            originalMobile = mobile.cloneObject();
                            // Removing the cover here is what makes the loaded form usable in edit
                            // mode.
                            frameTransfarenceOver.setVisibility(View.GONE);
                            displayData();
                        } else {
                            ContextCommon.showToastError(AddRequestBusinessActivity.this, getString(R.string.string_error));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The server may leave out empty lists; the form works on empty ones instead.
     */
    private void fillEmptyLists(MissionAllowanceMobile form) {
        if (form.getEmployeeMissionAllowance() == null) {
            form.setEmployeeMissionAllowance(new ArrayList<EmployeeMissionAllowance>());
        }
        if (form.getMissionAllowanceExpences() == null) {
            form.setMissionAllowanceExpences(new ArrayList<MissionAllowanceExpense>());
        }
        if (form.getMissionAllowanceIncomes() == null) {
            form.setMissionAllowanceIncomes(new ArrayList<MissionAllowanceIncome>());
        }
        if (form.getMissionAllowanceSupport() == null) {
            form.setMissionAllowanceSupport(new ArrayList<MissionAllowanceSupportEntity>());
        }
    }

    /**
     * Fills every row from the form.
     */
    private void displayData() {
        try {
            MissionAllowance missionAllowance = mobile.getMissionAllowance();
            // Uses the visibility that setupMode set as the switch, so the header is filled only
            // when it is shown.
            if (relDetailEmp.getVisibility() == View.VISIBLE) {
                JournalUtil.setAvatar(this, missionAllowance.getEmployeeID(), ivAvatar);
                EmployeeEntity employee = getEmployee(missionAllowance.getEmployeeID());
                // If no employee is found for the id, the name falls back to the creator stored on
                // the request and the organisation stays empty.
                tvName.setText(employee != null ? MISACommon.getStringData(employee.FullName) : MISACommon.getStringData(missionAllowance.getCreatedBy()));
                tvOrg.setText(employee != null ? MISACommon.getStringData(employee.OrganizationUnitName) : "");
            }
            if (lnStatus.getVisibility() == View.VISIBLE) {
                // The history type code is turned into its status text.
                ctvStatus.setContent(BusinessTypeEnum.getTypeString(BusinessTypeEnum.getType(typeDetail)));
                ctvHistoryProposedDate.setContent(formatDate(missionAllowance.getProposedDate(), DATE_DISPLAY_FORMAT));
            }
            // The approve bar is offered only while the request still waits for a decision.
            relOptionApprove.setVisibility(typeDetail == TypeDetail.DETAIL_APPROVER && status == STATUS_VIEW
                    && missionAllowance.getApproved() == 0 ? View.VISIBLE : View.GONE);
            // Filled even when the row is hidden, so it is ready whichever block setupMode shows.
            ctvProposedDate.setContent(formatDate(missionAllowance.getProposedDate(), DATE_DISPLAY_FORMAT));
            ctvApproverName.setContent(MISACommon.getStringData(missionAllowance.getApproverName()));
            ctvRelative.setContent(MISACommon.getStringData(missionAllowance.getListRelationShipName()));
            ctvDestination.getEdContent().setText(MISACommon.getStringData(missionAllowance.getMissionPlace()));
            ctvMissionGoal.getEdContent().setText(MISACommon.getStringData(missionAllowance.getMissionGoal()));
            // Goes through setDateRow so each row's tag holds the server string that readForm and
            // validate later read.
            setDateRow(ctvAnticipatedStartDate, missionAllowance.getAnticipatedStartDate());
            setDateRow(ctvAnticipatedEndDate, missionAllowance.getAnticipatedEndDate());
            setDateRow(ctvExpiredDate, missionAllowance.getExpiredDate());
            ctvProposedMoney.getEdContent().setText(formatMoney(missionAllowance.getProposedMoney()));
            ctvImprestMoney.getEdContent().setText(formatMoney(missionAllowance.getImprestMoney()));
            ctvImprestReason.getEdContent().setText(MISACommon.getStringData(missionAllowance.getImprestReason()));
            edTicket.setText(MISACommon.getStringData(missionAllowance.getTicket()));
            edCar.setText(MISACommon.getStringData(missionAllowance.getCar()));
            edHotel.setText(MISACommon.getStringData(missionAllowance.getHotel()));
            edOther.setText(MISACommon.getStringData(missionAllowance.getDescription()));
            // A kind counts as asked for when it has a support request or a text.
            setSelectFlag(MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET, !MISACommon.isNullOrEmpty(missionAllowance.getTicket()));
            setSelectFlag(MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR, !MISACommon.isNullOrEmpty(missionAllowance.getCar()));
            setSelectFlag(MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL, !MISACommon.isNullOrEmpty(missionAllowance.getHotel()));
            setSelectFlag(MissionAllowanceSupportEntity.DICTIONARY_KEY_OTHER, !MISACommon.isNullOrEmpty(missionAllowance.getDescription()));
            // A live support entity forces its kind to ticked even if that kind's text is empty,
            // and fills the kind's note; entities marked 3 do not count.
            for (MissionAllowanceSupportEntity support : mobile.getMissionAllowanceSupport()) {
                if (support.getMISAEntityState() != 3) {
                    setSelectFlag(support.getDictionaryKey(), true);
                    getSupportNote(support.getDictionaryKey()).getEdContent().setText(MISACommon.getStringData(support.getDescription()));
                }
            }
            // Both run last, because they read the lists and the select flags set just above.
            displayLists();
            displaySupport();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A date row shows the date and time and keeps the server string in its tag.
     */
    private void setDateRow(CustomTextView row, String serverDate) {
        // The tag, not the displayed text, is the value readForm saves and the picker starts from;
        // a null date leaves the tag null.
        row.setTag(serverDate);
        row.setContent(formatDate(serverDate, DATE_TIME_DISPLAY_FORMAT));
    }

    private String formatDate(String serverDate, String format) {
        if (MISACommon.isNullOrEmpty(serverDate)) {
            return "";
        }
        // Parses the server string and formats it again, e.g. a stored start date becomes
        // "dd/MM/yyyy HH:mm" on a date row but "dd/MM/yyyy" on the proposed-date rows.
        return DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(serverDate).toDate(), format);
    }

    /**
     * Whole amounts show without decimals; zero shows empty.
     */
    private String formatMoney(double value) {
        if (value == 0) {
            return "";
        }
        // The cast test separates whole numbers: 1500.0 shows as "1500", and 1500.5 shows as
        // "1500.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * An empty or unparsable amount counts as 0; a comma is taken as the decimal point.
     */
    private double parseMoney(CustomTextView row) {
        // For example "1,5" becomes "1.5" and parses to 1.5; "1,000.5" becomes "1.000.5", which
        // fails to parse and falls to the catch below.
        String text = row.getEdContent().getText().toString().trim().replace(",", ".");
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows how many travellers there are and the totals of the expenses and the advances; rows
     * marked deleted (state 3) do not count.
     */
    private void displayLists() {
        // Counts and totals skip rows in state 3, so a traveller removed in the sub-screen stops
        // counting at once even though it is still sent.
        int employeeCount = 0;
        for (EmployeeMissionAllowance employee : mobile.getEmployeeMissionAllowance()) {
            if (employee.getMISAEntityState() != 3) {
                employeeCount++;
            }
        }
        double expenseTotal = 0;
        for (MissionAllowanceExpense expense : mobile.getMissionAllowanceExpences()) {
            if (expense.getMISAEntityState() != 3) {
                expenseTotal += expense.getAmount();
            }
        }
        double incomeTotal = 0;
        for (MissionAllowanceIncome income : mobile.getMissionAllowanceIncomes()) {
            if (income.getMISAEntityState() != 3) {
                incomeTotal += income.getAmount();
            }
        }
        ctvListEmployeeMissionAllowance.setContent(String.valueOf(employeeCount));
        // Totals are formatted with the application's shared money format, unlike the editable
        // money rows, which use formatMoney.
        ctvMissionAllowanceExpences.setContent(AmiswordApplication.decimalFormatMoney.format(expenseTotal));
        ctvMissionAllowanceIncomes.setContent(AmiswordApplication.decimalFormatMoney.format(incomeTotal));
    }

    private EmployeeEntity getEmployee(String employeeID) {
        List<String> listIDs = new ArrayList<>();
        listIDs.add(employeeID);
        // Asks ContextCommon.getEmployee with a one-id list and keeps the first result; an empty
        // or null result gives null.
        List<EmployeeEntity> employees = ContextCommon.getEmployee(listIDs, "dbo.Proc_GetEmployeeByID");
        return employees != null && !employees.isEmpty() ? employees.get(0) : null;
    }

    /**
     * Names of the employees in a ";"-separated id string, joined with ", ".
     */
    private String getEmployeeNames(String employeeIDs) throws Exception {
        StringBuilder names = new StringBuilder();
        if (!MISACommon.isNullOrEmpty(employeeIDs)) {
            // For example "a;;b" splits into "a", "" and "b"; the empty part and any id with no
            // employee are skipped, and the rest are joined with ", ".
            for (String employeeID : employeeIDs.split(";")) {
                if (!employeeID.trim().isEmpty()) {
                    EmployeeEntity employee = getEmployee(employeeID.trim());
                    if (employee != null) {
                        if (names.length() > 0) {
                            names.append(", ");
                        }
                        names.append(MISACommon.getStringData(employee.FullName));
                    }
                }
            }
        }
        return names.toString();
    }

    private boolean isSupportSelected(int dictionaryKey) {
        // The default branch covers the OTHER key and any other value, so an unknown key acts on
        // the "other" flag.
        switch (dictionaryKey) {
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET:
                return mobile.getMissionAllowance().isSelectTicket();
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR:
                return mobile.getMissionAllowance().isSelectCar();
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL:
                return mobile.getMissionAllowance().isSelectHotel();
            default:
                return mobile.getMissionAllowance().isSelectOther();
        }
    }

    /**
     * Changes the flag only; setSupportSelected is the path that also keeps the support entity
     * list in line with it.
     */
    private void setSelectFlag(int dictionaryKey, boolean isSelected) {
        switch (dictionaryKey) {
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET:
                mobile.getMissionAllowance().setSelectTicket(isSelected);
                break;
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR:
                mobile.getMissionAllowance().setSelectCar(isSelected);
                break;
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL:
                mobile.getMissionAllowance().setSelectHotel(isSelected);
                break;
            default:
                mobile.getMissionAllowance().setSelectOther(isSelected);
                break;
        }
    }

    /**
     * The support request of one kind that is not marked deleted, or null.
     */
    private MissionAllowanceSupportEntity getSupport(int dictionaryKey) {
        // Returns the first live match; the rest of the code keeps at most one live entity per
        // kind, because it adds one only when this returns null.
        for (MissionAllowanceSupportEntity support : mobile.getMissionAllowanceSupport()) {
            if (support.getDictionaryKey() == dictionaryKey && support.getMISAEntityState() != 3) {
                return support;
            }
        }
        return null;
    }

    /**
     * Ticking adds a new support request of that kind (state 1); unticking drops a new one and
     * marks a stored one deleted (state 3).
     */
    private void setSupportSelected(int dictionaryKey, boolean isSelected) {
        // The flag is set before the lookup, so the model stays consistent whichever branch below
        // runs.
        setSelectFlag(dictionaryKey, isSelected);
        MissionAllowanceSupportEntity support = getSupport(dictionaryKey);
        if (isSelected && support == null) {
            support = new MissionAllowanceSupportEntity();
            // A fresh entity gets a random id and is linked to this request and its requester;
            // state 1 marks it as new for the server.
            support.setMissionAllowanceSupportID(UUID.randomUUID().toString());
            support.setMissionAllowanceID(mobile.getMissionAllowance().getMissionAllowanceID());
            support.setDictionaryKey(dictionaryKey);
            support.setEmployeeID(mobile.getMissionAllowance().getEmployeeID());
            support.setMISAEntityState(1);
            mobile.getMissionAllowanceSupport().add(support);
            // Clears any old note text so a new support request does not pick up text from one
            // removed earlier.
            getSupportNote(dictionaryKey).getEdContent().setText("");
        } else if (!isSelected && support != null) {
            // An entity that was never saved can just be dropped; one the server already has must
            // be sent with state 3 so it is deleted there.
            if (support.getMISAEntityState() == 1) {
                mobile.getMissionAllowanceSupport().remove(support);
            } else {
                support.setMISAEntityState(3);
            }
            // Closing the frame keeps an unticked kind from showing details that would no longer
            // be reachable.
            getSupportExpand(dictionaryKey).setVisibility(View.GONE);
        }
    }

    /**
     * Maps a key to its note row; the default branch means any key outside the first three lands
     * on the "other" views.
     */
    private CustomTextView getSupportNote(int dictionaryKey) {
        switch (dictionaryKey) {
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET:
                return ctvTicketSupportNote;
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR:
                return ctvCarSupportNote;
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL:
                return ctvHotelSupportNote;
            default:
                return ctvOtherSupportNote;
        }
    }

    private FrameLayout getSupportExpand(int dictionaryKey) {
        switch (dictionaryKey) {
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET:
                return frTicketExpand;
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR:
                return frCarExpand;
            case MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL:
                return frHotelExpand;
            default:
                return frOtherExpand;
        }
    }

    /**
     * Redraws all four kinds together, since a single click can change only one kind but the
     * helper is cheap to run.
     */
    private void displaySupport() throws Exception {
        displaySupport(MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET, ivTicket, tvTicket, edTicket, ivTicketExpand, ctvTicketSupportEmployee, ctvTicketSupportTime, ctvTicketSupportNote);
        displaySupport(MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR, ivCar, tvCar, edCar, ivCarExpand, ctvCarSupportEmployee, ctvCarSupportTime, ctvCarSupportNote);
        displaySupport(MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL, ivHotel, tvHotel, edHotel, ivHotelExpand, ctvHotelSupportEmployee, ctvHotelSupportTime, ctvHotelSupportNote);
        displaySupport(MissionAllowanceSupportEntity.DICTIONARY_KEY_OTHER, ivOther, tvOther, edOther, ivOtherExpand, ctvOtherSupportEmployee, ctvOtherSupportTime, ctvOtherSupportNote);
    }

    /**
     * A ticked kind shows a ticked box, its text field and the expand arrow; its details show the
     * helpers and the deadline of its support request.
     */
    private void displaySupport(int dictionaryKey, ImageView ivCheck, TextView tvLabel, EditText edText, ImageView ivExpand,
                                CustomTextView ctvEmployee, CustomTextView ctvTime, CustomTextView ctvNote) throws Exception {
        boolean isSelected = isSupportSelected(dictionaryKey);
        // Unticked kinds keep their label at half opacity and hide their text field and arrow.
        ivCheck.setImageResource(isSelected ? R.drawable.ic_check_box_round_checked : R.drawable.ic_check_box_round_un_check);
        tvLabel.setAlpha(isSelected ? 1f : 0.5f);
        edText.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        ivExpand.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        FrameLayout frExpand = getSupportExpand(dictionaryKey);
        ivExpand.setImageResource(frExpand.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up_primary : R.drawable.ic_arrow_down_primary);
        MissionAllowanceSupportEntity support = getSupport(dictionaryKey);
        // With no live entity the helper and deadline rows are left as they were; they sit in the
        // closed frame, so nothing stale is shown.
        if (support != null) {
            ctvEmployee.setContent(getEmployeeNames(support.getEmployeeIDStrings()));
            setDateRow(ctvTime, support.getDeadline());
        }
    }

    /**
     * Picks a date and time for a date row; seconds are cleared. The server string goes into the
     * row's tag and, for the support deadlines, into their support request.
     */
    private void showDateTimePicker(final CustomTextView row) {
        // The picker opens on the row's stored date if its tag has one, otherwise on now.
        Date initialDate = Calendar.getInstance().getTime();
        if (row.getTag() != null && !MISACommon.isNullOrEmpty(row.getTag().toString())) {
            initialDate = DateTimeUtils.getDateFromString(row.getTag().toString()).toDate();
        }
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // Seconds and milliseconds are zeroed so that values picked here
                            // differ only in minutes and above.
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            setDateRow(row, DateTimeUtils.convertDateToString(calendar.getTime(), DATE_SERVER_FORMAT));
                            // Harmless for the trip date rows: updateSupportDeadline matches only
                            // the four support deadline rows.
                            updateSupportDeadline(row);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {
                    }
                })
                .setInitialDate(initialDate)
                .build()
                .show();
    }

    private void updateSupportDeadline(CustomTextView row) {
        // These arrays are parallel; position i in keys must be the kind whose deadline row is at
        // position i in rows.
        int[] keys = {MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET, MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR,
                MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL, MissionAllowanceSupportEntity.DICTIONARY_KEY_OTHER};
        CustomTextView[] rows = {ctvTicketSupportTime, ctvCarSupportTime, ctvHotelSupportTime, ctvOtherSupportTime};
        for (int i = 0; i < rows.length; i++) {
            MissionAllowanceSupportEntity support = getSupport(keys[i]);
            // Identity comparison finds which deadline row was set; a kind without a live entity
            // has nowhere to store the deadline, so it is skipped.
            if (rows[i] == row && support != null) {
                support.setDeadline((String) row.getTag());
            }
        }
    }

    /**
     * Copies what is typed on screen into the form.
     */
    private void readForm() {
        MissionAllowance missionAllowance = mobile.getMissionAllowance();
        // Everything here is taken from the screen, so any change to `mobile` made elsewhere for
        // these fields is overwritten.
        missionAllowance.setMissionPlace(ctvDestination.getEdContent().getText().toString().trim());
        missionAllowance.setMissionGoal(ctvMissionGoal.getEdContent().getText().toString().trim());
        // The three dates come from the row tags, so a row that never got a date gives null.
        missionAllowance.setAnticipatedStartDate((String) ctvAnticipatedStartDate.getTag());
        missionAllowance.setAnticipatedEndDate((String) ctvAnticipatedEndDate.getTag());
        missionAllowance.setExpiredDate((String) ctvExpiredDate.getTag());
        missionAllowance.setProposedMoney(parseMoney(ctvProposedMoney));
        missionAllowance.setImprestMoney(parseMoney(ctvImprestMoney));
        missionAllowance.setImprestReason(ctvImprestReason.getEdContent().getText().toString().trim());
        // An unticked kind saves null text, so its earlier text is not sent; displayData will then
        // see it as not asked for.
        missionAllowance.setTicket(missionAllowance.isSelectTicket() ? edTicket.getText().toString().trim() : null);
        missionAllowance.setCar(missionAllowance.isSelectCar() ? edCar.getText().toString().trim() : null);
        missionAllowance.setHotel(missionAllowance.isSelectHotel() ? edHotel.getText().toString().trim() : null);
        missionAllowance.setDescription(missionAllowance.isSelectOther() ? edOther.getText().toString().trim() : null);
        // Parallel arrays again: note i belongs to the kind at keys[i].
        CustomTextView[] notes = {ctvTicketSupportNote, ctvCarSupportNote, ctvHotelSupportNote, ctvOtherSupportNote};
        int[] keys = {MissionAllowanceSupportEntity.DICTIONARY_KEY_TICKET, MissionAllowanceSupportEntity.DICTIONARY_KEY_CAR,
                MissionAllowanceSupportEntity.DICTIONARY_KEY_HOTEL, MissionAllowanceSupportEntity.DICTIONARY_KEY_OTHER};
        for (int i = 0; i < keys.length; i++) {
            MissionAllowanceSupportEntity support = getSupport(keys[i]);
            if (support != null) {
                support.setDescription(notes[i].getEdContent().getText().toString().trim());
                // A stored request that was changed is sent as an update (state 2).
                if (support.getMISAEntityState() == 0) {
                    support.setMISAEntityState(2);
                }
            }
        }
    }

    /**
     * Destination, goal, approver and both anticipated dates are required, and the start must
     * not be after the end. A missing value is named by its row header.
     */
    private boolean validate() {
        MissionAllowance missionAllowance = mobile.getMissionAllowance();
        // Values and rows line up by index, so the first missing value names its row in the
        // message; the order here sets which gap is reported first.
        String[] values = {missionAllowance.getMissionPlace(), missionAllowance.getMissionGoal(), missionAllowance.getApproverID(),
                missionAllowance.getAnticipatedStartDate(), missionAllowance.getAnticipatedEndDate()};
        CustomTextView[] rows = {ctvDestination, ctvMissionGoal, ctvApproverName, ctvAnticipatedStartDate, ctvAnticipatedEndDate};
        for (int i = 0; i < values.length; i++) {
            if (MISACommon.isNullOrEmpty(values[i])) {
                // The row's own header text is put into the error string, so the message names the
                // field as the user sees it.
                ContextCommon.showToastError(this, String.format(getString(R.string.require_update_info_error_empty), rows[i].getTvHeader().getText()));
                return false;
            }
        }
        // Both dates are known to be non-empty at this point, so parsing cannot hit an empty tag;
        // equal start and end pass.
        Date startDate = DateTimeUtils.getDateFromString(missionAllowance.getAnticipatedStartDate()).toDate();
        Date endDate = DateTimeUtils.getDateFromString(missionAllowance.getAnticipatedEndDate()).toDate();
        if (startDate.after(endDate)) {
            ContextCommon.showToastError(this, getString(R.string.string_alert_date));
            return false;
        }
        return true;
    }

    /**
     * Posts the whole form. New requests are sent with state 1, edited ones with state 2; on
     * success the lists are told and the form closes.
     */
    private void saveRequest() {
        try {
            // The keyboard is closed first so the toasts and progress dialog are not covered.
            ContextCommon.hideKeyBoard(this);
            // readForm must run before validate, which checks the model and not the screen.
            readForm();
            if (!validate()) {
                return;
            }
            final MissionAllowance missionAllowance = mobile.getMissionAllowance();
            // The state goes on the MissionAllowance itself; travellers, expenses, incomes and
            // supports keep the states they already carry.
            missionAllowance.setMISAEntityState(status == STATUS_ADD ? 1 : 2);
            final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
            // The whole form, lists included, is serialised to JSON as the body; no query
            // parameters are sent.
            new LoadRequest(Config.POST_METHOD, Config.URL_MISSIONALLOWANCE, null, ContextCommon.convertJsonToString(mobile)) {
                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    LogUtil.e(message);
                    ContextCommon.showToastError(AddRequestBusinessActivity.this, getString(R.string.string_error));
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();
                        LogUtil.e(response);
                        // The same MissionAllowance object that was posted goes out on the default
                        // EventBus with 1 or 2, so subscribers can add or update it in place
                        // before the form closes.
                        EventBus.getDefault().post(new UpdateMissionAllowance(missionAllowance, status == STATUS_ADD ? 1 : 2));
                        finish();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reached only from tvDelete, which setupMode shows only in edit mode, so `mobile` has already
     * been loaded when this runs.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            // Only the positive button acts; the other three callbacks do nothing, leaving the
            // form as it was.
            new AlertDialogFragment(null, getString(R.string.str_confirm_delete), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    callServiceDelete();
                }

                @Override
                public void onClickNegative() {
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {
                }
            }).show(getSupportFragmentManager(), null);
        }
    };

    /**
     * Deletes the request; on success the lists drop it and the form closes.
     */
    private void callServiceDelete() {
        // Deletion goes by the request id alone; nothing typed on the form is read or sent.
        final MissionAllowance missionAllowance = mobile.getMissionAllowance();
        final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        new LoadRequest(Config.DELETE_METHOD, Config.URL_MISSIONALLOWANCE, SystaxBusiness.mapMissionAllowanceID(missionAllowance.getMissionAllowanceID())) {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                LogUtil.e(message);
                ContextCommon.showToastError(AddRequestBusinessActivity.this, getString(R.string.string_error));
            }

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    progressDialog.dismiss();
                    // State 3 tells subscribers the request was removed, in line with the state
                    // used for deleted rows.
                    EventBus.getDefault().post(new UpdateMissionAllowance(missionAllowance, 3));
                    finish();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Shown only through the approve bar, which displayData offers only for a request still
     * awaiting approval.
     */
    private View.OnClickListener approveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            new AlertDialogFragment(null, getString(R.string.str_confirm_approve_business), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    callServiceApprove(true, null);
                }

                @Override
                public void onClickNegative() {
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {
                }
            }).show(getSupportFragmentManager(), null);
        }
    };

    /**
     * Asks for the decline reason; empty input is not accepted and a blank reason is refused.
     */
    private View.OnClickListener declineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            new MaterialDialog.Builder(AddRequestBusinessActivity.this)
                    .title(R.string.str_title_decline)
                    .content(R.string.string_not_approves)
                    .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                    .positiveText(R.string.string_OK)
                    .negativeText(R.string.string_cancel)
                    .input(R.string.string_hint_reason, 0, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            String reason = input.toString();
                            // Catches input made only of spaces, which the dialog itself lets
                            // through.
                            if (reason.trim().length() == 0) {
                                ContextCommon.showToastError(AddRequestBusinessActivity.this, getString(R.string.str_require_reasons));
                                return;
                            }
                            callServiceApprove(false, reason);
                        }
                    }).show();
        }
    };

    /**
     * Approves, or declines with the reason, this request; on success the lists reload and the
     * form closes.
     */
    private void callServiceApprove(final boolean isApproved, String reason) {
        // Both branches send the same id and the approved value as "true" or "false"; a decline
        // also sends the reason as a second map.
        String missionID = mobile.getMissionAllowance().getMissionAllowanceID();
        final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        if (isApproved) {
            new LoadRequest(Config.POST_METHOD, Config.URL_MISSIONALLOWANCEUPDATEAPPROVED, SystaxBusiness.mapApproveParam(missionID, String.valueOf(true))) {
                @Override
                public void onError(String message) {
                    onApproveError(progressDialog, message);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    onApproveDone(progressDialog, true);
                }
            };
        } else {
            // This LoadRequest call adds a fourth argument for the reason; the approve call above
            // has no such argument.
            new LoadRequest(Config.POST_METHOD, Config.URL_MISSIONALLOWANCEUPDATEAPPROVED, SystaxBusiness.mapApproveParam(missionID, String.valueOf(false)), SystaxBusiness.mapDecline(reason)) {
                @Override
                public void onError(String message) {
                    onApproveError(progressDialog, message);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    onApproveDone(progressDialog, false);
                }
            };
        }
    }

    /**
     * Both outcomes share these helpers, so approve and decline fail and succeed the same way.
     */
    private void onApproveError(CustomProgressDialog progressDialog, String message) {
        progressDialog.dismiss();
        LogUtil.e(message);
        ContextCommon.showMessage(this, getString(R.string.string_uncessful_approve));
    }

    private void onApproveDone(CustomProgressDialog progressDialog, boolean isApproved) {
        progressDialog.dismiss();
        // Approval and decline each get their own success message.
        ContextCommon.showMessage(this, getString(isApproved ? R.string.string_approve_success : R.string.string_update_app));
        // Unlike save and delete, which send the changed request, approve and decline ask the
        // lists to reload.
        EventBus.getDefault().post(new ReloadListRequest());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled picker, an empty reply or a form still loading changes nothing; `mobile`
            // is null while the detail request is in flight.
            if (resultCode != Activity.RESULT_OK || data == null || mobile == null) {
                return;
            }
            Gson gson = new Gson();
            MissionAllowance missionAllowance = mobile.getMissionAllowance();
            if (requestCode == REQUEST_APPROVER) {
                // The picker can return several employees; only the first becomes the approver,
                // and an empty list leaves the old approver in place.
                List<EmployeeEntity> employees = gson.fromJson(data.getStringExtra(EmployeeChooseActivity.LIST_EMPLOYEE_SELECTED), new TypeToken<List<EmployeeEntity>>() {
                }.getType());
                if (employees != null && !employees.isEmpty()) {
                    missionAllowance.setApproverID(employees.get(0).EmployeeID);
                    missionAllowance.setApproverName(employees.get(0).FullName);
                    ctvApproverName.setContent(MISACommon.getStringData(employees.get(0).FullName));
                }
            } else if (requestCode == REQUEST_RELATIVE) {
                List<EmployeeEntity> employees = gson.fromJson(data.getStringExtra(BusinessChooseRelativerActivity.LIST_EMPLOYEE_SELECTED), new TypeToken<List<EmployeeEntity>>() {
                }.getType());
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                if (employees != null) {
                    for (EmployeeEntity employee : employees) {
                        // Ids end with ";" and names are joined with ", ", e.g. two picks give
                        // "a;b;" and "A, B"; an empty or null reply clears both.
                        ids.append(employee.EmployeeID).append(";");
                        names.append(names.length() > 0 ? ", " : "").append(MISACommon.getStringData(employee.FullName));
                    }
                }
                missionAllowance.setListRelationShipID(ids.toString());
                missionAllowance.setListRelationShipName(names.toString());
                ctvRelative.setContent(names.toString());
            } else if (requestCode == REQUEST_EMPLOYEE) {
                Type type = new TypeToken<List<EmployeeMissionAllowance>>() {
                }.getType();
                // The reply list replaces the old one completely; a null reply becomes an empty
                // list so the loops in displayLists keep working.
                List<EmployeeMissionAllowance> list = gson.fromJson(data.getStringExtra("LIST_DATA"), type);
                mobile.setEmployeeMissionAllowance(list != null ? list : new ArrayList<EmployeeMissionAllowance>());
                displayLists();
            } else if (requestCode == REQUEST_EXPENSE) {
                Type type = new TypeToken<List<MissionAllowanceExpense>>() {
                }.getType();
                List<MissionAllowanceExpense> list = gson.fromJson(data.getStringExtra("LIST_DATA"), type);
                mobile.setMissionAllowanceExpences(list != null ? list : new ArrayList<MissionAllowanceExpense>());
                displayLists();
            } else if (requestCode == REQUEST_INCOME) {
                Type type = new TypeToken<List<MissionAllowanceIncome>>() {
                }.getType();
                List<MissionAllowanceIncome> list = gson.fromJson(data.getStringExtra("LIST_DATA"), type);
                mobile.setMissionAllowanceIncomes(list != null ? list : new ArrayList<MissionAllowanceIncome>());
                displayLists();
            } else if (requestCode > REQUEST_SUPPORT_EMPLOYEE && requestCode <= REQUEST_SUPPORT_EMPLOYEE + MissionAllowanceSupportEntity.DICTIONARY_KEY_OTHER) {
                MissionAllowanceSupportEntity support = getSupport(requestCode - REQUEST_SUPPORT_EMPLOYEE);
                List<EmployeeEntity> employees = gson.fromJson(data.getStringExtra(EmployeeChooseActivity.LIST_EMPLOYEE_SELECTED), new TypeToken<List<EmployeeEntity>>() {
                }.getType());
                // If the kind was unticked while the picker was open, its entity is gone and the
                // reply is dropped.
                if (support != null && employees != null) {
                    StringBuilder ids = new StringBuilder();
                    for (EmployeeEntity employee : employees) {
                        // Support helper ids have no trailing ";", unlike the relative ids; an
                        // empty reply leaves an empty string.
                        ids.append(ids.length() > 0 ? ";" : "").append(employee.EmployeeID);
                    }
                    support.setEmployeeIDStrings(ids.toString());
                    displaySupport();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Leaving an edited form with changes asks first; read-only forms just close.
     */
    @Override
    public void onBackPressed() {
        try {
            // Read-only modes, and an editable form whose detail has not loaded, skip the check
            // and close straight away.
            if (isEditable() && mobile != null && originalMobile != null) {
                // Screen edits reach the model only through readForm, so it must run before the
                // comparison.
                readForm();
                if (!mobile.compare(originalMobile)) {
                    new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            finish();
                        }

                        @Override
                        public void onClickNegative() {
                        }

                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void dismiss() {
                        }
                    }).show(getSupportFragmentManager(), null);
                    // Returning here keeps the screen open until the user answers; OK in the
                    // dialog closes it.
                    return;
                }
            }
            finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
            // Any failure while checking still closes the screen, so back never leaves the user
            // stuck.
            finish();
        }
    }
}

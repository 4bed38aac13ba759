/*
 * Shows a form for creating or editing a LastInEarlyOutEntity and sends it to an insert or update
 * endpoint. When the fragment is given no entity it builds a new record; when it is given one it
 * edits that record in place. Three pickers feed the form: OvertimeFromToDateFragment returns the
 * date range through timeDoneListener, ApplyForFragment returns weekday codes through
 * callBackString, and EmployeeChooseActivity returns the approver or related employees through
 * onActivityResult. State kept across these steps lives in entity, arrayDate, fromDate/toDate and
 * employeeEntities. newInstance must set the fields before initView runs, and initView binds the
 * views before initDate and then initData fill them. On a successful save the CallBackEntity host
 * receives the saved entity and the fragment pops itself off the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.event.OnSuccessApproveOrNotApprove;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.business.EmployeeChooseActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeFromToDateFragment;

/**
 * Màn thêm đăng ký về sớm
 */
public class AddGoHomeEarlyFragment extends BaseFragment {

    /**
     * ButterKnife assigns these views in initView, so they are null until that call; listeners and
     * callbacks that touch them rely on binding having happened first.
     */
    @BindView(R.id.tvApprove)
    TextView tvApprove;
    @BindView(R.id.frApproveDisable)
    FrameLayout frApproveDisable;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.frDeclineDisable)
    FrameLayout frDeclineDisable;
    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;
    @BindView(R.id.lnInfo)
    LinearLayout lnInfo;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.lnBottomMenu)
    LinearLayout lnBottomMenu;
    @BindView(R.id.lnToolbar)
    LinearLayout lnToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleTime)
    TextView tvTitleTime;
    @BindView(R.id.tvBodyTime)
    TextView tvBodyTime;
    @BindView(R.id.rlTime)
    RelativeLayout rlTime;
    @BindView(R.id.tvTitleReason)
    TextView tvTitleReason;
    @BindView(R.id.edBodyReason)
    EditText edBodyReason;
    @BindView(R.id.rlReason)
    RelativeLayout rlReason;
    @BindView(R.id.tvTitleApplyFor)
    TextView tvTitleApplyFor;
    @BindView(R.id.tvBodyApplyFor)
    TextView tvBodyApplyFor;
    @BindView(R.id.rlApplyFor)
    RelativeLayout rlApplyFor;
    @BindView(R.id.tvTitleApproved)
    TextView tvTitleApproved;
    @BindView(R.id.tvBodyApproved)
    TextView tvBodyApproved;
    @BindView(R.id.rlApproved)
    RelativeLayout rlApproved;
    @BindView(R.id.tvTitleRelated)
    TextView tvTitleRelated;
    @BindView(R.id.tvBodyRelated)
    TextView tvBodyRelated;
    @BindView(R.id.rlRelated)
    RelativeLayout rlRelated;
    /**
     * These four minute fields are not saved under names that match their own: edBodyGoEarlyAfter
     * goes to EarlyOutLastHalfShift, edBodyGoEarlyMid to EarlyOutFirstHaftShift,
     * edBodyGoLaterFirst to LateInFirstHalfShift and edBodyGoLaterMid to LateInLastHalfShift.
     */
    @BindView(R.id.edBodyGoEarlyAfter)
    EditText edBodyGoEarlyAfter;
    @BindView(R.id.rlGoEarlyAfter)
    RelativeLayout rlGoEarlyAfter;
    @BindView(R.id.edBodyGoEarlyMid)
    EditText edBodyGoEarlyMid;
    @BindView(R.id.edBodyGoLaterFirst)
    EditText edBodyGoLaterFirst;
    @BindView(R.id.edBodyGoLaterMid)
    EditText edBodyGoLaterMid;
    @BindView(R.id.tvTitleGoLaterMid)
    TextView tvTitleGoLaterMid;
    @BindView(R.id.rlGoLaterMid)
    RelativeLayout rlGoLaterMid;
    @BindView(R.id.tvTitleGoEarlyMid)
    TextView tvTitleGoEarlyMid;
    @BindView(R.id.rlGoEarlyMid)
    RelativeLayout rlGoEarlyMid;
    @BindView(R.id.tvTitleGoEarlyAfter)
    TextView tvTitleGoEarlyAfter;
    @BindView(R.id.tvTitleGoLaterFirst)
    TextView tvTitleGoLaterFirst;
    @BindView(R.id.rlGoLaterFirst)
    RelativeLayout rlGoLaterFirst;
    @BindView(R.id.lineBottom)
    View lineBottom;

    /**
     * The two request codes tell onActivityResult which EmployeeChooseActivity launch is
     * returning: the approver choice or the related-employees choice.
     */
    private static final int REQUEST_APPROVER = 11111;
    private static final int REQUEST_RELATED = 1995;
    /**
     * Holds weekday codes "MON" to "SUN". initDate fills all seven, ApplyForFragment replaces the
     * list, and addDate rebuilds it when editing. On save it becomes a semicolon string, for
     * example [MON, WED] becomes "MON;WED;".
     */
    private ArrayList<String> arrayDate = new ArrayList<>();
    /**
     * initView sets fromDate to now, and toDate stays null until the range picker or initData sets
     * it. validateAdd only passes once the time label contains "-", and only those same two paths
     * write that label, so a save never sees toDate unset.
     */
    private Date fromDate, toDate;
    /**
     * A null entity means create mode. A non-null entity is the record being edited; its setters
     * are called directly and the same object is sent to the update endpoint.
     */
    private LastInEarlyOutEntity entity;
    private CallBackEntity callBackEntity;
    /**
     * Read only in initData, where it decides whether editing controls are enabled according to
     * who owns the record.
     */
    private boolean isApprove;
    /**
     * Set by the related-employees chooser. Only its first element is copied into the Involved
     * fields when saving.
     */
    private List<EmployeeEntity> employeeEntities = null;
    /**
     * Called back by the date range picker. It keeps both dates, mirrors them into an entity being
     * edited, and writes "dd/MM/yyyy - dd/MM/yyyy" to the label; that " - " is what validateAdd
     * checks for.
     */
    private OvertimeFromToDateFragment.ITimeListener timeDoneListener = new OvertimeFromToDateFragment.ITimeListener() {
        @Override
        public void onDone(Calendar fromCalendar, Calendar toCalendar) {
            try {
                /*
                 * cập nhật thời gian bắt đầu và thời gian kết thúc
                 * */
                fromDate = fromCalendar.getTime();
                toDate = toCalendar.getTime();
                if (entity != null) {
                    // Uses the same ISO-style pattern with milliseconds and zone offset as every
                    // other date this fragment sends to the server.
                    entity.setFromDate(DateTimeUtils.convertDateToString(fromDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    entity.setToDate(DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                }
                tvBodyTime.setText(new StringBuilder(
                        DateTimeUtils.convertDateToString(fromCalendar.getTime(),
                                "dd/MM/yyyy")).append(" - ")
                        .append(DateTimeUtils.convertDateToString(toCalendar.getTime(), "dd/MM/yyyy")));

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Receives the weekday codes chosen in ApplyForFragment. After the assignment, arrayDate
     * refers to the list that was passed in.
     */
    private ApplyForFragment.CallBackString callBackString = new ApplyForFragment.CallBackString() {
        @Override
        public void callBackString(ArrayList<String> listString) {
            try {
                arrayDate.clear();
                arrayDate = listString;
                // The label comes from the list's toString. For example "[MON, WED]" has each code
                // replaced by its localised day name and the brackets stripped, leaving the names
                // separated by ", ". Seven or more codes show the all-days string instead.
                String daysText = listString.toString();
                if (listString.size() < 7) {
                    tvBodyApplyFor.setText(daysText.replaceAll("MON", getString(R.string.task_calendar_current_date_monday))
                            .replaceAll("TUE", getString(R.string.task_calendar_current_date_tuesday))
                            .replaceAll("WED", getString(R.string.task_calendar_current_date_wednesday))
                            .replaceAll("THU", getString(R.string.task_calendar_current_date_thursday))
                            .replaceAll("FRI", getString(R.string.task_calendar_current_date_friday))
                            .replaceAll("SAT", getString(R.string.task_calendar_current_date_saturday))
                            .replaceAll("SUN", getString(R.string.task_calendar_current_date_sunday))
                            .replaceAll("\\[", "").replaceAll("]", "")
                            .replaceAll(";", ","));

                } else {
                    tvBodyApplyFor.setText(getString(R.string.go_home_early_all_day));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * add data vao list date
     */
    private void addDate() {
        // Rebuilds the day list from the entity's ApplyFor string by substring search, so the
        // order is always Monday to Sunday whatever the stored order; "WED;MON;" yields [MON,
        // WED]. The caller clears arrayDate first. A null ApplyFor throws inside the try, leaving
        // the list empty.
        try {
            if (entity.getApplyFor().contains("MON")) {
                arrayDate.add("MON");
            }
            if (entity.getApplyFor().contains("TUE")) {
                arrayDate.add("TUE");
            }
            if (entity.getApplyFor().contains("WED")) {
                arrayDate.add("WED");
            }
            if (entity.getApplyFor().contains("THU")) {
                arrayDate.add("THU");
            }
            if (entity.getApplyFor().contains("FRI")) {
                arrayDate.add("FRI");
            }
            if (entity.getApplyFor().contains("SAT")) {
                arrayDate.add("SAT");
            }
            if (entity.getApplyFor().contains("SUN")) {
                arrayDate.add("SUN");
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * them dang ky ve som
     */
    private void addRegisterGoHomeEarly() {
        // Runs only when validateAdd passes. In create mode it builds a new record and inserts it;
        // in edit mode it copies the form into entity and updates it.
        try {
            if (validateAdd()) {
                if (entity == null) {
                    LastInEarlyOutEntity lastInEarlyOutEntity = new LastInEarlyOutEntity();
                    // A record applies to all days when more than six codes are selected, or when
                    // the label already shows the all-days string (compared ignoring case).
                    if (arrayDate.size() > 6 || tvBodyApplyFor.getText().toString().equalsIgnoreCase(getString(R.string.go_home_early_all_day))) {
                        lastInEarlyOutEntity.setApplyAll(true);
                    } else {
                        lastInEarlyOutEntity.setApplyAll(false);
                    }

                    // Turns the list's toString into the stored form: "[MON, TUE]" loses its
                    // brackets and spaces, commas become semicolons, and a trailing ";" is added,
                    // giving "MON;TUE;".
                    lastInEarlyOutEntity.setApplyFor(arrayDate.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "").replaceAll(",", ";") + ";");
                    lastInEarlyOutEntity.setDescription(edBodyReason.getText().toString());
                    // The approver ID is read from the label's tag, which initData fills from the
                    // cache or the approver chooser sets; the tag must be present before a save.
                    lastInEarlyOutEntity.setApproverID(tvBodyApproved.getTag().toString());
                    lastInEarlyOutEntity.setApproverName(tvBodyApproved.getText().toString());
                    lastInEarlyOutEntity.setRelatedEmployeeID(tvBodyRelated.getTag() != null ? tvBodyRelated.getTag().toString() : "");
                    // Related names are stored with ";" in place of the ", " separators shown in
                    // the label; initData reverses this when loading.
                    lastInEarlyOutEntity.setRelatedEmployeeName(tvBodyRelated.getText().toString().replaceAll(",", ";"));
                    // An empty field saves as 0. Text that Integer.parseInt cannot read throws,
                    // the outer catch handles it, and no request is sent.
                    lastInEarlyOutEntity.setEarlyOutLastHalfShift(edBodyGoEarlyAfter.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoEarlyAfter.getText().toString()));
                    lastInEarlyOutEntity.setLateInLastHalfShift(edBodyGoLaterMid.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoLaterMid.getText().toString()));
                    lastInEarlyOutEntity.setEarlyOutFirstHaftShift(edBodyGoEarlyMid.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoEarlyMid.getText().toString()));
                    lastInEarlyOutEntity.setLateInFirstHalfShift(edBodyGoLaterFirst.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoLaterFirst.getText().toString()));
                    lastInEarlyOutEntity.setFromDate(DateTimeUtils.convertDateToString(fromDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    lastInEarlyOutEntity.setToDate(DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    // The owner is the user ID kept in MISACache, which initData later compares
                    // against to decide who may edit.
                    lastInEarlyOutEntity.setEmployeeID(MISACache.getInstance().getString("UserID"));
                    // Submitted, created and modified dates each take their own
                    // Calendar.getInstance call, so they hold the current moment and may differ by
                    // a few milliseconds.
                    lastInEarlyOutEntity.setSubmittedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    lastInEarlyOutEntity.setCreatedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    lastInEarlyOutEntity.setModifiedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                    // A new record gets a random UUID as its identifier on the client before the
                    // insert.
                    lastInEarlyOutEntity.setLateInEarlyOutID(UUID.randomUUID().toString());
                    /*
                     * Lưu người liên quan
                     * */
                    if (tvBodyRelated.getTag() != null) {
                        if (employeeEntities != null) {
                            for (EmployeeEntity employeeEntity : employeeEntities) {
                                lastInEarlyOutEntity.setInvolvedEmployeeName(employeeEntity.FullName);
                                lastInEarlyOutEntity.setInvolvedEmployeeID(employeeEntity.EmployeeID);
                                break;
                            }
                        }
                    }
                    callServiceInsert(lastInEarlyOutEntity);
                } else {
                    // The edit path leaves the approver ID, dates, owner, created date and record
                    // ID alone. onActivityResult and timeDoneListener have already written the
                    // approver ID and dates into entity.
                    if (arrayDate.size() > 6 || tvBodyApplyFor.getText().toString().equalsIgnoreCase(getString(R.string.go_home_early_all_day))) {
                        entity.setApplyAll(true);
                    } else {
                        entity.setApplyAll(false);
                    }
                    entity.setApplyFor(arrayDate.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "").replaceAll(",", ";") + ";");
                    entity.setDescription(edBodyReason.getText().toString());
                    entity.setApproverName(tvBodyApproved.getText().toString());
                    entity.setRelatedEmployeeName(tvBodyRelated.getText().toString().replaceAll(",", ";"));
                    entity.setLateInLastHalfShift(edBodyGoLaterMid.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoLaterMid.getText().toString()));
                    entity.setEarlyOutFirstHaftShift(edBodyGoEarlyMid.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoEarlyMid.getText().toString()));
                    entity.setEarlyOutLastHalfShift(edBodyGoEarlyAfter.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoEarlyAfter.getText().toString()));
                    entity.setLateInFirstHalfShift(edBodyGoLaterFirst.getText().toString().equals("") ? 0 : Integer.parseInt(edBodyGoLaterFirst.getText().toString()));
                    entity.setModifiedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    /*
                     * Lưu người liên quan
                     * */
                    if (tvBodyRelated.getTag() != null) {
                        if (employeeEntities != null) {
                            for (EmployeeEntity employeeEntity : employeeEntities) {
                                entity.setInvolvedEmployeeName(employeeEntity.FullName);
                                entity.setInvolvedEmployeeID(employeeEntity.EmployeeID);
                                break;
                            }
                        }
                    }
                    callServiceUpdate(entity);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * call service insert
     *
     * @param entity
     */
    private void callServiceInsert(final LastInEarlyOutEntity entity) {
        try {
            // The progress dialog is shown before the request. It is dismissed on error or on an
            // unsuccessful response; on success it shows its done status instead.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.show();
            /**
             * mo ta : API insert dang ky cong
             */
            new LoadRequest(Config.POST_METHOD, Config.URL_LATER_IN_EARLY_OUT_INSERT, null, ContextCommon.convertJsonToString(entity)) {

                @Override
                public void onError(String response) {
                    LogUtil.e(response);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    // The response is parsed as BaseEntity and its success flag decides the path.
                    // On success the approver name and ID are cached, but only when a callback is
                    // set; initData reads them to prefill the next new form.
                    BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);

                    if (baseEntity.isSuccess()) {
                        progressHUD.showDoneStatus();
                        if (callBackEntity != null) {
                            callBackEntity.callBackDataRegister(entity);
                            MISACache.getInstance().putString("KEY_APPROVE_NAME", entity.getApproverName());
                            MISACache.getInstance().putString("KEY_APPROVE_ID", entity.getApproverID());
                        }
                        // Closes this form after a successful insert; on failure the form stays
                        // open with the user's input.
                        getFragmentManager().popBackStack();
                    } else {
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * call service update
     *
     * @param entity
     */
    private void callServiceUpdate(final LastInEarlyOutEntity entity) {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.show();
            /**
             * mo ta : API update dang ky cong
             */
            new LoadRequest(Config.POST_METHOD, Config.URL_LATER_IN_EARLY_OUT_UPDATE, null, ContextCommon.convertJsonToString(entity)) {

                @Override
                public void onError(String response) {
                    LogUtil.e(response);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    // Unlike the insert path, the dialog is dismissed before the result is
                    // checked. A successful update also posts OnSuccessApproveOrNotApprove on
                    // EventBus, inside the same callback-present block.
                    BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                    progressHUD.dismiss();
                    if (baseEntity.isSuccess()) {
                        if (callBackEntity != null) {
                            callBackEntity.callBackDataRegister(entity);
                            MISACache.getInstance().putString("KEY_APPROVE_NAME", entity.getApproverName());
                            MISACache.getInstance().putString("KEY_APPROVE_ID", entity.getApproverID());
                            EventBus.getDefault().post(new OnSuccessApproveOrNotApprove());
                        }
                        getFragmentManager().popBackStack();
                    }
                }

            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * chon ng phe duyet, ng lien quan
     *
     * @param requestCode
     */
    private void choosePerson(int requestCode) {
        // Hides the keyboard, passes the fragment view to MISACommon.disableView, then opens the
        // chooser. Type 1 is used for the approver and type 2 for related employees, and the
        // result returns to onActivityResult under the same request code.
        try {
            ContextCommon.hideKeyBoard(getActivity());
            MISACommon.disableView(getView());
            Intent intent = new Intent(getActivity(), EmployeeChooseActivity.class);
            if (requestCode == REQUEST_APPROVER) {
                intent.putExtra("TYPE_EMPLOYEE_CHOOSE", 1);
            } else {
                intent.putExtra("TYPE_EMPLOYEE_CHOOSE", 2);
                if (entity == null) {
                    // For a related-employees pick, CURRENT_MEMBER_ID carries the IDs chosen so
                    // far: the label tag in create mode, or the entity's RelatedEmployeeID, which
                    // onActivityResult keeps in step, in edit mode.
                    intent.putExtra("CURRENT_MEMBER_ID", tvBodyRelated.getTag() == null ? "" : tvBodyRelated.getTag().toString());
                } else {
                    intent.putExtra("CURRENT_MEMBER_ID", MISACommon.getStringData(entity.getRelatedEmployeeID()));
                }
            }
            startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * chon thoi gian
     */
    private void chooseTime() {
        // Opens the range picker only when the host is GoHomeEarlyActivity. It passes the current
        // fromDate and toDate so the picker starts from them, and timeDoneListener receives the
        // chosen range.
        try {
            ContextCommon.hideKeyBoard(getActivity());
            if (getActivity() instanceof GoHomeEarlyActivity) {
                ((GoHomeEarlyActivity) getActivity()).addFragment(OvertimeFromToDateFragment.newInstance(fromDate, toDate, 1, timeDoneListener),true,OvertimeFromToDateFragment.class.getSimpleName());
            }
        } catch (Exception ex) {
            // The nested try makes sure a failure inside the handler itself is also passed to
            // MISACommon.handleException rather than escaping.
            try {
                MISACommon.handleException(ex);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /*
     * Điều kiện bắt buộc nhập
     *lưu chỉ có approved
     * @return
     */
    private boolean validateAdd() {
        // A fresh form shows only today's date, with no "-", so saving is refused until a range is
        // picked. The approver name must also be non-empty. If a check throws, the catch falls
        // through and the method returns true.
        try {
            if (!tvBodyTime.getText().toString().contains("-")) {
                ContextCommon.showMessage(getActivity(), getString(R.string.go_home_early_time_not_empty));
                return false;
            }
            /*
             * lưu với ng phê duyệt
             * */
            if (MISACommon.isNullOrEmpty(tvBodyApproved.getText().toString())) {
                ContextCommon.showMessage(getActivity(), getString(R.string.go_home_early_time_approve_not_empty));
                return false;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return true;
    }

    /**
     * khoi tao fragment
     *
     * @param entity
     * @param isApprove
     * @return
     */
    public static AddGoHomeEarlyFragment newInstance(LastInEarlyOutEntity entity, boolean isApprove, CallBackEntity callBackEntity) {
        // The entity, mode and callback are assigned straight onto the instance; initView and
        // initData read them, so they must be set here before the view is created.
        AddGoHomeEarlyFragment fragment = new AddGoHomeEarlyFragment();
        fragment.entity = entity;
        fragment.isApprove = isApprove;
        fragment.callBackEntity = callBackEntity;
        return fragment;
    }

    /**
     * khoi tao data
     */
    private void initDate() {
        // Seeds all seven day codes so a new record defaults to every day. initData clears this
        // list when editing.
        try {
            arrayDate.add("MON");
            arrayDate.add("TUE");
            arrayDate.add("WED");
            arrayDate.add("THU");
            arrayDate.add("FRI");
            arrayDate.add("SAT");
            arrayDate.add("SUN");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView(View v) {
        try {
            // Binding must come first because every later step reads the views. The bottom menu,
            // info block and bottom line are hidden on this screen.
            ButterKnife.bind(this, v);
            lnBottomMenu.setVisibility(View.GONE);
            lnInfo.setVisibility(View.GONE);
            lineBottom.setVisibility(View.GONE);
            tvTitleTime.setText(Html.fromHtml(getString(R.string.go_home_early_time)));
            tvTitleApproved.setText(Html.fromHtml(getString(R.string.go_home_early_approve)));
            fromDate = Calendar.getInstance().getTime();
            // Shows only today's date, with no "-", so validateAdd rejects a save until a range is
            // picked; fromDate starts at now, but toDate is still null.
            tvBodyTime.setText(DateTimeUtils.convertDateTime(DateTime.now().toString(), "dd/MM/yyyy"));
            focusChangeEditText();
            // initDate must run before initData, because initData clears the seven defaults and
            // rebuilds them from the entity in edit mode.
            initDate();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * focus change edittext
     *
     * */
    private void focusChangeEditText() {
        try {
            // On focus, one leading "0" is removed so a displayed zero does not get in the way of
            // typing: "0" becomes "", "05" becomes "5", and "007" becomes "07", since removeStart
            // strips the prefix once.
            edBodyGoEarlyAfter.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    edBodyGoEarlyAfter.setText(StringUtils.removeStart(edBodyGoEarlyAfter.getText().toString(), "0"));
                }
            });
            edBodyGoEarlyMid.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    edBodyGoEarlyMid.setText(StringUtils.removeStart(edBodyGoEarlyMid.getText().toString(), "0"));
                }
            });
            edBodyGoLaterFirst.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    edBodyGoLaterFirst.setText(StringUtils.removeStart(edBodyGoLaterFirst.getText().toString(), "0"));
                }
            });
            edBodyGoLaterMid.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    edBodyGoLaterMid.setText(StringUtils.removeStart(edBodyGoLaterMid.getText().toString(), "0"));
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * init data control khi edit them dang ky ve som
     */
    private void initData() {
        // In edit mode every control is filled from the entity; in create mode only the approver
        // is prefilled from the cache.
        try {
            if (entity != null) {
                tvBodyTime.setText(new StringBuilder(DateTimeUtils.convertDateTime(entity.getFromDate(), "dd/MM/yyyy")).append(" - ").append(DateTimeUtils.convertDateTime(entity.getToDate(), "dd/MM/yyyy")));
                edBodyReason.setText(entity.getDescription());
                // When not applying to all days, the stored codes go through
                // ContextCommon.getTextSelect and the trailing ", " is removed.
                tvBodyApplyFor.setText(entity.isApplyAll() ? getString(R.string.go_home_early_all_day) : StringUtils.removeEnd(ContextCommon.getTextSelect(getContext(), entity.getApplyFor()), ", "));
                // Zero minute values show as "0"; the focus listeners clear that when the field is
                // entered.
                edBodyGoLaterFirst.setText(String.valueOf(entity.getLateInFirstHalfShift()));
                edBodyGoEarlyAfter.setText(String.valueOf(entity.getEarlyOutLastHalfShift()));
                edBodyGoLaterMid.setText(String.valueOf(entity.getLateInLastHalfShift()));
                edBodyGoEarlyMid.setText(String.valueOf(entity.getEarlyOutFirstHaftShift()));
                tvBodyApproved.setText(entity.getApproverName());
                tvBodyRelated.setText(StringUtils.removeEnd(entity.getRelatedEmployeeName().trim(), ";").replaceAll(";", ","));
                // Parsing the stored dates back into fromDate and toDate lets the range picker
                // open at the record's current range.
                fromDate = DateTimeUtils.getDateFromString(entity.getFromDate()).toDate();
                toDate = DateTimeUtils.getDateFromString(entity.getToDate()).toDate();


                // When isApprove is set, the day, minute, related-employee and time controls stay
                // enabled only if the record's owner matches the cached UserID, compared ignoring
                // case; the reason and approver controls are not changed here.
                if (isApprove) {
                    // đơn mình tạo
                    rlApplyFor.setEnabled(entity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")));
                    edBodyGoEarlyAfter.setEnabled(entity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")));
                    edBodyGoEarlyMid.setEnabled(entity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")));
                    edBodyGoLaterFirst.setEnabled(entity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")));
                    edBodyGoLaterMid.setEnabled(entity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")));
                    rlRelated.setEnabled(entity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")));
                    rlTime.setEnabled(entity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")));
                }
                // Replaces the seven defaults from initDate with the days stored on the record.
                arrayDate.clear();
                addDate();
            } else {
                // The cached approver is the one saved on the last successful insert or update.
                // The "" default keeps the tag non-null, and an empty name makes validateAdd ask
                // for an approver.
                tvBodyApproved.setText(MISACache.getInstance().getString("KEY_APPROVE_NAME", ""));
                tvBodyApproved.setTag(MISACache.getInstance().getString("KEY_APPROVE_ID", ""));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_go_home_early;
    }

    /**
     * Left empty, so this fragment adds no back-press handling of its own.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public String getTAG() {
        return AddGoHomeEarlyFragment.class.getSimpleName();
    }

    /**
     * Handles both chooser results. Only the first selected employee becomes the approver, and
     * that choice is also cached as JSON under KEY_OVERTIME_APPROVER; when editing, the approver
     * ID is pushed into entity here because the update path does not set it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APPROVER && resultCode == Activity.RESULT_OK) {
            String v = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
            if (v != null) {
                Type typeToken = new TypeToken<List<EmployeeEntity>>() {
                }.getType();
                List<EmployeeEntity> employeeEntities = new Gson().fromJson(v, typeToken);
                tvBodyApproved.setText(employeeEntities.get(0).FullName);
                tvBodyApproved.setTag(employeeEntities.get(0).EmployeeID);
                MISACache.getInstance().putString("KEY_OVERTIME_APPROVER", ContextCommon.convertJsonToString(employeeEntities.get(0)));
            }
            if (entity != null) {
                entity.setApproverID(tvBodyApproved.getTag().toString());
            }
        } else if (requestCode == REQUEST_RELATED && resultCode == Activity.RESULT_OK) {
            try {
                String v = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                if (v != null) {
                    Type typeToken = new TypeToken<List<EmployeeEntity>>() {
                    }.getType();
                    // Builds the label and tag from every chosen employee. Names "A" and "B"
                    // become "A; B; ", are trimmed to "A; B;", lose the final ";" and show as "A,
                    // B"; IDs become "id1;id2;".
                    employeeEntities = new Gson().fromJson(v, typeToken);
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder stringBuilderId = new StringBuilder();
                    for (EmployeeEntity employeeEntitie : employeeEntities) {
                        stringBuilder.append(employeeEntitie.FullName)
                                .append("; ");
                        stringBuilderId.append(employeeEntitie.EmployeeID).append(";");
                    }
                    tvBodyRelated.setText(StringUtils.removeEnd(stringBuilder.toString().trim(), ";").replaceAll(";", ","));
                    tvBodyRelated.setTag(stringBuilderId.toString());

                    if (entity != null) {
                        entity.setRelatedEmployeeID(tvBodyRelated.getTag().toString());
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Each clicked view is passed to MISACommon.disableView before dispatch, and the keyboard is
     * hidden after every branch.
     */
    @OnClick({R.id.tvAdd, R.id.tvCancel, R.id.rlTime, R.id.rlRelated, R.id.rlApproved, R.id.rlApplyFor})
    public void onViewClicked(View view) {
        MISACommon.disableView(view);
        switch (view.getId()) {
            case R.id.tvAdd:
                addRegisterGoHomeEarly();
                break;
            case R.id.tvCancel:
                // Asks for confirmation before leaving. Only the positive button pops the form;
                // the other callbacks do nothing, so the form stays open.
                new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK),
                        getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        try {
                            getFragmentManager().popBackStack();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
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
                }).show(getFragmentManager(), null);
                break;
            case R.id.rlTime:
                chooseTime();
                break;
            case R.id.rlRelated:
                choosePerson(REQUEST_RELATED);
                break;
            case R.id.rlApproved:
                choosePerson(REQUEST_APPROVER);
                break;
            case R.id.rlApplyFor:
                // Opens the weekday picker with the current arrayDate; callBackString receives the
                // result. It does this only when the host is GoHomeEarlyActivity.
                if (getActivity() instanceof GoHomeEarlyActivity) {
                    ((GoHomeEarlyActivity) getActivity()).addFragment(ApplyForFragment.newInstance(arrayDate, callBackString), true, ApplyForFragment.class.getSimpleName());
                }
                break;
        }
        ContextCommon.hideKeyBoard(getActivity());
    }

    /**
     * The host implements this to receive the saved entity after a successful insert or update,
     * before this fragment is popped.
     */
    public interface CallBackEntity {
        void callBackDataRegister(LastInEarlyOutEntity entity);
    }
}

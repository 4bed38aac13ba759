/*
 * Builds the screen for entering a new overtime request or editing an existing one, then posts it
 * to the server. initView wires the listeners and fills the views either with defaults (start
 * today at 17:30, approver from cache) or from the given entity. Pickers for time, approver and
 * related people report back through callbacks that write the fromDate, toDate and
 * listRelationship fields and the approver view's tag. On send, validateData checks the end time,
 * the break hours and each related entry; then updateDataBeforeSave changes the given entity or
 * createNewOvertime builds a new one, and callServiceAddOrEditOvertime posts it as JSON. A
 * successful response pops this screen and posts an OnRefreshOvertime event.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.entity.OvertimeRelationshipEntity;
import vn.com.cyretro.amisworld.event.OnRefreshOvertime;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.business.EmployeeChooseActivity;

/**
 * Screen state lives in the private fields below: picker callbacks write it and the save path
 * reads it. newInstance sets isEdit and the entity, and initView later chooses the edit or add
 * path from that flag.
 */
public class OvertimeAddFragment extends BaseFragment {

    /**
     * Intent extra key sent to EmployeeChooseActivity when picking the approver; approverListener
     * puts the value 1 under it.
     */
    public static final String TYPE_EMPLOYEE_CHOOSE = "TYPE_EMPLOYEE_CHOOSE";

    @BindView(R.id.ctvApprover)
    CustomTextView ctvApprover;

    @BindView(R.id.ctvCreateDate)
    CustomTextView ctvCreateDate;

    @BindView(R.id.edHalfTime)
    EditText edHalfTime;

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @BindView(R.id.tvSend)
    TextView tvSend;

    @BindView(R.id.chkHalfTime)
    CheckBox chkHalfTime;

    @BindView(R.id.ctvRelationShip)
    CustomTextView ctvRelationShip;

    @BindView(R.id.ctvReason)
    CustomTextView ctvReason;

    @BindView(R.id.ctvTime)
    CustomTextView ctvTime;

    /**
     * là thêm  mới hay sửa
     */
    private boolean isEdit;

    /**
     * danh sách người liên quan
     */
    private ArrayList<OvertimeRelationshipEntity> listRelationship;

    /**
     * chỉnh sửa overtime
     */
    private OvertimeApplicationEntity originalEntity;

    /**
     * từ ngày
     */
    private Calendar fromDate;

    /**
     * đến ngày
     */
    private Calendar toDate;

    /**
     * giữ text cũ của edit text số giờ nghỉ giữa ca
     */
    private String oldText;


    /**
     * hàm gọi dịch vụ thêm mới hoặc điều chỉnh overtime
     */
    private void callServiceAddOrEditOvertime(OvertimeApplicationEntity originalEntity, boolean isEdit) {
        // Posts the entity for both add and edit: the same URL and POST method are used, and the
        // entity is turned into a JSON string for the body. The progress dialog is created first
        // so both request callbacks below can close it.
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // The done listener holds the success path: it leaves the form first, then posts the
            // refresh event. Below, showDoneStatus is called only for a successful response, while
            // every failure calls dismiss instead.
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    //ấn xong popbackstack về màn hình trước sau đó refresh danh sách
                    getFragmentManager().popBackStack();
                    EventBus.getDefault().post(new OnRefreshOvertime());
                }
            });

            // No separate start call is made in this method; the request is set up by this
            // constructor with the POST method, the add/edit URL, no extra parameters and the JSON
            // body.
            new LoadRequest(Config.POST_METHOD, Config.URL_ADD_EDIT_OVERTIME, null, ContextCommon.convertJsonToString(originalEntity)) {

                @Override
                public void onError(String error) {
                    // On a network error the dialog is closed and the user stays on the form with
                    // all inputs kept, so they can send again.
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        // Only a Success value equal to "true" ignoring case counts, so "TRUE"
                        // passes while "false" or a null body just closes the dialog; a null
                        // Success value throws in equalsIgnoreCase and the catch below closes the
                        // dialog.
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        // khởi tạo thành công
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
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
     * giới hạn tối đa 2 chữ số sau dấu thập phân cho số giờ nghỉ giữa ca
     */
    private TextWatcher textChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the whole text before each edit so afterTextChanged can tell an insertion
            // (text grew) from a deletion; deletions are never trimmed.
            oldText = edHalfTime.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches itself before calling setText, otherwise setText would call
            // back into this method; it is attached again at the end.
            edHalfTime.removeTextChangedListener(textChangeListener);
            int position = edHalfTime.getSelectionStart();
            String text = edHalfTime.getText().toString();
            // Trims only when the text grew, has a dot that is not the last char, and more than
            // two digits follow the dot. Example: old "1.25", user types 3 at the end: text
            // "1.253", dot at index 1, (5 - 1) - 1 = 3 > 2, caret at 5, so the char before the
            // caret is cut, giving "1.25" with the caret at 4. Going from "1.2" to "1.25" gives 2
            // and is kept.
            if (text.length() > oldText.length() && text.contains(".") && text.indexOf(".") < (text.length() - 1)
                    && (text.length() - 1) - text.indexOf(".") > 2) {
                // Removes the one character just before the caret, which is the one just typed
                // when a single key was pressed; the rest of the text keeps its order.
                String newText = text.substring(0, position - 1) + text.substring(position, text.length());
                position -= 1;
                edHalfTime.setText(newText);
                edHalfTime.setSelection(position);
            }

            edHalfTime.addTextChangedListener(textChangeListener);
        }
    };

    /**
     * chuyển sang màn hình chọn người duyệt
     */
    private CustomTextView.onClickArrow approverListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                // Starts the employee picker for a result; the choice comes back in
                // onActivityResult under REQUEST_APPROVER.
                ContextCommon.hideKeyBoard(getActivity());
                Intent intent = new Intent(getActivity(), EmployeeChooseActivity.class);
                intent.putExtra(TYPE_EMPLOYEE_CHOOSE, 1);
                startActivityForResult(intent, REQUEST_APPROVER);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * hàm để check bật tắt edit text số giờ nghĩ giữa ca theo
     *
     * @param isHalfMonth :: có bật nghỉ giữa ca hay không
     */
    private void checkEnableDisableHalfTime(boolean isHalfMonth) {
        // Turning on only enables the field and keeps its text; turning off also grays it and
        // clears it. The watcher is detached around the clearing so it does not run, then attached
        // again.
        try {
            if (isHalfMonth) {
                edHalfTime.setBackgroundResource(R.drawable.bg_white_radius_border);
                edHalfTime.setEnabled(true);
                edHalfTime.setClickable(true);
            } else {
                edHalfTime.setBackgroundResource(R.drawable.bg_gray_radius_border);
                edHalfTime.setEnabled(false);
                edHalfTime.setClickable(false);
                edHalfTime.removeTextChangedListener(textChangeListener);
                edHalfTime.setText("");
                edHalfTime.addTextChangedListener(textChangeListener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * mở màn hình lựa chọn thời gian bắt đầu / kết thúc
     */
    private CustomTextView.onClickArrow timeListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                // Focus is cleared from both text inputs before the date fragment is added on top
                // of this one.
                if (edHalfTime.isFocused()) {
                    edHalfTime.clearFocus();
                }
                if (ctvReason.getEdContent().isFocused()){
                    ctvReason.getEdContent().clearFocus();
                }
                // The picker gets the current start time and the end time, or null when none has
                // been chosen yet (add mode before the first pick); the 0 is passed as is. Its
                // result comes back through timeDoneListener.
                OvertimeFromToDateFragment overtimeFromToDateFragment = OvertimeFromToDateFragment.newInstance(fromDate.getTime(), toDate != null ? toDate.getTime() : null, 0, timeDoneListener);
                ((OvertimeActivity) getActivity()).addFragment(overtimeFromToDateFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Hàm lắng nghe sự kiện chọn lúc chọn thời gian của bắt đầu / kết thúc
     */
    private OvertimeFromToDateFragment.ITimeListener timeDoneListener = new OvertimeFromToDateFragment.ITimeListener() {
        @Override
        public void onDone(Calendar fromCalendar, Calendar toCalendar) {
            try {
                // The calendars from the picker replace the fields directly. The range is shown as
                // "dd/MM/yyyy HH:mm - dd/MM/yyyy HH:mm", so after this callback an end time exists
                // and validateData no longer stops on a missing end.
                fromDate = fromCalendar;
                toDate = toCalendar;
                ctvTime.setContent(DateTimeUtils.convertDateToString(fromDate.getTime(), "dd/MM/yyyy HH:mm") + " - " + DateTimeUtils.convertDateToString(toDate.getTime(), "dd/MM/yyyy HH:mm"));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * sang màn hình lựa chọn người liên quan
     */
    private CustomTextView.onClickArrow relationshipListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                // The first flag is true in add mode, or in edit mode when the record's EmployeeID
                // matches the cached UserID ignoring case; the short-circuit means originalEntity
                // is never read in add mode, where it may be null. Break hours are parsed from the
                // text, or null if empty; text such as "." makes parseDouble throw, and the catch
                // stops the screen from opening. Edits come back through
                // updateRelationshipListener.
                OvertimeRelationshipFragment relationShipFragment =
                        OvertimeRelationshipFragment.newInstance(
                                !isEdit || originalEntity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID", "")),
                                null,
                                chkHalfTime.isChecked(),
                                !MISACommon.isNullOrEmpty(edHalfTime.getText().toString()) ? Double.parseDouble(edHalfTime.getText().toString()) : null,
                                fromDate,
                                toDate,
                                listRelationship,
                                updateRelationshipListener);
                ((OvertimeActivity) getActivity()).addFragment(relationShipFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Called only from initDataForEdit, after the data is loaded. For a record owned by someone
     * other than the cached UserID, the time arrow is removed and the break-time inputs are
     * disabled, overriding the enabling that checkEnableDisableHalfTime did just before. The
     * relationship header is grayed, and that picker receives false as its first flag. For the
     * owner, the time header gets the required label built from the HTML string.
     */
    private void checkViewByUser() {
        try{
            if (!originalEntity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID", ""))) {
                ctvTime.getTvHeader().setTextColor(ContextCommon.getColor(getActivity(), R.color.color_text_gray));
                ctvTime.setOnClickArrow(null);
                chkHalfTime.setEnabled(false);
                edHalfTime.setEnabled(false);
                edHalfTime.setClickable(false);
                ctvRelationShip.getTvHeader().setTextColor(ContextCommon.getColor(getActivity(), R.color.color_text_gray));
            }else {
                ctvTime.getTvHeader().setText(Html.fromHtml(getString(R.string.over_time_time_require)));
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * sự kiện hủy, hỏi xác nhận trước khi thoát màn hình
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            try {
                // Asks for confirmation first; only the positive button pops back to the previous
                // screen, and the other callbacks leave the form as it is.
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity());
                AlertDialogFragment alertDialogFragment;
                alertDialogFragment = new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        try {
                            //pop backstack quay về màn hình trước đó
                            getFragmentManager().popBackStack();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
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
                });
                alertDialogFragment.show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Hàm xử lí sự kiện click checkbox nghỉ giữa ca theo
     */
    private CompoundButton.OnCheckedChangeListener halfTimeCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            try {
                // Also fires when initDataForEdit calls setChecked, because initListener has
                // already attached it by then.
                ContextCommon.hideKeyBoard(getActivity());
                checkEnableDisableHalfTime(isChecked);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

    };

    /**
     * Hàm lắng nghe sự kiện khi mở màn hình chọn người liên quan và click done trong màn hìn chọn người liên quan
     */
    private OvertimeRelationshipFragment.RelationshipListener updateRelationshipListener = new OvertimeRelationshipFragment.RelationshipListener() {
        @Override
        public void onUpdate(ArrayList<OvertimeRelationshipEntity> listRel) {
            try {
                // Replaces the working list with the one returned by the picker and redraws the
                // names, so the next save and validation use this list.
                listRelationship = listRel;
                displayRelationshipName();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * hiển thị danh sách người liên quan
     */
    private void displayRelationshipName() {
        try {
            // Looks up each entry's name with its own single-ID query through
            // ContextCommon.getEmployee and joins the names with ", ". An entry whose lookup
            // returns nothing adds no name, and an empty list shows empty text. Example: two
            // entries resolving to A and B show "A, B".
            StringBuilder nameRelationship = new StringBuilder();
            for (int index = 0; index < listRelationship.size(); index++) {
                String employeeID = listRelationship.get(index).getEmployeeID();
                List<String> listIDs = new ArrayList<>();
                listIDs.add(employeeID);
                List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listIDs, "dbo.Proc_GetEmployeeByID");
                if (listEmployee != null && !listEmployee.isEmpty()) {
                    if (index == 0) {
                        nameRelationship.append(MISACommon.getStringData(listEmployee.get(0).FullName));
                    } else {
                        nameRelationship.append(", ").append(MISACommon.getStringData(listEmployee.get(0).FullName));
                    }
                }
            }
            ctvRelationShip.setContent(nameRelationship.toString());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * ham xử lí khi chức năng được mở là chế độ thêm mới
     */
    private void initDataForAdd() {
        try {
            //set default thời gian là 17h30 cho từ ngày
            fromDate = Calendar.getInstance();
            fromDate.set(Calendar.HOUR_OF_DAY, 17);
            fromDate.set(Calendar.MINUTE, 30);
            fromDate.set(Calendar.SECOND, 0);
            fromDate.set(Calendar.MILLISECOND, 0);

            ctvTime.setContent(DateTimeUtils.convertDateToString(fromDate.getTime(), "dd/MM/yyyy HH:mm"));

            //ngày tạo là ngày hiện tại
            ctvCreateDate.setContent(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy"));

            //set người duyệt default
            loadDataApproverFromCache();

            //tắt nghỉ giữa ca
            checkEnableDisableHalfTime(false);

            // Marks the time header as required using the HTML string resource, the same way
            // checkViewByUser does for the owner in edit mode.
            ctvTime.getTvHeader().setText(Html.fromHtml(getString(R.string.over_time_time_require)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm load dữ liệu người duyệt từ trong cache lên
     */
    private void loadDataApproverFromCache() {
        try {
            // Reads the approver JSON that onActivityResult saves under the same key name, so a
            // new request starts with the last chosen approver. An empty value leaves the approver
            // blank and its tag unset.
            String dataResult = misaCache.getString("KEY_OVERTIME_APPROVER", "");
            if (!MISACommon.isNullOrEmpty(dataResult)) {
                EmployeeEntity entity = ContextCommon.getGson(dataResult, EmployeeEntity.class);
                ctvApprover.setContent(entity.FullName);
                // The tag holds the EmployeeID that createNewOvertime and updateDataBeforeSave
                // read back as the approver ID.
                ctvApprover.setTag(entity.EmployeeID);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Builds the entry for the current user that is added when the related list lacks them. In
     * edit mode it carries the record's registration ID, in add mode null. The times come from the
     * form, with an empty end string when toDate is null.
     */
    private OvertimeRelationshipEntity createDefaultRelationship() {
        OvertimeRelationshipEntity defaultRelationEntity = new OvertimeRelationshipEntity();
        try {
            if (isEdit) {
                defaultRelationEntity.setOverTimeRegistrationID(originalEntity.getOverTimeRegistrationID());
            } else {
                defaultRelationEntity.setOverTimeRegistrationID(null);
            }
            defaultRelationEntity.setPaidForOverTime(true);
            defaultRelationEntity.setEmployeeOverTimeRegistrationID(null);
            defaultRelationEntity.setEmployeeID(MISACache.getInstance().getString("UserID", ""));
            // Times use the server pattern with milliseconds and zone offset via
            // convertServerTime, the same one used for the request's own times.
            defaultRelationEntity.setOverTimeFrom(DateTimeUtils.convertServerTime(fromDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            defaultRelationEntity.setOverTimeTo(toDate != null ? DateTimeUtils.convertServerTime(toDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ") : "");
            defaultRelationEntity.setDescription("");
            // The numeric break hours are set only when the box is checked and the text is not
            // blank; after that, the checkbox state is passed through the boolean overload.
            if (chkHalfTime.isChecked() && !MISACommon.isNullOrEmpty(edHalfTime.getText().toString().trim())) {
                defaultRelationEntity.setSubtractBreaktime(Double.parseDouble(edHalfTime.getText().toString().trim()));
            }
            defaultRelationEntity.setSubtractBreaktime(chkHalfTime.isChecked());

            // In edit mode the entry also records the current time as modified time, and as
            // modifier the current user's full name, found by a lookup on the cached UserID.
            if (isEdit) {
                String id = MISACache.getInstance().getString("UserID", "");
                defaultRelationEntity.setModifiedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                List<String> ids = new ArrayList<>();
                ids.add(id);
                List<EmployeeEntity> entity = ContextCommon.getEmployee(ids, "dbo.Proc_GetEmployeeByID");
                if (entity != null && !entity.isEmpty()) {
                    defaultRelationEntity.setModifiedBy(MISACommon.getStringData(entity.get(0).FullName));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return defaultRelationEntity;
    }

    //thêm 1  người liên quan cho người gửi nếu chức năng với mục đích thêm mới
    private OvertimeApplicationEntity createNewOvertime() {
        // The new request is created for the cached UserID; approver ID and name come from the
        // approver view's tag and shown text.
        OvertimeApplicationEntity newOvertimeApplicationEntity = new OvertimeApplicationEntity(MISACache.getInstance().getString("UserID", ""));
        try {
            newOvertimeApplicationEntity.setApproverID((String) ctvApprover.getTag());
            newOvertimeApplicationEntity.setApproverName(ctvApprover.getContent());
            newOvertimeApplicationEntity.setOverTimeFrom(DateTimeUtils.convertServerTime(fromDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            newOvertimeApplicationEntity.setOverTimeTo(DateTimeUtils.convertServerTime(toDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            newOvertimeApplicationEntity.setOverTimeReason(ctvReason.getEdContent().getText().toString());
            // The boolean overload records the checkbox; when it is checked, the hours overload
            // then sets null for blank text or the parsed number.
            newOvertimeApplicationEntity.setSubtractBreaktime(chkHalfTime.isChecked());
            if (chkHalfTime.isChecked()) {
                if (MISACommon.isNullOrEmpty(edHalfTime.getText().toString().trim())) {
                    newOvertimeApplicationEntity.setSubtractBreaktime(null);
                } else {
                    newOvertimeApplicationEntity.setSubtractBreaktime(Double.parseDouble(edHalfTime.getText().toString().trim()));
                }
            }


            // Each chosen entry is marked with entity state 1 before the request is sent.
            for (OvertimeRelationshipEntity entity : listRelationship) {
                entity.setMISAEntityState(1);
            }

            // The creator is added as a default entry when the list is empty or holds no entry
            // with their UserID, so the sender ends up among the related people.
            if (listRelationship == null || listRelationship.isEmpty() || creatorNotInRelationship()) {
                if (listRelationship == null) {
                    listRelationship = new ArrayList<>();
                }
                listRelationship.add(createDefaultRelationship());
            }
            newOvertimeApplicationEntity.setListEmployeeOverTimeRegistration(listRelationship);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return newOvertimeApplicationEntity;
    }

    /**
     * Returns false as soon as an entry's EmployeeID matches the cached UserID ignoring case; an
     * empty list, or an exception while scanning, gives true.
     */
    private boolean creatorNotInRelationship() {
        try {
            for (OvertimeRelationshipEntity relationshipEntity : listRelationship) {
                if (relationshipEntity.getEmployeeID().equalsIgnoreCase(MISACache.getInstance().getString("UserID", ""))) {
                    return false;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Hàm khởi tạo dữ liệu cho màn hình điều chỉnh
     */
    private void initDataForEdit() {
        try {
            //data thời gian bắt đầu
            fromDate = Calendar.getInstance();
            // Start and end are parsed from the stored strings; if parsing throws, the catch ends
            // the method and the rest of the form stays unfilled.
            fromDate.setTime(DateTimeUtils.getDateFromString(originalEntity.getOverTimeFrom()).toDate());
            //data thời gian kết thúc
            toDate = Calendar.getInstance();
            toDate.setTime(DateTimeUtils.getDateFromString(originalEntity.getOverTimeTo()).toDate());
            ctvTime.setContent(DateTimeUtils.convertDateToString(fromDate.getTime(), "dd/MM/yyyy HH:mm") + " - " + DateTimeUtils.convertDateToString(toDate.getTime(), "dd/MM/yyyy HH:mm"));
            //data ngày tạo
            ctvCreateDate.setContent(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(originalEntity.getProposedDate()).toDate(), "dd/MM/yyyy"));
            //data người duyệt
            ctvApprover.setContent(originalEntity.getApproverName());
            ctvApprover.setTag(originalEntity.getApproverID());

            //data người liên quan
            listRelationship = originalEntity.getListEmployeeOverTimeRegistration();
            displayRelationshipName();

            //data lý do
            ctvReason.getEdContent().setText(originalEntity.getOverTimeReason());

            //data nghỉ giữa ca
            chkHalfTime.setChecked(originalEntity.isSubtractBreaktime());
            // Calling setChecked just above already fired halfTimeCheckedChangeListener. The
            // watcher is detached while the stored hours are written, so its trimming does not act
            // on the formatted value, and it is attached again right after.
            edHalfTime.removeTextChangedListener(textChangeListener);
            // Hours are shown only when the flag is on and a value exists, formatted with the
            // application's shared overtime-hour format.
            if (originalEntity.isSubtractBreaktime() && originalEntity.getSubtractBreaktime() != null) {
                edHalfTime.setText(AmiswordApplication.decimalFormatOvertimeHour.format(originalEntity.getSubtractBreaktime()));
            }
            edHalfTime.addTextChangedListener(textChangeListener);
            //checkEnableDisableHalfTime
            checkEnableDisableHalfTime(originalEntity.isSubtractBreaktime());

            // Runs last so that, for another user's record, its disabling wins over the enabling
            // just done.
            checkViewByUser();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm khởi tạo sự kiện
     */
    private void initListener() {
        // Listeners are attached before initView loads the data, so setting the checkbox in edit
        // mode triggers halfTimeCheckedChangeListener.
        try {
            tvCancel.setOnClickListener(cancelListener);
            tvSend.setOnClickListener(sendListener);
            ctvTime.setOnClickArrow(timeListener);
            chkHalfTime.setOnCheckedChangeListener(halfTimeCheckedChangeListener);
            ctvApprover.setOnClickArrow(approverListener);
            ctvRelationShip.setOnClickArrow(relationshipListener);
            edHalfTime.addTextChangedListener(textChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * sự kiện gửi đơn: thêm mới hoặc cập nhật theo chế độ đang mở
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Validation runs before the network check, so invalid input shows its own error
                // even when offline. In edit mode the given entity is changed and sent; in add
                // mode a new entity is built from the form.
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity());
                if (validateData()) {
                    if (MISACommon.checkNetwork(getActivity())) {
                        if (isEdit) {
                            //update chọn
                            updateDataBeforeSave();
                            callServiceAddOrEditOvertime(originalEntity, true);
                        } else {
                            OvertimeApplicationEntity overtimeApplicationEntity = createNewOvertime();
                            callServiceAddOrEditOvertime(overtimeApplicationEntity, false);
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Checks in order: an end time is set, the form's break hours are less than the span, then
     * every related entry. An exception here, for example from text that parseDouble cannot read,
     * counts as invalid.
     */
    private boolean validateData() {
        try {
            if (toDate == null) {
                ContextCommon.showToastError(getActivity(), getString(R.string.over_time_to_date_error));
                return false;
            } else {
                if (chkHalfTime.isChecked() && !MISACommon.isNullOrEmpty(edHalfTime.getText().toString())) {
                    // Span in hours. Example: 17:30 to 20:00 is 9,000,000 ms / 3,600,000 = 2.5, so
                    // a break of 2.5 is rejected and 2 is accepted.
                    double total = (toDate.getTimeInMillis() - fromDate.getTimeInMillis()) / (1000.0 * 60.0 * 60.0);
                    if (Double.parseDouble(edHalfTime.getText().toString()) >= total) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.over_time_half_time_error));
                        return false;
                    }
                }
                if (!validateRelationship()) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.over_time_relationship_error));
                    return false;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            return false;
        }
        return true;
    }


    /**
     * Rejects when any entry has an empty end time or breaks its own break-hour limit; an empty
     * list passes.
     */
    private boolean validateRelationship() {
        try {
            for (OvertimeRelationshipEntity overtimeRelationshipEntity : listRelationship) {
                if (MISACommon.isNullOrEmpty(overtimeRelationshipEntity.getOverTimeTo()) || isHalfTimeError(overtimeRelationshipEntity)) {
                    return false;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Same rule as in validateData, but applied to the entry's stored strings: only when its flag
     * is on and hours are set, it reports an error if the hours are at least the entry's span. The
     * local calendars shadow the fields of the same names and leave them untouched.
     */
    private boolean isHalfTimeError(OvertimeRelationshipEntity overtimeRelationshipEntity) {
        try {
            if (overtimeRelationshipEntity.isSubtractBreaktime() && overtimeRelationshipEntity.getSubtractBreaktime() != null) {
                Calendar fromDate = Calendar.getInstance();
                fromDate.setTime(DateTimeUtils.getDateFromString(overtimeRelationshipEntity.getOverTimeFrom()).toDate());

                Calendar toDate = Calendar.getInstance();
                toDate.setTime(DateTimeUtils.getDateFromString(overtimeRelationshipEntity.getOverTimeTo()).toDate());

                double total = (toDate.getTimeInMillis() - fromDate.getTimeInMillis()) / (1000.0 * 60.0 * 60.0);
                if (overtimeRelationshipEntity.getSubtractBreaktime() >= total) {
                    return true;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }


    /**
     * Copies the form back onto the entity being edited: approver from the view tag and shown
     * text, times in server format, reason and break settings. An unchecked box sets the hours to
     * null.
     */
    private void updateDataBeforeSave() {
        try {
            originalEntity.setApproverID((String) ctvApprover.getTag());
            originalEntity.setApproverName(ctvApprover.getContent());
            originalEntity.setOverTimeFrom(DateTimeUtils.convertServerTime(fromDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            originalEntity.setOverTimeTo(DateTimeUtils.convertServerTime(toDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            originalEntity.setOverTimeReason(ctvReason.getEdContent().getText().toString());
            originalEntity.setSubtractBreaktime(chkHalfTime.isChecked());
            if (chkHalfTime.isChecked()) {
                if (MISACommon.isNullOrEmpty(edHalfTime.getText().toString().trim())) {
                    originalEntity.setSubtractBreaktime(null);
                } else {
                    originalEntity.setSubtractBreaktime(Double.parseDouble(edHalfTime.getText().toString().trim()));
                }
            } else {
                originalEntity.setSubtractBreaktime(null);
            }

            // Entries are first set to state 1, the creator entry is added if missing, and then
            // the entity and every entry, including one just added, are set to state 2, so 2 is
            // the value that is sent.
            for (OvertimeRelationshipEntity entity : listRelationship) {
                entity.setMISAEntityState(1);
            }
            if (listRelationship == null || listRelationship.isEmpty() || creatorNotInRelationship()) {
                if (listRelationship == null) {
                    listRelationship = new ArrayList<>();
                }
                listRelationship.add(createDefaultRelationship());
            }
            originalEntity.setListEmployeeOverTimeRegistration(listRelationship);

            originalEntity.setMISAEntityState(2);
            for (OvertimeRelationshipEntity overtimeRelationshipEntity : listRelationship) {
                overtimeRelationshipEntity.setMISAEntityState(2);
            }

            // ModifiedDate uses convertDateToString rather than convertServerTime, unlike the from
            // and to times; ModifiedBy is the current user's full name from a lookup on the cached
            // UserID.
            String id = MISACache.getInstance().getString("UserID", "");
            Calendar date = Calendar.getInstance();
            originalEntity.setModifiedDate(DateTimeUtils.convertDateToString(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            List<String> ids = new ArrayList<>();
            ids.add(id);
            List<EmployeeEntity> entity = ContextCommon.getEmployee(ids, "dbo.Proc_GetEmployeeByID");
            if (entity != null && !entity.isEmpty()) {
                EmployeeEntity employeeEntity = entity.get(0);
                originalEntity.setModifiedBy(MISACommon.getStringData(employeeEntity.FullName));
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * The body is empty, so this hook takes no action; inside this class the screen closes through
     * popBackStack in the cancel dialog and after a successful send.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_add;
    }

    @Override
    public void initView(View view) {
        try {
            // A new empty list is set first so add mode starts with no related people; edit mode
            // then replaces it with the entity's list.
            listRelationship = new ArrayList<>();

            // The reason input is made multi-line and its IME options are set to a fixed flag
            // value.
            ctvReason.getEdContent().setSingleLine(false);
            ctvReason.getEdContent().setImeOptions(278528);
            ctvReason.setVisibleEditContent();

            // Listeners go on before the data, which lets setChecked in edit mode set the
            // break-time field's state.
            initListener();

            if (isEdit) {
                initDataForEdit();
            } else {
                //khởi tạo theo chế độ thêm mới
                initDataForAdd();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return OvertimeAddFragment.class.getSimpleName();
    }


    /**
     * Hàm khởi tạo fragment thêm mới hoặc điều chỉnh
     *
     * @param isEdit   :: có là sửa hay không
     * @param entity   :: entity chứa data cần điều chỉnh
     * @return overtime add fragment
     */
    public static OvertimeAddFragment newInstance(boolean isEdit, OvertimeApplicationEntity entity) {
        // The flag and entity are stored directly on the instance fields. In edit mode the entity
        // must not be null, since initDataForEdit and the save path read it; in add mode it may be
        // null.
        OvertimeAddFragment addFragment = new OvertimeAddFragment();
        addFragment.isEdit = isEdit;
        addFragment.originalEntity = entity;
        return addFragment;
    }


    /**
     * xử lí sự kiện sau khi chọn người duyệt xong
     *
     * @param requestCode :: request code của màn hình lựa chọn người duyệt
     * @param resultCode  :: result code của màn hình lựa chọn người duyệt
     * @param data        :: data trả về lựa chọn người duyệt
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the approver picker's request code with RESULT_OK; every other result gets
        // only the super call.
        if (requestCode == REQUEST_APPROVER && resultCode == Activity.RESULT_OK) {
            // The picker returns the selected employees as a JSON array string. Only the first one
            // becomes approver: its ID goes to the view tag, and the whole entity is cached under
            // KEY_OVERTIME_APPROVER for loadDataApproverFromCache on the next new request.
            String resultDataEmployee = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
            if (resultDataEmployee != null) {
                Type listType = new TypeToken<List<EmployeeEntity>>() {
                }.getType();
                List<EmployeeEntity> listEmployee = new Gson().fromJson(resultDataEmployee, listType);
                ctvApprover.setContent(listEmployee.get(0).FullName);

                ctvApprover.setTag(listEmployee.get(0).EmployeeID);

                MISACache.getInstance().putString("KEY_OVERTIME_APPROVER", ContextCommon.convertJsonToString(listEmployee.get(0)));
            }
        }
    }

    /**
     * Request code used by approverListener and matched in onActivityResult to pick out the
     * approver picker's result.
     */
    private static final int REQUEST_APPROVER = 11111;


}

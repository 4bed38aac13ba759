/*
 * Shows the details of one overtime participant entry: the avatar, the employee's name and
 * position, the time range, the subtracted break time, the paid flag and the description.
 * newInstance supplies the entry, whether editing is allowed and a listener to call after edits.
 * The edit icon opens OvertimeRelationshipEditFragment. When that screen reports done, this one
 * replaces its entry, redraws and passes the new entry on to the caller's listener.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeRelationshipEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn xem chi tiết người tham gia quan hệ
 */
public class OvertimeRelationshipDetailFragment extends BaseFragment {

    /**
     * khai báo biến
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.ctvTime)
    CustomTextView ctvTime;
    @BindView(R.id.ctvHalfTime)
    CustomTextView ctvHalfTime;
    @BindView(R.id.chkPaidSalary)
    CheckBox chkPaidSalary;
    @BindView(R.id.ctvDescription)
    CustomTextView ctvDescription;
    /**
     * The entry on display. It is replaced by each completed edit and read by initData, so it must
     * be set before the view is built.
     */
    private OvertimeRelationshipEntity data;
    /**
     * Controls only the edit icon: VISIBLE when true, and INVISIBLE when false so its space is
     * kept.
     */
    private boolean isEditMode;
    /**
     * The caller's listener, which may be null. It is told about an edit after this screen has
     * redrawn.
     */
    private OvertimeRelationshipEditFragment.EditListener editCallbackDoneListener;
    /**
     * sự kiện click button sửa
     */
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The current entry and editDoneListener are passed on, so the edit screen's
                // result comes back to this fragment.
                OvertimeRelationshipEditFragment fragment = OvertimeRelationshipEditFragment.newInstance(data, editDoneListener);
                ((OvertimeActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private OvertimeRelationshipEditFragment.EditListener editDoneListener = new OvertimeRelationshipEditFragment.EditListener() {
        @Override
        public void onDone(OvertimeRelationshipEntity entity) {
            try {
                // The new entry is stored and redrawn before the caller is told, so this screen
                // already shows the edited values when the caller reacts.
                data = entity;
                initData();
                if (editCallbackDoneListener != null) {
                    editCallbackDoneListener.onDone(entity);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * sự kiện click back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Pops the fragment back stack instead of finishing the activity.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * set data cho view
     */
    private void initData() {
        try {
            JournalUtil.setAvatar(getActivity(), data.getEmployeeID(), ivAvatar);

            // Name and position come from an employee lookup by this single ID, and only the first
            // match is used. If the lookup returns null or an empty list, both text views keep
            // their previous text.
            List<String> predicate = new ArrayList<String>();
            predicate.add(data.getEmployeeID());
            List<EmployeeEntity> employees = ContextCommon.getEmployee(predicate, "dbo.Proc_GetEmployeeByID");
            if (employees != null && !employees.isEmpty()) {
                tvName.setText(employees.get(0).FullName);
                tvPosition.setText(String.format("%s - %s", MISACommon.getStringData(employees.get(0).JobPositionName), MISACommon.getStringData(employees.get(0).OrganizationUnitName)));
            }
            // Times are parsed from the entry's strings and shown as dd/MM/yyyy HH:mm. With no end
            // time only the start appears; otherwise the text is the start, a spaced dash, then
            // the end.
            String startTime = DateTimeUtils.convertServerTime(DateTimeUtils.getDateFromString(data.getOverTimeFrom()).toDate(), "dd/MM/yyyy HH:mm");
            if (MISACommon.isNullOrEmpty(data.getOverTimeTo())) {
                ctvTime.setContent(startTime);
            } else {
                String endTime = DateTimeUtils.convertServerTime(DateTimeUtils.getDateFromString(data.getOverTimeTo()).toDate(), "dd/MM/yyyy HH:mm");
                ctvTime.setContent(startTime + " - " + endTime);
            }
            // Break time is left blank when the subtract flag is off or the amount is null.
            // Otherwise the amount is formatted with the app's shared overtime-hour format and
            // followed by an h.
            if (!data.isSubtractBreaktime() || data.getSubtractBreaktime() == null) {
                ctvHalfTime.setContent("");
            } else {
                ctvHalfTime.setContent(AmiswordApplication.decimalFormatOvertimeHour.format(data.getSubtractBreaktime()) + "h");
            }
            chkPaidSalary.setChecked(data.isPaidForOverTime());
            ctvDescription.setContent(MISACommon.getStringData(data.getDescription()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo listener view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivEdit.setOnClickListener(editListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static OvertimeRelationshipDetailFragment newInstance(OvertimeRelationshipEntity entity, boolean isEditMode, OvertimeRelationshipEditFragment.EditListener listener) {
        OvertimeRelationshipDetailFragment fragment = new OvertimeRelationshipDetailFragment();
        fragment.data = entity;
        fragment.isEditMode = isEditMode;
        fragment.editCallbackDoneListener = listener;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            // The edit icon's visibility is set first, then initData fills the fields before
            // initListener lets the icon open the edit screen.
            if (isEditMode) {
                ivEdit.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.INVISIBLE);
            }
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_relationship_detail;
    }

    @Override
    public String getTAG() {
        return OvertimeRelationshipDetailFragment.class.getSimpleName();
    }
}

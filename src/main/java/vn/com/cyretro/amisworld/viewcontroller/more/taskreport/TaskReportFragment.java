/*
 * Shows the task report menu: the current job owner's avatar and name, a row that opens an
 * employee picker, and three rows that each push a statistics fragment onto the host activity. The
 * owner lives in the shared static AmiswordApplication.jobOwnerID, which initData reads at
 * start-up. onActivityResult rewrites that field when a different employee is picked, refreshes
 * the header, and posts OnChangeOwner on the default EventBus so other subscribers can react to
 * the new owner.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.event.OnChangeOwner;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.task.SubstitutePersonListActivity;

public class TaskReportFragment extends BaseFragment {
    /**
     * Request code used both to launch the employee picker and to recognise its result in
     * onActivityResult.
     */
    private static final int EMPLOYEE_REQUEST_CODE = 10002;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnOwner)
    LinearLayout lnOwner;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvEmployee)
    TextView tvEmployee;
    @BindView(R.id.lnProcessQuality)
    LinearLayout lnProcessQuality;
    @BindView(R.id.lnProcessQualityByEmployee)
    LinearLayout lnProcessQualityByEmployee;
    @BindView(R.id.lnEstimateWorkByEmployee)
    LinearLayout lnEstimateWorkByEmployee;


    @Override
    public int getLayout() {
        return R.layout.fragment_task_report;
    }

    @Override
    public void initView(View mView) {
        try {
            ButterKnife.bind(mView);
            // Listeners are attached before initData runs, and any failure in either step goes to
            // MISACommon.handleException instead of propagating.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm khởi tạo các sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnOwner.setOnClickListener(ownerListener);
            lnProcessQuality.setOnClickListener(processQualityListener);
            lnProcessQualityByEmployee.setOnClickListener(processQualityByEmployeeListener);
            lnEstimateWorkByEmployee.setOnClickListener(estimateWorkByEmployeeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm khởi tao dữ liệu
     */
    private void initData() {
        try {
            JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
            List<String> ids = new ArrayList<>();
            ids.add(AmiswordApplication.jobOwnerID);
            // Looks up a list holding only the current owner's id; when the list is null or empty
            // the name text is left as it is, while the avatar is still set above.
            List<EmployeeEntity> employeeEntityList = ContextCommon.getEmployee(ids, "dbo.Proc_GetEmployeeByID");
            if (employeeEntityList != null && !employeeEntityList.isEmpty()) {
                tvEmployee.setText(employeeEntityList.get(0).FullName);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Closes the whole host activity instead of popping this fragment.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener ownerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tapped view is passed to MISACommon.disableView before the picker is
                // launched.
                MISACommon.disableView(v);
                Intent intent = new Intent(getActivity(), SubstitutePersonListActivity.class);
                // TYPE_REPORT tells the picker which mode to open in; the chosen employee returns
                // under the "EMPLOYEE" extra read in onActivityResult.
                intent.putExtra("TYPE", SubstitutePersonListActivity.TYPE_REPORT);
                startActivityForResult(intent, EMPLOYEE_REQUEST_CODE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener processQualityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The host must be a TaskReportActivity; any other host raises a
                // ClassCastException, which the catch block hands to MISACommon.handleException.
                ProcessAndQualityFragment fragment = new ProcessAndQualityFragment();
                ((TaskReportActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener processQualityByEmployeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Same flow as the row above, but pushes the per-employee process and quality
                // statistics screen.
                ProcessAndQualityStatisticFragment fragment = new ProcessAndQualityStatisticFragment();
                ((TaskReportActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener estimateWorkByEmployeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Same flow, pushing the per-employee work estimate statistics screen.
                EstimateWorkStatisticFragment fragment = new EstimateWorkStatisticFragment();
                ((TaskReportActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EMPLOYEE_REQUEST_CODE) {
                try {
                    EmployeeEntity employee = (EmployeeEntity) data.getSerializableExtra("EMPLOYEE");
                    // Nothing changes when the picked id equals the current owner, ignoring case,
                    // so no redundant event is posted. A null data intent or a null current owner
                    // id throws here and is caught below.
                    if (employee != null && !AmiswordApplication.jobOwnerID.equalsIgnoreCase(employee.EmployeeID)) {
                        AmiswordApplication.jobOwnerID = employee.EmployeeID;
                        JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
                        tvEmployee.setText(employee.FullName);
                        // The static owner id is updated before this post, so subscribers that
                        // read AmiswordApplication.jobOwnerID see the new employee.
                        EventBus.getDefault().post(new OnChangeOwner());
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        }
    }

}

/*
 * Serves as the task report entry screen. It shows the current job owner's avatar and full name,
 * taken from the static AmiswordApplication.jobOwnerID, plus three rows that each push a report
 * template fragment onto TaskReportActivity. Back closes the whole activity. When a result arrives
 * for EMPLOYEE_REQUEST_CODE with a different employee, that employee replaces the shared
 * jobOwnerID, the header is redrawn and an OnChangeOwner event is posted on the default EventBus
 * so subscribers can react to the new owner.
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

public class TaskReportTemplateFragment extends BaseFragment {


    /**
     * khai bao cac imageview
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    /**
     * Khai bao cac textview
     */
    @BindView(R.id.tvEmployee)
    TextView tvEmployee;

    /**
     * Khai bao cac linearlayout
     */
    @BindView(R.id.lnOwner)
    LinearLayout lnOwner;
    @BindView(R.id.lnProcessQuality)
    LinearLayout lnProcessQuality;
    @BindView(R.id.lnProcessQualityByEmployee)
    LinearLayout lnProcessQualityByEmployee;
    @BindView(R.id.lnEstimateWorkByEmployee)
    LinearLayout lnEstimateWorkByEmployee;

    /**
     * khai bao cac hang so
     */
    private static final int EMPLOYEE_REQUEST_CODE = 10002;

    @Override
    public void initView(View v) {
        // Listeners are set before initData loads the owner, and failures in either step go to
        // handleException.
        try {
            ButterKnife.bind(v);

            initListener();

            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_task_report;
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    private void initData() {
        // Looks up the owner by a one-element id list with the stored procedure name
        // dbo.Proc_GetEmployeeByID and shows the first match's FullName. A null or empty result
        // leaves the name text unchanged, but the avatar is set either way.
        try {
            JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);

            List<String> lstEmployeeId = new ArrayList<>();
            lstEmployeeId.add(AmiswordApplication.jobOwnerID);
            List<EmployeeEntity> lstEmp = ContextCommon.getEmployee(lstEmployeeId, "dbo.Proc_GetEmployeeByID");
            if (lstEmp != null && !lstEmp.isEmpty()) {
                tvEmployee.setText(lstEmp.get(0).FullName);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao cac listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnProcessQuality.setOnClickListener(processQualityListener);
            lnProcessQualityByEmployee.setOnClickListener(processQualityByEmployeeListener);
            lnEstimateWorkByEmployee.setOnClickListener(estimateWorkByEmployeeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * su kien back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        // Finishes the hosting activity, which closes every fragment in it, not just this one.
        @Override
        public void onClick(View view) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Each report row passes the tapped view to MISACommon.disableView and then adds a new
     * template fragment; the cast requires a TaskReportActivity host.
     */
    private View.OnClickListener processQualityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ((TaskReportActivity) getActivity()).addFragment(new ProcessAndQualityTemplateFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens ProcessAndQualityStatisticTemplateFragment the same way.
     */
    private View.OnClickListener processQualityByEmployeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ((TaskReportActivity) getActivity()).addFragment(new ProcessAndQualityStatisticTemplateFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens EstimateWorkStatisticTemplateFragment the same way.
     */
    private View.OnClickListener estimateWorkByEmployeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ((TaskReportActivity) getActivity()).addFragment(new EstimateWorkStatisticTemplateFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Only a RESULT_OK reply to EMPLOYEE_REQUEST_CODE is handled; other codes and cancelled
     * results do nothing after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EMPLOYEE_REQUEST_CODE) {
                try {
                    // The picked employee arrives as a Serializable extra under the key EMPLOYEE.
                    EmployeeEntity employeeEntity =(EmployeeEntity) data.getSerializableExtra("EMPLOYEE");
                    // Picking the employee who is already the owner, compared ignoring case,
                    // changes nothing and posts no event. jobOwnerID is updated before setAvatar
                    // because setAvatar is given the shared field, not the picked entity.
                    if (employeeEntity != null && !AmiswordApplication.jobOwnerID.equalsIgnoreCase(employeeEntity.EmployeeID)) {
                        AmiswordApplication.jobOwnerID = employeeEntity.EmployeeID;
                        JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
                        tvEmployee.setText(employeeEntity.FullName);
                        // Posted last, after the static owner has changed, so any subscriber
                        // reading jobOwnerID sees the new id.
                        EventBus.getDefault().post(new OnChangeOwner());
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }
    }
}

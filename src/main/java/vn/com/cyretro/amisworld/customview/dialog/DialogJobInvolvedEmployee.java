/*
 * Shows the employees involved in a job under a count header, and opens an employee's detail
 * screen when a row is picked. The list arrives through newInstance and is kept in a field.
 * initView builds the adapter and then calls initData, which fills the header and the adapter from
 * that list.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobInvolvedEmployeeAdapter;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

public class DialogJobInvolvedEmployee extends BaseDialogFragment {
    private RecyclerView rcvData;
    private ArrayList<EmployeeEntity> listEmployee;

    private JobInvolvedEmployeeAdapter mAdapter;
    private ImageView ivClose;

    private TextView tvEmployeeCount;

    /**
     * Needs listEmployee and the views found in initView. A null list makes size() throw, and
     * handleException receives the error.
     */
    private void initData() {
        try {
            // The count goes into the job_involved_employee_count format string as text, so three
            // employees put "3" in its placeholder.
            tvEmployeeCount.setText(String.format(getString(R.string.job_involved_employee_count), String.valueOf(listEmployee.size())));
            mAdapter.setData(listEmployee);
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public static DialogJobInvolvedEmployee newInstance(ArrayList<EmployeeEntity> mListEmployee) {
        DialogJobInvolvedEmployee dialogJobInvolvedEmployee = new DialogJobInvolvedEmployee();
        dialogJobInvolvedEmployee.listEmployee = mListEmployee;

        return dialogJobInvolvedEmployee;
    }

    @Override
    public void initView(View view) {
        try {
            tvEmployeeCount = (TextView) view.findViewById(R.id.tvEmployeeCount);
            ivClose = (ImageView) view.findViewById(R.id.ivClose);
            rcvData = view.findViewById(R.id.rcvData);

            mAdapter = new JobInvolvedEmployeeAdapter(getActivity(), new JobInvolvedEmployeeAdapter.IJobInvolvedListener() {
                @Override
                public void onSelected(EmployeeEntity test) {

                    // The detail screen opens only when the contact permission check passes for
                    // that employee's ID. When the check fails, nothing is started from here.
                    if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), test.EmployeeID)) {
                        Intent mIntent = new Intent(getActivity(), EmployeeDetailActivity.class);
                        // The whole entity is passed as the "KEY_EMPLOYEE" extra, so
                        // EmployeeEntity must be Serializable or Parcelable for putExtra to take
                        // it.
                        mIntent.putExtra("KEY_EMPLOYEE", test);
                        getActivity().startActivity(mIntent);
                    }
                }
            });

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(manager);
            rcvData.setAdapter(mAdapter);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Runs last, once the adapter and the header view exist.
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The dialog is as wide as the screen minus the large margin.
     */
    @Override
    public int getDialogWidth() {
        return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_job_involved_employee;
    }

    @Override
    public String getTAG() {
        return DialogJobInvolvedEmployee.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public interface IDialogBirthdayListener {
        void onDone();
    }
}

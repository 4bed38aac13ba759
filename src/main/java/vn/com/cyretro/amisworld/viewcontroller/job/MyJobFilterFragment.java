/*
 * Shows the user's saved job filters in a list and lets them select or delete one. Selection and
 * the done button go through the hosting JobFilterMainActivity, which holds the current filter.
 * Deletion asks for confirmation and posts a request to the server. Once the progress HUD reports
 * done, it removes the row and moves the selection if needed. The list contents arrive from
 * outside through setData, which needs initView to have created the adapter first.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobFilterAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.JobFilterEntity;
import vn.com.cyretro.amisworld.event.OnUpdateJobFilter;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MyJobFilterFragment extends BaseFragment {
    @Override
    public void onBackPressed() {
        try {
        getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initData() {

    }

    private RecyclerView rcvData;
    private JobFilterAdapter adapter;
    /**
     * Host activity that holds the current filter. It is set by newInstance and set again in
     * initView whenever the fragment is attached to a JobFilterMainActivity.
     */
    private JobFilterMainActivity parentActivity;
    private TextView btnDone;

    private void initListener() {
        try {
            btnDone.setOnClickListener(doneListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adapter callbacks. Delete asks for confirmation before anything changes, and select only
     * records the filter on the host activity.
     */
    private JobFilterAdapter.IJobFilterListener itemListener = new JobFilterAdapter.IJobFilterListener() {

        @Override
        public void onDelete(final JobFilterEntity jobFilter) {
            try {
                // Only the positive button starts the deletion; cancel, negative and dismiss do
                // nothing, so the list stays as it is. The entity ID is sent in its string form.
                new AlertDialogFragment(null, getString(R.string.job_filter_delete_confirm)
                        , getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onClickPostive() {
                        callServiceDeleteFilter(String.valueOf(jobFilter.getID()));
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void dismiss() {

                    }
                }).show(parentActivity.getSupportFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onSelected(JobFilterEntity jobFilterEntity) {
            try {
                parentActivity.setCurrentFilter(jobFilterEntity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * When a current filter exists, Done passes control to the host's
     * callServiceUpdateCurrentFilter with a null argument. Without a current filter, the host
     * activity is simply closed.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (parentActivity.getCurrentFilter() != null) {
                    parentActivity.callServiceUpdateCurrentFilter(null);
                } else {
                    parentActivity.finish();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void callServiceDeleteFilter(final String filterId) {
        try {
            // All list changes live in the HUD's done listener below, so a response that only
            // dismisses the HUD leaves the list untouched.
            final ProgressHUD hud = MISACommon.createProgressDialog(getActivity());
            hud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // Finds the deleted row by comparing IDs as strings, ignoring case. Only the
                    // first match is handled, because of the return.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        JobFilterEntity item = adapter.getData().get(i);
                        if (filterId.equalsIgnoreCase(String.valueOf(item.getID()))) {
                            // A deleted row that was selected passes its selection to the row that
                            // will be first after removal. For i == 0 that is index 1, so deleting
                            // row 0 of [A,B,C] selects B; otherwise it is index 0. If the deleted
                            // row is the only one, first is 1, which is not below size 1, so
                            // nothing gets selected, but the scroll and the event still happen.
                            if (item.isSelected()) {
                                int first = i == 0 ? 1 : 0;
                                if (first < adapter.getData().size()) {
                                    adapter.getData().get(first).setSelected(true);
                                    parentActivity.setCurrentFilter(adapter.getData().get(first));
                                    adapter.notifyItemChanged(first);
                                }
                                rcvData.scrollToPosition(0);
                                // OnUpdateJobFilter is posted on the default EventBus only when
                                // the deleted row was the selected one.
                                EventBus.getDefault().post(new OnUpdateJobFilter());
                            }
                            // Removal comes after the selection step, so index first still points
                            // at the neighbouring row rather than a shifted one.
                            adapter.getData().remove(i);
                            adapter.notifyItemRemoved(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            });
            new LoadRequest(Config.POST_METHOD,Config.URL_DELETE_JOB_FILTER,SystaxBusiness.getDeleteJobFilterParam(filterId, AmiswordApplication.jobOwnerID)){
                @Override
                public void onResponseMessageRespons(String s) {
                    try {
                        BaseEntity completeProfile = ContextCommon.getGson(s, BaseEntity.class);
                        // Success is a text field compared with "true", ignoring case. A null
                        // parse result, any other value or a parse exception just dismisses the
                        // HUD.
                        if (completeProfile != null && completeProfile.Success.equalsIgnoreCase("true")) {
                            hud.showDoneStatus();
                        } else {
                            hud.dismiss();
                        }
                    } catch (Exception e1) {
                        MISACommon.handleException(e1);
                        hud.dismiss();
                    }
                }

                @Override
                public void onError(String s) {
                    // Network errors are logged and the HUD is closed, leaving the list as it was.
                    LogUtil.e(s);
                    hud.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Stores the host activity directly; initView refreshes it from getActivity when that is a
     * JobFilterMainActivity.
     */
    public static MyJobFilterFragment newInstance(JobFilterMainActivity jobFilterMainActivity) {
        MyJobFilterFragment frm = new MyJobFilterFragment();
        frm.parentActivity = jobFilterMainActivity;
        return frm;
    }

    @Override
    public void initView(View view) {
        try {
            // Re-reads the host from getActivity. This also covers an instance created without
            // newInstance, where the field would still be null.
            if (getActivity() instanceof JobFilterMainActivity) {
                parentActivity = (JobFilterMainActivity) getActivity();
            }
            rcvData = view.findViewById(R.id.rcvData);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                    RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(manager);
            // With no item animator, rows change without animation when the adapter is notified.
            rcvData.setItemAnimator(null);
            adapter = new JobFilterAdapter(getActivity(), itemListener);
            rcvData.setAdapter(adapter);
            btnDone = view.findViewById(R.id.btnDone);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_job_filter;
    }

    /**
     * Replaces the adapter's data and redraws all rows. Before initView the adapter is null, and
     * the resulting exception is only passed to handleException.
     */
    public void setData(ArrayList<JobFilterEntity> listFilter) {
        try {
            adapter.setData(listFilter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return MyJobFilterFragment.class.getSimpleName();
    }
}

/*
 * Full-screen picker for a task report filter that lists either date ranges or task types and
 * hands the tapped item to a caller-supplied listener. newInstance sets the current selection, the
 * listener and which list to show. initView then builds the list, and a tap calls the listener and
 * pops the back stack. Date ranges come from TaskReportFilterDateType at once, while task types
 * arrive later from a GET request and are shown with an extra "all" row in front.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobCriteriaAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntityResult;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TaskReportCriteriaFragment extends BaseFragment {
    // init views
    private TextView tvTitle;
    private ImageView ivBack;
    private RecyclerView rcvData;

    private JobCriteriaAdapter adapter;
    /**
     * The selection to scroll to, compared with each row's getType.
     */
    private int currentType;
    /**
     * Set only in newInstance; when it is null, a tap just closes the screen.
     */
    private OnChooseCriteriaListener mListener;
    /**
     * Must be DATE_CRITERIA or TYPE_CRITERIA, in any letter case. Any other value shows an empty
     * list with no title set, and null throws inside initData, where the exception is handled.
     */
    private String criteria;
    public static final String DATE_CRITERIA = "DATE_CRITERIA";
    public static final String TYPE_CRITERIA = "TYPE_CRITERIA";


    /**
     * callback trả về khi chọn dòng trong filter
     */
    public interface OnChooseCriteriaListener {
        void onChooseCriteria(JobCriteriaEntity criteriaEntity);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_job_criteria;
    }

    @Override
    public void initView(View view) {
        try {
            // init uis
            ivBack = view.findViewById(R.id.ivBack);
            tvTitle = view.findViewById(R.id.tvTitle);
            rcvData = view.findViewById(R.id.rcvData);

            // init rcv data
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setItemAnimator(null);
            // The adapter receives the tap callback and currentType at construction, and
            // newInstance has already set currentType before the view exists.
            adapter = new JobCriteriaAdapter(getActivity(), itemSelected, currentType);
            rcvData.setAdapter(adapter);

            // Listeners and data come after the views and adapter, since initData fills the
            // adapter and sets the title.
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initData() {
        try {
            ArrayList<JobCriteriaEntity> list = new ArrayList<>();
            // nếu là chọn filter theo mốc thời gian
            if (criteria.equalsIgnoreCase(DATE_CRITERIA)) {
                list = TaskReportFilterDateType.getListTaskReportTimeFilter(getActivity());
                // init title
                tvTitle.setText(getString(R.string.task_report_filter_choose_date_range));
            } else // nếu là chọn filter theo loại
                if (criteria.equalsIgnoreCase(TYPE_CRITERIA)) {
                    // call api để lấy danh sách các loại
                    callServiceGetListType();
                    // init title
                    tvTitle.setText(getString(R.string.job_criteria_type));
                }

            // For TYPE_CRITERIA the list is still empty at this point, so the adapter is cleared
            // now and filled later by the request's response callback.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            scrollToCurrentSelected();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void callServiceGetListType() {
        try {
            // The same dialog is dismissed on both the error path and the response path.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());

            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TYPE, null) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        JobTypeEntityResult jobTypeEntity = ContextCommon.getGson(response, JobTypeEntityResult.class);
                        ArrayList<JobTypeEntity> listData = new ArrayList<>();
                        // Rows are replaced only when Success is "true" in any letter case and the
                        // data is non-empty; otherwise the list stays as initData left it.
                        if (jobTypeEntity != null && jobTypeEntity.Success.equalsIgnoreCase("true")) {
                            listData = jobTypeEntity.getData();
                            if (listData != null && !listData.isEmpty()) {
                                ArrayList<JobCriteriaEntity> list = convertJobTypeToJobCriteria(listData);

                                // The "all" row goes first and carries 0 in the slot that
                                // convertJobTypeToJobCriteria fills with the task type ID, so a
                                // currentType of 0 makes scrollToCurrentSelected stop at index 0.
                                list.add(0, new JobCriteriaEntity(0, getString(R.string.string_all)));

                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                                scrollToCurrentSelected();
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Scrolls to the first row whose type equals currentType, and nothing moves when no row
     * matches. It has no catch of its own and relies on its callers' try blocks.
     */
    private void scrollToCurrentSelected() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                break;
            }
        }
    }

    private ArrayList<JobCriteriaEntity> convertJobTypeToJobCriteria(ArrayList<JobTypeEntity> listData) {
        // Keeps the order of listData; if an item throws, the rows converted before it are still
        // returned.
        ArrayList<JobCriteriaEntity> list = new ArrayList<>();
        try {
            for (JobTypeEntity item: listData) {
                list.add(new JobCriteriaEntity(item.getTaskTypeID(), item.getTaskTypeName()));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return list;
    }

    private void initListener() {
        try {
            // quay lại
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Both the back arrow and a selection end here, and popping the back stack removes this screen
     * when it was added with addToBackStack.
     */
    @Override
    public void onBackPressed() {
        // sau khi chọn xong sẽ ẩn fragment này
        getFragmentManager().popBackStack();
    }

    @Override
    public String getTAG() {
        return TaskReportCriteriaFragment.class.getSimpleName();
    }

    /**
     * ham khoi tao
     *
     * @param currentType         kieu hien tai
     * @param mListener           callback
     * @param date_or_report_type kiểu tiêu chí
     */
    public static TaskReportCriteriaFragment newInstance(int currentType, OnChooseCriteriaListener mListener, String date_or_report_type) {
        // The fields are set before the view is built, so initView and initData can use them.
        TaskReportCriteriaFragment criteriaFragment = new TaskReportCriteriaFragment();
        criteriaFragment.currentType = currentType;
        criteriaFragment.mListener = mListener;
        criteriaFragment.criteria = date_or_report_type;
        return criteriaFragment;
    }


    /**
     * call back when click item
     */
    private JobCriteriaAdapter.IJobCriteriaListener itemSelected = new JobCriteriaAdapter.IJobCriteriaListener() {
        @Override
        public void onSelected(JobCriteriaEntity item) {
            try {
                // The listener runs before the pop, so the caller receives the choice while this
                // screen is still attached.
                if (mListener != null) {
                    mListener.onChooseCriteria(item);
                }
                onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
}

/*
 * Presents a list of job criteria to pick from, such as deadline, priority, status, order,
 * process, quality, type or tag, and hands the chosen entry back to the caller. newInstance sets
 * the criteria key, the currently selected type and the listener. initView builds a vertical
 * RecyclerView with a JobCriteriaAdapter, wires the back button and calls initData, which picks
 * the list and the title from the key. Fixed lists come from enum helpers; type and tag lists come
 * from a network request whose response later replaces the adapter's data. Selecting a row reports
 * it to the listener and then pops this fragment off the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobCriteriaAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobTagEntity;
import vn.com.cyretro.amisworld.entity.JobTagEntityResult;
import vn.com.cyretro.amisworld.entity.JobTypeEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntityResult;
import vn.com.cyretro.amisworld.enums.DeadlineType;
import vn.com.cyretro.amisworld.enums.JobOrderType;
import vn.com.cyretro.amisworld.enums.JobPriorityType;
import vn.com.cyretro.amisworld.enums.JobProcessType;
import vn.com.cyretro.amisworld.enums.JobQualityType;
import vn.com.cyretro.amisworld.enums.JobStatusType;
import vn.com.cyretro.amisworld.enums.JobType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobCriteriaFragment extends BaseFragment {

    private ImageView ivBack;
    private TextView tvTitle;

    private RecyclerView rcvData;

    private JobCriteriaAdapter adapter;

    /**
     * Type value of the entry chosen earlier. It is passed to the adapter and used by
     * scrollToCurrentSelected to find the row to bring into view.
     */
    private int currentType;

    /**
     * Receives the chosen entry. It may be null, in which case a selection just closes the screen.
     */
    private OnChooseCriteriaListener mListener;

    /**
     * tiêu chí được chọn
     */
    private String criteria;

    /**
     * criteria deadline phần tiêu chí
     * criteria deadline phần bộ lọc
     * criteria priority
     * criteria status
     * criteria job
     * criteria order
     * criteria process
     * criteria quality
     * criteria type công việc
     * criteria tag công việc
     */
    public static final String DEADLINE_CRITERIA = "DEADLINE_CRITERIA";
    /**
     * Differs from DEADLINE_CRITERIA only in the list it loads (getListDeadlineFilter); both show
     * the deadline title.
     */
    public static final String DEADLINE_CRITERIA_FILTER = "DEADLINE_CRITERIA_FILTER";
    public static final String PRIORITY_CRITERIA = "PRIORITY_CRITERIA";
    public static final String STATUS_CRITERIA = "STATUS_CRITERIA";
    public static final String JOB_CRITERIA = "JOB_CRITERIA";
    public static final String ORDER_CRITERIA = "ORDER_CRITERIA";
    public static final String PROCESS_CRITERIA = "PROCESS_CRITERIA";
    public static final String QUALITY_CRITERIA = "QUALITY_CRITERIA";
    public static final String TYPE_CRITERIA = "TYPE_CRITERIA";
    public static final String TAG_CRITERIA = "TAG_CRITERIA";

    @Override
    public int getLayout() {
        return R.layout.fragment_job_criteria;
    }

    @Override
    public void initView(View view) {
        try {
            this.ivBack = (ImageView) view.findViewById(R.id.ivBack);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.rcvData = (RecyclerView) view.findViewById(R.id.rcvData);

            // Vertical and not reversed, so item 0 is at the top.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            // With no item animator, the whole-list refreshes done through notifyDataSetChanged
            // appear without change animations.
            rcvData.setItemAnimator(null);

            // itemSelected is a field initializer, so it already exists when initView runs and the
            // adapter gets a non-null callback.
            adapter = new JobCriteriaAdapter(getActivity(), itemSelected, currentType);
            rcvData.setAdapter(adapter);

            initListener();

            // Runs after the adapter is set, because initData and the network callbacks write
            // straight into adapter.
            initData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm xử lý listener item của adapter
     */
    private JobCriteriaAdapter.IJobCriteriaListener itemSelected = new JobCriteriaAdapter.IJobCriteriaListener() {
        @Override
        public void onSelected(JobCriteriaEntity criteria) {
            try {
                if (mListener != null) {
                    mListener.onChooseCriteria(criteria);
                }
                // Runs whether or not a listener exists, so every selection leaves the screen.
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hàm xử lý listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top entry of the fragment manager's back stack, returning to the screen that
        // opened this one.
        getFragmentManager().popBackStack();
    }

    /**
     * hàm gán dữ liệu cho các đối tượng
     */
    private void initData() {
        try {
            // Starts empty, so TYPE and TAG, and any key that matches no constant, first show an
            // empty list.
            ArrayList<JobCriteriaEntity> listData = new ArrayList<>();
            if (criteria.equalsIgnoreCase(DEADLINE_CRITERIA)) {
                listData = DeadlineType.getListDeadline(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_deadline));
            } else if (criteria.equalsIgnoreCase(DEADLINE_CRITERIA_FILTER)) {
                listData = DeadlineType.getListDeadlineFilter(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_deadline));
            } else if (criteria.equalsIgnoreCase(PRIORITY_CRITERIA)) {
                listData = JobPriorityType.getListPriority(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_priority));
            } else if (criteria.equalsIgnoreCase(STATUS_CRITERIA)) {
                listData = JobStatusType.getListStatus(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_status));
            } else if (criteria.equalsIgnoreCase(JOB_CRITERIA)) {
                listData = JobType.getListJob(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_job));
            } else if (criteria.equalsIgnoreCase(ORDER_CRITERIA)) {
                listData = JobOrderType.getListJobOrder(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_order));
            } else if (criteria.equalsIgnoreCase(PROCESS_CRITERIA)) {
                listData = JobProcessType.getListJobProcess(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_process));
            } else if (criteria.equalsIgnoreCase(QUALITY_CRITERIA)) {
                listData = JobQualityType.getListJobQuality(getActivity());
                tvTitle.setText(getString(R.string.job_criteria_quality));

            }
            else if (criteria.equalsIgnoreCase(TYPE_CRITERIA)) {
                // The request only starts here; its callback replaces the empty list that is set
                // further down.
                callServiceGetListType();
                tvTitle.setText(getString(R.string.job_criteria_type));
            }
            else if (criteria.equalsIgnoreCase(TAG_CRITERIA)) {
                callServiceGetListTag();
                tvTitle.setText(getString(R.string.job_criteria_tag));
            }

            // For the fixed lists this displays them. For TYPE and TAG it shows an empty list
            // until the response arrives.
            adapter.setData(listData);
            adapter.notifyDataSetChanged();

            // Also runs after the asynchronous loads, because the list set here may be replaced
            // later.
            scrollToCurrentSelected();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hàm lấy list tag công việc
     */
    private void callServiceGetListTag() {
        try {

            // Created before the request. Both callbacks dismiss it, so it stays open until a
            // response or an error arrives.
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // Request parameters are built by SystaxBusiness.getUserTagParam from
            // AmiswordApplication.jobOwnerID.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TAG, SystaxBusiness.getUserTagParam(AmiswordApplication.jobOwnerID)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();

                        JobTagEntityResult result = ContextCommon.getGson(response, JobTagEntityResult.class);
                        ArrayList<JobTagEntity> listTag = new ArrayList<>();

                        // The list is updated only when the parsed Success text equals "true" in
                        // any letter case and the data list is non-empty. Otherwise the empty list
                        // from initData stays on screen.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null) {
                                listTag = result.getData();

                                if (listTag != null && !listTag.isEmpty()) {
                                    ArrayList<JobCriteriaEntity> listData = convertJobTagToJobCriteria(listTag);
                                    adapter.setData(listData);
                                    adapter.notifyDataSetChanged();

                                    scrollToCurrentSelected();
                                }
                            }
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
     * hàm lấy list type công việc
     */
    private void callServiceGetListType() {
        try {

            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // Sent with null parameters, unlike the tag request.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TYPE, null) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();

                        JobTypeEntityResult result = ContextCommon.getGson(response, JobTypeEntityResult.class);
                        ArrayList<JobTypeEntity> listType = new ArrayList<>();

                        // Same acceptance rule as the tag response: Success must be "true" in any
                        // case and the data list must be non-empty.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null) {
                                listType = result.getData();

                                if (listType != null && !listType.isEmpty()) {
                                    ArrayList<JobCriteriaEntity> listData = convertJobTypeToJobCriteria(listType);
                                    adapter.setData(listData);
                                    adapter.notifyDataSetChanged();

                                    scrollToCurrentSelected();

                                }
                            }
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
     * hàm chuyển list tag công việc sang list criteria
     */
    private ArrayList<JobCriteriaEntity> convertJobTagToJobCriteria(ArrayList<JobTagEntity> listTag){
        ArrayList<JobCriteriaEntity> listCriteria = new ArrayList<>();
        try {

            // Maps tags one to one and keeps their order: the ID comes from getTagID and the label
            // from getTagName.
            for (JobTagEntity tag: listTag) {
                JobCriteriaEntity criteria = new JobCriteriaEntity(tag.getTagID(), tag.getTagName());
                listCriteria.add(criteria);
            }

        } catch (Exception e) {
            // If a conversion throws partway, the entries converted before the failure are still
            // returned.
            MISACommon.handleException(e);
        }
        return listCriteria;
    }

    /**
     * hàm chuyển list type công việc sang list criteria
     */
    private ArrayList<JobCriteriaEntity> convertJobTypeToJobCriteria(ArrayList<JobTypeEntity> listType){
        ArrayList<JobCriteriaEntity> listCriteria = new ArrayList<>();
        try {

            for (JobTypeEntity type: listType) {
                // The ID comes from getTaskTypeID and the label from getTaskTypeName, in the order
                // of listType.
                JobCriteriaEntity criteria = new JobCriteriaEntity(type.getTaskTypeID(), type.getTaskTypeName());
                listCriteria.add(criteria);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listCriteria;
    }

    /**
     * hàm khởi tạo nội dung
     *
     * @param type,        loại đã chọn
     * @param listener,    interface trả về dữ liệu
     * @param criteria,    criteria được chọn
     */
    public static JobCriteriaFragment newInstance(int type, OnChooseCriteriaListener listener, String criteria) {
        // The three values are stored straight into the fields that initView and initData read.
        JobCriteriaFragment f = new JobCriteriaFragment();
        f.currentType = type;
        f.mListener = listener;
        f.criteria = criteria;
        return f;
    }

    /**
     * Phương thức cuộn vị trí của item
     */
    private void scrollToCurrentSelected() {
        // Linear scan for the first row whose getType equals currentType. For example, with
        // currentType 3 and rows of types 1, 2, 3, it scrolls to position 2. With no match, the
        // scroll position is left as it is.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public String getTAG() {
        // Returns "JobCriteriaFragment".
        return JobCriteriaFragment.class.getSimpleName();
    }

    /**
     * interface trả về dữ liệu
     */
    public interface OnChooseCriteriaListener {

        /**
         * Called once per selection, with the entity of the tapped adapter row, just before this
         * fragment is popped.
         */
        void onChooseCriteria(JobCriteriaEntity entity);

    }

}

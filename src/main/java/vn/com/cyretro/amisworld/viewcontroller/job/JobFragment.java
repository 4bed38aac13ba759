/*
 * Shows the current job owner's task list as a paged, pull-to-refresh list that can be searched in
 * place. It reloads whenever the filter, owner or task state changes. Every load goes through
 * callServiceGetListJob, which fills JobListAdapter and keeps the shared paging state numberPage
 * and canLoadMore, plus the search text and the optional progress dialog. Row actions arrive
 * through itemListener and either open another screen or run a JobActionUtil call whose done
 * listener reloads the first page. initView must run first: it binds the views, registers with
 * EventBus (undone in onDestroy), wires the listeners and, for the More entry, starts the first
 * load.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobListAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.customview.dialog.DialogJobFinish;
import vn.com.cyretro.amisworld.customview.dialog.DialogJobInvolvedEmployee;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntityResult;
import vn.com.cyretro.amisworld.entity.ListJobEntity;
import vn.com.cyretro.amisworld.event.OnAddTaskCalendarDone;
import vn.com.cyretro.amisworld.event.OnChangeOwner;
import vn.com.cyretro.amisworld.event.OnDeleteCalendarFromTaskDone;
import vn.com.cyretro.amisworld.event.OnInsertTaskTagDone;
import vn.com.cyretro.amisworld.event.OnSkipSaveJobFilter;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.event.OnUpdateJobFilter;
import vn.com.cyretro.amisworld.event.OnUpdateUnreadMessage;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.SubstitutePersonListActivity;

/**
 * Fragment for the job tab. It reads and writes the shared owner ID AmiswordApplication.jobOwnerID
 * and reacts to EventBus events posted by the other job screens.
 */
public class JobFragment extends BaseFragment {
    /**
     * Intent extra key under which the substitute-person screen returns the chosen EmployeeEntity
     * to onActivityResult.
     */
    public static final String EMPLOYEE = "EMPLOYEE";
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    private ImageView ivBack;
    private ImageView ivVoice;
    private ImageView ivChat;
    private TextView tvUnreadMessage;
    private LinearLayout lnCalendar, lnAddJob, lnFilter, lnSubstitutePerson;
    private ImageView ivAvatar;

    private SwipeRefreshLayout swipeMain;
    private LinearLayout lnData, lnNoData;
    private RecyclerView rcvData;
    private JobListAdapter mAdapter;

    /**
     * Footer spinner shown only while a load-more request is running; the scroll listener treats
     * it being GONE as "no load-more in flight".
     */
    private RelativeLayout rlProgress;
    /**
     * Set false once a response brings fewer than 20 rows, an empty list or a failure, so
     * scrolling to the end stops asking for more; a full 20-row response sets it true again.
     */
    private boolean canLoadMore;
    /**
     * Paging value sent to the server: 1 for a fresh load, then raised by 20 per load-more (1, 21,
     * 41, ...), and lowered by 20 again when a load-more fails.
     */
    private int numberPage;
    /**
     * Search text sent with every load in the Amis2 mode; it starts empty and changes only when a
     * search is submitted or cleared, so swipe refresh and event reloads keep the last search.
     */
    private String textSearch;
    /**
     * Progress dialog created only by the in-place search actions; each response or error
     * dismisses it when it is not null.
     */
    private ProgressHUD progressHUD;
    /**
     * Server clock taken from the last list response and passed to the adapter.
     */
    private long serverTime;

    // Layout Search
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivQuickAdd)
    ImageView ivQuickAdd;
    private MISAEditText edSearch;
    /**
     * Set only through newInstance; true shows the back button instead of voice and makes initData
     * load at once.
     */
    private boolean isFromMore;
    /**
     * Becomes true on the first loadDataFirstTime, so OnUpdateContact reloads only a list that has
     * already been shown.
     */
    private boolean isDataLoaded;

    /**
     * Handles the actions raised from list rows: it opens detail, tag, rate or dialog screens, or
     * runs a server action and then reloads page 1.
     */
    private JobListAdapter.IJobListListener itemListener = new JobListAdapter.IJobListListener() {
        @Override
        public void onSelected(JobDetailEntity entity) {
            // Opens the task detail, passing the numeric task ID as a string under TASK_ID.
            try {
                Intent i = new Intent(getActivity(), JobDetailActivity.class);
                i.putExtra("TASK_ID", String.valueOf(entity.getTaskID()));
                startActivity(i);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onReceived(JobDetailEntity entity) {
            // The dialog's done listener reloads the first page, so the row shows the received
            // state once JobActionUtil finishes.
            ProgressHUD mProgressHUD = MISACommon.createProgressDialog(getActivity());
            mProgressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    callServiceGetListJob(false);
                }
            });
            JobActionUtil.callServiceReceivedJob(mProgressHUD, String.valueOf(entity.getTaskID()));
        }

        @Override
        public void onJobFinishClick(JobDetailEntity entity) {
            try {
                // The finish dialog is keyed by the task ID as a string.
                DialogJobFinish dialogJobFinish = DialogJobFinish.newInstance(String.valueOf(entity.getTaskID()));
                dialogJobFinish.show(getFragmentManager());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onJobCommentClick(JobDetailEntity entity, boolean isReply) {
            try {
                Intent i = new Intent(getActivity(), JobDetailActivity.class);
                i.putExtra("TASK_ID", String.valueOf(entity.getTaskID()));
                // ACTION_TYPE tells the detail screen which comment action to open: 1 when
                // replying, 2 otherwise.
                i.putExtra("ACTION_TYPE", isReply ? 1 : 2);
                startActivity(i);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onJobTagClick(JobDetailEntity entity) {
            try {
                Intent i = new Intent(getActivity(), JobTagActivity.class);
                i.putExtra("TASK_ID", String.valueOf(entity.getTaskID()));
                // Passes the row's current tag IDs so the tag screen starts from them;
                // OnInsertTaskTagDone later writes the new IDs back into the same entity.
                i.putExtra("LIST_TAG_ID", MISACommon.getStringData(entity.getListTagId()));
                startActivity(i);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onJobCommentLongClick(JobDetailEntity entity) {

        }

        @Override
        public void onJobAlarmClick(final JobDetailEntity entity) {
            try {
                // The reminder is sent only after the user confirms; cancel and dismiss do
                // nothing.
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.job_alarm_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void onClickPostive() {
                        // Closes the confirm dialog before the remind request starts; when the
                        // request is done, the list reloads from page 1.
                        dismiss();
                        ProgressHUD mProgressHUD = MISACommon.createProgressDialog(getActivity());
                        mProgressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                            @Override
                            public void onDone() {
                                callServiceGetListJob(false);
                            }
                        });
                        JobActionUtil.callServiceRemindTask(mProgressHUD, String.valueOf(entity.getTaskID()));
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
                alertDialogFragment.show(getActivity().getSupportFragmentManager(), null);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onInvolvedEmployeeClick(ArrayList<EmployeeEntity> listInvolved) {
            try {
                // An empty involved list opens nothing.
                if (!listInvolved.isEmpty()) {
                    DialogJobInvolvedEmployee dialogJobInvolvedEmployee = DialogJobInvolvedEmployee.newInstance(listInvolved);
                    dialogJobInvolvedEmployee.show(getActivity().getSupportFragmentManager());
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onJobRateClick(JobDetailEntity entity) {
            try {
                Intent intent = new Intent(getActivity(), JobRateActivity.class);
                // Passes the whole row entity to the rate screen rather than just its ID.
                intent.putExtra("JOB_ENTITY", entity);
                startActivity(intent);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Request code that links the substitute-person picker started in substitutePersonListener to
     * its result in onActivityResult.
     */
    private static final int EMPLOYEE_REQUEST_CODE = 10002;

    /**
     * The flag is written straight to the new instance's field, not to the fragment arguments.
     */
    public static JobFragment newInstance(boolean isFromMore) {
        JobFragment jobFragment = new JobFragment();
        jobFragment.isFromMore = isFromMore;
        return jobFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_job;
    }

    @Override
    public void initView(View v) {
        try {
            // ButterKnife fills the @BindView fields; the other views are looked up by hand below.
            ButterKnife.bind(this, v);
            // Resets paging and search before the first load, so the first query carries empty
            // search text and scrolling can ask for more.
            canLoadMore = true;
            textSearch = "";
            // Registration is paired with the unregister in onDestroy; without it none of the
            // @Subscribe handlers below run.
            EventBus.getDefault().register(this);

            edSearch = (MISAEditText) v.findViewById(R.id.edSearch);
            edSearch.setAlwaysShowClear(true);
            ivBack = (ImageView) v.findViewById(R.id.ivBack);
            ivVoice = (ImageView) v.findViewById(R.id.ivVoice);
            ivChat = (ImageView) v.findViewById(R.id.ivChat);
            tvUnreadMessage = (TextView) v.findViewById(R.id.tvUnreadMessage);
            lnCalendar = (LinearLayout) v.findViewById(R.id.lnCalendar);
            lnAddJob = (LinearLayout) v.findViewById(R.id.lnAddJob);
            lnFilter = (LinearLayout) v.findViewById(R.id.lnFilter);
            lnSubstitutePerson = (LinearLayout) v.findViewById(R.id.lnSubstitutePerson);
            ivAvatar = (ImageView) v.findViewById(R.id.ivAvatar);

            swipeMain = (SwipeRefreshLayout) v.findViewById(R.id.swMain);
            lnData = (LinearLayout) v.findViewById(R.id.lnData);
            lnNoData = (LinearLayout) v.findViewById(R.id.lnNoData);
            rcvData = (RecyclerView) v.findViewById(R.id.rcvData);
            rlProgress = (RelativeLayout) v.findViewById(R.id.rlProgress);
            mAdapter = new JobListAdapter(getActivity(), itemListener);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setAdapter(mAdapter);

            // Load-more trigger: it fires only when online, no load-more is running, the last item
            // is visible, canLoadMore holds and the list already has rows. For example, with 20
            // rows and position 19 visible, count 20 <= 19 + 1, so page value 21 is requested.
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While offline, each scroll callback shows the internet-error toast instead
                    // of loading.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int count = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (rlProgress.getVisibility() == View.GONE) {
                            if (count <= (lastVisibleItem + 1) && canLoadMore && mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
                                callServiceGetListJob(true);
                            }
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });

            // Opened from More, the screen gets a back button in place of the voice-assistant
            // button.
            if (isFromMore) {
                ivVoice.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
            } else {
                ivVoice.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
            }

            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Load data cho fragment job
     */
    public void loadDataFirstTime() {
        // Marks the tab as loaded before the request, so OnUpdateContact reloads from now on; it
        // also shows the swipe spinner, which the response or error stops.
        try {
            isDataLoaded = true;
            swipeMain.setRefreshing(true);
            callServiceGetListJob(false);
            // Job types are fetched only while the JOB_TYPE cache is empty; a failed fetch leaves
            // it empty, so the next call tries again.
            if (MISACommon.isNullOrEmpty(MISACache.getInstance().getString("JOB_TYPE", ""))) {
                callServiceGetJobType();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the substitute-person picker started with
        // EMPLOYEE_REQUEST_CODE.
        if (resultCode == Activity.RESULT_OK && requestCode == EMPLOYEE_REQUEST_CODE) {
            try {
                EmployeeEntity employeeEntity = (EmployeeEntity) data.getSerializableExtra(EMPLOYEE);
                // Picking the current owner again (compared case-insensitively) changes nothing; a
                // new owner clears the rows first, so old tasks are not shown while the new list
                // loads.
                if (employeeEntity != null && !AmiswordApplication.jobOwnerID.equalsIgnoreCase(employeeEntity.EmployeeID)) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    // Writes the shared owner ID before loading, because callServiceGetListJob
                    // reads it when it builds the request.
                    AmiswordApplication.jobOwnerID = employeeEntity.EmployeeID;
                    JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
                    swipeMain.setRefreshing(true);
                    callServiceGetListJob(false);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Init listener
     */
    private void initListener() {
        try {
            // chuyển qua màn hình chat list
            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(getActivity(), ChatActivity.class));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // mở màn hình trợ lý giọng nói
            ivVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A failure to hide the keyboard is handled on its own, so the permission
                        // check still runs.
                        try {
                            ContextCommon.hideKeyBoard(getActivity());
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        MISACommon.disableView(view);
                        // With the microphone permission granted, the assistant opens. If the app
                        // should explain the need first, its own permission dialog is shown.
                        // Otherwise the system request is made with MainActivity's assistant
                        // request code, so the result arrives in that activity.
                        if (ContextCommon.isHavePermission(getActivity(), "android.permission.RECORD_AUDIO")) {
                            Intent i = new Intent(getActivity(), AssistantManagerActivity.class);
                            startActivity(i);
                        } else if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), "android.permission.RECORD_AUDIO")) {
                            DialogPermission dialogPermission = DialogPermission.newInstance(getActivity(), getString(R.string.permission_micro));
                            dialogPermission.show(getFragmentManager());
                        } else {
                            ContextCommon.requestPermission(getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, MainActivity.ASSISTANT_PERMISSION_REQUEST_CODE);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // màn lịch công việc
            lnCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.disableView(view);
                        try {
                            ContextCommon.hideKeyBoard(getActivity());
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        Intent i = new Intent(getActivity(), JobCalendarActivity.class);
                        startActivity(i);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // thêm công việc
            lnAddJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), AddEditJobActivity.class);
                    // TYPE 0 opens the add/edit screen in add mode.
                    i.putExtra(AddEditJobActivity.TYPE, 0);
                    startActivity(i);

                }
            });

            // filter
            lnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter screen reports its outcome through OnUpdateJobFilter or
                    // OnSkipSaveJobFilter, handled below.
                    Intent i = new Intent(getActivity(), JobFilterMainActivity.class);
                    startActivity(i);
                }
            });

            // The substitute-person picker is started for a result; see onActivityResult.
            lnSubstitutePerson.setOnClickListener(substitutePersonListener);
            // init listener cho view search
            edSearch.addKeyBoardListener();
            edSearch.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
                @Override
                public void OnSearchDoneClickListener() {
                    try {
                        // In the Amis2 mode, searching filters this list in place: trimmed text is
                        // stored and page 1 is reloaded under a progress dialog. Otherwise the
                        // text is handed to the separate search screen and the field is emptied.
                        if (MISACommon.isVersionAmis2()) {
                            textSearch = edSearch.getText().trim();
                            progressHUD = MISACommon.createProgressDialog(getActivity());
                            callServiceGetListJob(false);
                        } else {
                            // Tìm kiếm
                            Intent intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("input", edSearch.getText().toString());
                            startActivity(intent);
                            edSearch.setText("");
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            edSearch.setOnTextClearClick(new MISAEditText.OnTextClearClick() {
                @Override
                public void onTextClearClick() {
                    try {
                        // Clearing reloads page 1 with the field's text after the clear and leaves
                        // search mode; in the other mode clearing does nothing here.
                        if (MISACommon.isVersionAmis2()) {
                            textSearch = edSearch.getText().trim();
                            progressHUD = MISACommon.createProgressDialog(getActivity());
                            callServiceGetListJob(false);
                            displayViewWithSearch(false);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // bắt sự kiện swipe
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Pull-to-refresh always restarts from page 1 and keeps the current search
                        // text.
                        callServiceGetListJob(false);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // back lại màn
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.disableView(view);
                        // Only reachable from the More entry, where the back button is visible.
                        getActivity().finish();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            // search view
            ivSearch.setOnClickListener(searchListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * init data
     */
    private void initData() {
        try {
            // The avatar is set only when an owner ID is already known.
            if (!MISACommon.isNullOrEmpty(AmiswordApplication.jobOwnerID)) {
                JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
            }
            // From the More entry the list loads at once; otherwise loading waits for a call to
            // the public loadDataFirstTime.
            if (isFromMore) {
                loadDataFirstTime();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Nhận sự kiện số lượng tin nhắn chưa đọc
     *
     * @param unreadMessage
     */
    @Subscribe
    public void onEvent(OnUpdateUnreadMessage unreadMessage) {
        try {
            setUnreadMessage(unreadMessage.getNumber());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiển thị số tin nhắn chưa đọc
     */
    public void setUnreadMessage(int number) {
        try {
            // Zero or a negative count hides the badge instead of showing a number.
            if (number <= 0) {
                tvUnreadMessage.setVisibility(View.GONE);
            } else {
                tvUnreadMessage.setVisibility(View.VISIBLE);
                tvUnreadMessage.setText(String.valueOf(number));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // In the Amis2 mode the icon swaps the header for the inline search bar; otherwise
                // it opens the search screen with empty input and the IS_NEWFEED_SCREEN flag.
                if (MISACommon.isVersionAmis2()) {
                    displayViewWithSearch(true);
                } else {
                    // Tìm kiếm
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("input", "");
                    intent.putExtra("IS_NEWFEED_SCREEN", true);
                    startActivity(intent);
                    edSearch.setText("");
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * mở màn hình chọn người làm việc thay
     */
    private View.OnClickListener substitutePersonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent i = new Intent(getActivity(), SubstitutePersonListActivity.class);
                // Started for a result so that onActivityResult receives the chosen employee under
                // EMPLOYEE_REQUEST_CODE.
                startActivityForResult(i, EMPLOYEE_REQUEST_CODE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * gọi service lấy danh sách công việc
     *
     * @param isLoadMore
     */
    private void callServiceGetListJob(boolean isLoadMore) {
        try {
            // mặt định bắt đầu từ page 1
            if (isLoadMore) {
                // Load-more raises the page value by 20 and shows the footer spinner. A fresh load
                // resets it to 1 and hides the footer, so the next scroll to the end can request
                // more.
                numberPage += 20;
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                numberPage = 1;
                rlProgress.setVisibility(View.GONE);
            }

            // Amis2 uses the search-aware endpoint and sends the URL-encoded search text; the
            // other mode sends only the owner ID and page value. The request starts from the
            // LoadRequest constructor, and the two callbacks below report the result.
            new LoadRequest(Config.GET_METHOD, MISACommon.isVersionAmis2() ? Config.URL_GET_LIST_JOB_WITH_KEY_SEARCH : Config.URL_GET_LIST_JOB, MISACommon.isVersionAmis2() ? SystaxBusiness.getListJobParam(AmiswordApplication.jobOwnerID, String.valueOf(numberPage), Uri.encode(textSearch)) : SystaxBusiness.getListJobParam(AmiswordApplication.jobOwnerID, String.valueOf(numberPage))) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        // Dismisses the dialog and stops the spinner first, so both stop whatever
                        // the response holds.
                        swipeMain.setRefreshing(false);
                        ListJobEntity jobEntity = ContextCommon.getGson(response, ListJobEntity.class);
                        String serverDate = jobEntity.ServerTimeDateTime;
                        // The response's server time goes to the adapter before any rows, so rows
                        // added below use the new server time.
                        serverTime = DateTimeUtils.getDateFromString(serverDate).getMillis();
                        mAdapter.setServerTime(serverTime);
                        ArrayList<JobDetailEntity> listResult = new ArrayList<>();
                        // Success is the string "true", compared case-insensitively; any other
                        // value, or missing data, takes the failure branch at the end.
                        if (jobEntity.Success.equalsIgnoreCase("true") && jobEntity.getData() != null) {
                            listResult = jobEntity.getData();
                            if (listResult != null && !listResult.isEmpty()) {
                                // A full page of 20 rows means more may follow; fewer ends paging.
                                // For example, 20 rows give canLoadMore true, and a later 7 rows
                                // give false.
                                if (listResult.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // Appended rows are announced as a range starting at the old
                                    // size. For example, 20 existing rows plus 20 new ones give
                                    // notifyItemRangeInserted(20, 20).
                                    int startIndex = mAdapter.getData().size();
                                    mAdapter.addAll(listResult);
                                    mAdapter.notifyItemRangeInserted(startIndex, listResult.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // A fresh load swaps in the data layout and replaces all rows.
                                    lnData.setVisibility(View.VISIBLE);
                                    lnNoData.setVisibility(View.GONE);
                                    // Update list
                                    mAdapter.setData(listResult);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends paging. A fresh load shows the no-data layout
                                // and clears rows, while an empty load-more keeps the rows already
                                // shown.
                                canLoadMore = false;
                                if (!isLoadMore) {
                                    lnData.setVisibility(View.GONE);
                                    lnNoData.setVisibility(View.VISIBLE);
                                    mAdapter.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed or unsuccessful response clears rows only on a fresh load
                            // and leaves the data and no-data layouts as they are.
                            if (!isLoadMore) {
                                mAdapter.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        // A response that cannot be parsed still stops the dialog and the swipe
                        // spinner.
                        MISACommon.handleException(ex);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        swipeMain.setRefreshing(false);
                    }
                }

                // A network error stops the spinners. A failed load-more also steps the page back
                // and hides the footer, so the next scroll to the end asks for the same page
                // again. canLoadMore and the current rows stay as they were.
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    if (isLoadMore) {
                        numberPage -= 20;
                        rlProgress.setVisibility(View.GONE);
                    }
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    swipeMain.setRefreshing(false);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // If building the request throws, the dialog and the spinner are stopped here, because
            // neither callback will run.
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            swipeMain.setRefreshing(false);
        }
    }


    /**
     * gọi service lấy loại task
     */
    private void callServiceGetJobType() {
        try {
            // Job types need no parameters. The callbacks only fill the cache and never touch the
            // list.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TYPE, null) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        JobTypeEntityResult jobTypeEntityResult = ContextCommon.getGson(response, JobTypeEntityResult.class);
                        ArrayList<JobTypeEntity> listResult = new ArrayList<>();
                        // A null parse, a non-"true" Success or missing data leaves the cache
                        // unchanged.
                        if (jobTypeEntityResult == null || !jobTypeEntityResult.Success.equalsIgnoreCase("true") || jobTypeEntityResult.getData() == null) {
                            return;
                        }

                        listResult = jobTypeEntityResult.getData();

                        if (listResult != null && !listResult.isEmpty()) {
                            // The first returned type is stored as the default filter criterion
                            // under JOB_TYPE, and the full list as JSON under LIST_JOB_TYPE.
                            JobTypeEntity jobTypeEntity = listResult.get(0);
                            MISACache.getInstance().putString("JOB_TYPE", ContextCommon.convertJsonToString(new JobCriteriaEntity(jobTypeEntity.getTaskTypeID(), jobTypeEntity.getTaskTypeName())));
                            MISACache.getInstance().putString("LIST_JOB_TYPE", ContextCommon.convertJsonToString(listResult));
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * display view khi search
     *
     * @param isSearchView
     */
    private void displayViewWithSearch(boolean isSearchView) {
        try {
            // Search mode hides the title and header icons, shows the search field and opens the
            // keyboard on its inner input.
            if (isSearchView) {
                ivVoice.setVisibility(View.GONE);
                ivChat.setVisibility(View.GONE);
                ivQuickAdd.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                edSearch.setVisibility(View.VISIBLE);
                MISACommon.showKeyboardWithEditText(edSearch.getEtSearch());
            } else {
                // Leaving search restores the header: voice returns only when not opened from
                // More, and quick-add becomes INVISIBLE, keeping its space while staying hidden.
                if (!isFromMore) {
                    ivVoice.setVisibility(View.VISIBLE);
                }
                ivChat.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                ivQuickAdd.setVisibility(View.INVISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                edSearch.setVisibility(View.GONE);
                ContextCommon.hideKeyBoard(getActivity());
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * cập nhật bộ lọc job
     *
     * @param event
     */
    @Subscribe
    public void onEvent(OnUpdateJobFilter event) {
        try {
            // A saved filter always reloads page 1 with the swipe spinner shown.
            swipeMain.setRefreshing(true);
            callServiceGetListJob(false);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Làm việc với màn hình filter khi skip
     * @param event
     */
    @Subscribe
    public void onEvent(OnSkipSaveJobFilter event) {
        try {
            // A skipped filter reloads only when the event carries filter data.
            if (event != null && event.getFilterData() != null) {
                swipeMain.setRefreshing(true);
                callServiceGetListJob(false);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * danh sách job khi thực hiện công việc
     *
     * @param event
     */
    @Subscribe
    public void onEvent(RefreshJobList event) {
        try {
            // Posted after job actions elsewhere, this reloads page 1 with the spinner.
            swipeMain.setRefreshing(true);
            callServiceGetListJob(false);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * cập thêm thành công sẽ load lại data
     *
     * @param event
     */
    @Subscribe
    public void onEvent(OnUpdateContact event) {
        try {
            // Reloads only if the list has been shown, or the screen came from More where it loads
            // at once, so a tab that was never opened makes no request.
            if (isDataLoaded || isFromMore) {
                callServiceGetListJob(false);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * cập nhật tag khi tag thành công
     */
    @Subscribe
    public void onEvent(OnInsertTaskTagDone event) {
        try {
            if (event == null) return;
            // Finds the first row whose task ID, as a string, matches case-insensitively and
            // stores the new tag IDs on it; the loop stops at that match.
            Iterator<JobDetailEntity> iterator = mAdapter.getData().iterator();
            while (iterator.hasNext()) {
                JobDetailEntity entity = iterator.next();
                if (String.valueOf(entity.getTaskID()).equalsIgnoreCase(event.getTaskID())) {
                    entity.setListTagId(event.getListTagID());
                    break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * đổi người sở hữu thì cập nhật avatar và load lại danh sách
     *
     * @param event
     */
    @Subscribe
    public void onEvent(OnChangeOwner event) {
        try {
            // The new owner ID is already in AmiswordApplication.jobOwnerID when this event
            // arrives; the avatar and the list are rebuilt from it.
            JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
            swipeMain.setRefreshing(true);
            callServiceGetListJob(false);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * update status tham gia vao calendar
     *
     * @param event
     */
    @Subscribe
    public void onEvent(OnAddTaskCalendarDone event) {
        try {
            // Missing events and task IDs of zero or below are ignored. Otherwise only the first
            // matching row is marked as in the calendar and redrawn.
            if (event == null || event.getTaskID() <= 0) return;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                JobDetailEntity item = mAdapter.getData().get(i);
                if (item.getTaskID() == event.getTaskID()) {
                    item.setTaskInCalendar(true);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * update status xoa khoi calendar
     *
     * @param event
     */
    @Subscribe
    public void onEvent(OnDeleteCalendarFromTaskDone event) {
        try {
            // Ignores events without a calendar entity or with a task ID of zero or below. Only
            // the first matching row is cleared and redrawn.
            if (event == null || event.getCalendarEntity() == null || event.getCalendarEntity().getTaskID() <= 0)
                return;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                JobDetailEntity item = mAdapter.getData().get(i);
                if (item.getTaskID() == event.getCalendarEntity().getTaskID()) {
                    item.setTaskInCalendar(false);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        try {
            // Unregisters before super.onDestroy, pairing the register in initView so that no
            // events reach a destroyed fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        super.onDestroy();
    }
}

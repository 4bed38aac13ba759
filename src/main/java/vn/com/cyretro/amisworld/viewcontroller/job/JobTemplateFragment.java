/*
 * Shows a job list screen filled with two sample jobs built locally, not fetched from a server.
 * initView registers the fragment on EventBus, binds the views and wires the listeners. It then
 * runs initData, which stores the cached user id as the global job owner, sets the avatar and
 * fills the adapter through addDataDemo. Pull-to-refresh rebuilds the same two samples. Submitting
 * a search opens SearchActivity with the typed text, and an employee returned under
 * EMPLOYEE_REQUEST_CODE becomes the new job owner. Every adapter callback is empty, and every
 * event handler except the OnUpdateUnreadMessage one is empty.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobListAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.event.OnAddTaskCalendarDone;
import vn.com.cyretro.amisworld.event.OnChangeOwner;
import vn.com.cyretro.amisworld.event.OnDeleteCalendarFromTaskDone;
import vn.com.cyretro.amisworld.event.OnInsertTaskTagDone;
import vn.com.cyretro.amisworld.event.OnSkipSaveJobFilter;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.event.OnUpdateJobFilter;
import vn.com.cyretro.amisworld.event.OnUpdateUnreadMessage;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;

public class JobTemplateFragment extends BaseFragment {

	/**
	 * Extra key under which the picking screen returns a Serializable EmployeeEntity.
	 * onActivityResult reads it only for EMPLOYEE_REQUEST_CODE.
	 */
	public static final String EMPLOYEE = "EMPLOYEE";
	private static final int EMPLOYEE_REQUEST_CODE = 10002;

	// region Private Variable
	private ImageView ivChat, ivVoice, ivBack, ivAvatar;
	private TextView tvUnreadMessage;
	private MISAEditText edSearch;
	private LinearLayout lnCalendar, lnAddJob, lnFilter, lnSubstitutePerson;
	private SwipeRefreshLayout swipeMain;
	private JobListAdapter mAdapter;
	private RecyclerView rcvData;
	private RelativeLayout rlProgress;
	// endregion

	// region Object Variable
	private boolean canLoadMore;
	/**
	 * Set only through newInstance. initView uses it to show ivBack and hide ivVoice, or the
	 * reverse.
	 */
	private boolean isFromMore;
	private int numberPage;
	private long serverTime;
	// endregion

	// region Init
	public static JobTemplateFragment newInstance(boolean isFromMore) {
		JobTemplateFragment fragment = new JobTemplateFragment();
		fragment.isFromMore = isFromMore;
		return fragment;
	}

	private void initListener() {
		try {
			ivChat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			ivVoice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			edSearch.addKeyBoardListener();
			edSearch.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
				@Override
				public void OnSearchDoneClickListener() {
					try {
						// Open the search screen with the typed text, then clear the input
						Intent intent = new Intent(getActivity(), SearchActivity.class);
						intent.putExtra("input", edSearch.getText().toString());
						startActivity(intent);
						// The box is cleared after the intent has copied the text, so it is empty
						// when the user comes back.
						edSearch.setText("");
					} catch (Exception e) {
						MISACommon.handleException(e);
					}
				}
			});
			swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					try {
						// The spinner is stopped at once because addDataDemo does all its work in
						// this call and leaves nothing to wait for.
						swipeMain.setRefreshing(false);
						addDataDemo();
					} catch (Exception e) {
						MISACommon.handleException(e);
					}
				}
			});
			ivBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						MISACommon.disableView(v);
						getActivity().finish();
					} catch (Exception e) {
						MISACommon.handleException(e);
					}
				}
			});
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	private void initData() {
		try {
			// Overwrites the global owner with the cached "UserID" whenever initData runs. An
			// owner picked earlier is therefore reset when the view is rebuilt. The avatar is set
			// only for a non-empty id.
			AmiswordApplication.jobOwnerID = MISACache.getInstance().getString("UserID");
			if (!MISACommon.isNullOrEmpty(AmiswordApplication.jobOwnerID)) {
				JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
			}
			addDataDemo();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	private void addDataDemo() {
		try {
			// Builds two sample jobs in which the cached user is creator, assignee and owner. Both
			// have status 1 and repeater type 1; the first has importance 3 and the second
			// importance 2. When the employee lookup returns at least one row, each job gets one
			// comment attributed to the first row's employee.
			String userID = MISACache.getInstance().getString("UserID");
			ArrayList<JobDetailEntity> lstJob = new ArrayList<>();
			JobDetailEntity job = new JobDetailEntity();
			job.setCreatorID(userID);
			job.setAssigneeID(userID);
			job.setOwnerID(userID);
			job.setTaskName("Demo Công việc 1");
			job.setTaskStatus(1);
			// Example: at 10:00 the first job is due at 10:30 today.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, 30);
			job.setDueTime(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
			// Reset to the current time, which becomes the modified date and the comment date.
			calendar = Calendar.getInstance();
			job.setModifiedDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
			job.setTaskIsImportant(3);
			job.setRepeaterType(1);
			List<String> listParam = new ArrayList<>();
			listParam.add(userID);
			// Runs once and is reused for the second job. Only the first row's EmployeeID and
			// FullName are used.
			List<EmployeeEntity> employeeEntities = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID"
					, listParam, EmployeeEntity.class);
			if (employeeEntities != null && !employeeEntities.isEmpty()) {
				job.setCommentCount(1);
				EmployeeEntity employeeEntity = employeeEntities.get(0);
				job.setNewestCommentID(1);
				job.setNewestCommentUserID(employeeEntity.EmployeeID);
				job.setNewestCommentUserName(employeeEntity.FullName);
				job.setNewestCommentContent("Đã bắt đầu công việc");
				job.setNewestCommentDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
			}
			lstJob.add(job);
			job = new JobDetailEntity();
			job.setCreatorID(userID);
			job.setAssigneeID(userID);
			job.setOwnerID(userID);
			job.setTaskName("Demo Công việc 2");
			job.setTaskStatus(1);
			// This calendar was reset to the current time, so the second job falls due one day
			// after that, not a day after the first job. At 10:00 it is due at 10:00 tomorrow.
			calendar.add(Calendar.DATE, 1);
			job.setDueTime(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
			// Reset again. This time is used for the modified date, the comment date and the
			// adapter's server time.
			calendar = Calendar.getInstance();
			job.setModifiedDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
			job.setTaskIsImportant(2);
			job.setRepeaterType(1);
			if (employeeEntities != null && !employeeEntities.isEmpty()) {
				job.setCommentCount(1);
				EmployeeEntity employeeEntity = employeeEntities.get(0);
				job.setNewestCommentID(1);
				job.setNewestCommentUserID(employeeEntity.EmployeeID);
				job.setNewestCommentUserName(employeeEntity.FullName);
				job.setNewestCommentContent("Đã bắt đầu công việc");
				job.setNewestCommentDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
			}
			lstJob.add(job);
			mAdapter.setData(lstJob);
			// The adapter receives the device clock reading from the last reset as its server
			// time.
			mAdapter.setServerTime(calendar.getTimeInMillis());
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	// endregion

	// region Override
	@Override
	public int getLayout() {
		return R.layout.fragment_job_template;
	}

	@Override
	public String getTAG() {
		return getClass().getSimpleName();
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void initView(View view) {
		try {
			canLoadMore = true;
			// Paired with the unregister in onDestroy. The handlers can receive events once this
			// call returns.
			EventBus.getDefault().register(this);
			edSearch = view.findViewById(R.id.edSearch);
			ivBack = view.findViewById(R.id.ivBack);
			ivVoice = view.findViewById(R.id.ivVoice);
			ivChat = view.findViewById(R.id.ivChat);
			tvUnreadMessage = view.findViewById(R.id.tvUnreadMessage);
			lnCalendar = view.findViewById(R.id.lnCalendar);
			lnAddJob = view.findViewById(R.id.lnAddJob);
			lnFilter = view.findViewById(R.id.lnFilter);
			lnSubstitutePerson = view.findViewById(R.id.lnSubstitutePerson);
			ivAvatar = view.findViewById(R.id.ivAvatar);
			swipeMain = view.findViewById(R.id.swMain);
			rcvData = view.findViewById(R.id.rcvData);
			rlProgress = view.findViewById(R.id.rlProgress);
			mAdapter = new JobListAdapter(getActivity(), itemListener);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			rcvData.setLayoutManager(layoutManager);
			rcvData.setAdapter(mAdapter);
			initListener();
			initData();
			// Only one of the back arrow and the voice icon is shown, depending on how the
			// fragment was created.
			if (isFromMore) {
				ivVoice.setVisibility(View.GONE);
				ivBack.setVisibility(View.VISIBLE);
			} else {
				ivVoice.setVisibility(View.VISIBLE);
				ivBack.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to an OK result for the employee request. Any other result leaves the owner
		// unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == EMPLOYEE_REQUEST_CODE) {
			try {
				EmployeeEntity employee = (EmployeeEntity) data.getSerializableExtra(EMPLOYEE);
				// Switch the job owner when another employee was picked
				if (employee != null
						&& !AmiswordApplication.jobOwnerID.equalsIgnoreCase(employee.EmployeeID)) {
					// Picking the current owner again (ids compared ignoring case) changes
					// nothing. Otherwise the old owner's rows are cleared before the owner and
					// avatar switch. setRefreshing(true) only shows the spinner;
					// SwipeRefreshLayout does not call the refresh listener for it.
					mAdapter.getData().clear();
					mAdapter.notifyDataSetChanged();
					AmiswordApplication.jobOwnerID = employee.EmployeeID;
					JournalUtil.setAvatar(getActivity(), AmiswordApplication.jobOwnerID, ivAvatar);
					swipeMain.setRefreshing(true);
				}
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Unregisters before super.onDestroy. Any exception is handled, so super.onDestroy
			// still runs.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		super.onDestroy();
	}

	/**
	 * Every callback is empty, so taps on rows, comments, tags, alarms or ratings have no effect
	 * here.
	 */
	private JobListAdapter.IJobListListener itemListener = new JobListAdapter.IJobListListener() {
		@Override
		public void onSelected(JobDetailEntity jobDetailEntity) {

		}

		@Override
		public void onJobCommentClick(JobDetailEntity jobDetailEntity, boolean isFromActivity) {

		}

		@Override
		public void onJobFinishClick(JobDetailEntity jobDetailEntity) {

		}

		@Override
		public void onInvolvedEmployeeClick(ArrayList<EmployeeEntity> employeeList) {

		}

		@Override
		public void onJobTagClick(JobDetailEntity jobDetailEntity) {

		}

		@Override
		public void onJobCommentLongClick(JobDetailEntity jobDetailEntity) {

		}

		@Override
		public void onJobAlarmClick(JobDetailEntity jobDetailEntity) {

		}

		@Override
		public void onJobRateClick(JobDetailEntity jobDetailEntity) {

		}

		@Override
		public void onReceived(JobDetailEntity jobDetailEntity) {

		}
	};
	// endregion

	// region Event
	@Subscribe
	public void onEvent(OnAddTaskCalendarDone event) {

	}

	@Subscribe
	public void onEvent(OnDeleteCalendarFromTaskDone event) {

	}

	@Subscribe
	public void onEvent(OnUpdateContact event) {

	}

	@Subscribe
	public void onEvent(OnInsertTaskTagDone event) {

	}

	/**
	 * The subscriber runs on the thread that posted the event, so the badge update is moved to the
	 * UI thread. If the fragment is detached, getActivity() returns null and the outer catch
	 * handles the resulting exception.
	 */
	@Subscribe
	public void onEvent(OnUpdateUnreadMessage event) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						setUnreadMessage();
					} catch (Exception e) {
						MISACommon.handleException(e);
					}
				}
			});
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	@Subscribe
	public void onEvent(RefreshJobList event) {

	}

	@Subscribe
	public void onEvent(OnSkipSaveJobFilter event) {

	}

	@Subscribe
	public void onEvent(OnChangeOwner event) {

	}

	@Subscribe
	public void onEvent(OnUpdateJobFilter event) {

	}

	// endregion

	// region Unread message

	private void setUnreadMessage() {
	}
	// endregion
}

/*
 * Shows the current user's leave requests for one year in a pull-to-refresh list. Loading is a
 * chain of two calls: createStatisticalNumberViewHolder fetches a summary for the user and
 * filterYear, then createAttendanceNotApproveViewHolder fetches that year's requests. The second
 * call rebuilds the shared list as the summary item, a title item, and then each request. EventBus
 * events reload everything after an update, or reload just the requests when the year changes.
 * addAttendance, updateAttendance and deleteAttendance change the same list in place and tell the
 * adapter about each change.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AbsentApplyAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.event.OnChooseYearEvent;
import vn.com.cyretro.amisworld.event.OnDeleteAbsentDone;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.model.SignleViewTitle;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class AbsentApplyFragment extends BaseFragment {

    @BindView(R.id.swpAbsent)
    SwipeRefreshLayout swpAbsent;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.rvDetail)
    RecyclerView rvAbsent;

    /**
     * The adapter holds this exact list instance from onViewCreated onward, so it must be changed
     * in place, never replaced, and each change needs a matching notify call.
     */
    List<IBaseNewFeedItem> listAbsentViewHolder;
    private Activity mActivity;
    List<Attendance> attendanceList;
    /**
     * Set true when a swipe starts and false when the request chain finishes or fails; the list's
     * touch listener returns it to swallow touches meanwhile.
     */
    private boolean isRefreshing;
    AbsentApplyAdapter adapter;  // absent adapter
    /**
     * Summary from the last summary response, reused as the list's first item when only the year
     * changes.
     */
    AttendanceWatch attendanceWatch;
    /**
     * Starts as the current calendar year in initView; OnChooseYearEvent replaces it.
     */
    private int filterYear;
    /**
     * Passed on to the adapter; it stays null when the framework builds the fragment with the
     * no-argument constructor.
     */
    BaseFragment parentFragment;

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_apply;
    }

    @Override
    public void initView(View mainView) {
        try {
            ButterKnife.bind(this, mainView);
            Calendar now = Calendar.getInstance();
            filterYear = now.get(Calendar.YEAR);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * set view visibility
     *
     * @param isVisible: true shows the list, false shows the progress bar
     */
    private void setViewVisibility(boolean isVisible) {
        if (isVisible) {
            prLoad.setVisibility(View.GONE);
            rvAbsent.setVisibility(View.VISIBLE);
        } else {
            prLoad.setVisibility(View.VISIBLE);
            rvAbsent.setVisibility(View.GONE);
        }
    }


    /**
     * Android re-creates fragments through the no-argument constructor, so a parent passed here is
     * lost on re-creation; the lint suppression allows this constructor anyway.
     */
    @SuppressLint("ValidFragment")
    public AbsentApplyFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public AbsentApplyFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Registration lasts until onDestroy, so a re-created view would otherwise try to
            // register the same instance a second time.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The progress bar stays up until the first requests response or error calls
            // setViewVisibility(true).
            setViewVisibility(false);
            listAbsentViewHolder = new ArrayList<>();
            mActivity = getActivity();
            // Turns off predictive item animations; the scroll override only calls super.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }

                @Override
                public void onScrollStateChanged(int state) {
                    super.onScrollStateChanged(state);

                }
            };
            // block touches on the list while a refresh is running
            rvAbsent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true consumes the event, so the list can be neither scrolled nor
                    // tapped while a refresh runs.
                    return isRefreshing;
                }
            });
            rvAbsent.setLayoutManager(linearLayoutManager);
            adapter = new AbsentApplyAdapter(this, parentFragment, listAbsentViewHolder);
            rvAbsent.setAdapter(adapter);

            swpAbsent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefreshing = true;
                    // During a swipe refresh the list stays visible under the swipe spinner,
                    // instead of being swapped for the progress bar.
                    setViewVisibility(true);
                    reloadLeaveForm();
                }
            });
            // First load; it runs the same chain that a swipe refresh runs.
            createStatisticalNumberViewHolder();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * reload leave form
     */
    private void reloadLeaveForm() {
        try {
            // Reruns the whole chain, so the summary is fetched again as well as the requests.
            createStatisticalNumberViewHolder();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * get statistical view holder
     */
    private void createStatisticalNumberViewHolder() {
        // On success this always goes on to the second request, putting an empty AttendanceWatch
        // in place of null data so the list always gets a header object. On error the chain stops
        // here.
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.getNumberPaid(misaCache.getString("UserID"), String.valueOf(filterYear))) {
            @Override
            public void onResponseMessageRespons(String message) {
                AttendanceWatch.AttendanceJsonEntity attendanceJsonEntity = ContextCommon.getGson(message,
                        AttendanceWatch.AttendanceJsonEntity.class);
                attendanceWatch = attendanceJsonEntity.getData();
                if (attendanceWatch != null) {
                    createAttendanceNotApproveViewHolder(attendanceWatch, filterYear);
                } else {
                    AttendanceWatch watch = new AttendanceWatch();
                    attendanceWatch = watch;
                    createAttendanceNotApproveViewHolder(attendanceWatch, filterYear);
                }
            }

            @Override
            public void onError(String error) {
                // Clears the refresh state and shows the list unchanged, because the second
                // request is never sent.
                isRefreshing = false;
                swpAbsent.setRefreshing(false);
                setViewVisibility(true);
                LogUtil.e(error);
            }
        };
    }

    /**
     * get attendance date view holder
     *
     * @param description: statistical header item
     * @param year:       attendance year
     */
    private void createAttendanceNotApproveViewHolder(final AttendanceWatch description, final int year) {
        // Uses the year argument rather than filterYear, so the caller decides which year is
        // fetched.
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.getAttendance(misaCache.getString("UserID"), "0", String.valueOf(year))) {
            @Override
            public void onError(String error) {
                isRefreshing = false;
                swpAbsent.setRefreshing(false);
                setViewVisibility(true);
                LogUtil.e(error);
            }

            @Override
            public void onResponseMessageRespons(String message) {
                LogUtil.e(message);
                setViewVisibility(true);
                Attendance.AttendanceJsonEntity attendanceJsonEntity = ContextCommon.getGson(message,
                        Attendance.AttendanceJsonEntity.class);
                attendanceList = attendanceJsonEntity.getData();
                // Rebuilds the list in a fixed order: summary at index 0, title at index 1, then
                // the requests in server order. For example, 3 requests give 5 items.
                listAbsentViewHolder.clear();
                adapter.setYear(year);
                listAbsentViewHolder.add(description);
                createTitleAttendanceNotApproveViewHolder();
                // Both branches refresh the whole list; an empty or missing result leaves only the
                // summary and title rows.
                if (attendanceList != null && !attendanceList.isEmpty()) {
                    for (Attendance attendance : attendanceList) {
                        listAbsentViewHolder.add(attendance);

                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The refresh flags are cleared only after the list is rebuilt, so touches stay
                // blocked until the new data is in place.
                isRefreshing = false;
                swpAbsent.setRefreshing(false);

            }
        };


    }


    /**
     * create title view holder
     */
    private void createTitleAttendanceNotApproveViewHolder() {
        // The title is built from the fragment's filterYear as it is when the response arrives.
        listAbsentViewHolder.add(new SignleViewTitle(filterYear));


    }

    @Subscribe
    public void onEvent(OnUpdateAbsentDone onUpdateAbsentDone) {
        try {
            // Posts the reload 150 ms later on the looper of the thread that handles the event,
            // rather than reloading at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        reloadLeaveForm();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);
        } catch (Exception e) {
            // Exceptions here go to the MISACommon of the viewcontroller.common package, not to
            // the one imported at the top of the file.
            vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
        }
    }


    /**
     * choose year
     *
     * @param onChooseYearEvent
     */
    @Subscribe
    public void onEvent(OnChooseYearEvent onChooseYearEvent) {
        try {
            // Changing the year skips the summary request and reuses the stored attendanceWatch as
            // the header. isRefreshing is not set, so the list stays touchable while loading.
            filterYear = onChooseYearEvent.getYear();
            createAttendanceNotApproveViewHolder(attendanceWatch, filterYear);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * add  absent
     *
     * @param attendance:        absent
     */
    public void addAttendance(Attendance attendance) {
        try {
            // The item is added at the end, and its position is then looked up with indexOf, which
            // returns the first equal element.
            listAbsentViewHolder.add(attendance);
            adapter.notifyItemInserted(listAbsentViewHolder.indexOf(attendance));
            rvAbsent.scrollToPosition(listAbsentViewHolder.indexOf(attendance));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * update absent
     *
     * @param attendance: updated absent
     */
    public void updateAttendance(Attendance attendance) {
        try {
            // Matches by attendance ID and replaces every match; set does not change the list's
            // size, so the for-each loop keeps going safely.
            for (IBaseNewFeedItem iBaseNewFeedItem : listAbsentViewHolder) {
                if (iBaseNewFeedItem instanceof Attendance) {
                    if (((Attendance) iBaseNewFeedItem).getAttendanceID().equals(attendance.getAttendanceID())) {
                        int position = listAbsentViewHolder.indexOf(iBaseNewFeedItem);
                        listAbsentViewHolder.set(position, attendance);
                        adapter.notifyItemChanged(position);

                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    /**
     * delete absent
     *
     * @param attendance: absent to delete
     */
    public void deleteAttendance(final Attendance attendance) {
        try {
            // The row leaves the list before the server answers. onError reloads the list, so a
            // failed delete puts the row back.
            for (IBaseNewFeedItem iBaseNewFeedItem : listAbsentViewHolder) {
                if (iBaseNewFeedItem instanceof Attendance) {
                    if (((Attendance) iBaseNewFeedItem).getAttendanceID().equals(attendance.getAttendanceID())) {
                        int position = listAbsentViewHolder.indexOf(iBaseNewFeedItem);
                        listAbsentViewHolder.remove(position);
                        adapter.notifyItemRemoved(position);
                        // Deletes on the server by ID; on success it posts OnDeleteAbsentDone for
                        // other subscribers, and this class has no handler for that event.
                        new LoadRequest(Config.DELETE_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.mapAttendanceID(attendance.getAttendanceID())) {
                            @Override
                            public void onResponseMessageRespons(String message) {
                                LogUtil.e(message);
                                EventBus.getDefault().post(new OnDeleteAbsentDone());
                            }

                            @Override
                            public void onError(String error) {
                                LogUtil.e(error);
                                reloadLeaveForm();
                            }
                        };
                        break;


                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return ApproveFragment.class.getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering in onDestroy, not when the view is destroyed, keeps events arriving
            // for as long as the fragment instance lives.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
        }
    }
}

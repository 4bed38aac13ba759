/*
 * Shows the list of leave forms waiting for a superior's approval and lets the user select them,
 * then approve or decline through the enclosing AbsentManagementFragment. onViewCreated registers
 * with EventBus, builds the adapter over listAbsentViewHolder and starts the first load. Each
 * response replaces the list, flags absence forms whose days exceed the allowed total, and reports
 * the count to the management fragment. Swipe refresh and the update and delete bus events repeat
 * the load. Public methods let the parent add, update or delete single items, switch selection
 * mode and select or clear every item.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AbsentApplyAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.event.OnDeleteAbsentDone;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.event.OnUpdateLeave;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

/**
 * Faction: Absent < AbsentManagementFagment< ApproveFragment > >,
 * <p> Description: view danh sach giao dien duyet don nghi cua cap tren
 */
public class ApproveFragment extends BaseFragment {
    /**
     * Set in onViewCreated and used only to build the layout manager.
     */
    private Activity mActivity;
    @BindView(R.id.swpAbsent)
    SwipeRefreshLayout swpAbsent;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.rvDetail)
    RecyclerView rvAbsent;
    /**
     * Shares listAbsentViewHolder as its data, so every change to that list here is followed by a
     * matching notify call.
     */
    AbsentApplyAdapter adapter;

    @BindView(R.id.lnAction)
    LinearLayout lnAction;

    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;

    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.frApproveDisable)
    FrameLayout frApproveDisable;
    @BindView(R.id.frDeclineDisable)
    FrameLayout frDeclineDisable;
    /**
     * Created in onViewCreated, so calling addAttendance, deleteAttendance or updateAttendance
     * before then hits a null list; the exception is caught and passed to handleException.
     */
    List<IBaseNewFeedItem> listAbsentViewHolder;
    /**
     * Holds the last server response and stays null until one arrives. Items added through
     * addAttendance go only into listAbsentViewHolder, so the day check and updateListLeaveForm do
     * not see them.
     */
    List<Attendance> attendanceList;
    AttendanceWatch attendanceWatch;
    /**
     * Passed to the adapter and used to find AbsentManagementFragment by tag; it stays null when
     * the no-argument constructor is used.
     */
    BaseFragment parentFragment;

    /**
     * Description: Initial Fragment
     *
     * @param parentFragment: BaseFragment dai dien cho giao dien quan ly nghi phep
     */
    public ApproveFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Description: check so ngay nghi con lai co vuot qua tong so ngay nghi duoc cho phep khong
     *
     * @param employeeID: ma nhan vien
     * @param totalLeaveDay: tong so ngay nghi
     * @param leftDay: so ngay nghi con lai
     * @return true neu vuot qua tong so ngay nghi
     */
    private boolean isAbsentDayMoreThanTotal(String employeeID, double totalLeaveDay, double leftDay) {
        // Also stays false when an exception occurs, for example a null employee ID or a day count
        // that cannot be parsed.
        boolean isAbsentDayMoreThanTotal = false;
        try {
            // Adds the days of every absence form of the same employee to leftDay, including the
            // form being checked. Example: leftDay 10, total 12, and pending forms of 1.5 and 1
            // give 12.5, which is over 12, so the result is true.
            for (Attendance attendance : attendanceList) {
                if (attendance.getEmployeeID().equalsIgnoreCase(employeeID) && attendance.getAttendanceTypeName().toLowerCase().equalsIgnoreCase(getString(R.string.string_absent).toLowerCase()))
                    leftDay += Double.parseDouble(attendance.getAbsentDayNo());
            }
            // The comparison is strict, so reaching exactly the total is not flagged.
            if (leftDay > totalLeaveDay) {
                isAbsentDayMoreThanTotal = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isAbsentDayMoreThanTotal;
    }

    /**
     * Description: kiem tra so ngay nghi con lai va tong so ngay nghi
     */
    private void processCheckAbsentDayWithTotal() {
        try {
            // Only absence-type forms get the flag, and a null total or left day counts as 0. Each
            // form rescans the whole list, so the work grows with the square of the list size.
            for (Attendance attendance : attendanceList) {
                if (attendance.getAttendanceTypeName().toLowerCase().equalsIgnoreCase(getString(R.string.string_absent).toLowerCase()))
                    attendance.setAbsentDayMoreThanTotal(isAbsentDayMoreThanTotal(attendance.getEmployeeID(), attendance.getTotalLeaveDay() == null ? 0 : attendance.getTotalLeaveDay(), attendance.getLeftDay() == null ? 0 : attendance.getLeftDay()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Description: reload lai du lieu tren giao dien
     */
    private void reloadData() {
        try {
            // Shows the list instead of the loading bar, and the old items stay on screen until
            // the response replaces them.
            setViewVisibility(true);
            createAttendanceNotApproveViewHolder();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Description: setview
     *
     * @param visibility: true thi hien danh sach, false thi hien loading
     */
    private void setViewVisibility(boolean visibility) {
        if (visibility) {
            prLoad.setVisibility(View.GONE);
            rvAbsent.setVisibility(View.VISIBLE);
        } else {
            prLoad.setVisibility(View.VISIBLE);
            rvAbsent.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows or hides the action bar. updateListLeaveForm also switches swipe refresh and item
     * choice.
     */
    public void EnableOrDisableAction(boolean isEnable) {
        try {
            if (isEnable) {
                lnAction.setVisibility(View.VISIBLE);
            } else {
                lnAction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Description: addAttendance vào danh sách đề xuất
     *
     * @param newlyAttendance: đề xuất cần thêm
     */
    public void addAttendance(Attendance newlyAttendance) {
        try {
            // The item is appended, so indexOf gives the last position unless an equal item
            // already appears earlier in the list.
            listAbsentViewHolder.add(newlyAttendance);
            adapter.notifyItemInserted(listAbsentViewHolder.indexOf(newlyAttendance));
            rvAbsent.scrollToPosition(listAbsentViewHolder.indexOf(newlyAttendance));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void deleteAttendance(Attendance deleteAttendance) {
        try {
            // Matches by attendance ID. The break after the removal is required, because removing
            // from the list during a for-each loop would make the next iteration throw
            // ConcurrentModificationException.
            for (IBaseNewFeedItem item : listAbsentViewHolder) {
                if (item instanceof Attendance) {
                    if (((Attendance) item).getAttendanceID().equals(deleteAttendance.getAttendanceID())) {
                        int index = listAbsentViewHolder.indexOf(item);
                        listAbsentViewHolder.remove(index);
                        adapter.notifyItemRemoved(index);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_apply;
    }

    @Override
    public void initView(View view) {
        // Binding runs outside the try, so a missing view is not swallowed. It must come before
        // the listeners below, which use the bound views.
        ButterKnife.bind(this, view);
        try {
            lnDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view goes to disableView before the parent is asked to confirm
                    // the decline.
                    vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.disableView(v);
                    // Uses the fragment's real parent, not the parentFragment field. If the host
                    // is not an AbsentManagementFragment, the tap only disables the view.
                    if (getParentFragment() instanceof AbsentManagementFragment) {
                        ((AbsentManagementFragment) getParentFragment()).showConfirmDecline();
                    }
                }
            });
            lnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as decline, except the tapped view is handed on to
                    // approveMultiLeaveForm.
                    vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.disableView(v);
                    if (getParentFragment() instanceof AbsentManagementFragment) {
                        ((AbsentManagementFragment) getParentFragment()).approveMultiLeaveForm(v);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Leaves parentFragment null, so findAbsentManagementFragment falls back to getParentFragment.
     */
    public ApproveFragment() {
    }

    /**
     * Description: function nay dung de kiem tra co moi item tren giao dien nghi phep da chon hay chua
     *
     * @return true neu moi item da duoc chon
     */
    public boolean isSelectedAll() {
        // Starts as true, so an empty list, or one with no Attendance items, counts as fully
        // selected. An exception partway through returns the value reached so far.
        boolean isSelectedAll = true;
        try {
            for (IBaseNewFeedItem item : adapter.getDatasource()) {
                if (item instanceof Attendance) {
                    if (!((Attendance) item).isSelected()) {
                        isSelectedAll = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isSelectedAll;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Matches the register call in onViewCreated.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
        }
    }

    /**
     * Description: Bus update thanh cong
     *
     * @param statusChangeAbsentDone: OnUpdateAbsentDone
     */
    @Subscribe
    public void onEvent(OnUpdateAbsentDone statusChangeAbsentDone) {
        // Reloads from the server and turns swipe refresh back on, since updateListLeaveForm(true)
        // turns it off during selection mode.
        try {
            reloadData();
            swpAbsent.setEnabled(true);
        } catch (Exception e) {
            vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
        }
    }

    /**
     * Description: Bus xoa thanh cong
     *
     * @param deleteAbsentDone: OnDeleteAbsentDone
     */
    @Subscribe
    public void onEvent(OnDeleteAbsentDone deleteAbsentDone) {
        try {
            // Same handling as the update event: reload, then turn swipe refresh back on.
            reloadData();
            swpAbsent.setEnabled(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The loading bar stays until the first response or error calls
            // setViewVisibility(true).
            setViewVisibility(false);
            // onViewCreated can run again for the same instance while it is still registered, so
            // this check avoids a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // A new list and a new adapter are made each time the view is created, so the previous
            // adapter's data is dropped.
            listAbsentViewHolder = new ArrayList<>();
            mActivity = getActivity();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    mActivity) {
                @Override
                public void onScrollStateChanged(int state) {
                    super.onScrollStateChanged(state);
                }

                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            };
            rvAbsent.setLayoutManager(linearLayoutManager);

            adapter = new AbsentApplyAdapter(this, parentFragment, listAbsentViewHolder);
            adapter.setAprrove(true);
            rvAbsent.setAdapter(adapter);

            createAttendanceNotApproveViewHolder();

            // Pull-to-refresh reloads the list. The spinner is stopped only in the success path of
            // the response handler.
            swpAbsent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadData();
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return ApproveFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Description: selectedAll
     */
    public void selectedAll() {
        try {
            // Gathers every Attendance item and posts the full selection in OnUpdateLeave so that
            // subscribers learn what is selected.
            List<Attendance> attendances = new ArrayList<>();
            for (IBaseNewFeedItem item : adapter.getDatasource()) {
                if (item instanceof Attendance) {
                    ((Attendance) item).setSelected(true);
                    attendances.add((Attendance) item);
                }
            }
            adapter.notifyDataSetChanged();

            EventBus.getDefault().post(new OnUpdateLeave(attendances));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Description: unSelectedAll
     */
    public void unSelectedAll() {
        try {
            // Stays empty, so the posted OnUpdateLeave reports that nothing is selected.
            ArrayList<Attendance> attendances = new ArrayList<>();
            for (IBaseNewFeedItem item : adapter.getDatasource()) {
                if (item instanceof Attendance) {
                    ((Attendance) item).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();

            EventBus.getDefault().post(new OnUpdateLeave(attendances));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Description: updateAttendance
     *
     * @param updatedAttendance: updatedAttendance
     */
    public void updateAttendance(Attendance updatedAttendance) {
        try {
            // Unlike delete, the loop keeps going after a match, so every item with that ID is
            // replaced. set does not change the list size, so iterating on is allowed.
            for (IBaseNewFeedItem item : listAbsentViewHolder) {
                if (item instanceof Attendance) {
                    if (((Attendance) item).getAttendanceID().equals(updatedAttendance.getAttendanceID())) {
                        int index = listAbsentViewHolder.indexOf(item);
                        listAbsentViewHolder.set(index, updatedAttendance);
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Description: updateListLeaveForm
     *
     * @param isEnable: isEnable
     */
    public void updateListLeaveForm(boolean isEnable) {
        try {
            if (isEnable) {
                // true enters selection mode: swipe refresh is off and the action bar is shown.
                // false reverses both.
                swpAbsent.setEnabled(false);
                lnAction.setVisibility(View.VISIBLE);
            } else {
                swpAbsent.setEnabled(true);
                lnAction.setVisibility(View.GONE);
            }
            // Only forms from the last response get enableChoose. They are the same objects held
            // in the adapter list, which is why notifyDataSetChanged shows the change.
            if (attendanceList != null) {
                for (Attendance att : attendanceList) {
                    att.setEnableChoose(isEnable);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Description: createAttendanceNotApproveViewHolder
     */
    private void createAttendanceNotApproveViewHolder() {
        // GET to URL_ATTENDANCE with the query from SystaxBusiness.getApproved("0"). On error the
        // list is shown again and the message is logged.
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.getApproved("0")) {
            @Override
            public void onError(String error) {
                setViewVisibility(true);
                LogUtil.e(error);
            }

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    LogUtil.e(response);
                    setViewVisibility(true);
                    // A null parse result makes the next lines throw, which the catch below
                    // handles before the spinner is stopped.
                    Attendance.AttendanceJsonEntity attendanceJsonEntity = ContextCommon.getGson(response, Attendance.AttendanceJsonEntity.class);
                    // Cleared before the new data is read, so an empty or null response leaves an
                    // empty list.
                    listAbsentViewHolder.clear();
                    attendanceList = attendanceJsonEntity.getData();
                    if (attendanceList != null && !attendanceList.isEmpty()) {
                        processCheckAbsentDayWithTotal();
                        // updateNumberLeaveForm receives the same total on every pass, so the
                        // final count equals the full list size.
                        for (Attendance attendance : attendanceList) {
                            // The count is reported to the AbsentManagementFragment found by tag
                            // in parentFragment's child manager, or to the real parent fragment
                            // when parentFragment is null.
                            Fragment fragment = findAbsentManagementFragment();
                            if (fragment instanceof AbsentManagementFragment) {
                                ((AbsentManagementFragment) fragment).updateNumberLeaveForm(attendanceList.size());
                            }
                            // The same objects sit in both attendanceList and the adapter list, so
                            // the flags set above show in the rows.
                            listAbsentViewHolder.add(attendance);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        // Empty or null data reports a count of 0 to the management fragment.
                        Fragment fragment = findAbsentManagementFragment();
                        if (fragment instanceof AbsentManagementFragment) {
                            ((AbsentManagementFragment) fragment).updateNumberLeaveForm(0);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Reached only when no exception occurs above, so a failed parse leaves the
                    // swipe spinner running.
                    swpAbsent.setRefreshing(false);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        };

    }

    /**
     * Returns the AbsentManagementFragment that parentFragment's child manager holds under the
     * class's simple name, or null if there is none. Callers check with instanceof, so null simply
     * skips the count update.
     */
    private Fragment findAbsentManagementFragment() {
        if (parentFragment == null) {
            return getParentFragment();
        }
        return parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
    }

    /**
     * Null until onViewCreated has built the adapter.
     */
    public AbsentApplyAdapter getAdapter() {
        return adapter;
    }

}

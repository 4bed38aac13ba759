/*
 * Shows leave forms in a three-page tab pager, with a header whose title, back button and
 * right-hand buttons change with the page and with a multi-select mode. The fields isSelect and
 * attendanceListSelected are shared by the header clicks, the EventBus handlers and the network
 * callbacks, and page 1 is always reached as adapter.getFragments().get(1) cast to
 * ApproveFragment. Approving goes from a confirmation dialog to callServiceApproved or
 * callServiceApprovedOverTime. The overtime call can return flagged IDs that lead to a second
 * dialog and a forced repeat call. Each path that completes posts OnUpdateAbsentDone, clears the
 * selection, leaves multi-select and refetches the waiting count shown as the badge on tab 1.
 * newInstance must fill the fields before onViewCreated, which builds the adapter from pushType
 * and acts on pushType 250 ms later.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AbsentManagermentAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogNotApprove;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.event.MultiChoiceDone;
import vn.com.cyretro.amisworld.event.OnReloadNoNotification;
import vn.com.cyretro.amisworld.event.OnReloadNotify;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.event.OnUpdateLeave;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.SinglePopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AbsentManagementFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    /**
     * Created in onViewCreated and null before it. Several methods cast its page at index 1 to
     * ApproveFragment, so the adapter must keep that page at index 1.
     */
    AbsentManagermentAdapter absentManagermentAdapter;
    /**
     * Bound to the header title view. It shows either the absent title or the selected-form count,
     * and it anchors the select-all popup.
     */
    @BindView(R.id.tvTitle)
    TextView tvNumberLeaveForm;
    @BindView(R.id.ivAddApprove)
    ImageView ivAddApprove;
    @BindView(R.id.ivDecline)
    ImageView ivDecline;
    @BindView(R.id.ivSelectAll)
    ImageView ivSelectAll;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /** The words under ivAddApprove and ivBack: each says what the picture the code sets does. */
    @BindView(R.id.tvAddApproveWord)
    TextView tvAddApproveWord;
    @BindView(R.id.tvBackWord)
    TextView tvBackWord;
    /**
     * Used to push child screens and to finish the host activity on back. Only the one-argument
     * constructor and newInstance set it; the no-argument constructor leaves it null.
     */
    BaseFragment parentFragment;

    /**
     * Null until the first OnUpdateLeave event arrives, then holds the list that event returns.
     * Approval, decline and the count title all read from it.
     */
    List<Attendance> attendanceListSelected;
    Activity mActivity;
    /**
     * True only while page 1 is in multi-select mode. approveMultiLeaveForm sets it; close,
     * MultiChoiceDone and a finished approval reset it.
     */
    private boolean isSelect;
    /**
     * Passed to the adapter and read once by processPushType. -1 skips all push handling; 1, 2 and
     * 3 choose a page and may open a detail screen; any other value only marks the notification
     * read.
     */
    private int pushType;
    /**
     * Set only through newInstance. An empty attendanceID means no detail screen opens, and an
     * empty notifyID means no read-notification request is sent.
     */
    private String attendanceID, notifyID;
    /**
     * The last waiting-form count parsed from the server in loadNumberLeaveForm.
     */
    private int numberLeaveForm;
    /**
     * When true, onViewCreated pushes AddApplyFragment right after the pager is set up.
     */
    private boolean isAddRequest;
    /**
     * Kept so that a tap on select-all while the popup is already showing does nothing.
     */
    SinglePopupWindow singlePopupWindow;

    /**
     * Sets only parentFragment; pushType stays 0, so processPushType takes its default branch.
     */
    public AbsentManagementFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Leaves every field at its default; newInstance fills the fields after calling it.
     */
    public AbsentManagementFragment() {

    }

    /**
     * Returns null until onViewCreated has created the adapter.
     */
    public AbsentManagermentAdapter getAbsentManagermentAdapter() {
        return absentManagermentAdapter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_management;
    }

    /**
     * Lấy ra tag của Fragment
     */
    @Override
    public String getTAG() {
        return AbsentManagementFragment.class.getSimpleName();
    }

    @Override
    public void initView(View mView) {
        ButterKnife.bind(this, mView);
        // The null check lets binding run on a layout without a tabs view without throwing.
        if (tabs != null) {
            tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            tabs.setElevation(3.0f);
        }
    }

    @Override
    public void onBackPressed() {
        // Subscribers receive the reload event before the host activity is finished.
        EventBus.getDefault().post(new OnReloadNoNotification(false, true));
        removeCurrentFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Registration happens in onViewCreated. Any exception from unregistering goes to
            // MISACommon.handleException instead of being thrown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Receives selection changes made elsewhere. It replaces the list, rewrites the title and
     * header through updateNumberSelectForm, then refetches the waiting count.
     */
    @Subscribe
    public void onEvent(OnUpdateLeave onUpdateLeave) {
        try {
            this.attendanceListSelected = onUpdateLeave.getAttendanceListSelected();
            updateNumberSelectForm(attendanceListSelected);
            loadNumberLeaveForm();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Leaves multi-select mode: it empties the selection, restores the default page-1 header and
     * the ApproveFragment state, then refetches the count.
     */
    @Subscribe
    public void onEvent(MultiChoiceDone multiChoiceDone) {
        try {
            isSelect = false;
            attendanceListSelected.clear();
            setEnableMultiSelectLeaveForm();
            loadNumberLeaveForm();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onViewCreated(view, savedInstanceState);
        try {
            mActivity = getActivity();
            absentManagermentAdapter = new AbsentManagermentAdapter(getChildFragmentManager(), parentFragment, pushType);
            vpPager.setAdapter(absentManagermentAdapter);
            // A limit of 3 keeps all three pages alive, so the page-1 fragment fetched from the
            // adapter stays the live one while other pages are shown.
            vpPager.setOffscreenPageLimit(3);
            // This builds the tabs from the adapter. createTab must run after it, or getTabAt
            // would find no tab to give a custom view.
            tabs.setupWithViewPager(vpPager);

            initListener();
            loadNumberLeaveForm();
            createTab();
            // processPushType runs 250 ms later on this thread's looper, after onViewCreated has
            // returned, instead of inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        processPushType();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            }, 250);
            if (isAddRequest) {
                parentFragment.addFragment(new AddApplyFragment(parentFragment));
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Tạo item cho tablayout
     */
    private void createTab() {
        // Positions 0 to 2 must match the adapter's page order. A null count hides every badge
        // until updateNumberLeaveForm fills tab 1.
        createTabItem(getString(R.string.string_apply), null, 0);
        createTabItem(getString(R.string.string_approve), null, 1);
        createTabItem(getString(R.string.string_history), null, 2);
    }

    /**
     * create 1 item cho tablayout
     */
    private void createTabItem(String tabTitle, String numberForm, int position) {
        // Inflated without a parent, so the next line sets full-size layout params explicitly.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_absent_manager, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        TextView tvNumberForm = (TextView) v.findViewById(R.id.tvNumberForm);
        tvTitle.setText(tabTitle);
        // The badge is visible only for non-empty text. For example, "4" shows the badge, while
        // null or "" hides it.
        if (!Util_String.isNullOrEmpty(numberForm)) {
            tvNumberForm.setVisibility(View.VISIBLE);
            tvNumberForm.setText(numberForm);
        } else {
            tvNumberForm.setVisibility(View.GONE);
        }
        // Throws if the tab at this position does not exist.
        tabs.getTabAt(position).setCustomView(v);
    }


    /**
     * Khởi tạo các sự kiện cho các button và layout trong fragment
     */
    private void initListener() {
        // In multi-select on page 1 the back button acts as close: it leaves the mode, clears the
        // selection and posts OnUpdateAbsentDone(false). In every other case it finishes the
        // activity through onBackPressed, even when isSelect is true on another page.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isSelect) {
                        onBackPressed();
                    } else {
                        if (vpPager.getCurrentItem() == 1) {
                            isSelect = false;
                            if (attendanceListSelected != null) {
                                attendanceListSelected.clear();
                            }
                            setEnableMultiSelectLeaveForm();
                            EventBus.getDefault().post(new OnUpdateAbsentDone(false));
                        } else {
                            onBackPressed();
                        }
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps only move the pager; header updates follow from the page-change
                // listener below.
                vpPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The same button means "add" on page 0 and "select" or "approve" on page 1. See
        // approveMultiLeaveForm.
        ivAddApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    approveMultiLeaveForm(v);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
        ivDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showConfirmDecline();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
        ivSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Acts only when no popup is showing, multi-select is on and page 1 is
                    // current. The popup label depends on whether ApproveFragment already reports
                    // everything selected.
                    if (singlePopupWindow == null || !singlePopupWindow.isShowing()) {
                        if (isSelect && vpPager.getCurrentItem() == 1) {
                            ApproveFragment approveFragment = (ApproveFragment) absentManagermentAdapter.getFragments().get(1);
                            if (approveFragment.isSelectedAll()) {
                                createPopup(tvNumberLeaveForm, getString(R.string.string_unchoose));
                            } else {
                                createPopup(tvNumberLeaveForm, getString(R.string.string_choose_all));
                            }
                        }
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On page 1 both calls end in setEnableMultiSelectLeaveForm, so it runs twice per
                // switch to that page.
                setImageRight(position);
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a new popup on each call and shows it 20 px above the title's lower edge. The tap
     * handler checks isSelectedAll again at tap time rather than trusting the label, then toggles
     * between selecting all and selecting none.
     */
    private void createPopup(View view, String title) {
        try {
            singlePopupWindow = new SinglePopupWindow(getActivity());
            singlePopupWindow.setValue(title);
            singlePopupWindow.setiSelectAllListenner(new ISelectAllListenner() {
                @Override
                public void onSelectAllListener() {
                    ContextCommon.hideKeyBoard(mActivity);
                    if (singlePopupWindow.isShowing()) {
                        singlePopupWindow.dismiss();
                    }
                    ApproveFragment approveFragment = (ApproveFragment) absentManagermentAdapter.getFragments().get(1);
                    if (approveFragment.isSelectedAll()) {
                        approveFragment.unSelectedAll();
                    } else {
                        approveFragment.selectedAll();
                    }
                }
            });
            singlePopupWindow.showAsDropDown(view, 0, -20);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Khởi tạo đối tượng fragment
     */
    public static AbsentManagementFragment newInstance(BaseFragment parentFragment, int pushType, String attendanceID, String notifyID) {
        AbsentManagementFragment myFragment = new AbsentManagementFragment();
        myFragment.parentFragment = parentFragment;
        myFragment.pushType = pushType;
        myFragment.attendanceID = attendanceID;
        myFragment.notifyID = notifyID;
        return myFragment;
    }

    /**
     * Khởi tạo đối tượng fragment
     */
    public static AbsentManagementFragment newInstance(BaseFragment parentFragment, int pushType, String attendanceID, String notifyID, boolean isAddRequest) {
        AbsentManagementFragment myFragment = new AbsentManagementFragment();
        myFragment.parentFragment = parentFragment;
        myFragment.pushType = pushType;
        myFragment.attendanceID = attendanceID;
        myFragment.notifyID = notifyID;
        myFragment.isAddRequest = isAddRequest;
        return myFragment;
    }

    /**
     * Xử lý push
     */
    private void processPushType() {
        try {
            switch (pushType) {
                case -1:
                    // Returns before the notify step, so notifyID is never marked read for -1.
                    return;
                case 1:
                    vpPager.setCurrentItem(1);
                    if (!MISACommon.isNullOrEmpty(attendanceID)) {
                        Attendance attendance = new Attendance();
                        attendance.setAttendanceID(attendanceID);
                        DetailApplicationFragment fragment = DetailApplicationFragment.newInstance(parentFragment, attendance);
                        fragment.setDetailApprove(true);
                        parentFragment.addFragment(fragment);
                    }
                    break;
                case 2:
                    if (!MISACommon.isNullOrEmpty(attendanceID)) {
                        Attendance attendance = new Attendance();
                        attendance.setAttendanceID(attendanceID);
                        DetailApplicationFragment fragment = DetailApplicationFragment.newInstance(parentFragment, attendance);
                        fragment.setRelative(true);
                        fragment.setDetailApprove(true);
                        parentFragment.addFragment(fragment);
                        vpPager.setCurrentItem(1);
                    } else {
                        vpPager.setCurrentItem(2);
                    }
                    break;
                case 3:
                    vpPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
            // Runs for every pushType except -1, including 0 and unknown values.
            if (!MISACommon.isNullOrEmpty(notifyID)) {
                callServiceSetReadNotify(notifyID);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Xử lí enable select form nghỉ
     */
    private void setEnableMultiSelectLeaveForm() {
        if (!isSelect) {
            tvNumberLeaveForm.setText(getString(R.string.string_absent_title));
            ivSelectAll.setVisibility(View.GONE);
            ivDecline.setVisibility(View.GONE);
            ivAddApprove.setVisibility(View.VISIBLE);
            ivAddApprove.setImageResource(R.drawable.ic_multi_check);
            tvAddApproveWord.setText(R.string.words_select);
            ivAddApprove.setAlpha(1.0f);
            ivAddApprove.setEnabled(true);
            ivBack.setImageResource(R.drawable.ic_back);
            tvBackWord.setText(R.string.words_back);

        } else {
            // Example: with 3 forms selected the title is string_number_choose formatted with 3. A
            // null or empty list gives 0.
            tvNumberLeaveForm.setText(getString(R.string.string_number_choose, attendanceListSelected != null && !attendanceListSelected.isEmpty() ? attendanceListSelected.size() : 0));
            ivBack.setImageResource(R.drawable.ic_close_white_new);
            tvBackWord.setText(R.string.words_close);
            // INVISIBLE rather than GONE keeps the button's space in the header.
            ivAddApprove.setVisibility(View.INVISIBLE);
            ivSelectAll.setVisibility(View.VISIBLE);
        }
        // The instanceof check keeps a different page-1 fragment from causing a cast error.
        // EnableOrDisableAction gets true only when at least one form is selected.
        Fragment curFragment = absentManagermentAdapter.getFragments().get(1);
        if (curFragment instanceof ApproveFragment) {
            ((ApproveFragment) curFragment).updateListLeaveForm(isSelect);
            ((ApproveFragment) curFragment).EnableOrDisableAction(attendanceListSelected != null && !attendanceListSelected.isEmpty());
        }
    }

    /**
     * Set image trên title
     */
    private void setImageRight(int position) {
        // Page 0 turns the right button into an "add" button. Page 2 hides it but keeps its space.
        // Page 1 delegates to the multi-select header logic.
        if (position == 0) {
            ivSelectAll.setVisibility(View.GONE);
            ivDecline.setVisibility(View.GONE);
            ivAddApprove.setVisibility(View.VISIBLE);
            ivAddApprove.setAlpha(1.0f);
            ivAddApprove.setEnabled(true);
            ivAddApprove.setImageResource(R.drawable.ic_add);
            tvAddApproveWord.setText(R.string.words_add);
            ivBack.setImageResource(R.drawable.ic_back);
            tvBackWord.setText(R.string.words_back);
        } else if (position == 1) {
            setEnableMultiSelectLeaveForm();
        } else if (position == 2) {
            ivSelectAll.setVisibility(View.GONE);
            ivDecline.setVisibility(View.GONE);
            ivAddApprove.setVisibility(View.INVISIBLE);
            ivBack.setImageResource(R.drawable.ic_back);
            tvBackWord.setText(R.string.words_back);
        }

    }

    /**
     * Kiểm tra để set lại title
     */
    private void updateTitle(int position) {
        // The non-short-circuit | on two booleans gives the same result as ||.
        if (position == 0 | position == 2) {
            tvNumberLeaveForm.setText(getString(R.string.string_absent_title));
        } else if (position == 1) {
            setEnableMultiSelectLeaveForm();
        }
    }

    /**
     * Nhấn duyệt nhiều đơn
     */
    public void approveMultiLeaveForm(View v) {
        // Page 0 disables the tapped view, then pushes the add-form screen. Page 2 does nothing.
        if (vpPager.getCurrentItem() == 0) {
            MISACommon.disableView(v);
            parentFragment.addFragment(new AddApplyFragment(parentFragment));
        } else if (vpPager.getCurrentItem() == 1) {
            // On page 1 the first tap only enters multi-select mode. A later tap builds the
            // confirmation message and asks before approving.
            if (!isSelect) {
                isSelect = true;
                setEnableMultiSelectLeaveForm();
            } else {
                String message = getString(R.string.confirm_apply_absent);
                // Expects attendanceListSelected to be non-null here. With an empty list the
                // dialog still appears with the plain confirmation message.
                if (!attendanceListSelected.isEmpty()) {
                    List<Attendance> attendanceListOut = new ArrayList<>();
                    for (int i = 0; i < attendanceListSelected.size(); i++) {
                        // A missing value counts as 0.0, so a form with no data never exceeds its
                        // limit.
                        Double absentDayNo = null, leftDay = null, totalLeaveDay = null;
                        if (attendanceListSelected.get(i).getAbsentDayNo() != null) {
                            absentDayNo = Double.valueOf(attendanceListSelected.get(i).getAbsentDayNo());
                        } else {
                            absentDayNo = 0.0;
                        }
                        if (attendanceListSelected.get(i).getLeftDay() != null) {
                            leftDay = attendanceListSelected.get(i).getLeftDay();
                        } else {
                            leftDay = 0.0;
                        }
                        if (attendanceListSelected.get(i).getTotalLeaveDay() != null) {
                            totalLeaveDay = attendanceListSelected.get(i).getTotalLeaveDay();
                        } else {
                            totalLeaveDay = 0.0;
                        }

                        // nếu là đơn nghỉ phép vượt quá tổng số ngày phép
                        if (attendanceListSelected.get(i).getAttendanceTypeName().equalsIgnoreCase(getString(R.string.string_leave))) {
                            // Only forms whose type name equals string_leave, ignoring case, are
                            // flagged. Example: absent 3, left 2, total 4 gives 5 > 4, so it is
                            // flagged; absent 2, left 2, total 4 gives 4, which is not flagged.
                            if ((absentDayNo + leftDay) > totalLeaveDay) {
                                attendanceListOut.add(attendanceListSelected.get(i));
                            }
                        }
                    }
                    if (!attendanceListOut.isEmpty()) {
                        List<String> employeeNameList = new ArrayList<>();
                        for (Attendance item : attendanceListOut) {
                            employeeNameList.add(item.getEmployeeName());
                        }
                        // loại trùng tên nhân viên
                        Set<String> set = new HashSet<>();
                        set.addAll(employeeNameList);
                        employeeNameList.clear();
                        employeeNameList.addAll(set);

                        StringBuilder employeeName = new StringBuilder();
                        for (String staffName : employeeNameList) {
                            employeeName.append(staffName + ", ");
                        }
                        // The join leaves a trailing ", " that substring removes. Names A and B
                        // give "A, B, " and then "A, B". attendanceListOut is non-empty here, so
                        // the builder is never empty.
                        message = getString(R.string.string_alert_leaves, employeeName.toString().substring(0, employeeName.length() - 2));
                    }
                }
                new AlertDialogFragment(null, message, getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {


                        // A non-empty AMIS version selects the group path. Only that path checks
                        // for forms with dictionaryKey 10 that carry overtime requests; finding
                        // one routes every selected form to the overtime endpoint.
                        boolean isGroupVersion = false;
                        boolean isHaveOverTime = false;
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            isGroupVersion = true;
                        }
                        if (isGroupVersion) {
                            for (Attendance attendance : attendanceListSelected) {
                                if (attendance.getDictionaryKey() == 10 && attendance.getOverTimeRequestForAttendance() != null && !attendance.getOverTimeRequestForAttendance().isEmpty()) {
                                    isHaveOverTime = true;
                                    break;
                                }
                            }
                        }

                        if (isHaveOverTime) {
                            // IDs are joined with ";". For example, a, b and c become "a;b;c". The
                            // first call sends forceApproved false so the server can return IDs
                            // that need confirmation.
                            StringBuilder attendanceListID = new StringBuilder();
                            if (attendanceListSelected != null && !attendanceListSelected.isEmpty()) {
                                for (int i = 0; i < attendanceListSelected.size(); i++) {
                                    Attendance attendance = attendanceListSelected.get(i);
                                    if (i == 0) {
                                        attendanceListID.append(attendance.getAttendanceID());
                                    } else {
                                        attendanceListID.append(";");
                                        attendanceListID.append(attendance.getAttendanceID());
                                    }
                                }
                                callServiceApprovedOverTime(false, attendanceListID.toString());
                            } else {
                                callServiceApproved();
                            }
                        } else {
                            callServiceApproved();
                        }
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                }).show(getChildFragmentManager(), null);
            }
        }
    }

    /**
     * Request duyệt đơn
     */
    public void callServiceApproved() {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            StringBuilder attendanceListID = new StringBuilder();
            if (attendanceListSelected != null && !attendanceListSelected.isEmpty()) {
                for (int i = 0; i < attendanceListSelected.size(); i++) {
                    Attendance attendance = attendanceListSelected.get(i);
                    if (i == 0) {
                        attendanceListID.append(attendance.getAttendanceID());
                    } else {
                        attendanceListID.append(";");
                        attendanceListID.append(attendance.getAttendanceID());
                    }
                }
                // Nothing is called on the LoadRequest after construction; results arrive only
                // through the two overrides below.
                new LoadRequest(Config.POST_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.getApproveParams(attendanceListID.toString(), "true"), SystaxBusiness.getApproveContentParams("")) {
                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            EventBus.getDefault().post(new OnReloadNoNotification(false, true));
                            LogUtil.e(response);
                            progressHUD.showDoneStatus();
                            // The event is posted with the list before clear() runs. The count
                            // title is then reset, the badge is refetched and the header returns
                            // to its normal state.
                            EventBus.getDefault().post(new OnUpdateAbsentDone(true, attendanceListSelected));
                            attendanceListSelected.clear();
                            updateNumberSelectForm(attendanceListSelected);
                            updateNumberLeaveForm();
                            isSelect = false;
                            setEnableMultiSelectLeaveForm();
                            if (isSelect) {
                                updateNumberSelectForm(attendanceListSelected);
                                loadNumberLeaveForm();
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        try {
                            // On failure the selection and the multi-select mode are kept, so the
                            // user can retry.
                            ContextCommon.showMessage(mActivity, mActivity.getString(R.string.string_uncessful_approve));
                            progressHUD.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                };
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Parsed from the overtime response. Data holds the ";"-separated attendance IDs the server
     * flags, and Success comes from BaseEntity.
     */
    public class ApprovedOverTimeResult extends BaseEntity {
        private String Data;

        public String getData() {
            return Data;
        }

        public void setData(String data) {
            Data = data;
        }
    }

    /**
     * Maps each flagged ID back to the employee name of the matching selected form, comparing IDs
     * without regard to case. Example: "id1;id2" matching Ann and Bo gives "Ann,Bo" after the
     * trailing comma is cut. One ID picks the single-person message; more than one picks the
     * plural message.
     */
    public void processOverTimeWarning(ApprovedOverTimeResult approvedOverTimeResult) {
        try {
            String[] attendanceIDs = approvedOverTimeResult.getData().split(";");
            StringBuilder employeeName = new StringBuilder();
            boolean isOneEmployeeOverTime = true;

            if (attendanceIDs.length == 1) {
                for (Attendance attendance : attendanceListSelected) {
                    if (attendanceIDs[0].toLowerCase().equalsIgnoreCase(attendance.getAttendanceID().toLowerCase())) {
                        employeeName.append(attendance.getEmployeeName());
                        employeeName.append(",");
                        break;
                    }
                }
            } else {
                isOneEmployeeOverTime = false;
                for (String attendanceID : attendanceIDs) {
                    for (Attendance attendance : attendanceListSelected) {
                        if (attendanceID.toLowerCase().equalsIgnoreCase(attendance.getAttendanceID().toLowerCase())) {
                            employeeName.append(attendance.getEmployeeName());
                            employeeName.append(",");
                            break;
                        }
                    }
                }
            }
            String providedString = employeeName.substring(0, employeeName.length() - 1);
            String text1 = String.format(getString(R.string.confirm_1_over_time), providedString);
            String message;
            message = isOneEmployeeOverTime ? text1 : String.format(getString(R.string.confirm_many_over_time), providedString);
            new AlertDialogFragment(null, message, getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    // Confirming repeats the overtime call with forceApproved true and the same
                    // flagged IDs.
                    callServiceApprovedOverTime(true, approvedOverTimeResult.getData());
                }

                @Override
                public void onClickNegative() {
                    // Cancelling runs the same reset sequence as a completed approval without a
                    // second request.
                    EventBus.getDefault().post(new OnReloadNoNotification(false, true));
                    EventBus.getDefault().post(new OnUpdateAbsentDone(true, attendanceListSelected));
                    attendanceListSelected.clear();
                    updateNumberSelectForm(attendanceListSelected);
                    updateNumberLeaveForm();
                    isSelect = false;
                    setEnableMultiSelectLeaveForm();
                    if (isSelect) {
                        updateNumberSelectForm(attendanceListSelected);
                        loadNumberLeaveForm();
                    }
                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }
            }).show(getChildFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //hiển thị dialog xác nhận từ chối đơn.
    public void showConfirmDecline() {
        try {
            // OK opens DialogNotApprove with the current selection and both fragments. This dialog
            // goes to getFragmentManager, while the approval dialogs use the child manager.
            new AlertDialogFragment(null, getString(R.string.confirm_decline_absent),
                    getString(R.string.string_OK),
                    getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            try {
                                DialogNotApprove.newInstance(parentFragment, AbsentManagementFragment.this, attendanceListSelected).show(getChildFragmentManager());
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }
            ).show(getFragmentManager(), null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * The result takes one of three paths. Success with non-empty Data shows the overtime warning.
     * Success with empty Data runs the completed-approval sequence. A null parse or a Success
     * other than "true" shows the failure message.
     */
    private void callServiceApprovedOverTime(boolean forceApproved, String attendanceListID) {
        final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
        new LoadRequest(Config.POST_METHOD, Config.URL_APPROVED_OVER_TIME, SystaxBusiness.getApprovedOverTimeParam(attendanceListID, forceApproved), SystaxBusiness.getApproveContentParams("")) {
            @Override
            public void onResponseMessageRespons(String response) {
                LogUtil.e(response);

                ApprovedOverTimeResult approvedOverTimeResult = ContextCommon.getGson(response, ApprovedOverTimeResult.class);
                if (approvedOverTimeResult != null && "true".equalsIgnoreCase(approvedOverTimeResult.Success)) {
                    if (!MISACommon.isNullOrEmpty(approvedOverTimeResult.getData())) {
                        // The progress HUD is dismissed before the warning dialog, because the
                        // confirmed repeat call creates its own HUD.
                        progressHUD.dismiss();
                        processOverTimeWarning(approvedOverTimeResult);
                    } else {
                        EventBus.getDefault().post(new OnReloadNoNotification(false, true));
                        LogUtil.e(response);
                        progressHUD.showDoneStatus();
                        EventBus.getDefault().post(new OnUpdateAbsentDone(true, attendanceListSelected));
                        attendanceListSelected.clear();
                        updateNumberSelectForm(attendanceListSelected);
                        updateNumberLeaveForm();
                        isSelect = false;
                        setEnableMultiSelectLeaveForm();
                        if (isSelect) {
                            updateNumberSelectForm(attendanceListSelected);
                            loadNumberLeaveForm();
                        }
                    }
                } else {
                    ContextCommon.showMessage(getActivity(), getString(R.string.string_uncessful_approve));
                    progressHUD.dismiss();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ContextCommon.showMessage(getActivity(), getString(R.string.string_uncessful_approve));
                progressHUD.dismiss();
            }
        };
    }

    /**
     * A reply posts OnReloadNotify so notification lists refresh. Errors are only logged.
     */
    private void callServiceSetReadNotify(String ID) {
        try {
            new LoadRequest(Config.POST_METHOD, Config.URL_NOTIFY, SystaxBusiness.getNotificationReadParam(ID, true)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        EventBus.getDefault().post(new OnReloadNotify());
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Load số lượng đơn nghỉ chờ duyệt
     */
    private void loadNumberLeaveForm() {
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE_APPROVE_WAITING, null) {
            @Override
            public void onResponseMessageRespons(String response) {
                Result objResult = ContextCommon.getGson(response, Result.class);
                if (objResult.getData() != null) {
                    numberLeaveForm = Integer.valueOf(objResult.getData());
                    updateNumberLeaveForm(numberLeaveForm);
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtil.e(errorMessage);
            }
        };
    }

    /**
     * Đóng activity chứa màn hình hiện tại
     */
    private void removeCurrentFragment() {
        // Finishes the whole host activity, not just this fragment.
        parentFragment.getActivity().finish();
    }

    /**
     * Refetches the count from the server instead of taking it as an argument.
     */
    public void updateNumberLeaveForm() {
        loadNumberLeaveForm();
    }

    /**
     * Update tổng số form đã chọn
     *
     * @param attendanceListSelected danh sách đơn đã chọn
     */
    public void updateNumberSelectForm(List<Attendance> attendanceListSelected) {
        // Throws on a null list. The title written here is overwritten by
        // setEnableMultiSelectLeaveForm when isSelect is false.
        int numberChoose = attendanceListSelected.size();
        if (numberChoose > 0)
            tvNumberLeaveForm.setText(getString(R.string.string_number_choose, numberChoose));
        else {
            tvNumberLeaveForm.setText(getString(R.string.string_number_choose, 0));
        }
        setEnableMultiSelectLeaveForm();
    }

    public void updateNumberLeaveForm(int number) {
        // Reads the badge view from tab 1's custom view, so createTab must have run before this.
        TextView tvNumberForm = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tvNumberForm);
        if (number >= 0) {
            String numberForm = String.valueOf(number);
            // String.valueOf never returns an empty string, so only number != 0 decides
            // visibility. For example, 5 shows "5", while 0 or a negative number hides the badge.
            if (!Util_String.isNullOrEmpty(numberForm) && number != 0) {
                tvNumberForm.setVisibility(View.VISIBLE);
                tvNumberForm.setText(numberForm);
            } else {
                tvNumberForm.setVisibility(View.GONE);
            }
        } else
            tvNumberForm.setVisibility(View.GONE);
    }
}

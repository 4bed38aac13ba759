/*
 * Displays four leave-day figures from an AttendanceWatch as bold values on the right of
 * CustomTextView rows, with their right-hand icons hidden. The two-argument constructor keeps the
 * parent fragment and the data in fields, and also writes the data as JSON into the arguments.
 * After the system recreates the fragment, initView restores both values. Back from the title bar
 * or the system closes the fragment through parentFragment.removeFragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class TotalLeaveDayFragment extends BaseFragment {
    /**
     * Bundle key that holds the JSON form of attendanceWatch.
     */
    private static final String ARG_ATTENDANCE_WATCH = "ARG_ATTENDANCE_WATCH";

    BaseFragment parentFragment;
    AttendanceWatch attendanceWatch;

    @BindView(R.id.ctvLastYearTransferred)
    CustomTextView ctvLastYearTransferred;
    @BindView(R.id.ctvSeniorityLeaves)
    CustomTextView ctvSeniorityLeaves;
    @BindView(R.id.ctvTotalLeave)
    CustomTextView ctvTotalLeave;
    @BindView(R.id.ctvGrantedLeaves)
    CustomTextView ctvGrantedLeaves;

    /**
     * The system recreates the fragment through this constructor. initView then reads
     * attendanceWatch back from the arguments and takes the fragment it was restored in as
     * parentFragment.
     */
    public TotalLeaveDayFragment() {
    }

    /**
     * Concatenating with "" turns each value into text. The method needs attendanceWatch to be
     * non-null and the ButterKnife fields already bound by initView.
     */
    private void bindData() {
        ctvLastYearTransferred.getTvRight().setText(attendanceWatch.getLastYearTransferred() + "");
        ctvSeniorityLeaves.getTvRight().setText(attendanceWatch.getSeniorityLeaves() + "");
        ctvGrantedLeaves.getTvRight().setText(attendanceWatch.getGrantedLeaves() + "");
        // The total row shows getLeaveDayPerYear(), not a sum of the three rows above.
        ctvTotalLeave.getTvRight().setText(attendanceWatch.getLeaveDayPerYear() + "");
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        // Restores the data only when the field is empty. A fragment built with the two-argument
        // constructor keeps the object it was given rather than a copy parsed from JSON.
        if (attendanceWatch == null && args != null) {
            attendanceWatch = ContextCommon.getGson(args.getString(ARG_ATTENDANCE_WATCH), AttendanceWatch.class);
        }
        if (parentFragment == null) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        // Binding must come before the CustomTextView calls below, because those fields are null
        // until then.
        ButterKnife.bind(this, view);
        initTitleBar(view);
        ctvLastYearTransferred.getIvRight().setVisibility(View.GONE);
        ctvSeniorityLeaves.getIvRight().setVisibility(View.GONE);
        ctvGrantedLeaves.getIvRight().setVisibility(View.GONE);
        ctvTotalLeave.getIvRight().setVisibility(View.GONE);
        ctvLastYearTransferred.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvSeniorityLeaves.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvGrantedLeaves.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvTotalLeave.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
        // The title-bar back button closes the fragment the same way onBackPressed does.
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                removeCurrentFragment();
            }
        });
    }

    /**
     * Keeps the given object and also stores its JSON in the arguments, so initView can rebuild it
     * after recreation.
     */
    public TotalLeaveDayFragment(BaseFragment parentFragment, AttendanceWatch attendanceWatch) {
        this.parentFragment = parentFragment;
        this.attendanceWatch = attendanceWatch;
        Bundle args = new Bundle();
        args.putString(ARG_ATTENDANCE_WATCH, ContextCommon.convertJsonToString(attendanceWatch));
        setArguments(args);
    }

    private void removeCurrentFragment() {
        // Depends on parentFragment being set, either by the constructor or from
        // getParentFragment() in initView.
        parentFragment.removeFragment(this,8);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_total_leave_day;
    }

    @Override
    public String getTAG() {
        return TotalLeaveDayFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        removeCurrentFragment();
    }
}

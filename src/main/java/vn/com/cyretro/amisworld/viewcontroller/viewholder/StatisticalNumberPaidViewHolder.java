/*
 * Shows a leave-day summary row of five labelled values taken from an AttendanceWatch item. The
 * constructor wires the views once and styles their right-hand text and icons; bindData fills them
 * on each bind, then initListener makes the total-leave row open a TotalLeaveDayFragment. The
 * stored parentFragment is what that click uses both to build and to push the new screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.graphics.Typeface;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.TotalLeaveDayFragment;

public class StatisticalNumberPaidViewHolder extends BaseViewHolder {
    @BindView(R.id.ctvTotalLeave)
    CustomTextView ctvTotalLeave;
    @BindView(R.id.ctvLeavePaid)
    CustomTextView ctvLeavePaid;
    @BindView(R.id.ctvNumberUnpaid)
    CustomTextView ctvNumberUnpaid;
    @BindView(R.id.ctvNumberRemain)
    CustomTextView ctvNumberRemain;
    @BindView(R.id.ctvNumberCurrentYear)
    CustomTextView ctvNumberCurrentYear;
    /**
     * Host fragment given at construction; the click handler uses it as the new fragment's parent
     * and as the fragment that adds it.
     */
    BaseFragment parentFragment;

    public StatisticalNumberPaidViewHolder(BaseFragment parentFragment, View view) {
        super(view);
        this.parentFragment = parentFragment;
        // Must run before the lines below: ButterKnife.bind resolves
        // StatisticalNumberPaidViewHolder_ViewBinding, which fills the @BindView fields, so until
        // then they are null.
        ButterKnife.bind(this, view);
        ctvLeavePaid.getIvRight().setVisibility(View.INVISIBLE);
        ctvNumberUnpaid.getIvRight().setVisibility(View.INVISIBLE);
        ctvNumberRemain.getIvRight().setVisibility(View.INVISIBLE);
        ctvNumberCurrentYear.getIvRight().setVisibility(View.INVISIBLE);
        ctvTotalLeave.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvLeavePaid.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvNumberRemain.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvNumberUnpaid.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvNumberCurrentYear.getTvRight().setTypeface(Typeface.DEFAULT_BOLD);
        ctvLeavePaid.setGoneImageView();
        ctvNumberUnpaid.setGoneImageView();
        ctvNumberRemain.setGoneImageView();
        ctvNumberCurrentYear.setGoneImageView();
        ctvTotalLeave.setGoneImageView();
    }

    @Override
    public void bindData(final IBaseNewFeedItem data) {
        // A null item leaves the views as they were, so a reused holder keeps showing the previous
        // item's numbers.
        if (data != null) {
            try {
                // An item that is not an AttendanceWatch throws ClassCastException here; the catch
                // passes it to MISACommon.handleException and none of the rows are updated.
                final AttendanceWatch attendanceWatch = (AttendanceWatch) data;
                ctvTotalLeave.setVisibility(View.VISIBLE);
                ctvLeavePaid.setVisibility(View.VISIBLE);
                ctvNumberRemain.setVisibility(View.VISIBLE);
                ctvNumberUnpaid.setVisibility(View.VISIBLE);
                ctvNumberCurrentYear.setVisibility(View.VISIBLE);
                // Each of the five values follows the same rule: a null count is shown as the
                // literal "0.0", otherwise it goes through the shared decimalFormatAbsentDay
                // formatter.
                if (attendanceWatch.getTotalLeaveDay() != null) {
                    ctvTotalLeave.setContentRight(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDay()));
                } else {
                    ctvTotalLeave.setContentRight("0.0");
                }
                if (attendanceWatch.getLeftDay() != null) {
                    // The paid-leave row takes its value from getLeftDay.
                    ctvLeavePaid.setContentRight(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getLeftDay()));
                } else {
                    ctvLeavePaid.setContentRight("0.0");
                }
                if (attendanceWatch.getRemainDay() != null) {
                    ctvNumberRemain.setContentRight(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getRemainDay()));
                } else {
                    ctvNumberRemain.setContentRight("0.0");
                }
                if (attendanceWatch.getTotalLeaveDayCurrentYear() != null) {
                    ctvNumberCurrentYear.setContentRight(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDayCurrentYear()));
                } else {
                    ctvNumberCurrentYear.setContentRight("0.0");
                }
                if (attendanceWatch.getUnpaidDay() != null) {
                    ctvNumberUnpaid.setContentRight(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getUnpaidDay()));
                } else {
                    ctvNumberUnpaid.setContentRight("0.0");
                }
                // Runs on every successful bind, so the click always captures the item bound most
                // recently.
                initListener(attendanceWatch);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Only the total-leave row gets a right-arrow click handler; the other four rows have none
     * attached here.
     */
    private void initListener(final AttendanceWatch attendanceWatch) {
        ctvTotalLeave.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                TotalLeaveDayFragment totalLeaveDayFragment = new TotalLeaveDayFragment(parentFragment, attendanceWatch);
                // The 8 is passed through unchanged as addFragment's second argument.
                parentFragment.addFragment(totalLeaveDayFragment, 8);
            }

        });
    }
}

/*
 * Lists attendance types as selectable rows, with a tick on the selected one. Clicking a row's
 * right-side control clears every item's flag and closes baseFragment through parentFragment. It
 * then marks the clicked type, stores the whole list as JSON in MISACache under
 * "KEY_ATENDENCE_TYPES", and reports the choice through IReasonLeave. The selected flag lives on
 * the AttendanceType objects themselves, so the caller's list carries the selection.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.AttendanceType;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ReasonLeaveAdapter extends RecyclerView.Adapter<ReasonLeaveAdapter.ReasonLeaveViewHolder> {
    /**
     * Shared with the caller. Selection flags are written straight into these objects.
     */
    List<AttendanceType> attendanceTypes;
    private IReasonLeave iReasonLeave;
    /**
     * parentFragment removes baseFragment on a click. It also supplies the context used to convert
     * padding in each holder.
     */
    private BaseFragment parentFragment, baseFragment;

    /**
     * Create new
     *
     * @param attendanceTypes
     * @param iReasonLeave
     */
    public ReasonLeaveAdapter(BaseFragment parentFragment, BaseFragment baseFragment, List<AttendanceType> attendanceTypes, IReasonLeave iReasonLeave) {
        try {
            this.parentFragment = parentFragment;
            this.baseFragment = baseFragment;
            this.attendanceTypes = attendanceTypes;
            this.iReasonLeave = iReasonLeave;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Cache list reason
     */
    private void cacheListReason() {
        // The full list is serialized, selected flags included, and overwrites the previous cached
        // value under the same key.
        String listData = ContextCommon.convertJsonToString(attendanceTypes);
        MISACache.getInstance().putString("KEY_ATENDENCE_TYPES", listData);
    }

    @Override
    public ReasonLeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reason_leave, parent, false);
        return new ReasonLeaveViewHolder(dataView);
    }

    /**
     * Set content cho item
     *
     * @param holder   : item theo vị trí
     * @param attendanceType : Item được chọn
     */
    private void setIconSelect(ReasonLeaveViewHolder holder, AttendanceType attendanceType) {
        if (attendanceType.isSelected()) {
            holder.ctvReason.getIvRight().setImageResource(R.drawable.ic_tick);
            holder.ctvReason.getIvRight().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so ticked and unticked rows line
            // up.
            holder.ctvReason.getIvRight().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(final ReasonLeaveViewHolder holder, int position) {
        // With a null or empty list nothing is bound.
        if (attendanceTypes != null && !attendanceTypes.isEmpty()) {
            final AttendanceType attendanceType = attendanceTypes.get(position);
            holder.ctvReason.setContent(attendanceType.getAttendanceTypeName());
            setIconSelect(holder, attendanceType);
            holder.ctvReason.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    // Every item is cleared first, so at most one item in the data is selected
                    // after a click.
                    for (AttendanceType attendanceType1 : attendanceTypes) {
                        attendanceType1.setSelected(false);
                    }
                    parentFragment.removeFragment(baseFragment, 0);
                    // The flag was just set to false above, so this toggle always leaves the
                    // clicked item selected.
                    attendanceType.setSelected(!attendanceType.isSelected());
                    setIconSelect(holder, attendanceType);
                    // The cache is written after the flag changes, so the stored JSON holds the
                    // new selection.
                    cacheListReason();

                    iReasonLeave.onSelected(attendanceType);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return attendanceTypes.size();
    }

    public class ReasonLeaveViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView ctvReason;

        public ReasonLeaveViewHolder(final View itemView) {
            super(itemView);
            try {
                // The row's CustomTextView is looked up under the id ctvProposedMoney.
                ctvReason = (CustomTextView) itemView.findViewById(R.id.ctvProposedMoney);
                View tvTitle = ctvReason.getTvTitle();
                if (tvTitle != null) {
                    // The title's container gets 12 dp of padding left and right and 5 dp top and
                    // bottom, converted to pixels for the parent fragment's context. This inner
                    // class reads parentFragment from the adapter, which the constructor sets
                    // before any holder exists.
                    int leftRightPadding = ContextCommon.convertDpToPx(12.0F, parentFragment.getContext());
                    int topBottomPadding = ContextCommon.convertDpToPx(5.0F, parentFragment.getContext());
                    // The cast expects the title's parent to be a LinearLayout. Any failure here
                    // goes to the catch below, and the padding stays unchanged.
                    LinearLayout linearLayout = (LinearLayout) tvTitle.getParent();
                    linearLayout.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface IReasonLeave {
        void onSelected(AttendanceType attendanceType);
    }

}

/*
 * Fills one approval-list row from a MissionAllowance and forwards taps on it. The constructor
 * keeps the activity, the row's root view and two listeners, then finds the child views. bindData
 * writes each field, hides those with no value and attaches the two click listeners kept as
 * fields. Those listeners read the missionAllowance field, which bindData replaces on every
 * successful bind, so a tap reports the item last bound.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * View holder for one mission allowance request waiting for the current user's approval. It
 * shows the requesting employee, goal, place and dates with a selection mark; the mark reports
 * the row to OnSelectClick (the list toggles the selection), a tap elsewhere opens the detail.
 */
public class DetailRequestApproveBusinessHolder extends BaseViewHolder {
    ImageView ivAvatar;
    TextView tvName;
    TextView tvOrg;
    TextView tvAddress;
    TextView tvGoal;
    TextView tvFromToDate;
    TextView tvProposedDate;
    ImageView ivSelect;

    /**
     * Told when the selection mark of a row is tapped.
     */
    public interface OnSelectClick {
        void onSelectClick(MissionAllowance missionAllowance);
    }

    private FragmentActivity activity;
    private View rootView;
    /**
     * Gets OnDetailRequest with the row's item when the row is tapped outside the selection mark.
     */
    private DetailRequestBusinessHolder.OnClickListener onDetailListener;
    private OnSelectClick onSelectClick;
    /**
     * Item of the latest successful bindData; it is null until then, and both listeners ignore
     * taps while it is null.
     */
    private MissionAllowance missionAllowance;

    /**
     * Both listeners may be null.
     */
    public DetailRequestApproveBusinessHolder(FragmentActivity activity, View itemView,
                                              DetailRequestBusinessHolder.OnClickListener onDetailListener,
                                              OnSelectClick onSelectClick) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;
        this.onDetailListener = onDetailListener;
        this.onSelectClick = onSelectClick;
        // this holder has no generated view binding, so its views are looked up here
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvName = itemView.findViewById(R.id.tvName);
        tvOrg = itemView.findViewById(R.id.tvOrg);
        tvAddress = itemView.findViewById(R.id.tvAddress);
        tvGoal = itemView.findViewById(R.id.tvGoal);
        tvFromToDate = itemView.findViewById(R.id.tvFromToDate);
        tvProposedDate = itemView.findViewById(R.id.tvProposedDate);
        ivSelect = itemView.findViewById(R.id.ivSelect);
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        try {
            // Any item that is not a MissionAllowance makes this cast throw. The exception goes to
            // MISACommon.handleException, and the field and views keep the previous item.
            missionAllowance = (MissionAllowance) baseNewFeedItem;
            JournalUtil.setAvatar(activity, missionAllowance.getEmployeeID(), ivAvatar);
            EmployeeEntity employeeEntity = EmployeeCommon.getEmployeeInfo(missionAllowance.getEmployeeID());
            // The employee may be unknown locally; the name and unit then show blank instead of
            // text left from an earlier row.
            tvName.setText(employeeEntity != null ? employeeEntity.FullName : "");
            tvOrg.setText(employeeEntity != null ? employeeEntity.OrganizationUnitName : "");
            // Each optional line sets its visibility in both branches, because a recycled row may
            // still show the previous item's line.
            if (!Util_String.isNullOrEmpty(missionAllowance.getMissionGoal())) {
                tvGoal.setText(Html.fromHtml(activity.getString(R.string.str_goal, missionAllowance.getMissionGoal())));
                tvGoal.setVisibility(View.VISIBLE);
            } else {
                tvGoal.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(missionAllowance.getMissionPlace())) {
                tvAddress.setText(missionAllowance.getMissionPlace());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }
            // Only the start date decides whether the range shows. Both ends use a 12-hour clock,
            // so 8:30 in the evening shows as 08:30 PM.
            if (!Util_String.isNullOrEmpty(missionAllowance.getAnticipatedStartDate())) {
                tvFromToDate.setText(Html.fromHtml(activity.getString(R.string.string_fromto_date,
                        DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedStartDate(), "dd/MM/yyyy hh:mm a"),
                        DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedEndDate(), "dd/MM/yyyy hh:mm a"))));
                tvFromToDate.setVisibility(View.VISIBLE);
            } else {
                tvFromToDate.setVisibility(View.GONE);
            }
            // The proposed date shows the day only, without a time.
            if (!Util_String.isNullOrEmpty(missionAllowance.getProposedDate())) {
                tvProposedDate.setText(Html.fromHtml(activity.getString(R.string.string_create_date,
                        DateTimeUtils.convertDateTime(missionAllowance.getProposedDate(), "dd/MM/yyyy"))));
                tvProposedDate.setVisibility(View.VISIBLE);
            } else {
                tvProposedDate.setVisibility(View.GONE);
            }
            // The mark mirrors the item's isSelect flag. This holder only draws the flag and never
            // changes it, so a change shows only after the row is bound again.
            ivSelect.setImageResource(missionAllowance.isSelect() ? R.drawable.ic_check_box_round_checked
                    : R.drawable.ic_check_box_round_un_check);
            // Listeners read the missionAllowance field, so a recycled row reports its current item.
            ivSelect.setOnClickListener(selectListener);
            rootView.setOnClickListener(detailListener);
        } catch (Exception ex) {
            // A failure stops the bind at that step; views already set keep their new values.
            MISACommon.handleException(ex);
        }
    }

    /**
     * Created once with the holder and reused on every bind, so binding creates no new listener.
     */
    private final View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both null checks matter: the listener is optional, and a tap can come before any
            // item is bound.
            if (onSelectClick != null && missionAllowance != null) {
                onSelectClick.onSelectClick(missionAllowance);
            }
        }
    };

    private final View.OnClickListener detailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Receives the same MissionAllowance that the selection callback would get for this
            // row.
            if (onDetailListener != null && missionAllowance != null) {
                onDetailListener.OnDetailRequest(missionAllowance);
            }
        }
    };
}

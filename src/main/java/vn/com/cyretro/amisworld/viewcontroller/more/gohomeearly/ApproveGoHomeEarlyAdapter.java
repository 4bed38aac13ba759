/*
 * Lists late-in and early-out requests for approval, one row per LastInEarlyOutEntity. Each row
 * shows the employee looked up by id, the date range, the shift-half values, the apply-for days,
 * the reason, and optionally the disapproval reason. A row's check box writes the item's select
 * flag and moves a running count, which is posted on EventBus as OnCountSelectTabApproveEvent. The
 * drop-down opens AcceptGoHomeEarlyPopup and toggles the activity's background overlay around it.
 * The display flags are read only inside binData, so a change made through a setter appears only
 * when rows are bound again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.event.OnCountSelectTabApproveEvent;
import vn.com.cyretro.amisworld.popup.AcceptGoHomeEarlyPopup;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ApproveGoHomeEarlyAdapter extends AbstractListAdapter<LastInEarlyOutEntity, ApproveGoHomeEarlyAdapter.ApproveGoHomeEarlyViewHolder> {
  /**
   * Passed unchanged to every AcceptGoHomeEarlyPopup opened from a row.
   */
  private AcceptGoHomeEarlyPopup.PopupListener popupListener;

  /**
   * Controls whether rows show their check box. It is also passed as the select argument of
   * ItemListener.onClickItem.
   */
  public void setCheck(boolean check) {
    isCheck = check;
  }

  private boolean isCheck;
  private boolean isShowDropDown;
  /**
   * Marks every item at once and posts the new count right away. For example, with 5 rows, true
   * posts 5 and false posts 0. Boxes on screen change only on the next bind, and there isSelectAll
   * checks any box still unchecked.
   */
  public void setSelectAll(boolean selectAll) {
    isSelectAll = selectAll;
    // Every item follows the flag, so the count becomes all rows or none.
    for (LastInEarlyOutEntity item : mData) {
      item.setSelect(selectAll);
    }
    count = selectAll ? mData.size() : 0;
    EventBus.getDefault().post(new OnCountSelectTabApproveEvent(count));
  }

  /**
   * Shows or hides the disapproval reason text and its container on the next bind.
   */
  public void setDisapprovedReason(boolean disapprovedReason) {
    isDisapprovedReason = disapprovedReason;
  }

  private boolean isSelectAll;
  private boolean isDisapprovedReason;

  /**
   * Replaces the starting value for later ±1 changes without posting an event.
   */
  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Running number of checked rows. onCheckedChanged changes it by one per toggle and posts the
   * new total on EventBus. setCount sets the value it starts from, and setSelectAll sets it to
   * all rows or none.
   */
  private int count = 0;

  public void setShowInfo(boolean showInfo) {
    isShowInfo = showInfo;
  }

  /**
   * Defaults to true, so rows show their title block until setShowInfo(false) is called.
   */
  private boolean isShowInfo = true;
  private GoHomeEarlyActivity activity;
  private ItemListener itemListener;

  /**
   * isShowDropDown is fixed here for the adapter's lifetime and decides whether rows show the
   * popup trigger.
   */
  public ApproveGoHomeEarlyAdapter(Context context, GoHomeEarlyActivity activity, boolean isShowDropDown, ItemListener itemListener, AcceptGoHomeEarlyPopup.PopupListener popupListener) {
    super(context);
    this.activity = activity;
    this.itemListener = itemListener;
    this.popupListener = popupListener;

    this.isShowDropDown = isShowDropDown;
  }

  @NonNull
  @Override
  public ApproveGoHomeEarlyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated against the parent for layout params but not attached; the RecyclerView
    // attaches it itself.
    return new ApproveGoHomeEarlyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_accept_gome_home_early,parent,false));
  }

  /**
   * Scans the items' own select flags rather than count. It returns on the first selected item,
   * and false for an empty list.
   */
  public boolean isSelect(){
    for (LastInEarlyOutEntity item:
         mData) {
      if (item.isSelect()){
        return true;
      }
    }
    return false;
  }

  @Override
  public void onBindViewHolder(@NonNull ApproveGoHomeEarlyViewHolder holder, int position) {
    // Errors are passed to handleException and not rethrown, so a failing row is left partly
    // bound. The divider is hidden on the last row; with 3 items, only position 2 hides it.
    try {
        holder.binData(mData.get(position));
        holder.line.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
        holder.lineShadow.setVisibility(View.GONE);
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  @Override
  public Filter getFilter() {
    return null;
  }

  /**
   * In onClickItem, select receives the adapter's isCheck flag, not the clicked item's selection
   * state.
   */
  public interface ItemListener{
    void onClickItem(LastInEarlyOutEntity item, boolean select);
  }

  public class ApproveGoHomeEarlyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.ivDropDown)
    ImageView ivDropDown;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tvTitleFromDate)
    TextView tvTitleFromDate;
    @BindView(R.id.tvTitleToDate)
    TextView tvTitleToDate;
    @BindView(R.id.tvTitleToFirst)
    TextView tvTitleToFirst;
    @BindView(R.id.tvTitleGoLater)
    TextView tvTitleGoLater;
    @BindView(R.id.lnTitle)
    LinearLayout lnTitle;
    @BindView(R.id.tvFromDate)
    TextView tvFromDate;
    @BindView(R.id.tvToDate)
    TextView tvToDate;
    @BindView(R.id.tvToFirst)
    TextView tvToFirst;
    @BindView(R.id.tvGoLater)
    TextView tvGoLater;
    @BindView(R.id.tvApplyFor)
    TextView tvApplyFor;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.lnBody)
    LinearLayout lnBody;
    @BindView(R.id.lineShadow)
    View lineShadow;
    @BindView(R.id.ckbCheck)
    CheckBox checkBox;
    @BindView(R.id.tvReasonNotApprove)
    TextView tvReasonNotApprove;
    @BindView(R.id.lnReasonNotApprove)
    LinearLayout lnReasonNotApprove;
    @BindView(R.id.line)
    View line;
    /**
     * getAdapterPosition is read when the click happens. If the row has no position, mData.get
     * throws and the error is handled instead of opening a popup.
     */
    private View.OnClickListener onClickDropDown = view -> {
      try {
        LastInEarlyOutEntity item = mData.get(getAdapterPosition());
        processShowPopup(item);
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    };

    /**
     * The overlay is shown before the popup opens. The dismiss listener hides it again, so every
     * way of closing the popup clears the overlay.
     */
    private void processShowPopup(LastInEarlyOutEntity item) {
      try {
        activity.setBackgroundTransference(View.VISIBLE);
        PopupWindow popup = new AcceptGoHomeEarlyPopup(context, item, popupListener);
        popup.showAsDropDown(ivDropDown, 0,0, Gravity.CENTER_HORIZONTAL);
        popup.setOnDismissListener(() -> activity.setBackgroundTransference(View.GONE));
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }

    /**
     * Fields must be bound before the listeners are attached, because the listeners are set on
     * those fields.
     */
    public ApproveGoHomeEarlyViewHolder(@NonNull View itemView) {
      super(itemView);
      try {
        ButterKnife.bind(this, itemView);
        ivDropDown.setOnClickListener(onClickDropDown);
        itemView.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }

    public void binData(LastInEarlyOutEntity entity) {
      try {
        // These three visibilities come from adapter-wide flags, so all rows follow the same
        // setting.
        rlTitle.setVisibility(isShowInfo ? View.VISIBLE : View.GONE);
        ivDropDown.setVisibility(isShowDropDown ? View.VISIBLE : View.GONE);
        checkBox.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        JournalUtil.setAvatar(context, entity.getEmployeeID(), ivAvatar);
        List<String> employeeIds = new ArrayList<>();
        employeeIds.add(entity.getEmployeeID());
        // Employee details are looked up by id on every bind. If nothing is found, the name and
        // description are cleared.
        List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(employeeIds,"dbo.Proc_GetEmployeeByID");
        if (employeeEntities != null && !employeeEntities.isEmpty()){
          tvFullName.setText(employeeEntities.get(0).FullName);
          tvDescription.setText(String.format("%s - %s", MISACommon.getStringData(employeeEntities.get(0).JobPositionName), MISACommon.getStringData(employeeEntities.get(0).OrganizationUnitName)));
        } else {
          tvFullName.setText("");
          tvDescription.setText("");
        }
        // Both dates are shown as day/month/year.
        tvFromDate.setText(DateTimeUtils.convertDateTime(entity.getFromDate(), "dd/MM/yyyy"));
        tvToDate.setText(DateTimeUtils.convertDateTime(entity.getToDate(), "dd/MM/yyyy"));
        tvReason.setText(entity.getDescription());
        // isApplyAll shows the all-day text. Otherwise the selected-days text loses a trailing ",
        // ", so "A, B, " becomes "A, B".
        tvApplyFor.setText(entity.isApplyAll() ? context.getString(R.string.go_home_early_all_day) : StringUtils.removeEnd(ContextCommon.getTextSelect(context,entity.getApplyFor()), ", "));
        // The two shift-half values are numbers and are shown as their plain decimal text.
        tvToFirst.setText(String.valueOf(entity.getLateInFirstHalfShift()));
        tvGoLater.setText(String.valueOf(entity.getEarlyOutLastHalfShift()));
        tvReasonNotApprove.setText(entity.getDisapprovedReason());
        tvReasonNotApprove.setVisibility(isDisapprovedReason ? View.VISIBLE : View.GONE);
        lnReasonNotApprove.setVisibility(isDisapprovedReason ? View.VISIBLE : View.GONE);

        // The box first shows the item's stored state without running the listener. When
        // isSelectAll is set, an unselected item is then checked through onCheckedChanged, which
        // updates the item and count.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(entity.isSelect());
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setChecked(isSelectAll || entity.isSelect());
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }

    @Override
    public void onClick(View view) {
      try {
        if (itemListener != null){
          itemListener.onClickItem(mData.get(getAdapterPosition()), isCheck);
        }
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      try {
        // The item is found by the current adapter position, so the flag is written to the entity
        // the row shows now.
        mData.get(getAdapterPosition()).setSelect(isChecked);
        if (isChecked){
          count++;
        }else {
          count--;
        }
        EventBus.getDefault().post(new OnCountSelectTabApproveEvent(count));
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  }
}

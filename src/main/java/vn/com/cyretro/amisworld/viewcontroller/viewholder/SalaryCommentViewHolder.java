/*
 * Renders one comment on a salary sheet as a list row. bindData casts the feed item to a comment,
 * styles the separators by the comment's position, and fills the avatar, name, text and relative
 * time. It also wires taps on the avatar and the name to getDetailEmployee, which checks contact
 * permission, loads the employee by ID and opens the employee detail screen with that entity. The
 * Activity given to the constructor is kept for resources, avatar loading, permission toasts and
 * starting the new screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.SalarySheetDetailComment;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

/**
 * Hiển thị comment trong phiếu lương
 */
public class SalaryCommentViewHolder extends BaseViewHolder {
    /**
     * Used by both bindData and getDetailEmployee, so it must be non-null before the first bind.
     */
    private Activity activity;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvComment)
    TextView tvComment;

    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.viewItemSeparator)
    View viewItemSeparator;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    @BindView(R.id.relComment)
    RelativeLayout relComment;

    public SalaryCommentViewHolder(Activity activity, View itemView) {
        super(itemView);
        // Every annotated view field stays null until this runs, so it must come before any
        // bindData call.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        if (baseNewFeedItem != null) {
            try {
                // An item that is not a SalarySheetDetailComment throws ClassCastException here;
                // the catch below hands it to MISACommon.handleException and the row keeps what it
                // showed before.
                final SalarySheetDetailComment salarySheetDetailComment = (SalarySheetDetailComment) baseNewFeedItem;
                //separator
                if (salarySheetDetailComment.getPosition() == 1) {
                    // Only position 1 shows viewSeparator with a white item divider; every other
                    // position hides it and uses the gray divider. Both branches set both views
                    // because a reused row would otherwise keep the previous comment's styling.
                    viewSeparator.setVisibility(View.VISIBLE);
                    viewItemSeparator.setBackgroundColor(activity.getResources().getColor(R.color.background_white));
                } else {
                    viewSeparator.setVisibility(View.GONE);
                    viewItemSeparator.setBackgroundColor(activity.getResources().getColor(R.color.separator_gray));
                }
                // set avatar
                JournalUtil.setAvatar(activity, salarySheetDetailComment.getEmployeeID(), ivAvatar);

                tvUserName.setText(salarySheetDetailComment.getEmployeeFullName());
                tvComment.setText(salarySheetDetailComment.getComment());
                // The comment date is shown as a relative "time ago" label, not as an absolute
                // timestamp.
                tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, salarySheetDetailComment.getCommentDate()));

                // goi vao man hinh chi tiet nhan vien nay
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each bind replaces the listener, so a reused row opens the employee from
                        // its latest bind, not from an earlier one.
                        getDetailEmployee(salarySheetDetailComment);
                    }
                });

                tvUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDetailEmployee(salarySheetDetailComment);
                    }
                });
            } catch (Exception e) {
                // Errors while binding are caught here, so one bad item does not stop the list
                // from drawing.
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Lấy chi tiết nhân viên để xem thông tin chi tiết
     *
     * @param salarySheetDetailComment salarySheetDetailComment
     */
    private void getDetailEmployee(SalarySheetDetailComment salarySheetDetailComment) {
        // When the user may not see this employee's contact, a toast is shown and nothing opens.
        if (ContextCommon.isHaveContactPermissionWithToast(activity, salarySheetDetailComment.getEmployeeID())) {
            Intent intEmployee = new Intent(activity, EmployeeDetailActivity.class);
            List<String> arrEmployeeID = new ArrayList<>();
            arrEmployeeID.add(salarySheetDetailComment.getEmployeeID());
            // The one ID is looked up through the named stored procedure, and only the first
            // result is used.
            List<EmployeeEntity> arrEmployee = ContextCommon.getEmployee(arrEmployeeID, "dbo.Proc_GetEmployeeByID");
            // With no match the tap does nothing; without this check get(0) would throw.
            if (!arrEmployee.isEmpty()) {
                // The first match is passed to the detail screen under the extra key KEY_EMPLOYEE.
                intEmployee.putExtra("KEY_EMPLOYEE", (Serializable) arrEmployee.get(0));
                activity.startActivity(intEmployee);
            }
        }
    }

}

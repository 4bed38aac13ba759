package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.INewContactListener;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

/**
 * hiển thị item nhân viên trong màn danh bạ
 */
public class SearchEmployeeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cast to Activity for the permission check, so when no listener is set the holder must be
     * built with an Activity context.
     */
    private Context mContext;
    // chế độ chọn nhiều/ 1
    private boolean isMult;
    // listener dùng chung , kích hoạt lên các activity chứa viewholder này
    private INewContactListener iNewContactListener;
    //Ảnh chon
    @BindView(R.id.ivChoice)
    ImageView ivChoice;
    //Ảnh user
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    //Phòng ban
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    //Tên nhân viên
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.lnEmployee)
    RelativeLayout lnEmployee;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.lnHeader)
    LinearLayout lnHeader;

    //Is longclick
    private boolean isLongPress = false;

    //Is check
    @BindView(R.id.ivCheck)
    ImageView ivCheck;

    @BindView(R.id.ivCall)
    ImageView ivCall;
    private View rootView;

    /**
     * Views are bound before rootView is stored.
     */
    public SearchEmployeeViewHolder(View rootView, Context context) {
        super(rootView);
        this.mContext = context;
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
    }

    /**
     * bindata cho đối tượng
     *
     */

    public void bindData(final EmployeeEntity employee) {
        try {
            // nếu không có EmployeeID thì đây là dòng tiêu đề nhóm, chỉ hiển thị phần header
            if (employee.EmployeeID == null || employee.EmployeeID.length() == 0) {
                tvHeader.setText(employee.LastName);
                lnHeader.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.GONE);
                ivChoice.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
                // Removing the click listener keeps a recycled header row from opening the
                // employee it showed before.
                lnEmployee.setOnClickListener(null);
                lnEmployee.setOnLongClickListener(null);
                lnEmployee.setBackgroundResource(R.color.background_gray);
            } else {
                lnHeader.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
                ivCall.setVisibility(View.VISIBLE);
                // kiểm tra nếu là chế độ chọn nhiều thì hiển thị cả phần chọn để người dùng có thể focus và hiển thị
                if (isMult) {
                    ivChoice.setVisibility(View.VISIBLE);
                } else {
                    ivChoice.setVisibility(View.GONE);
                }
                // kiểm tra xem đã được check hay chưa
                ivChoice.setImageResource(employee.isChoose ? R.drawable.ic_check : R.drawable.ic_uncheck);

                // In single-choice mode a chosen row shows ivCheck, while in multi-choice mode
                // ivChoice shows the state instead. INVISIBLE keeps the view's space in the
                // layout.
                if (!isMult && employee.isChoose)
                    ivCheck.setVisibility(View.VISIBLE);
                else
                    ivCheck.setVisibility(View.INVISIBLE);

                ivAvatar.setVisibility(View.VISIBLE);

                tvName.setTextColor(Color.BLACK);
                tvName.setText(employee.FullName);
                // OrganizationUnitName is parsed as HTML, so any tags in it are rendered, not
                // shown as text.
                tvTitle.setText((Html.fromHtml(employee.OrganizationUnitName)));
                //set avatar
                JournalUtil.setAvatar(mContext, employee.EmployeeID, ivAvatar);
                // gắn các hành động thay đổi UI để phản ứng
                lnEmployee.setBackgroundResource(R.drawable.selector_item);
                // nếu hành động là onclick, thì chúng ta gọi vào activity detail employee/ gọi đến function của activity ,
                // fragment chứa các function xử lý bắt buộc
                lnEmployee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // onLongClick returns false, so Android also performs a click when the
                        // finger lifts. This flag drops that one click so a long press does not
                        // also open the employee.
                        if (isLongPress) {
                            isLongPress = false;
                            return;
                        }
                        // A listener set by the containing screen takes over the tap; without one
                        // the row opens the employee detail screen itself.
                        if (iNewContactListener != null) {
                            iNewContactListener.onEmployeeClicklistener(employee);
                        } else {
                            if (ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, employee.EmployeeID)) {
                                Intent intent = new Intent(mContext, EmployeeDetailActivity.class);
                                List<String> provisionArgument = new ArrayList<>();
                                provisionArgument.add(employee.EmployeeID);
                                List<EmployeeEntity> employeeEntityList = ContextCommon.getEmployee(provisionArgument, "dbo.Proc_GetEmployeeByID");
                                intent.putExtra("KEY_EMPLOYEE", (Serializable) employeeEntityList.get(0));
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                //kiểm tra hành động chạm vào là getlongclick bật ra chế dộ chọn nhiều thì mới thưc thi
                //, gọi đến activity qua function iNewcontactListener của activity
                lnEmployee.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        isLongPress = true;
                        if (iNewContactListener != null) {
                            iNewContactListener.onEmplyeeLongPressListener(employee);
                        }
                        // Returning false lets the following click run, and the isLongPress check
                        // then skips it.
                        return false;
                    }
                });
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iNewContactListener != null) {
                            iNewContactListener.onEmployeeCall(employee);
                        }
                    }
                });

                // This runs after the selector background set above, so a focused row ends with
                // the tinted color and every other row with the white selector.
                if (employee.isFocus()) {
                    lnEmployee.setBackgroundColor(Color.parseColor("#660277bd"));
                } else {
                    lnEmployee.setBackgroundResource(R.drawable.bg_white_no_border_selector);

                }


            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Set interface
     */
    public void setINewContactListener(INewContactListener iNewContactListener) {
        // The listener is read when a row is tapped, so it can be set after binding. While it is
        // null, long press and call do nothing.
        this.iNewContactListener = iNewContactListener;
    }

    /**
     * Set mult
     *
     * @param mult mult
     */
    public void setMult(boolean mult) {
        // The mode is read in bindData, so rows already on screen change mode only when they are
        // bound again.
        this.isMult = mult;
    }
}

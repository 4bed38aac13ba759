/*
 * A RecyclerView row holder for employees with a call icon, which otherwise matches
 * EmployeeViewHolder. Entities with no EmployeeID show as section headers with their LastName;
 * other entities show a name, an HTML-rendered unit name, an avatar and selection marks. Row taps,
 * long presses and call-icon taps go to the INewContactListener. Without a listener, a row tap
 * checks permission and opens EmployeeDetailActivity. setMult and the listener setter should be
 * called before bindData.
 */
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

public class EmployeeViewHolderNew extends RecyclerView.ViewHolder {
    @BindView(R.id.ivChoice)
    ImageView ivChoice;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lnEmployee)
    RelativeLayout lnEmployee;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.tvAlpha)
    TextView tvAlpha;
    @BindView(R.id.llAlpha)
    LinearLayout llAlpha;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    private Context mContext;

    //lắng nghe sự kiện bấm vào
    private INewContactListener iNewContactListener;

    /**
     * Chooses between the ivChoice toggle (true) and the ivCheck mark (false); it takes effect at
     * the next bindData.
     */
    private boolean isMult = false;

    /**
     * Raised by a long press so the click Android sends after an unconsumed long press is ignored
     * once.
     */
    private boolean isLongPress = false;
    private View rootView;

    public EmployeeViewHolderNew(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        // Assigns the @BindView fields, including ivCall, through
        // EmployeeViewHolderNew_ViewBinding.
        ButterKnife.bind(this, itemView);
        rootView = itemView;

    }

    public void bindData(EmployeeEntity employeeEntity) {
        try {
            String employeeID = employeeEntity.EmployeeID;
            // A header entity has a null or empty EmployeeID. Its LastName is shown in llAlpha,
            // and the row's click handlers are cleared.
            if (employeeID == null || employeeID.length() == 0) {
                tvAlpha.setText(employeeEntity.LastName);
                llAlpha.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.GONE);
                ivChoice.setVisibility(View.GONE);
                // Drops click listeners left over from an employee row this holder showed before.
                lnEmployee.setOnClickListener(null);
                lnEmployee.setOnLongClickListener(null);
                lnEmployee.setBackgroundResource(R.color.background_gray);
            } else {
                llAlpha.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);

                // Visibility is set in every case because recycled holders carry over the previous
                // row's state.
                if (isMult) {
                    ivChoice.setVisibility(View.VISIBLE);
                } else {
                    ivChoice.setVisibility(View.GONE);
                }
                ivChoice.setImageResource(employeeEntity.isChoose ? R.drawable.ic_check : R.drawable.ic_uncheck);

                // The ivCheck mark shows only when the row is chosen and multi-select is off.
                // INVISIBLE keeps its layout space.
                if (!isMult && employeeEntity.isChoose) {
                    ivCheck.setVisibility(View.VISIBLE);
                } else {
                    ivCheck.setVisibility(View.INVISIBLE);
                }


                ivAvatar.setVisibility(View.VISIBLE);

                tvName.setTextColor(Color.BLACK);
                tvName.setText(employeeEntity.FullName);
                // The unit name is parsed as HTML, so markup in it is rendered rather than shown
                // as text.
                tvTitle.setText(Html.fromHtml(employeeEntity.OrganizationUnitName));

                JournalUtil.setAvatar(mContext, employeeEntity.EmployeeID, ivAvatar);

                lnEmployee.setBackgroundResource(R.drawable.selector_item);

                // A new handler is attached on each bind, capturing this row's entity.
                lnEmployee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLongPress) {
                            isLongPress = false;
                            return;
                        }
                        if (iNewContactListener != null) {
                            iNewContactListener.onEmployeeClicklistener(employeeEntity);
                            return;
                        }
                        // The cast requires an Activity context and runs at tap time, outside
                        // bindData's exception handling.
                        if (ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, employeeEntity.EmployeeID)) {
                            Intent intent = new Intent(mContext, EmployeeDetailActivity.class);
                            List<String> creatorIds = new ArrayList<>();
                            creatorIds.add(employeeEntity.EmployeeID);
                            // The employee is fetched again by ID, and the first result is passed
                            // to the detail screen as a Serializable extra.
                            List<EmployeeEntity> listCreator = ContextCommon.getEmployee(creatorIds, "dbo.Proc_GetEmployeeByID");
                            intent.putExtra("KEY_EMPLOYEE", (Serializable) listCreator.get(0));
                            mContext.startActivity(intent);

                        }

                    }
                });

                lnEmployee.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        isLongPress = true;
                        if (iNewContactListener != null)
                            iNewContactListener.onEmplyeeLongPressListener(employeeEntity);


                        // false lets the normal click also fire after the long press; isLongPress
                        // then discards it.
                        return false;
                    }
                });



                // The call icon does nothing unless a listener is set; it has no fallback of its
                // own.
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iNewContactListener != null)
                            iNewContactListener.onEmployeeCall(employeeEntity);
                    }
                });
                // Focus overrides the background chosen earlier in this method with a
                // semi-transparent colour.
                if (employeeEntity.isFocus()) {
                    lnEmployee.setBackgroundColor(Color.parseColor("#660277bd"));
                } else {
                    lnEmployee.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                }
            }


        } catch (Exception e) {
            // Binding errors are passed to MISACommon.handleException, so a failure can leave the
            // row partly bound.
            MISACommon.handleException(e);
        }
    }


    /**
     * Once set, row taps are handed to this listener instead of opening the detail screen.
     */
    public void setINewContactListener(INewContactListener iNewContactListener) {
        this.iNewContactListener = iNewContactListener;
    }


    public void setMult(boolean mult) {
        isMult = mult;
    }
}

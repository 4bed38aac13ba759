/*
 * Binds one EmployeeEntity into a swipeable list row that shows its name, organization unit and
 * avatar, and routes row taps, long presses and taps on the swiped delete button. The owner sets
 * state, the listener and the multi flag, then calls bindData for each position. bindData reads
 * state to allow or block swiping and installs fresh listeners that capture the bound employee.
 * When no IContactListenner is set, a tap opens EmployeeDetailActivity itself after a contact
 * permission check; otherwise taps go to the listener. Long presses and delete taps reach the
 * listener only when one is set.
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
import vn.com.cyretro.amisworld.interfaces.IContactListenner;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

public class EmployeeAllowancesViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lnEmployee)
    RelativeLayout lnEmployee;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;


    //variable
    private View rootView;
    /**
     * Mode supplied through setState; it starts at 0, and bindData only checks whether it equals
     * 4.
     */
    private int state;
    private Context mContext;
    private boolean isMult;
    /**
     * Set by a long press so that the click Android delivers afterwards is ignored; that click
     * clears it again.
     */
    private boolean isLongPress = false;
    private IContactListenner iContactListenner;


    /**
     * mContext is later cast to Activity for the permission check and also starts the detail
     * screen, so it must be an Activity context or the cast throws ClassCastException.
     */
    public EmployeeAllowancesViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        ButterKnife.bind(this, itemView);
        this.rootView = itemView;
    }

    /**
     * offset is passed to SwipeLayout unchanged. Visibility, text colour and background are reset
     * on every call because RecyclerView reuses holders, and values from an earlier employee would
     * otherwise carry over. Any exception goes to MISACommon.handleException and the rest of the
     * binding is skipped.
     */
    public void bindData(EmployeeEntity employee, int offset) {
        try {
            // swipe is disabled in state 4
            if (state == 4) {
                swipeLayout.setSwipeEnabled(false);
            } else {
                swipeLayout.setSwipeEnabled(true);
            }
            this.swipeLayout.setOffset(offset);
            this.rlContent.setVisibility(View.VISIBLE);
            this.ivAvatar.setVisibility(View.VISIBLE);
            this.tvName.setTextColor(Color.BLACK);


            this.tvName.setText(employee.FullName);
            this.tvTitle.setText(Html.fromHtml(employee.OrganizationUnitName));
            JournalUtil.setAvatar(mContext, employee.EmployeeID, this.ivAvatar);
            this.lnEmployee.setBackgroundResource(R.drawable.selector_item);
            // The listener captures this employee, and rebinding replaces it, so a recycled row
            // never acts on the item it showed before.
            this.lnEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because onLongClick returns false, releasing after a long press still
                    // produces a click; this branch swallows that one click and resets the flag.
                    if (isLongPress) {
                        isLongPress = false;
                    } else {
                        if (iContactListenner != null) {
                            iContactListenner.onEmployeeClicklistener(employee);
                        } else {
                            // check have contact permission
                            if (!ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, employee.EmployeeID))
                                return;
                            // init Intent,
                            Intent intent = new Intent(mContext, EmployeeDetailActivity.class);
                            List<String> params = new ArrayList<>();
                            params.add(employee.EmployeeID);
                            // Loads the full record through the named stored procedure, with the
                            // ID as its only parameter. The first row of the result is passed as
                            // the Serializable extra KEY_EMPLOYEE, so the detail screen receives
                            // that fresh row rather than the list entity.
                            intent.putExtra("KEY_EMPLOYEE", (Serializable) ContextCommon.getEmployee(params, "dbo.Proc_GetEmployeeByID").get(0));
                            mContext.startActivity(intent);
                        }

                    }
                }
            });
            this.lnEmployee.setOnLongClickListener(new View.OnLongClickListener() {
                                                       @Override
                                                       public boolean onLongClick(View v) {
                                                           isLongPress = true;
                                                           if (iContactListenner != null) {
                                                               iContactListenner.onEmplyeeLongPressListener(employee);
                                                           }
                                                           // Returning false leaves the gesture unconsumed,
                                                           // which is why isLongPress is needed in the click
                                                           // handler.
                                                           return false;
                                                       }
                                                   }
            );

            this.lnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iContactListenner != null) {
                        // The delete button reports through the same long-press callback, so the
                        // listener receives one kind of event for both gestures; with no listener
                        // set, the tap does nothing.
                        iContactListenner.onEmplyeeLongPressListener(employee);
                    }
                }
            });
            // This branch must stay last because it overrides the selector set earlier in this
            // method. The leading 66 in the colour string is its alpha byte, so the highlight is
            // translucent.
            if (employee.isFocus()) {
                this.lnEmployee.setBackgroundColor(Color.parseColor("#660277bd"));
            } else {
                this.lnEmployee.setBackgroundResource(R.drawable.bg_white_no_border_selector);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Read only when a gesture happens, so setting it after bindData still takes effect. When it
     * is null, taps open the detail screen and long presses and deletes do nothing.
     */
    public void setiContactListenner(IContactListenner iContactListenner) {
        this.iContactListenner = iContactListenner;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes effect only on the next bindData call; the swipe setting is not changed here.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setMult(boolean mult) {
        isMult = mult;
    }


}

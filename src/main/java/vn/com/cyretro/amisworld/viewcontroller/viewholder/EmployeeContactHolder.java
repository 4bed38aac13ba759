/*
 * Binds one EmployeeEntity either into a selectable contact row or, when the entity has no
 * EmployeeID, into a grey alphabet header that shows LastName. Tapping an employee row flips
 * isChoose on the entity, redraws the round checkbox, then notifies the ISelectListenner if one is
 * set. Because the selection lives on the entity, a recycled row shows the right checkbox again
 * when bindData runs.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ISelectListenner;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeContactHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivChoiceGrade)
    ImageView ivChoice;
    @BindView(R.id.rlRoot)
    RelativeLayout mainLayout;
    @BindView(R.id.llAlpha)
    LinearLayout llAlpha;
    @BindView(R.id.tvAlpha)
    TextView tvAlpha;
    @BindView(R.id.lnEmployee)
    LinearLayout lnEmployee;


    //variable
    private View rootView;
    private Context mContext;


    /**
     * A ButterKnife failure is handed to MISACommon.handleException instead of propagating out of
     * the constructor.
     */
    public EmployeeContactHolder(View itemView, Context mContext) {
        super(itemView);
        try {
            this.mContext = mContext;
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void bindData(EmployeeEntity employee) {
        try {

            // A null or empty EmployeeID marks a section header. For example, an entity with a
            // null EmployeeID and LastName "B" renders as the letter row B, with no avatar,
            // checkbox or click.
            if (employee.EmployeeID == null || employee.EmployeeID.length() == 0) {
                this.tvAlpha.setText(employee.LastName);
                this.llAlpha.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.GONE);
                ivChoice.setVisibility(View.GONE);
                lnEmployee.setVisibility(View.GONE);
                // Holders are recycled, so the listener must be removed here; otherwise a header
                // reusing a row that once held an employee would still toggle that employee.
                mainLayout.setOnClickListener(null);
                this.mainLayout.setBackgroundResource(R.color.background_gray);
            } else {
                this.llAlpha.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);
                ivChoice.setVisibility(View.VISIBLE);
                lnEmployee.setVisibility(View.VISIBLE);
                this.tvName.setText(employee.FullName);
                this.tvTitle.setText(Html.fromHtml(employee.OrganizationUnitName));
                JournalUtil.setAvatar(mContext, employee, this.ivAvatar);
                this.mainLayout.setBackgroundResource(R.drawable.selector_item);
                // The checkbox image follows the entity's current isChoose, so a selection made
                // earlier survives scrolling.
                ivChoice.setImageResource(employee.isChoose ? R.drawable.ic_check_box_round_checked : R.drawable.ic_check_box_round_un_check);
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity is changed in place before the listener runs, so
                        // onSelectListner already sees the new value; a second tap toggles it
                        // back.
                        employee.isChoose = !employee.isChoose;
                        ivChoice.setImageResource(employee.isChoose ? R.drawable.ic_check_box_round_checked : R.drawable.ic_check_box_round_un_check);
                        // An exception from the listener is handled here, so the checkbox change
                        // made just above is kept.
                        try {
                            if (iSelectedListenner != null) {
                                iSelectedListenner.onSelectListner(employee);
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Read at tap time, so it may be set after bindData; when it is null, taps only toggle the
     * checkbox.
     */
    private ISelectListenner iSelectedListenner;

    public void setiSelectedListenner(ISelectListenner iSelectedListenner) {
        this.iSelectedListenner = iSelectedListenner;
    }
}

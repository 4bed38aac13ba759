/*
 * Shows one organization row with a selection tick and a drill-in icon, and sends taps on the row
 * and on the icon to two different IOrgListenner methods. bindData rebuilds both icons and both
 * click listeners on every call, so a recycled holder carries nothing over from its previous item.
 * The listener comes from setOnListenner and is called without a null check.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IOrgListenner;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

/**
 * class viewholder to thức
 */
public class OrganizationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivChoiceGrade)
    ImageView ivChoiceGrade;
    @BindView(R.id.vSeparator)
    View vSeparator;
    @BindView(R.id.ivSelected)
    ImageView ivSelected;
    @BindView(R.id.relOrganization)
    RelativeLayout relOrganization;
    private Context mContext;

    private IOrgListenner iOrgListenner;

    /**
     * constructor
     * @param item
     */
    public OrganizationViewHolder(View item, Context context) {
        super(item);
        ButterKnife.bind(this, item);
        mContext = context;
    }

    public void bindData(final OrganizationEntity organization) {
        if (organization.isSelected) {
            ivSelected.setVisibility(View.VISIBLE);
            ivSelected.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_tick));
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so titles stay aligned whether or
            // not a row is selected.
            ivSelected.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(organization.OrganizationUnitName);

        if (organization.IsParent) {
            if (organization.isBack) {// row back
                ivChoiceGrade.setVisibility(View.VISIBLE);
                ivChoiceGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_department_back));
            } else {
                // Short-circuit order matters here: the cast of mContext to OrganizationFragment
                // is reached only for a non-root row at adapter position 0, so only there must the
                // context be that type. For example, a row with a ParentID at position 0 hides the
                // icon when haveExistLevel is false, while the same row at position 2 shows the
                // arrow.
                if (organization.ParentID == null
                    || (getAdapterPosition() == 0
                    && !((OrganizationFragment) mContext).haveExistLevel())) {
                    ivChoiceGrade.setVisibility(View.GONE);
                } else {
                    ivChoiceGrade.setVisibility(View.VISIBLE);
                    ivChoiceGrade.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arr_right));
                }
            }
        } else {
            ivChoiceGrade.setVisibility(View.INVISIBLE);
        }

        relOrganization.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                iOrgListenner.onSelectedListenner(organization);
            }
        });

        ivChoiceGrade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iOrgListenner.onOrganizationListener(organization);
            }
        });
    }

    public void setOnListenner(IOrgListenner onListenner) {
        iOrgListenner = onListenner;
    }
}

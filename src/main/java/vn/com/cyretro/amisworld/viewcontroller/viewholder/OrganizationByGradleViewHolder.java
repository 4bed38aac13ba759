/*
 * Shows one organization in a list row, finding its views by id in the constructor rather than
 * through annotations. bindData keeps the item, shows the tick only for a selected item, sets the
 * unit name and hooks the row container to a shared click handler. A tap marks the bound item
 * selected and hands it to the IOrgListenner. That listener must be set with setOnListenner before
 * any tap, since the handler calls it without a null check.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IOrgListenner;

public class OrganizationByGradleViewHolder extends RecyclerView.ViewHolder {
   private View vSeparator;
    private TextView tvTitle;
    private ImageView ivSelected;
    private LinearLayout lnOrganization;
    private LinearLayout lnOrganizationContent;
    private Context mContext;
    private OrganizationEntity originItem;
    private IOrgListenner onListenner;

    /**
     * constructor
     * @param item
     */
    public OrganizationByGradleViewHolder(View item, Context context) {
        super(item);

        mContext = context;
        tvTitle = item.findViewById(R.id.tvTitle);
        ivSelected = item.findViewById(R.id.ivSelected);
        lnOrganization = item.findViewById(R.id.relOrganization);
        lnOrganizationContent = item.findViewById(R.id.lnOrganizationContent);
        vSeparator = item.findViewById(R.id.vSeparator);
    }

    public void bindData(OrganizationEntity item){
        originItem =item;
        ivSelected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        tvTitle.setText(item.OrganizationUnitName);

        lnOrganization.setOnClickListener(OnOriganzationSelecter);
    }


    /**
     * bắt sự kiện lựa chọn tổ chức tương ướng
     */
    private View.OnClickListener OnOriganzationSelecter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            originItem.setSelected(true);
            onListenner.onOrganizationListener(originItem);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (originItem.IsParent) {
                onListenner.onSelectedListenner(originItem);
            }
        }
    };

    public void setOnListenner(IOrgListenner onListenner) {
        this.onListenner = onListenner;
    }
}

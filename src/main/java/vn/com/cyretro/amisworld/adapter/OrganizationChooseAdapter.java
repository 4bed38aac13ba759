/*
 * Lists organization units as checkable rows. A click flips the unit's own isSelected flag, asks
 * RecyclerView to rebind that row and reports the unit to the listener. bind draws the check icon
 * and background from that flag, so selection lives on the entities in the inherited list, not in
 * the adapter.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OrganizationChooseAdapter extends AbstractListAdapter<OrganizationEntity, OrganizationChooseAdapter.ViewHolder> {
    /**
     * Clicks toggle selection only when this listener is non-null.
     */
    private ItemListener mItemListener;

    public OrganizationChooseAdapter(Context context, ItemListener itemListener) {
        super(context);
        mItemListener = itemListener;
    }

    public interface ItemListener {
        void onClickItem(OrganizationEntity org);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_choose_organization, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivChoice;
        private TextView tvName;
        private TextView tvParent;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;
            ivChoice = view.findViewById(R.id.ivChoice);
            tvName = view.findViewById(R.id.tvName);
            tvParent = view.findViewById(R.id.tvParent);

            contentView.setOnClickListener(chooseItemListener);
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISACommon.disableView(view);
                // The tag is the position written by the last bind, and it is used to look the
                // item up again in the list.
                int position = (Integer) view.getTag();
                OrganizationEntity org = getData().get(position);
                if (org != null && mItemListener != null) {
                    // For example, an unselected unit becomes selected here. notifyItemChanged
                    // then rebinds the row, which shows ic_check on the primary_15 background, and
                    // the listener sees the updated flag.
                    org.isSelected = !org.isSelected;
                    notifyItemChanged(position);
                    mItemListener.onClickItem(org);
                }
            }
        };

        public void bind(OrganizationEntity org, int position) {
            try {
                tvName.setText(MISACommon.getStringData(org.OrganizationUnitName));
                // The parent line is hidden when there is no ParentID and shown with
                // getTwoParentName otherwise; visibility is set both ways because rows are
                // recycled.
                if (MISACommon.isNullOrEmpty(org.ParentID)) {
                    tvParent.setVisibility(View.GONE);
                } else {
                    tvParent.setVisibility(View.VISIBLE);
                    tvParent.setText(MISACommon.getStringData(org.getTwoParentName()));
                }

                ivChoice.setImageResource(org.isSelected ? R.drawable.ic_check : R.drawable.ic_uncheck);
                contentView.setBackgroundResource(org.isSelected ? R.color.primary_15 : R.color.white);

                // This is stored last for the click handler, so an exception above leaves the
                // previous tag in place.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}

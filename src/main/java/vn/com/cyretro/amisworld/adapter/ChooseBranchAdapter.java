/*
 * Lists organization units for single selection, with each row showing the unit name and a check
 * mark when its selected flag is set. A row tap clears the flag on every item in the adapter data,
 * sets it on the tapped item, refreshes the rows and reports the position to the listener. The
 * selection state lives on the entities, so bind only mirrors it.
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

public class ChooseBranchAdapter extends AbstractListAdapter<OrganizationEntity, ChooseBranchAdapter.ViewHolder> {
    private IChooseBranchAdapterListener mIListener;

    public ChooseBranchAdapter(Context context, IChooseBranchAdapterListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    public interface IChooseBranchAdapterListener{
        /**
         * Receives the adapter position, not the entity, so the caller must look the item up in
         * the same data.
         */
        void onSelected(int position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(this.mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChooseBranchAdapter.ViewHolder(mInflater.inflate(R.layout.item_organization, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivSelected;
        private TextView tvTitle;
        private ImageView ivChoiceGrade;

        public ViewHolder(View view) {
            super(view);
            // A failure while finding views or attaching the listener is passed to handleException
            // rather than stopping the holder's creation.
            try {
                this.contentView = view;
                findView(view);
                setEvent();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private void findView(View view){
            ivSelected = view.findViewById(R.id.ivSelected);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivChoiceGrade = view.findViewById(R.id.ivChoiceGrade);
        }

        private void setEvent(){
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Rebinds every row after clearing the flags so that old check marks disappear.
         */
        private void clearAllSelected(){
            try {
                for(OrganizationEntity item : getData()){
                    item.setSelected(false);
                }
                notifyDataSetChanged();
            } catch (Exception e){
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    // Clearing comes first so the flag set next is not wiped out.
                    clearAllSelected();
                    mData.get(position).setSelected(true);
                    notifyItemChanged(position);
                    if(mIListener != null){
                        mIListener.onSelected(position);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(OrganizationEntity item, int position) {
            try {
                tvTitle.setText(MISACommon.getStringData(item.OrganizationUnitName));
                // This adapter has no hierarchy, so the shared layout's grade arrow is always
                // hidden.
                ivChoiceGrade.setVisibility(View.GONE);
                if (item.isSelected) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
                // Stored on every bind so the click handler reads the holder's current position.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}

/*
 * Shows a list of employees, each row with organization unit, full name, avatar and a one-based
 * number, and reports the tapped employee to a listener. onCreateViewHolder inflates a row and
 * builds a ViewHolder, whose constructor decides once whether the number column is shown.
 * onBindViewHolder fills that holder from the base class's data list at the given index. Bind
 * stores the row index as the row view's tag, and the click handler reads it back to look up the
 * employee. getFilter returns null, so no filtering is offered.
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
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ActionWithEmployeeAdapter extends AbstractListAdapter<EmployeeEntity, ActionWithEmployeeAdapter.ViewHolder> {
    /**
     * Receives the tapped employee; when null, a tap calls disableView and then does nothing more.
     */
    private IActionWithEmployeeAdapterListener mIListener;
    /**
     * Read only when a ViewHolder is created, so it must be set before rows are created to affect
     * them.
     */
    private boolean hidePosition;

    public ActionWithEmployeeAdapter(Context context, IActionWithEmployeeAdapterListener listener) {
        super(context);
        this.mIListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_employee_action, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvTitle, tvName, tvPosition;
        private View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
                contentView.setOnClickListener(chooseItemListener);

                // Visibility is decided once per holder, using the item count at creation time.
                // With five or fewer items and hidePosition false the number shows, e.g. 3 items
                // shows it and 6 items hides it. Later binds of the same holder do not revisit
                // this.
                if (getItemCount() <= 5 && !hidePosition)
                    tvPosition.setVisibility(View.VISIBLE);
                else
                    tvPosition.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(EmployeeEntity item, int position) {
            try {
                // Name and unit are set only when non-empty, so a recycled row with an empty field
                // keeps the text of its previous item.
                if (!MISACommon.isNullOrEmpty(item.FullName))
                    tvName.setText(item.FullName);
                if (!MISACommon.isNullOrEmpty(item.OrganizationUnitName))
                    tvTitle.setText(item.OrganizationUnitName);
                JournalUtil.setAvatar(context, item.EmployeeID, ivAvatar);
                // Position is zero-based, so row 0 shows "1".
                tvPosition.setText("" + (position + 1));
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The tag is the Integer index stored by bind. If it is missing or out of
                    // range, the unboxing or the list lookup throws, and the catch below handles
                    // it.
                    int position = (int) v.getTag();
                    if (mIListener != null)
                        mIListener.onSelected(mData.get(position));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    public interface IActionWithEmployeeAdapterListener {
        void onSelected(EmployeeEntity item);
    }

    public boolean isHidePosition() {
        return hidePosition;
    }

    public void setHidePosition(boolean hidePosition) {
        this.hidePosition = hidePosition;
    }
}

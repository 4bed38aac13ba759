/*
 * Shows a list of employees that can be picked, built on AbstractListAdapter and using the data,
 * inflater and context it inherits. Each row shows the avatar, name, organization unit, and a
 * check icon and background taken from the employee's isChoose flag. A tap toggles isChoose on
 * that employee, redraws the row and reports the employee to the ItemListener. bind stores the row
 * position in the view's tag, and the shared click listener reads it back to find the item.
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

public class EmployeeChooseAdapter extends AbstractListAdapter<EmployeeEntity, EmployeeChooseAdapter.ViewHolder> {

    private ItemListener mItemListener;

    public EmployeeChooseAdapter(Context context, ItemListener itemListener) {
        super(context);
        mItemListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it; RecyclerView attaches it
        // itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_choose_employee, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private ImageView ivChoice;
        private TextView tvName;
        private TextView tvOrganization;

        private View contentView;

        public ViewHolder(final View itemView) {
            super(itemView);
            contentView = itemView;
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            ivChoice = (ImageView) itemView.findViewById(R.id.ivChoice);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvOrganization = (TextView) itemView.findViewById(R.id.tvOrganization);
            // Field initializers run before the constructor body, so chooseItemListener is already
            // set here even though it is declared further down.
            contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(EmployeeEntity model, int position) {
            try {
                JournalUtil.setAvatar(context, model.EmployeeID, ivAvatar);
                tvName.setText(MISACommon.getStringData(model.FullName));
                tvOrganization.setText(MISACommon.getStringData(model.OrganizationUnitName));
                // Selected rows show ic_check on a primary_15 background; unselected rows show
                // ic_uncheck on white.
                ivChoice.setImageResource(model.isChoose ? R.drawable.ic_check : R.drawable.ic_uncheck);
                contentView.setBackgroundResource(model.isChoose ? R.color.primary_15 : R.color.white);
                // The click listener reads the row position from this tag, so it must be refreshed
                // on every bind as holders are reused.
                contentView.setTag(position);
            } catch (Exception ex) {
                // A failure while binding is passed to handleException and leaves the row partly
                // drawn.
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                // The tag holds the position as an Integer, which is unboxed here.
                int position = (int) v.getTag();
                EmployeeEntity model = getData().get(position);
                // Without an ItemListener a tap changes nothing, not even the check mark.
                if (model != null && mItemListener != null) {
                    model.isChoose = !model.isChoose;
                    // Rebinding this row updates its icon and background to match the toggled
                    // isChoose before the listener is told.
                    notifyItemChanged(position);
                    mItemListener.onClickItem(model);
                }
            }
        };
    }

    /**
     * Receives the employee after its isChoose flag has been toggled, so the listener sees the new
     * selection state.
     */
    public interface ItemListener {
        void onClickItem(EmployeeEntity model);
    }

}

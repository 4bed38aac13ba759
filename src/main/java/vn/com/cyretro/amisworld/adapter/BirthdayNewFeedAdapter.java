/*
 * Shows a feed strip of employees with an avatar and a short name. A tap reports the employee to a
 * listener, and a long press reports only that it happened. Bind builds the displayed name from
 * LastName, and when LastName equals a given string resource, it puts the last word of the middle
 * or first name in front of it. The row index is stored in the row's tag at bind and read back on
 * a tap to fetch the employee. getFilter returns null.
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

public class BirthdayNewFeedAdapter extends AbstractListAdapter<EmployeeEntity, BirthdayNewFeedAdapter.ViewHolder> {

    /**
     * When null, taps and long presses do nothing beyond the disableView call on a tap.
     */
    private IBirthdayNewFeedAdapterListener mIListener;

    public BirthdayNewFeedAdapter(Context context, IBirthdayNewFeedAdapterListener listener) {
        super(context);
        this.mIListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_birthday_new_feed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                contentView.setOnClickListener(chooseItemListener);
                contentView.setOnLongClickListener(longClickItemListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(EmployeeEntity item, int position) {
            try {
                // If LastName is empty, the name view is cleared.
                tvName.setText("");
                if (!MISACommon.isNullOrEmpty(item.LastName)) {
                    // The comparison ignores case and uses the resource text of the current
                    // locale.
                    if (item.LastName.equalsIgnoreCase(context.getString(R.string.employee_action_dialog_male))) {
                        // MiddleName is preferred, and FirstName is used only when MiddleName is
                        // empty.
                        String name = MISACommon.isNullOrEmpty(item.MiddleName) ? item.FirstName : item.MiddleName;
                        // If both MiddleName and FirstName are missing, split throws and
                        // handleException catches it, leaving the name empty.
                        String[] arrName = name.split(" ");
                        // Takes the last space-separated word, e.g. MiddleName "Ab Cd" with
                        // LastName "Ef" gives "Cd Ef".
                        String nameStr = MISACommon.getStringData(arrName[arrName.length - 1]) + " " + item.LastName;
                        tvName.setText(nameStr);
                    } else {
                        // Any other LastName is shown on its own.
                        tvName.setText(item.LastName);
                    }
                }
                JournalUtil.setAvatar(context, item.EmployeeID, ivAvatar);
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
                    // This is the index from the last bind; a stale or missing tag throws and is
                    // handled by the catch.
                    int position = (int) v.getTag();
                    if (mIListener != null)
                        mIListener.onSelected(mData.get(position));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
        /**
         * Returning true consumes the long press, so the click listener does not also fire for it.
         */
        private View.OnLongClickListener longClickItemListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press carries no item or index, so the listener learns only that some
                // row was long-pressed.
                if (mIListener != null)
                    mIListener.onLongClick();
                return true;
            }
        };
    }

    /**
     * Tap callbacks receive the bound employee, and the long-press callback takes no arguments.
     */
    public interface IBirthdayNewFeedAdapterListener {
        void onSelected(EmployeeEntity item);

        void onLongClick();
    }
}

/*
 * Shows a list of ExpenseItem entries as item_data rows, each with the expense item name and a
 * check image on the entry whose name matches the name passed at construction. The caller provides
 * the list, the preselected name and an ItemClick callback, and each row reports its bound
 * position through that callback when tapped. The selected flag is stored on the ExpenseItem
 * objects and is rebuilt on each bind.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.ExpenseItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListExpenseAdapter extends RecyclerView.Adapter<ListExpenseAdapter.DataViewHolder> {
    private Activity activity;
    /**
     * Kept as the caller's list instance, so setSelected calls change the caller's ExpenseItem
     * objects.
     */
    List<ExpenseItem> dataResource;
    private LayoutInflater inflater;
    ItemClick onItemClick;
    /**
     * Matched against each row's expense item name, ignoring case; when null, every row is shown
     * unselected.
     */
    private String strExpenseName;

    public ListExpenseAdapter(Activity acti, List<ExpenseItem> data, ItemClick itemClick, String strExpenseName) {
        this.dataResource = data;
        this.activity = acti;
        this.inflater = acti.getLayoutInflater();
        this.onItemClick = itemClick;
        this.strExpenseName = strExpenseName;
    }

    public ListExpenseAdapter.ItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(ListExpenseAdapter.ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface ItemClick {
        void OnItemClick(int position);
    }

    /**
     * Guards against a null callback, so taps are dropped when none is set.
     */
    private void onItemClickListener(int position) {
        if (onItemClick != null)
            onItemClick.OnItemClick(position);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View mItemView = this.inflater.inflate(R.layout.item_data, parent, false);
            return new DataViewHolder(mItemView);
        } catch (Exception threadE) {
            MISACommon.handleException(threadE);
            return null;
        }
    }

    public void onBindViewHolder(DataViewHolder holder, final int position) {
        try {
            holder.tvTitle.setText(dataResource.get(position).getExpenseItemName());
            // Resets the selected flag on every item. The predicate returns false for all items,
            // so the selected result is empty and unused, and only this reset matters. After the
            // reset only the current row can become selected, so each bind leaves at most one
            // flagged item.
            CollectionUtils.select(dataResource, new Predicate<ExpenseItem>() {
                public boolean evaluate(ExpenseItem o) {
                    o.setSelected(false);
                    return false;
                }
            });
            if (strExpenseName != null) {
                // Case-insensitive: with strExpenseName "Taxi", a row named "TAXI" is flagged and
                // shows the mark.
                if (dataResource.get(position).getExpenseItemName().equalsIgnoreCase(strExpenseName)) {
                    dataResource.get(position).setSelected(true);
                }
            }
            // Both states are set explicitly because recycled holders may still carry the previous
            // row's visibility.
            holder.ivSelected.setVisibility(dataResource.get(position).isSelected() ? View.VISIBLE : View.GONE);

            holder.relEmployeRelaytionShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Uses the position captured when the row was last bound, not a value read
                        // at tap time.
                        onItemClickListener(position);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

        } catch (Exception threadE) {
            MISACommon.handleException(threadE);
        }
    }

    public int getItemCount() {
        return dataResource.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.relEmployeRelaytionShip)
        RelativeLayout relEmployeRelaytionShip;

        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

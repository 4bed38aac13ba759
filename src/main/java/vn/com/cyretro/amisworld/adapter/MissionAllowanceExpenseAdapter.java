/*
 * Shows mission allowance expenses in a RecyclerView, one row per entry with a header and a
 * formatted amount. A row's header comes from matching the entry's expense item ID against the
 * separate expense item list given to the constructor. The amount uses the app-wide money format.
 * Tapping a row passes its entry to the click callback when one was given. Exceptions while
 * counting or binding go to the common exception handler instead of propagating.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.ExpenseItem;
import vn.com.cyretro.amisworld.entity.MissionAllowanceExpense;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MissionAllowanceExpenseAdapter extends RecyclerView.Adapter<MissionAllowanceExpenseAdapter.MissionViewHolder> {

    public interface onItemClick{
        void OnItemClick(MissionAllowanceExpense missionAllowanceExpense);
    }
    LayoutInflater inflater;
    Activity activity;
    List<MissionAllowanceExpense> missionAllowanceExpenses;
    onItemClick onClickItem;
    List<ExpenseItem> expenseItems;
    public  MissionAllowanceExpenseAdapter(Activity activity, List<MissionAllowanceExpense> missionAllowanceExpenses, onItemClick onItemClick,
                                           List<ExpenseItem> expenseItems){
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.missionAllowanceExpenses = missionAllowanceExpenses;
        this.onClickItem = onItemClick;
        this.expenseItems = expenseItems;
    }
    @Override
    public MissionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_allowance_expense, parent, false);
        return new MissionViewHolder(view);
    }

    /**
     * Sets the header to the name of the first expense item whose ID matches, ignoring case. With
     * no match, the header is left empty.
     */
    private void setExpenseItemName(MissionViewHolder missionViewHolder, MissionAllowanceExpense missionAllowanceExpense) {
        // Cleared first because holders are recycled; without it a row with no matching expense
        // item would keep the previous row's header.
        missionViewHolder.tvHeader.setText("");
        for( ExpenseItem  expenseItem: expenseItems){
            // The mission entry's ID may be null, which just never matches, but every expense item
            // ID must be non-null or this throws into onBindViewHolder's catch. The match ignores
            // case, so IDs "ab" and "AB" match.
            if(expenseItem.getExpenseItemID().equalsIgnoreCase(missionAllowanceExpense.getExpenseItemID())){
                missionViewHolder.tvHeader.setText(expenseItem.getExpenseItemName());
               break;
            }
        }
    }

    @Override
    public int getItemCount() {
        try{
            // A null list counts as empty, so the view shows no rows.
            return missionAllowanceExpenses != null ? missionAllowanceExpenses.size() : 0;
        }
        catch (Exception ex){
            MISACommon.handleException(ex);
        }
        return 0;
    }

    @Override

    public void onBindViewHolder(MissionViewHolder holder, int position) {
        try{

            if(missionAllowanceExpenses == null){
                return;
            }
            // position comes from RecyclerView and stays below getItemCount().
            MissionAllowanceExpense mi = missionAllowanceExpenses.get(position);
            setExpenseItemName(holder, mi);
            holder.tvMoney.setText(AmiswordApplication.decimalFormatMoney.format(mi.getAmount()));
            // A new listener is set on each bind so that a recycled row reports the entry it now
            // shows.
            holder.itemView.setOnClickListener(onClick(mi));
        }
        catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    private View.OnClickListener onClick(final MissionAllowanceExpense mi) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback the tap does nothing.
                if(onClickItem !=null){
                    onClickItem.OnItemClick(mi);
                }
            }
        };
    }

    /**
     * Holds the header and amount views, which ButterKnife.bind fills through the generated
     * binding class.
     */
    public class MissionViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvHeader)
        TextView tvHeader;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        View itemView;

        public MissionViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.itemView = itemView;

        }
    }

}

/*
 * Shows mission allowance income entries in a RecyclerView, reusing the expense row layout. The
 * header is the entry's own name and the amount uses the app-wide money format. Tapping a row
 * hands its entry to the optional click callback. Exceptions while counting, binding or handling a
 * tap go to the common exception handler.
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
import vn.com.cyretro.amisworld.entity.MissionAllowanceIncome;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MissionAllowanceIncomeAdapter extends RecyclerView.Adapter<MissionAllowanceIncomeAdapter.MissionViewHolder> {
    public interface onItemClick{
        void OnItemClick(MissionAllowanceIncome missionAllowanceIncome);
    }
    LayoutInflater inflater;
    Activity activity;
    List<MissionAllowanceIncome> missionAllowanceIncomes;
    onItemClick onClickItem;
    List<ExpenseItem> expenseItems;
    public MissionAllowanceIncomeAdapter(Activity activity, List<MissionAllowanceIncome> missionAllowanceIncomes, onItemClick onItemClick){
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.missionAllowanceIncomes = missionAllowanceIncomes;
        this.onClickItem = onItemClick;

    }
    @Override
    public MissionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        // This is the same row layout as the expense list, so the holder finds tvHeader and
        // tvMoney there.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_allowance_expense, parent, false);
        return new MissionViewHolder(view);
    }


    @Override
    public int getItemCount() {
        try{
            // With a null list size() throws, the catch passes it to the handler, and the method
            // returns 0.
            return missionAllowanceIncomes.size();
        }
        catch (Exception ex){
            MISACommon.handleException(ex);
        }
        return 0;
    }

    @Override

    public void onBindViewHolder(MissionViewHolder holder, int position) {
        try{

            if(missionAllowanceIncomes == null){
                return;
            }
            // position comes from RecyclerView and stays below getItemCount().
            MissionAllowanceIncome mi = missionAllowanceIncomes.get(position);

            holder.tvHeader.setText(mi.getMissionAllowanceIncomeName());
            holder.tvMoney.setText(AmiswordApplication.decimalFormatMoney.format(mi.getAmount()));
            // A new listener is set on each bind so that a recycled row reports the entry it now
            // shows.
            holder.itemView.setOnClickListener(onClick(mi));
        }
        catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    private View.OnClickListener onClick(final MissionAllowanceIncome mi) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap runs outside onBindViewHolder's try, so exceptions from the callback are
                // caught here instead.
                try {
                    if(onClickItem !=null){
                        onClickItem.OnItemClick(mi);
                    }
                }
                catch (Exception ex){
                    MISACommon.handleException(ex);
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

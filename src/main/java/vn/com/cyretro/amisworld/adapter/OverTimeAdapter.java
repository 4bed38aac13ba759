/*
 * Shows overtime records as RecyclerView rows, each with a from–to date line and total, rest and
 * remaining hours. The isAddEdit flag fixed at construction decides the mode: in add/edit mode
 * each row shows a checkbox, and a tap flips the entity's selected flag, redraws that row and
 * calls OverTimeListener.onSelect. Outside that mode the checkbox is hidden and a tap changes
 * nothing. bind stores the row's position as the view tag, and the shared click listener reads
 * that tag to find the entity in getData().
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.OverTimeEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OverTimeAdapter extends AbstractListAdapter<OverTimeEntity, OverTimeAdapter.ViewHolder> {
    /**
     * Called after each selection toggle, which only happens when isAddEdit is true.
     */
    private OverTimeListener listener;
    //Biến cờ check đang màn add/edit hay relate
    private boolean isAddEdit;

    public OverTimeAdapter(Context context, boolean isAddEdit, OverTimeListener listener) {
        super(context);
        this.isAddEdit = isAddEdit;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position is passed so bind can store it as the row tag for the click handler.
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_over_time_application, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private CheckBox chkSelected;
        private TextView tvDate;
        private TextView tvTotal;
        private TextView tvLeft;
        private TextView tvRemain;

        /**
         * Khởi tạo cấu trúc ViewHolder
         */
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            chkSelected = itemView.findViewById(R.id.chkSelected);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvLeft = itemView.findViewById(R.id.tvLeft);
            tvRemain = itemView.findViewById(R.id.tvRemain);

            // chooseItemListener is already non-null here because field initializers run right
            // after super(itemView). One listener per holder works across recycling because it
            // reads the position from the tag, not from a captured value.
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Bind dữ liệu lên cấu trúc ViewHolder
         *
         * @param entity
         */
        public void bind(OverTimeEntity entity, int position) {
            try {
                // Checked state always comes from the entity, so a recycled row never keeps a
                // previous row's tick.
                chkSelected.setChecked(entity.isSelected());
                chkSelected.setVisibility(isAddEdit ? View.VISIBLE : View.GONE);
                //thiết lập chuỗi ngày tháng
                String fromDate = DateTimeUtils.convertDateTime(entity.getOverTimeFrom(), "dd/MM/yyyy HH:mm");
                String toDate = DateTimeUtils.convertDateTime(entity.getOverTimeTo(), "dd/MM/yyyy HH:mm");

                tvDate.setText(String.format(context.getString(R.string.relate_application_from_to_date), fromDate, toDate));

                // Html.fromHtml renders markup in the string resource; the number is formatted
                // with decimalFormatAbsentDay, as are the two lines below.
                tvTotal.setText(Html.fromHtml(String.format(context.getString(R.string.relate_application_total), AmiswordApplication.decimalFormatAbsentDay.format(entity.getOverTime()))));
                tvLeft.setText(Html.fromHtml(String.format(context.getString(R.string.relate_application_left_hour), AmiswordApplication.decimalFormatAbsentDay.format(entity.getRestTime()))));
                tvRemain.setText(Html.fromHtml(String.format(context.getString(R.string.relate_application_remain_hour), AmiswordApplication.decimalFormatAbsentDay.format(entity.getRemainTime()))));

                // Set last, so if an earlier step throws, the row keeps the tag from its previous
                // bind.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Khởi tạo sự kiện khi chọn vào 1 line
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            /**
             * Xử lý sự kiện click vào 1 line trong list
             * @param v
             */
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    //Lấy id item
                    if (isAddEdit) {
                        // The tag holds the adapter position written in bind.
                        int id = (int) v.getTag();
                        OverTimeEntity entity = getData().get(id);
                        // The flag is changed on the entity in the adapter's data list, so the
                        // host reads selections from that list.
                        entity.setSelected(!entity.isSelected());
                        // Re-runs bind for this row, redrawing the checkbox from the updated flag.
                        notifyItemChanged(id);
                        listener.onSelect();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Interface sự kiện cho Activity/Fragment
     */
    public interface OverTimeListener {
        /**
         * Carries no arguments; the host must scan the data for selected entries.
         */
        void onSelect();
    }
}

/*
 * Lists the user's assets, showing the name with its code and the status with the received date,
 * and passes a tapped asset to the item listener. bind stores the row position as the view tag,
 * and the shared click handler reads it back to fetch the entity from getData(). Formatting errors
 * go to the common exception handler, so one bad row does not stop the others from binding.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.MyAssetEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MyAssetAdapter extends AbstractListAdapter<MyAssetEntity, MyAssetAdapter.ViewHolder> {
    private ItemListener mItemListener;

    public MyAssetAdapter(Context context, ItemListener mItemListener) {
        super(context);
        this.mItemListener = mItemListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_asset, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface ItemListener {
        void onClickItem(MyAssetEntity entity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;
        private TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            // One listener serves every row; it tells rows apart by the tag set in bind.
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Shows the asset name, code, status and received date.
         */
        public void bind(MyAssetEntity entity, int position) {
            // The click handler reads this tag as the index into getData(). It is set first, so a
            // row whose texts fail below still opens its own asset.
            contentView.setTag(position);
            try {
                // Name and code fill the pattern from R.string.my_asset_name_code in that order.
                tvName.setText(String.format(context.getString(R.string.my_asset_name_code), MISACommon.getStringData(entity.getAssetName()), MISACommon.getStringData(entity.getAssetCode())));
                String time = "";

                // If this throws (for example, an unparsable received date), the catch skips the
                // status text for this row.
                Date date = DateTimeUtils.getDateFromString(entity.getReceivedDate()).toDate();
                // Day, month and four-digit year, each part separated by a slash.
                time = DateTimeUtils.convertDateToString(date, "dd/MM/yyyy");

                // Status comes first in the pattern, then the formatted date.
                tvStatus.setText(String.format(context.getString(R.string.my_asset_status_time), MISACommon.getStringData(entity.getAssetStatusName()), time));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                // The tag holds the Integer position set in bind and indexes getData().
                int pos = (int) v.getTag();
                MyAssetEntity entity = getData().get(pos);
                // A null entry is skipped, and so is any tap when no listener was given.
                if (entity != null) {
                    if (mItemListener != null)
                        mItemListener.onClickItem(entity);
                }
            }
        };
    }
}

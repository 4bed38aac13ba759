/*
 * Lists SMS template types and marks with a tick the one whose type equals the type passed at
 * construction. Tapping a row reads that row's position from the tag set in bind and hands the
 * matching entity to the listener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.SmsTemplateTypeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SmsTemplateTypeAdapter extends AbstractListAdapter<SmsTemplateTypeEntity, SmsTemplateTypeAdapter.ViewHolder> {
    private ISmsTemplateTypeListener mIListener;
    /**
     * Set only in the constructor, so tapping a row does not change which row is ticked.
     */
    private int mCurrentType;

    public interface ISmsTemplateTypeListener {
        void onSelected(SmsTemplateTypeEntity item);
    }

    public SmsTemplateTypeAdapter(Context context, ISmsTemplateTypeListener listener, int currentType) {
        super(context);
        mIListener = listener;
        mCurrentType = currentType;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_statistic_filter_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvValue;
        private ImageView ivTick;
        private View contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            tvValue = itemView.findViewById(R.id.tvValue);
            ivTick = itemView.findViewById(R.id.ivTick);

            // chooseItemListener is a field initializer, which runs before this constructor body,
            // so it is non-null when attached here.
            contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(SmsTemplateTypeEntity item, int position) {

            try {
                tvValue.setText(MISACommon.getStringData(item.getValue()));
                // For example, with currentType 3 only items whose getType() returns 3 show the
                // tick. The else branch is needed because a recycled holder may still show the
                // tick from its previous row.
                if (item.getType() == mCurrentType) {
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The tag is the position from the latest bind. mData.get throws for an index
                    // outside the list, and the catch passes that to MISACommon.handleException.
                    int position = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(position));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }
}

/*
 * Lists criteria as selectable rows, ticks the current one and indents child criteria. There are
 * two ways to mark the current row: one constructor takes a type number to compare with each
 * item's getType, the other takes a string to compare case-insensitively with each item's name.
 * setmCheckByValue chooses which comparison bind uses; neither constructor sets it. A tap passes
 * the row's entity to ItemListener, using the position that bind stored in the view tag.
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
import vn.com.cyretro.amisworld.entity.CriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CriteriaAdapter extends AbstractListAdapter<CriteriaEntity, CriteriaAdapter.ViewHolder> {
    private ItemListener mIListener;
    /**
     * Only the int constructor sets this. With the String constructor it stays 0, so comparing by
     * type would tick items of type 0.
     */
    private int mCurrentType;
    /**
     * Defaults to false, so bind compares by type unless setmCheckByValue(true) is called. When
     * true, bind reads mCurrentValue, which only the String constructor sets.
     */
    private boolean mCheckByValue;
    private String mCurrentValue;

    public CriteriaAdapter(Context context, ItemListener mIListener, int mCurrentType) {
        super(context);
        this.mIListener = mIListener;
        this.mCurrentType = mCurrentType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(mInflater.inflate(R.layout.item_criteria, parent, false));
    }

    public CriteriaAdapter(Context context, ItemListener mIListener, String currentValue) {
        super(context);
        this.mIListener = mIListener;
        this.mCurrentValue = currentValue;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public boolean ismCheckByValue() {
        return mCheckByValue;
    }

    public void setmCheckByValue(boolean mCheckByValue) {
        this.mCheckByValue = mCheckByValue;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvValue;
        private ImageView ivTick;

        public ViewHolder(View itemView) {
            super(itemView);

            contentView = itemView;
            tvValue = itemView.findViewById(R.id.tvValue);
            ivTick = itemView.findViewById(R.id.ivTick);
            this.contentView.setOnClickListener(chooseItemListener);

        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    if (mIListener != null) {
                        // The entity is read straight from mData at the position stored in the
                        // tag.
                        mIListener.onSelected(mData.get(position));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };


        public void bind(CriteriaEntity item, int position) {

            try {
                tvValue.setText(MISACommon.getStringData(item.getName()));
                // The tick is set to visible or gone on every bind, in both branches, so a
                // recycled row never keeps a stale tick.
                if (mCheckByValue) {
                    // The current value is the receiver of equalsIgnoreCase, so a current value of
                    // "all" ticks an item named "All".
                    if (mCurrentValue.equalsIgnoreCase(item.getName())) {
                        ivTick.setVisibility(View.VISIBLE);
                    } else {
                        ivTick.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getType() == mCurrentType) {
                        ivTick.setVisibility(View.VISIBLE);
                    } else {
                        ivTick.setVisibility(View.GONE);
                    }
                }

                if (item.isChild()) {
                    // setPadding takes pixels, so child rows get a 30 pixel left indent. Other
                    // rows are reset to 0, because a holder may have shown a child row before.
                    tvValue.setPadding(30, 0, 0, 0);
                } else {
                    tvValue.setPadding(0, 0, 0, 0);
                }
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }

    public interface ItemListener {
        void onSelected(CriteriaEntity criteriaEntity);
    }
}

/*
 * A RecyclerView adapter that lists InventoryItemCategory rows, ticks the one matching selectedId
 * and reports taps to an IInventoryCategoryListener through the position stored in each row's tag.
 * The tick follows the same rules as the product list: empty IDs tick only row 0 when nothing is
 * selected, and other IDs tick on a case-insensitive match. Outside search mode, rows are laid out
 * as a tree. Rows of grade above 1 are indented in proportion to their grade and shown in normal
 * weight, and the others are shown in bold. In search mode every row gets the same flat, normal
 * style.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.InventoryItemCategory;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialFilterProductCategoryAdapter extends
        AbstractListAdapter<InventoryItemCategory, FinancialFilterProductCategoryAdapter.ViewHolder> {
    private IInventoryCategoryListener mIListener;
    private String selectedId;
    /**
     * Switches between the flat style and the indented tree style. It is read only in bind, so
     * setSearchMode affects rows once they are bound again.
     */
    private boolean isSearchMode;

    public FinancialFilterProductCategoryAdapter(Context context, IInventoryCategoryListener listener, String id, boolean isSearchMode) {
        super(context);
        this.mIListener = listener;
        this.selectedId = id;
        this.isSearchMode = isSearchMode;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_financial_product, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;
        private ImageView ivSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            tvName = (TextView) contentView.findViewById(R.id.tvName);
            ivSelected = (ImageView) contentView.findViewById(R.id.ivSelected);

            this.contentView.setOnClickListener(chooseItemListener);
        }

        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int j = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(j));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(InventoryItemCategory item, int position) {
            try {
                tvName.setText(MISACommon.getStringData(item.getInventoryCategoryName()));

                // An empty category ID can only be ticked at position 0 while selectedId is empty;
                // at any other position it stays unticked.
                if (MISACommon.isNullOrEmpty(item.getInventoryCategoryID())) {
                    if (position == 0 && MISACommon.isNullOrEmpty(selectedId)) {
                        ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        ivSelected.setVisibility(View.GONE);
                    }
                } else {
                    // Case-insensitive ID match; a null selectedId never matches.
                    if (item.getInventoryCategoryID().equalsIgnoreCase(selectedId)) {
                        ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        ivSelected.setVisibility(View.GONE);
                    }
                }

                // 12 dp is turned into pixels once per bind and used for all padding. At a density
                // factor of 2 this is 24 px.
                int paddingPixel = ContextCommon.convertDpToPx(12, context);
                if (isSearchMode) {
                    // Khi search
                    tvName.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                    // Typeface.create with NORMAL is needed because a recycled holder may still
                    // carry the bold face set for a parent row.
                    tvName.setTypeface(Typeface.create(tvName.getTypeface(), Typeface.NORMAL));
                } else {
                    // Khi khong search
                    if (item.getGrade() > 1) {
                        // cấp con
                        tvName.setPadding(paddingPixel * item.getGrade(), paddingPixel, paddingPixel,
                                paddingPixel);
                        // Left padding grows with grade: at 24 px per step, grade 3 gives 72 px
                        // while the other sides stay at 24 px.
                        tvName.setTypeface(Typeface.create(tvName.getTypeface(), Typeface.NORMAL));
                    } else {
                        // cấp cha
                        tvName.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                        // Rows of grade 1 or lower take this branch and get bold text on top of
                        // the current typeface.
                        tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                    }
                }

                // The tag is stored after the styling, so the click listener sees this bind's
                // position.
                this.contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    /**
     * Only stores the flag; callers must refresh the list for rows already shown to switch style.
     */
    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public interface IInventoryCategoryListener {
        public void onSelected(InventoryItemCategory item);
    }
}

/*
 * Displays lot details for an expiring product. Each row shows the lot number, the expiry date as
 * day/month/year, and the quantity with its unit name. Each value is put into a string template
 * and passed through Html.fromHtml, so the resources can style the label around it. The rows only
 * display data and hold no state.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ProductExpiredDetailEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProductExpiredDetailAdapter extends AbstractListAdapter<ProductExpiredDetailEntity, ProductExpiredDetailAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_product_expired_detail, viewGroup, false));
    }

    public ProductExpiredDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvNumber;
        private TextView tvExpiredDate;
        private TextView tvQuantity;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            tvNumber = contentView.findViewById(R.id.tvNumber);
            tvExpiredDate = contentView.findViewById(R.id.tvExpiredDate);
            tvQuantity = contentView.findViewById(R.id.tvQuantity);
        }

        public void bind(final ProductExpiredDetailEntity entity, int position) {
            try {
                // The lot number is inserted exactly as the entity holds it.
                tvNumber.setText(Html.fromHtml(String.format(context.getString(R.string.detail_inventory_number),
                        entity.getLotNo())));
                // The expiry value is converted to the pattern dd/MM/yyyy, with a two-digit day, a
                // two-digit month and a four-digit year, before it goes into the template.
                tvExpiredDate.setText(Html.fromHtml(String.format(context.getString(R.string.detail_inventory_expired_date),
                        DateTimeUtils.convertDateTime(entity.getExpiryDate(), "dd/MM/yyyy"))));
                tvNumber.setText(Html.fromHtml(String.format(context.getString(R.string.detail_inventory_number),
                        entity.getLotNo())));
                // The template takes the formatted count first and the unit name second. The count
                // uses the application's shared formatter so quantities look the same across
                // lists.
                tvQuantity.setText(Html.fromHtml(String.format(context.getString(R.string.detail_inventory_count),
                        AmiswordApplication.decimalFormatCount.format(entity.getQuantity()),
                        MISACommon.getStringData(entity.getUnitName()))));

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}

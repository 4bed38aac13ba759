/*
 * Lists certificate types as rows showing each name, marks the row whose name equals
 * strCertificateType ignoring case, and reports taps as a position through ItemClick. Row views
 * are bound with ButterKnife. The selection flag lives on the CertificateType objects, so binding
 * changes the shared list.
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
import vn.com.cyretro.amisworld.entity.CertificateType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListCertificateAdapter extends RecyclerView.Adapter<ListCertificateAdapter.DataViewHolder> {
    List<CertificateType> dataResource;
    private Activity activity;
    private LayoutInflater inflater;
    private String strCertificateType;
    ItemClick onItemClick;
    /**
     * dataResource is kept by reference and must not be null, since getItemCount reads its size;
     * itemClick may be null.
     */
    public ListCertificateAdapter(Activity activity, List<CertificateType> dataResource, ItemClick itemClick, String strCertificateType) {
        this.dataResource = dataResource;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.strCertificateType = strCertificateType;
        this.onItemClick = itemClick;
    }

    private void onItemClickListener(int pos) {
        if (onItemClick != null) {
            onItemClick.OnItemClick(pos);
        }
    }

    public interface ItemClick {
        void OnItemClick(int pos);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {
        try {
            holder.tvTitle.setText(dataResource.get(i).getCertificateTypeName());
            // select is used only for its side effect: the predicate clears every item's flag and
            // returns false, so the returned collection is empty and dropped. Each bind therefore
            // clears the whole list before this row may be marked.
            CollectionUtils.select(dataResource, new Predicate<CertificateType>() {
                @Override
                public boolean evaluate(CertificateType x) {
                    x.setSelect(false);
                    return false;
                }
            });
            // Only the row being bound can be marked; with strCertificateType "passport" a row
            // named "Passport" gets the mark, and with null no row does.
            if (strCertificateType != null && dataResource.get(i).getCertificateTypeName().equalsIgnoreCase(strCertificateType)) {
                dataResource.get(i).setSelect(true);
            }
            holder.ivSelected.setVisibility(dataResource.get(i).isSelect() ? View.VISIBLE : View.GONE);
            holder.relEmployeRelaytionShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // i is the position this row was bound with.
                        onItemClickListener(i);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // If inflation throws, the exception is handled and null is returned.
        DataViewHolder viewHolder = null;
        try {
            View view = inflater.inflate(R.layout.item_data, viewGroup, false);
            viewHolder = new DataViewHolder(view);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return viewHolder;
    }

    @Override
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

        public DataViewHolder(final View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }


}

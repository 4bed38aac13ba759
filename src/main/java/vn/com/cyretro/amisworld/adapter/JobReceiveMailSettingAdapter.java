/*
 * Shows email templates for mail-receiving settings, each row with the template name and a switch,
 * and lets the user turn an entry on or off by tapping the row. The checked state lives only in
 * the SettingReceiveMailEntity objects. A tap flips isChecked on the entity found through the row
 * tag. notifyDataSetChanged then rebinds the rows so the switch shows the new value. No listener
 * is taken, so the new values are held only in the entities.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.SettingReceiveMailEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobReceiveMailSettingAdapter extends AbstractListAdapter<SettingReceiveMailEntity, JobReceiveMailSettingAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder myViewHolder, int index) {
        myViewHolder.bind(mData.get(index), index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        return new ViewHolder(mInflater.inflate(R.layout.item_setting_receive_mail, viewGroup, false));
    }

   public JobReceiveMailSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;

        /**
         * khai bao bien
         */
        private TextView tvName;
        private SwitchCompat swSelected;

        public ViewHolder(View view) {
            super(view);
            contentView = view;

            /**
             * get view
             */
            tvName = view.findViewById(R.id.tvName);
            swSelected = view.findViewById(R.id.swSelected);

            /**
             * set event
             */
            this.contentView.setOnClickListener(chooseItemListener);

        }


        /**
         * Example: the row bound at position 1 holds an unchecked entity. The first tap makes it
         * checked and the next makes it unchecked again. The switch changes only when bind runs
         * after notifyDataSetChanged.
         */
        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                            try {
                    MISACommon.disableView(view);
                    int index = (int) view.getTag();
                    final SettingReceiveMailEntity entity = mData.get(index);
                    entity.setChecked(!entity.isChecked());
                    notifyDataSetChanged();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(SettingReceiveMailEntity receiveMailEntity, int index) {
            try {
                tvName.setText(MISACommon.getStringData(receiveMailEntity.getEmailTemplateName()));
                // The switch is set from the entity on each bind, so a recycled row shows this
                // entity's value rather than the previous item's.
                swSelected.setChecked(receiveMailEntity.isChecked());
                contentView.setTag(index);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}

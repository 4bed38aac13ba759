/*
 * Previews an SMS for each recipient. Each row shows the employee's full name inside a localized
 * HTML header, and below it the message text with that employee's fields merged in. The template
 * given to the constructor is shared by all rows. The merge is done again for each entity every
 * time a row binds, so the merged text is never stored.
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
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PreviewSmsAdapter extends AbstractListAdapter<EmployeeEntity, PreviewSmsAdapter.ViewHolder> {
    /**
     * Raw message template shared by all rows; the text for each recipient is built during bind
     * and never kept.
     */
    private String smsContent;

    public PreviewSmsAdapter(Context context, String smsContent) {
        super(context);
        this.smsContent = smsContent;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_preview_sms, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvToEmployee;
        private TextView tvContent;

        public ViewHolder(View contentView) {
            super(contentView);
            try {
                this.contentView = contentView;
                tvToEmployee = contentView.findViewById(R.id.tvToEmployee);
                tvContent = contentView.findViewById(R.id.tvContent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(final EmployeeEntity entity, int position) {
            try {
                // Html.fromHtml lets the string resource put markup around the inserted name, and
                // the name goes through the shared string helper before it is inserted.
                tvToEmployee.setText(Html.fromHtml(String.format(context.getString(R.string.preview_sms_to_employee),
                        MISACommon.getStringData(entity.FullName))));
                // The template is merged with this row's employee on every bind, so a recycled
                // holder always shows the text for its current recipient.
                tvContent.setText(ContextCommon.getSmsContentWithMixingFieldNew(context, smsContent, entity));
                this.contentView.setTag(position);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}

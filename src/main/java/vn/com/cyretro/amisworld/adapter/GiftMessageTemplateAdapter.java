/*
 * A RecyclerView adapter that shows MessageEntity templates filled in for one employee and passes
 * the chosen text to an IGiftMessageTemplateListener. bind converts each template's SMSContent in
 * two steps with ContextCommon, first the old mixing fields and then the employee data, and shows
 * the result. A tap on a row's message view hands back that displayed text.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GiftMessageTemplateAdapter extends AbstractListAdapter<MessageEntity, GiftMessageTemplateAdapter.ViewHolder> {
    private IGiftMessageTemplateListener mIListener;
    /**
     * The employee whose data fills the templates. It is fixed at construction, so every row is
     * formatted for the same person.
     */
    private EmployeeEntity employeeEntity;

    public GiftMessageTemplateAdapter(Context context, EmployeeEntity employeeEntity, IGiftMessageTemplateListener listener) {
        super(context);
        this.mIListener = listener;
        this.employeeEntity = employeeEntity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_gift_message_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                tvMessage = (TextView) contentView.findViewById(R.id.tvMessage);

                // Only the message text view is clickable, and it also carries the position tag
                // set in bind.
                tvMessage.setOnClickListener(chooseItemListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);

                    int position = (int) v.getTag();
                    // The position comes from the tag written in bind; a missing tag fails the
                    // cast and goes to handleException.
                    MessageEntity messageEntity = getItem(position);

                    // process select message
                    if (mIListener != null) {
                        // The listener receives the text shown in this holder's tvMessage, which
                        // is the clicked view. That is the text after both conversions, not the
                        // raw SMSContent.
                        mIListener.onSelect(tvMessage.getText().toString());
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        public void bind(MessageEntity item, int position) {
            try {
                // convert old mixing fields, then fill in the employee's data
                String message = ContextCommon.convertSmsContentWithOldMixingField(context, item.SMSContent);

                // The converted template is filled with employeeEntity's data; what appears on
                // screen is the output of this call.
                String messageFormat = ContextCommon.getSmsContentWithMixingFieldNew(context, message, employeeEntity);
                tvMessage.setText(messageFormat);

                // Stored after setText, so the tag holds this bind's position when the row is
                // clicked.
                tvMessage.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface IGiftMessageTemplateListener {
        public void onSelect(String temp);
    }
}

/*
 * Shows message templates as a name line above the message body, optionally numbered, with a gray
 * separator under each row except the last. Rows have no click handling, so the list is for
 * display only. Numbering is driven by a flag that is read on every bind, so a change to it shows
 * only after the rows are rebound. getFilter returns null.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssistantTemplateAdapter extends AbstractListAdapter<MessageEntity, AssistantTemplateAdapter.ViewHolder> {
    /**
     * When true, names get a one-based prefix, e.g. position 0 with the name "Hi" shows "1. Hi".
     */
    private boolean isShowPosition;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_assistant_template_birthday, viewGroup, false);
        return new ViewHolder(view);
    }

    public AssistantTemplateAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvContent;
        private View lineGray;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvContent = (TextView) itemView.findViewById(R.id.tvContent);
                lineGray = itemView.findViewById(R.id.lineGray);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(MessageEntity item, int position) {
            try {
                if (isShowPosition)
                    tvName.setText(MISACommon.getStringData((position + 1) + ". " + item.SMSTemplateName));
                else
                    tvName.setText(MISACommon.getStringData(item.SMSTemplateName));
                tvContent.setText(MISACommon.getStringData(item.SMSContent));
                // getItemCount is compared with the zero-based position, so with 3 items only
                // position 2 hides the line.
                if (position == getItemCount() - 1) {
                    lineGray.setVisibility(View.GONE);
                } else {
                    lineGray.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public boolean isShowPosition() {
        return isShowPosition;
    }

    public void setShowPosition(boolean showPosition) {
        this.isShowPosition = showPosition;
    }
}

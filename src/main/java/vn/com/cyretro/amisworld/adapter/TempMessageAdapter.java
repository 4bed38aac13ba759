/*
 * Shows string rows, each formatted into a template-message string resource, with buttons to close
 * or to choose a template. Both buttons call TempMessageListener without arguments, so the
 * callback cannot tell which row was tapped.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TempMessageAdapter extends AbstractListAdapter<String, TempMessageAdapter.ViewHolder> {
    /**
     * Receives close and choose-template taps. When it is null, the taps do nothing further.
     */
    private TempMessageListener mListener;

    public TempMessageAdapter(Context context,  TempMessageListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position),position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_temp_message,parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvContent;
        private TextView tvClose;
        private TextView tvChooseTemplate;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvContent = itemView.findViewById(R.id.tvContent);
            tvClose = itemView.findViewById(R.id.tvClose);
            tvChooseTemplate = itemView.findViewById(R.id.tvChooseTemplate);

            // Listeners are attached once per holder in the constructor, not on each bind.
            tvClose.setOnClickListener(closeListener);
            tvChooseTemplate.setOnClickListener(chooseTemplateListener);
        }

        public void bind(String content, int position) {
            try {
                // The row text is the content substituted into temp_message_content through
                // String.format.
                tvContent.setText(String.format(context.getString(R.string.temp_message_content), content));
                contentView.setTag(position);
                tvClose.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tapped view goes to MISACommon.disableView before the listener is
                    // called.
                    MISACommon.disableView(view);
                    if (mListener != null) {
                        mListener.onClose();
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        private View.OnClickListener chooseTemplateListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tapped view goes to MISACommon.disableView before the listener is
                    // called.
                    MISACommon.disableView(view);
                    if(mListener != null){
                        mListener.onChooseTemplate();
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; this returns null.
        return null;
    }

    public interface TempMessageListener{
        void onChooseTemplate();

        void onClose();
    }
}

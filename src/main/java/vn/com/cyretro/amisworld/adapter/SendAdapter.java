/*
 * Shows send options, each an icon resource id paired with a label, and reports the tapped row's
 * position to an ISendListenner. The listener set on the adapter is copied into each holder when
 * the holder is created. So setiSendListenner must be called before the RecyclerView creates
 * holders for it to reach them. ButterKnife injects each holder's views in the holder constructor.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.interfaces.ISendListenner;
import vn.com.cyretro.amisworld.model.IntergerStringItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SendAdapter extends RecyclerView.Adapter<SendAdapter.SendViewHolder> {
    private Activity activity;
    private List<IntergerStringItem> listSend;
    private LayoutInflater inflater;
    private ISendListenner iSendListenner;

    /**
     * Exceptions here are passed to handleException instead of being thrown.
     */
    public SendAdapter(Activity activity,List<IntergerStringItem> listSend) {
        try {
            this.activity=activity;
            this.listSend=listSend;
            inflater=activity.getLayoutInflater();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBindViewHolder(SendViewHolder holder, int position) {
        holder.bindData(listSend.get(position),position);
    }

    @Override
    public SendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SendViewHolder sendViewHolder=new SendViewHolder(activity,inflater.inflate(R.layout.item_send_view,parent,false));
        // The listener is copied once, at creation; a later setiSendListenner does not reach
        // holders that already exist.
        sendViewHolder.setiSendListenner(iSendListenner);
        return sendViewHolder;
    }

    @Override
    public int getItemCount() {
        return listSend.size();
    }

    public void setiSendListenner(ISendListenner iSendListenner) {
        this.iSendListenner = iSendListenner;
    }

    public class SendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvValue)
        TextView tvValue;
        @BindView(R.id.ivSend)
        ImageView ivSend;

        /**
         * The holder's own copy of the listener, set by onCreateViewHolder.
         */
        private ISendListenner iSendListenner;
        private Context context;
        public View contentView;
        public SendViewHolder(Context context,View view) {
            super(view);
            try {
                this.context=context;
                // Fills tvValue and ivSend through the SendViewHolder binding class.
                ButterKnife.bind(this,view);
                contentView=view;
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
        public void bindData(IntergerStringItem intergerStringItem, int position){
            try {
                // The integer part of the item is a drawable resource id and the string part is
                // the label.
                ivSend.setImageResource(intergerStringItem.getInteger());
                tvValue.setText(intergerStringItem.getString());
                // A new listener is set on every bind and captures this bind's position, so a
                // recycled view always reports the row it currently shows.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            iSendListenner.onSendClickListener(position);
                        }catch (Exception e){
                            MISACommon.handleException(e);
                        }
                    }
                });
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }

        public void setiSendListenner(ISendListenner iSendListenner) {
            this.iSendListenner = iSendListenner;
        }
    }
}

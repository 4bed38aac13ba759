/*
 * Lists SMS templates. Each row is a MessChooseViewHolder bound with the template's content, its
 * name and the single address given to the constructor. The ISendMessageListener is handed to each
 * holder when the holder is created. It must therefore be set before the RecyclerView builds its
 * rows, because holders created earlier keep the previous, possibly null, listener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.interfaces.ISendMessageListener;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.MessChooseViewHolder;

public class MessChooseAdapter extends RecyclerView.Adapter<MessChooseViewHolder> {
    //list data
    private List<MessageEntity> lsChoose;
    //context
    private Context activity;
    /**
     * One SMS address shared by every row.
     */
    private String addressSMS;
    private LayoutInflater inflater;
    private boolean isSendMess = false;
    private ISendMessageListener iSendMessageListener;

    public MessChooseAdapter(List<MessageEntity> list, Context activity, String address) {
        this.lsChoose = list;
        this.activity = activity;
        this.addressSMS = address;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public MessChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate item view and consider to ViewHolder of that
        View view = inflater.inflate(R.layout.item_messchoose_view, parent, false);
        MessChooseViewHolder holder = new MessChooseViewHolder(view, activity);
        // The listener is copied into the holder now, so later calls to setiSendMessageListener do
        // not reach holders that already exist.
        holder.setiSendMessageListener(iSendMessageListener);
        return holder;
    }

    /**
     * Every row gets its template content and name, plus the same addressSMS.
     */
    @Override
    public void onBindViewHolder(MessChooseViewHolder holder, final int position) {
        //get data and consider to itemView
        holder.bindData(lsChoose.get(position).SMSContent,lsChoose.get(position).SMSTemplateName,addressSMS);
    }


    @Override
    public int getItemCount() {
        return lsChoose.size();
    }

    /**
     * A row holder that either calls the number shown or sends its text to addressSMS through
     * iSendMessageListener, depending on isSendMess.
     */
    public class SingleViewHolder extends RecyclerView.ViewHolder {

        private TextView tvValue;
        private Context context;

        public SingleViewHolder(View itemView, Context context) {
            super(itemView);
            try {
                this.context = context;
                tvValue = itemView.findViewById(R.id.tvValue);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (!isSendMess)
                                tryCallPhone();
                            else {
                                // Sending happens only when a listener is set; otherwise the tap
                                // does nothing.
                                if (iSendMessageListener != null)
                                    iSendMessageListener.sendMessage(tvValue.getText().toString(), addressSMS);
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        public void bindData(String text) {
            // A null text shows as "null" because of the concatenation.
            tvValue.setText("" + text);
        }

        /**
         * bat su kien call dien thoai
         *
         * @return true if the CALL_PHONE permission is not granted
         */
        private boolean tryCallPhone() {
            String number = "tel:" + tvValue.getText().toString().trim();
            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(number));
            // Without CALL_PHONE it returns true without starting the call or asking for the
            // permission.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                return true;
            activity.startActivity(i);
            return false;
        }

    }

    /*
            ----------------------------------------------------------
        -----------------------getter and setter----------------------
        ----------------------------------------------------------
     */
    public void setSendMess(boolean sendMess) {
        isSendMess = sendMess;
    }

    public void setiSendMessageListener(ISendMessageListener iSendMessageListener) {
        this.iSendMessageListener = iSendMessageListener;
    }
}

/*
 * Shows one selectable message option as a value and title row; tapping the row sends the trimmed
 * value text and the stored SMS address to the listener. The click handler is set once in the
 * constructor and reads tvValue and addressSMS only at tap time, so it always sends what the
 * latest bindData set. setiSendMessageListener has to be called before a tap, otherwise the call
 * fails inside the try and goes to the shared handler.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.interfaces.ISendMessageListener;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MessChooseViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ISendMessageListener iSendMessageListener;

    private TextView tvValue;
    private TextView tvTitle;
    private String addressSMS;

    public MessChooseViewHolder(View itemView, Context context) {
        super(itemView);
        try {
            this.context = context;
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The value is read back from the view rather than from a field and then
                        // trimmed, for example " Hi " is sent as "Hi".
                        iSendMessageListener.sendMessage(tvValue.getText().toString().trim(), addressSMS);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void bindData(String value, String title, String addressSMS) {
        try {
            tvValue.setText(value);
            tvTitle.setText(title);
            // Stored for the click handler, not shown in the row.
            this.addressSMS = addressSMS;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void setiSendMessageListener(ISendMessageListener iSendMessageListener) {
        this.iSendMessageListener = iSendMessageListener;
    }
}

/*
 * Lists phone-number strings, one per row, and on a tap either calls the number or hands it to an
 * ICallSendMessage listener, chosen by isSendMess. The dialog, mode and listener come through
 * setters and are read only when a row is tapped. In send-message mode the gender argument is
 * always -1 and the employee given to the constructor is passed along unchanged. Any exception
 * raised during the click is caught and passed to MISACommon.handleException.
 */
package vn.com.cyretro.amisworld.adapter;

import android.Manifest;
import android.app.Activity;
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
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Adapter show data
 */public class ListNumberChooseAdapter extends RecyclerView.Adapter<ListNumberChooseAdapter.SingleViewHolder> {
    //list data
    private List<String> lsChoose;
    //context
    private Context activity;
    private LayoutInflater inflater;
    /**
     * Optional dialog hosting the list; when set, it is dismissed on every row tap.
     */
    private ListSingleDialog dialog;
    /**
     * The default false means a tap places a call; true sends the number to iCallSendMessage.
     */
    private boolean isSendMess = false;
    private ICallSendMessage iCallSendMessage;
    private EmployeeEntity employeeEntity;

    public ListNumberChooseAdapter(List<String> lsChoose, Context activity, EmployeeEntity employe) {
        this.lsChoose = lsChoose;
        this.activity = activity;
        this.employeeEntity = employe;
        // One inflater, built from the constructor's context, serves every row.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate item view and consider to ViewHolder of that
        View view = inflater.inflate(R.layout.item_single_dialog, parent, false);
        return new SingleViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(SingleViewHolder holder, final int position) {
        //get data and consider to itemView
        String itemData = this.lsChoose.get(position);
        holder.bindData(itemData);
    }


    @Override
    public int getItemCount() {
        // The size comes from the list held by reference, so callers must notify the adapter after
        // changing it.
        return lsChoose.size();
    }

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
                            // Dismissing first closes the dialog even if the following action
                            // fails.
                            if (dialog != null)
                                dialog.dismiss();
                            if (!isSendMess)
                                tryCallPhone();
                            else {
                                // The gender is fixed at -1 here, and the trimmed number is read
                                // from the row's text view rather than from lsChoose.
                                iCallSendMessage.callSendMessage(-1, tvValue.getText().toString().trim(), employeeEntity);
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

        public void bindData(String itemData) {
            // A null entry shows as "null" because of the string concatenation.
            tvValue.setText("" + itemData);
        }

        /**
         * bat su kien call dien thoai
         *
         * @return true if the CALL_PHONE permission is not granted
         */
        private boolean tryCallPhone() {
            // For example, the text "0912345678" builds the URI "tel:0912345678" for ACTION_CALL.
            String number = "tel:" + tvValue.getText().toString().trim();
            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(number));
            // Without CALL_PHONE the permission is requested, as the app's other call buttons do,
            // and true is returned.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The Activity cast requires an Activity context; the result for request code
                // 10002 arrives in that Activity.
                ContextCommon.requestPermission((Activity) activity, new String[]{Manifest.permission.CALL_PHONE}, 10002);
                return true;
            }
            activity.startActivity(i);
            if (dialog != null)
                dialog.dismiss();
            return false;
        }

    }

    /*
        ----------------------------------------------------------
    -----------------------getter and setter----------------------
    ----------------------------------------------------------
 */
    public void setDialog(ListSingleDialog dialog) {
        this.dialog = dialog;
    }

    public void setSendMess(boolean sendMess) {
        isSendMess = sendMess;
    }

    public void setiSendMessageListener(ICallSendMessage iCallSendMessage) {
        this.iCallSendMessage = iCallSendMessage;
    }
}

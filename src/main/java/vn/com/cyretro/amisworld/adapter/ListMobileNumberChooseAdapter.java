/*
 * Shows a list of phone-number strings, one row each, and acts on a tapped row in one of two ways.
 * With isSendMess false it places a call to the number. With it true it passes the number and the
 * employee to an ICallSendMessage listener. The dialog, the mode flag and the listener are set
 * through setters after construction and are only read at click time, so they may be set at any
 * point before the first tap. In send-message mode the listener must be set, otherwise the failed
 * call is caught and passed to MISACommon.handleException.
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
import vn.com.cyretro.amisworld.customview.dialog.ListMobileDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListMobileNumberChooseAdapter extends RecyclerView.Adapter<ListMobileNumberChooseAdapter.SingleViewHolder> {
    //list data
    private List<String> lsChoose;
    //context
    private Context activity;
    private LayoutInflater inflater;
    /**
     * Dialog hosting this list; it may be null, and when set it is dismissed on every row tap.
     */
    private ListMobileDialog dialog;
    /**
     * The default false makes a tap call the number; true routes the number to iCallSendMessage
     * instead.
     */
    private boolean isSendMess = false;
    private ICallSendMessage iCallSendMessage;
    private EmployeeEntity employee;

    public ListMobileNumberChooseAdapter(EmployeeEntity employee, List<String> list, Context activity) {
        this.employee = employee;
        this.lsChoose = list;
        this.activity = activity;
        // The inflater is built once from the constructor's context and reused for every row.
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
        // The row count follows the list passed in, which is held by reference, so changes to it
        // show after a notify call.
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
                            // The dialog is dismissed before either action, so it closes even if
                            // the call or the send then throws.
                            if (dialog != null)
                                dialog.dismiss();
                            if (!isSendMess) {
                                tryCallPhone();
                            } else {
                                // The value -1 is passed as the gender when no employee was
                                // supplied.
                                int gender = -1;
                                if (employee != null) {
                                    // Gender goes through Double.valueOf and is truncated to int,
                                    // so a value of 1.0 gives 1; a parse or null failure is caught
                                    // below.
                                    gender = (int) Double.valueOf(employee.Gender).doubleValue();
                                }
                                // The number is read back from the row's text and trimmed, not
                                // taken from lsChoose.
                                iCallSendMessage.callSendMessage(gender, tvValue.getText().toString().trim(), employee);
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
            // Concatenating with "" turns a null entry into the text "null" instead of throwing.
            tvValue.setText("" + itemData);
        }

        /**
         * bat su kien call dien thoai
         *
         * @return true if the CALL_PHONE permission is not granted
         */
        private boolean tryCallPhone() {
            // The row text becomes a tel: URI; for example "0901234567" gives "tel:0901234567".
            String number = "tel:" + tvValue.getText().toString().trim();
            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(number));
            // ACTION_CALL dials straight away and needs CALL_PHONE. Without it the permission is
            // requested, as the app's other call buttons do, and true is returned.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The context is cast to Activity, so the adapter must be built with an Activity
                // for this branch; 10002 is the request code the Activity's permission result will
                // carry.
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

    public void setDialog(ListMobileDialog dialog) {
        this.dialog = dialog;
    }

    public void setSendMess(boolean sendMess) {
        isSendMess = sendMess;
    }

    public void setiSendMessageListener(ICallSendMessage iCallSendMessage) {
        this.iCallSendMessage = iCallSendMessage;
    }
}

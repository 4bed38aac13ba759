/*
 * Lists blocked employees by full name in an AdapterView and lets the user unblock each one
 * through a delete icon. Tapping the icon builds a POST request carrying that employee's ID. On a
 * successful response, the employee is removed from the list passed in, the rows are redrawn, and
 * the given empty-state label is shown once no one is left. The progress dialog is dismissed on
 * both success and error; an error only shows a generic message and leaves the list unchanged.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.database.entities.EmployeeEntityBase;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class UnBlockUserAdapter extends BaseAdapter {
    private TextView tvNoBlockUser;
    /**
     * The same List object the caller passed in, not a copy, so removals made in unBlockUser are
     * visible to the caller too.
     */
    private List<EmployeeEntityBase> employeeBlockList;
    private LayoutInflater layoutInflater;
    private Activity activity;

    public UnBlockUserAdapter(Activity activity, List<EmployeeEntityBase> employeeBlockList, TextView tvNoBlockUser) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        this.employeeBlockList = employeeBlockList;
        this.tvNoBlockUser = tvNoBlockUser;
    }

    /**
     * The dialog is created before the request so that both callbacks can dismiss it; its text is
     * a fixed literal rather than a string resource.
     */
    private void unBlockUser(final EmployeeEntityBase employei) {
        final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog("Đang xử lý...", false, activity);
        new LoadRequest(Config.POST_METHOD, Config.URL_UNBLOCK_USER, SystaxBusiness.unBlockUserByID(employei.EmployeeID)) {
            @Override
            public void onResponseMessageRespons(String message) {
                // The captured object is the same instance taken from this list in getView, so
                // remove finds it even if equals is not overridden.
                employeeBlockList.remove(employei);
                UnBlockUserAdapter.this.notifyDataSetChanged();
                // The label is made visible when the last employee is removed; nothing in this
                // adapter hides it again.
                if (employeeBlockList.isEmpty())
                    tvNoBlockUser.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                ContextCommon.showMessage(activity, activity.getString(R.string.string_error));
            }
        };
    }

    @Override
    public int getCount() {
        return employeeBlockList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EmployeeEntityBase employeeEntityBase = employeeBlockList.get(position);
        ViewHolder holder;
        // A new row is inflated and its views cached in a ViewHolder tag only when no recycled
        // view is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_user_block, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.relUserBlock = (RelativeLayout) convertView.findViewById(R.id.relUserBlock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(employeeEntityBase.FullName);
        // A fresh listener is set on every call, so a recycled row's icon acts on the employee now
        // at this position rather than the one it showed before.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unBlockUser(employeeEntityBase);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    public static class ViewHolder {
        public TextView tvName;
        public ImageView ivDelete;
        public RelativeLayout relUserBlock;
    }
}

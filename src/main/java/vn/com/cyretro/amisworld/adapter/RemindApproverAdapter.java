package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;

/**
 * Rows of the "remind the approver" dialog: position 0 sends an e-mail, position 1 an SMS, which
 * is the order the dialogs' item click handlers switch on.
 */
public class RemindApproverAdapter extends BaseAdapter {
    private static final String[] CHANNELS = {"Email", "SMS"};
    private final LayoutInflater layoutInflater;

    public RemindApproverAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return CHANNELS.length;
    }

    @Override
    public String getItem(int position) {
        return CHANNELS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_remind_approver, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(getItem(position));
        return convertView;
    }
}

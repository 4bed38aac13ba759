/*
 * Fixed three-row menu of actions for a post: hide this post, hide posts from its author, and
 * cancel. The rows are told apart only by position: getItem and getItemId both return the
 * position, and getView picks text and icon with a switch on it. Views are recycled through a
 * ViewHolder stored in each row's tag.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JournalEntity;

public class HidePostAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Used only to put the author's FullName into the second row's label.
     */
    private JournalEntity journal;

    public HidePostAdapter(Context aContext,  JournalEntity entity) {
        layoutInflater = LayoutInflater.from(aContext);
        journal = entity;
    }

    public static class ViewHolder {

        public TextView label;
        public ImageView icon;
    }

    @Override
    public int getCount() {
        // Matches switch cases 0 to 2 in getView; a fourth row would fall through the switch and
        // keep whatever the recycled view showed.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is the item; callers map 0, 1 and 2 to the actions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views once per row view, then reuses the cached holder
        // on recycle.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_hide_post, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.text_view);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Context context = parent.getContext();
        switch (position) {
            case 0:
                holder.label.setText(context.getString(R.string.string_hide_this_post));
                holder.icon.setImageResource(R.drawable.ic_hide_post);
                break;
            case 1:
                // Html.fromHtml renders markup in the resource around the author's FullName, which
                // is inserted, HTML-encoded, as the format argument.
                holder.label.setText(Html.fromHtml(parent.getContext().getString(R.string.string_hide_post_user, TextUtils.htmlEncode(String.valueOf(journal.FullName)))));
                holder.icon.setImageResource(R.drawable.ic_block_user);
                break;
            case 2:
                holder.label.setText(context.getString(R.string.string_cancel_comment));
                holder.icon.setImageResource(R.drawable.ic_cancel);
                break;
        }
        return convertView;
    }
}

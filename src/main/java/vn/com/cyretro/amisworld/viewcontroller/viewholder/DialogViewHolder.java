/*
 * Shows one JournalLike entry, the user's full name and avatar, in a RecyclerView row; views are
 * found once in the constructor, and bindData only sets them and passes failures to the shared
 * exception handler.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JournalLike;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DialogViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivUserAvatar;
    private TextView tvUserName;

    private Context mContext;

    public DialogViewHolder(View itemView, Context context) {
        super(itemView);
        ivUserAvatar = itemView.findViewById(R.id.ivAvatar);
        tvUserName = itemView.findViewById(R.id.tvName);

        this.mContext = context;
    }

    public void bindData(JournalLike item) {
        try {
            tvUserName.setText(item.FullName);
            // JournalUtil loads the avatar from UserID, using the context stored in the
            // constructor.
            JournalUtil.setAvatar(mContext, item.UserID, ivUserAvatar);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

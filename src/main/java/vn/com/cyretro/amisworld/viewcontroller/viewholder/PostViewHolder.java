/*
 * Draws the feed row that invites the user to post, filling a prompt, the user's avatar and a tap
 * handler from a PostFeedItem. bindData chooses the prompt from the journal type string: "0" and
 * "4" each get their own string. Any other value leaves the title as it was, including text from
 * an item this holder showed before. Any failure, such as an item of another class or a null type,
 * goes to MISACommon.handleException and leaves the rest of the row unbound.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IPostStatus;
import vn.com.cyretro.amisworld.model.PostFeedItem;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * class viewholder poststatus
 */
public class PostViewHolder extends BaseViewHolder {

    LinearLayout lnPostStatus;
    TextView tvTitle;
    ImageView ivAvatar;
    private Context mContext;
    private IPostStatus iPostStatus;

    public PostViewHolder(View itemView, Context context, IPostStatus postStatus) {
        super(itemView);
        mContext = context;
        iPostStatus = postStatus;
        lnPostStatus = itemView.findViewById(R.id.lnPostStatus);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvTitle = itemView.findViewById(R.id.tvTitle);
    }

    @Override
    public void bindData(IBaseNewFeedItem item) {
        try {
            PostFeedItem postFeedItem = (PostFeedItem) item;

            if (postFeedItem.getTypeJournal().equalsIgnoreCase("0")) { // câu hỏi
                tvTitle.setText(mContext.getString(R.string.string_share_quest));

            } else if (postFeedItem.getTypeJournal().equalsIgnoreCase("4")) {// cải tiến
                tvTitle.setText(mContext.getString(R.string.string_share_inovation));
            }

            JournalUtil.setAvatar(mContext, postFeedItem.UserID, ivAvatar);

            lnPostStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is optional: if no IPostStatus was given to the constructor, a
                    // tap does nothing.
                    if (iPostStatus != null) {
                        iPostStatus.postStatus();
                    }
                }
            });
        }catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

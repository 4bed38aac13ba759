/*
 * Holds one notice row of a RecyclerView and fills its four annotated view fields through
 * ButterKnife, which looks up the generated NoticeViewHolder_ViewBinding for this class. The
 * constructor passes any failure to MISACommon.handleException instead of throwing, so a holder
 * can exist with its fields unbound.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ISelectListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * class /viewholder thong bao
 */
public class NoticeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;

    @BindView(R.id.ivChoiceGrade)
    ImageView ivChoice;

    @BindView(R.id.tvName)
    TextView tvName;

    private int pos;

    private Context mContext;

    private View rootView;

    private ISelectListenner iSelectedListenner;

    /**
     * constructor
     *
     * @param rootView
     */
    public NoticeViewHolder(View rootView, Context context) {
        // The ViewHolder superclass needs the item view before anything else, so super runs first
        // and outside the try block.
        super(rootView);
        try {
            mContext = context;
            ButterKnife.bind(this, rootView);

            // This is assigned only after binding succeeds: if bind throws, mContext is already
            // kept but rootView stays null.
            this.rootView = rootView;

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void bindData(IBaseNewFeedItem notice) {
    }

    public void setiSelectedListenner(ISelectListenner selectedListenner) {
        this.iSelectedListenner = selectedListenner;
    }

}

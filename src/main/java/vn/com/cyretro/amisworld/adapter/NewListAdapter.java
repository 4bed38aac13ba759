/*
 * Shows a news feed in which each NewsEntity is drawn as one of three sections of a single row
 * layout: a category header, a large lead story or a compact story. bind shows one section and
 * hides the other two. The backing list, inflater and context come from AbstractListAdapter. bind
 * stores each row's position as the view's tag, and the shared click listener reads that tag to
 * pass the matching entity to the listener. getFilter returns null, so this adapter offers no
 * filtering.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.NewsEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class NewListAdapter extends AbstractListAdapter<NewsEntity, NewListAdapter.ViewHolder> {

    /**
     * May be null. The click handler checks for null before calling it.
     */
    private INewTopListAdapterListener mIListener;

    public interface INewTopListAdapterListener {
        void onSelected(NewsEntity item);
    }

    public NewListAdapter(Context context, INewTopListAdapterListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type. Every row inflates the layout that holds all three
        // sections, and bind decides which section is visible.
        return new ViewHolder(mInflater.inflate(R.layout.item_new_top_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private LinearLayout lnHeaderCategory;
        private TextView tvTitleCategory;

        private LinearLayout lnFirstItem;
        private ImageView ivNewImageFirst;
        private TextView tvTitleFirst;
        private TextView tvDescriptionFirst;
        private TextView tvTimeAgoFirst;
        private TextView tvLikeFirst;
        private TextView tvCommentFirst;
        private TextView tvViewer;

        private LinearLayout lnNewsSmall;
        private ImageView ivNewImage;
        private TextView tvTitle;
        private TextView tvTimeAgo;
        private TextView tvLike;
        private TextView tvComment;
        private TextView tvView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            // The font is loaded from assets each time a holder is created. It is applied only to
            // the two title views.
            Typeface fontTF = Typeface.createFromAsset(context.getAssets(),
                    "fonts/RobotoM.ttf");
            lnHeaderCategory = itemView.findViewById(R.id.lnHeaderCategory);
            tvTitleCategory = itemView.findViewById(R.id.tvTitleCategory);

            lnFirstItem = itemView.findViewById(R.id.lnFirstItem);
            ivNewImageFirst = itemView.findViewById(R.id.ivNewImageFirst);
            tvTitleFirst = itemView.findViewById(R.id.tvTitleFirst);
            tvDescriptionFirst = itemView.findViewById(R.id.tvDescriptionFirst);
            tvTimeAgoFirst = itemView.findViewById(R.id.tvTimeAgoFirst);
            tvLikeFirst = itemView.findViewById(R.id.tvLikeFirst);
            tvCommentFirst = itemView.findViewById(R.id.tvCommentFirst);
            tvViewer = itemView.findViewById(R.id.tvViewer);

            lnNewsSmall = itemView.findViewById(R.id.lnNewsSmall);
            ivNewImage = itemView.findViewById(R.id.ivNewImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTimeAgo = itemView.findViewById(R.id.tvTimeAgo);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvView = itemView.findViewById(R.id.tvView);

            tvTitleFirst.setTypeface(fontTF);
            tvTitle.setTypeface(fontTF);

            // The same listener object serves the whole row. It finds the item through the tag set
            // in bind, not through the holder's adapter position.
            contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(NewsEntity newsEntity, int position) {
            try {
                // The lead image height is reset from ContextCommon.getHeight on every bind,
                // whatever kind of row this is.
                ivNewImageFirst.getLayoutParams().height = ContextCommon.getHeight(context);

                // The header flag is checked first. A header entity shows only the category name,
                // even if it is also marked as the first story.
                if (newsEntity.isCategoryHeader()) {
                    lnHeaderCategory.setVisibility(View.VISIBLE);
                    lnFirstItem.setVisibility(View.GONE);
                    lnNewsSmall.setVisibility(View.GONE);
                    tvTitleCategory.setText(MISACommon.getStringData(newsEntity.getCategoryName()));
                } else {
                    if (newsEntity.isFisrtNew()) {
                        lnHeaderCategory.setVisibility(View.GONE);
                        lnFirstItem.setVisibility(View.VISIBLE);
                        lnNewsSmall.setVisibility(View.GONE);

                        // A null or empty image URL loads the placeholder drawable straight away
                        // and makes no network request.
                        if (MISACommon.isNullOrEmpty(newsEntity.getNewsImage())) {
                            Glide.with(context).load(R.drawable.ic_new_no_image)
                                    .into(ivNewImageFirst);
                        } else {
                            // The size parameters are appended with "&" as they stand. An image
                            // URL ending in "?id=5" becomes "?id=5&H=350&W=500". If the load
                            // fails, the placeholder is shown instead.
                            Glide.with(context).load(newsEntity.getNewsImage() + "&H=350&W=500")
                                    .error(R.drawable.ic_new_no_image)
                                    .into(ivNewImageFirst);
                        }

                        tvTitleFirst.setText(MISACommon.getStringData(newsEntity.getTitle()));
                        // The summary is parsed as HTML, so its markup is rendered as formatting
                        // and not shown as tags.
                        tvDescriptionFirst.setText(Html.fromHtml(MISACommon.getStringData(newsEntity.getSummary())));
                        String timeAgo = DateTimeUtils.getTimeAgoLabelForNews(context, newsEntity.getCreatedDate());
                        tvTimeAgoFirst.setText(MISACommon.getStringData(timeAgo));
                        // The counts are turned into strings first, because setText with an int
                        // would be read as a string resource ID.
                        tvLikeFirst.setText(String.valueOf(newsEntity.getLikeCount()));
                        tvCommentFirst.setText(String.valueOf(newsEntity.getCommentCount()));
                        tvViewer.setText(String.valueOf(newsEntity.getReadCount()));

                    } else {
                        lnHeaderCategory.setVisibility(View.GONE);
                        lnFirstItem.setVisibility(View.GONE);
                        lnNewsSmall.setVisibility(View.VISIBLE);

                        if (MISACommon.isNullOrEmpty(newsEntity.getNewsImage())) {
                            Glide.with(context).load(R.drawable.ic_new_no_image)
                                    .into(ivNewImage);
                        } else {
                            // Compact rows ask for a smaller image (H=250, W=450) than the lead
                            // story, with the same placeholder fallback.
                            Glide.with(context).load(newsEntity.getNewsImage() + "&H=250&W=450")
                                    .error(R.drawable.ic_new_no_image)
                                    .into(ivNewImage);
                        }

                        tvTitle.setText(MISACommon.getStringData(newsEntity.getTitle()));
                        String timeAgo = DateTimeUtils.getTimeAgoLabelForNews(context, newsEntity.getCreatedDate());
                        tvTimeAgo.setText(MISACommon.getStringData(timeAgo));
                        tvLike.setText(String.valueOf(newsEntity.getLikeCount()));
                        tvComment.setText(String.valueOf(newsEntity.getCommentCount()));
                        tvView.setText(String.valueOf(newsEntity.getReadCount()));
                    }
                }

                // The tag is set again on every bind because holders are recycled. If an exception
                // stops bind before this line, the view keeps the tag from its previous bind.
                contentView.setTag(position);

            } catch (Exception ex) {
                // Exceptions are handled here and not passed on, so a row may be left partly
                // updated.
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The clicked view is passed to MISACommon.disableView before the click is
                    // sent on.
                    MISACommon.disableView(v);
                    // Unboxes the position stored by bind. A missing tag makes this throw, and the
                    // catch below handles it.
                    final int position = (int) v.getTag();
                    // Nothing happens on a click if no listener was supplied to the constructor.
                    if (mIListener != null)
                        mIListener.onSelected(mData.get(position));

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }
}

/*
 * Fills a list row's header from a HeaderFeedItem: the author name in bold with a suffix that
 * depends on the journal type, a time label, a type icon and an options button. The constructor
 * binds the views through ButterKnife and keeps the context and the list flag. bindData then runs
 * once per item, sets the text, the icon and ivOption's visibility, and attaches click handlers.
 * Every handler reads the headerFeedItem field when it fires, so it acts on the item from the
 * latest bindData call.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDeleteListenner;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionJournalListenner;
import vn.com.cyretro.amisworld.model.HeaderFeedItem;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class HeaderEmployeeNewViewHolder extends BaseViewHolder {
    /**
     * Replaced on each bindData call; the option and delete callbacks read this field when
     * clicked, not when created.
     */
    private HeaderFeedItem headerFeedItem;
    /**
     * Used for string resources and for the delete dialog; confirmDelete casts it to
     * FragmentActivity, so the dialog shows only for that context type.
     */
    private Context mContext;

    //Chuoi hien thi
    private String chiase;
    /**
     * These display strings are reloaded from resources on every bindData call rather than once in
     * the constructor.
     */
    private String doc;
    private String trithuc;
    private String photo;
    private String video;
    private String sangkien;
    private String new_string;
    private IDetailListenner iDetailListenner;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivTypeNew)
    ImageView ivTypeNew;
    @BindView(R.id.lnHeaderContent)
    LinearLayout lnHeaderContent;
    @BindView(R.id.relHeaderNews)
    RelativeLayout relHeaderNews;
    @BindView(R.id.ivOption)
    ImageView ivOption;
    /**
     * Set in the constructor; while false, bindData hides ivOption for every item.
     */
    private boolean isJournalList = false;
    private View rootView;

    /**
     * Khoi tao header item
     *
     * @param itemView
     * @param mContext
     * @param isJournalList
     */
    public HeaderEmployeeNewViewHolder(View itemView, Context mContext, boolean isJournalList) {
        super(itemView);
        this.mContext = mContext;
        // If ButterKnife.bind throws, the exception is handled here, and isJournalList stays false
        // and rootView stays null.
        try {
            ButterKnife.bind(this, itemView);
            this.isJournalList = isJournalList;
            this.rootView = itemView;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Both callbacks are read only when their click fires, so they can be set before or after
     * bindData.
     */
    private IOptionJournalListenner iOptionJournalListenner;
    private IDeleteListenner deleteJournal;

    /**
     * Bind header new
     *
     * @param baseFeedItem
     */
    @Override
    public void bindData(IBaseNewFeedItem baseFeedItem) {
        // Any exception, for example from a null CreatedDate or UserID, goes to
        // MISACommon.handleException and skips the remaining steps, so those views keep what an
        // earlier bind set.
        try {
            //Set language
            chiase = mContext.getString(R.string.string_share_html);
            doc = mContext.getString(R.string.string_doc);
            trithuc = mContext.getString(R.string.string_initial);
            photo = mContext.getString(R.string.string_photo_html);
            video = mContext.getString(R.string.string_video);
            sangkien = mContext.getString(R.string.string_innovation_html);
            new_string = mContext.getString(R.string.string_news);

            headerFeedItem = (HeaderFeedItem) baseFeedItem;
            // The author's name is HTML-encoded, so characters such as "<" or "&" in it are shown
            // as typed and not read as markup.
            String fullName = TextUtils.htmlEncode(String.valueOf(headerFeedItem.FullName));
            String createDateMil = "";
            // A CreatedDate equal to the just-now label, ignoring case, is shown as that label;
            // any other value is passed to DateTimeUtils.getTimeAgoLabel.
            if (headerFeedItem.CreatedDate.equalsIgnoreCase(mContext.getString(R.string.common_label_time_just))) {
                createDateMil =  mContext.getString(R.string.common_label_time_just);
            } else {
                createDateMil = DateTimeUtils.getTimeAgoLabel(mContext, headerFeedItem.CreatedDate);
            }
            Log.e("devtag", "DevtagTime " + createDateMil);
            tvTime.setText(createDateMil);

            //TH1: bài viết big
            switch (headerFeedItem.getJounralType()) {
                //TH1: boi viet con nguoi nhieu dieu cam nhan
                case 1: {
                    // Type 1 shows only the bold name; the later GONE call wins, so the icon ends
                    // hidden.
                    ivTypeNew.setVisibility(View.VISIBLE);
                    tvName.setText(Html.fromHtml("<b>" + fullName + "</b>"));
                    ivTypeNew.setVisibility(View.GONE);
                }
                break;
                //TH2: bai viet con nguoi
                case 0: {
                    // In case 0 a null FullName leaves tvName unchanged. Every other case shows
                    // the text "null", because String.valueOf turned the null into that text
                    // before encoding.
                    if (headerFeedItem.FullName != null)
                        tvName.setText(Html.fromHtml("<b>" + fullName + "</b>"));
                    ivTypeNew.setVisibility(View.GONE);
                }
                break;
                //TH3: bai viet PM
                case 16: {
                    ivTypeNew.setVisibility(View.GONE);
                    // Types 16 to 19 add the share text and a kind label after the bold name; type
                    // 16, for example, renders the bold name, then chiase, then doc.
                    tvName.setText(Html.fromHtml("<b>" + fullName + "</b>" + chiase + doc));
                }
                break;
                case 18: {
                    tvName.setText(Html.fromHtml("<b>" + fullName + "</b>" + chiase + photo));
                    ivTypeNew.setVisibility(View.GONE);
                    // Only type 18 sets the typeface, and no case sets it back, so a reused row
                    // keeps the default typeface on later binds.
                    tvName.setTypeface(Typeface.DEFAULT);
                }
                break;
                case 19: {
                    ivTypeNew.setVisibility(View.GONE);
                    tvName.setText(Html.fromHtml("<b>" + fullName + "</b>" + chiase + trithuc));
                }
                break;
                case 17: {
                    tvName.setText(Html.fromHtml("<b>" + fullName + "</b>" + chiase + video));
                    ivTypeNew.setVisibility(View.GONE);
                }
                break;
                case 5: {
                    tvName.setText(Html.fromHtml("<b>" + fullName + "</b>"));
                    // Type 5 is the only case that shows ivTypeNew, and it shows it with the
                    // innovation drawable.
                    ivTypeNew.setVisibility(View.VISIBLE);
                    ivTypeNew.setImageResource(R.drawable.ic_innovation);
                }
                // Journal types other than 0, 1, 5 and 16 to 19 match no case, so tvName and
                // ivTypeNew keep their previous content.
                break;
            }

            //ẩn display option
            ivOption.setVisibility((isJournalList
                    && ((headerFeedItem.UserID.equals(MISACache.getInstance().getString("UserID", ""))
                    && (headerFeedItem.getJounralType() == 5 || headerFeedItem.getJounralType() == 0))
                    || !headerFeedItem.UserID.equals(MISACache.getInstance().getString("UserID", ""))))
                    ? View.VISIBLE : View.GONE);
            //Set avatar new
            JournalUtil.setAvatar(mContext, headerFeedItem.UserID, ivAvatar);
            // Just above, ivOption is shown only in a journal list, and there only for another
            // user's post or for the current user's own post of type 0 or 5. For example, an own
            // post of type 16 hides it, while another user's post of type 16 shows it. The cached
            // "UserID", which defaults to an empty string, identifies the current user. The click
            // passes ivOption and the current item's journal to the options listener, if one is
            // set.
            ivOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iOptionJournalListenner != null)
                        iOptionJournalListenner.onShowOption(ivOption, headerFeedItem.journal);
                }
            });

            // Each call to showDetailEmployee builds a new listener, so the name and the avatar
            // get separate instances.
            tvName.setOnClickListener(showDetailEmployee());
            ivAvatar.setOnClickListener(showDetailEmployee());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs confirmDelete and hands any exception, such as a failed context cast, to
     * MISACommon.handleException.
     */
    private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                confirmDelete();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Only the dialog's positive button acts: it passes the currently bound item's journal to
     * deleteJournal when a delete listener is set. The negative, dismiss and cancel callbacks do
     * nothing.
     */
    private void confirmDelete() {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                mContext.getString(R.string.string_confirm_send), mContext.getString(R.string.string_OK),
                mContext.getString(R.string.string_cancel),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        if (deleteJournal != null)
                            deleteJournal.onDeleteJournal(headerFeedItem.journal);
                    }

                    @Override
                    public void onClickNegative() {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
        // Casting mContext to FragmentActivity throws ClassCastException for any other context;
        // when the call comes through onDeleteClickListener, its catch handles that exception.
        alertDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);

    }

    @NonNull
    private View.OnClickListener showDetailEmployee() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }


    /**
     * Read by the dialog's positive button; while this is null, confirming deletes nothing.
     */
    public void setDeleteJournal(IDeleteListenner deleteJournal) {
        this.deleteJournal = deleteJournal;
    }

    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }

    /**
     * Read on each ivOption click; while this is null, the click does nothing.
     */
    public void setiOptionJournalListenner(IOptionJournalListenner iOptionJournalListenner) {
        this.iOptionJournalListenner = iOptionJournalListenner;
    }

}

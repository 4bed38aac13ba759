/*
 * Fills a journal row's header from a HeaderFeedItem: the author name in bold with a suffix that
 * depends on the journal type, a time label, a type icon and an options button. A tap on the name
 * or the avatar opens the author's employee detail screen. The constructor binds the views with
 * ButterKnife and keeps the context and the list flag; bindData then runs per item, setting text,
 * visibility and click handlers. Each handler reads the headerFeedItem field when clicked, so it
 * acts on the item from the latest bind. Options and delete listeners arrive through setters and
 * are checked for null only at click time.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

/**
 * View holder cho header new
 *
 */
public class HeaderNewViewHolder extends BaseViewHolder {
    /**
     * Replaced on every bindData call; the click handlers read it when they fire.
     */
    private HeaderFeedItem headerFeedItem;
    /**
     * The detail click casts this context to Activity and the delete dialog casts it to
     * FragmentActivity, so each works only with a matching context.
     */
    private Context mContext;

    //Chuoi hien thi
    private String chiase;
    /**
     * Reloaded from string resources at the start of each bindData call.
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
     * Fixed in the constructor; when false, ivOption is hidden for every item.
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
    public HeaderNewViewHolder(View itemView, Context mContext, boolean isJournalList) {
        super(itemView);
        this.mContext = mContext;
        // If binding throws, the exception is handled here, and isJournalList stays false and
        // rootView stays null.
        try {
            ButterKnife.bind(this, itemView);
            this.isJournalList = isJournalList;
            this.rootView = itemView;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Both callbacks are looked up only when a click fires, so setting them after bindData still
     * works.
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
        // An exception at any step, such as a null CreatedDate or UserID, is handed to
        // MISACommon.handleException and skips the steps after it, so those views keep their
        // previous state.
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
            String createDateMil = "";
            // CreatedDate is compared with the just-now label, ignoring case; on a match that
            // label is shown as is, and otherwise DateTimeUtils.getTimeAgoLabel builds the text.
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
                    // The icon is set visible and then hidden, so type 1 ends with only the bold
                    // name and no icon.
                    ivTypeNew.setVisibility(View.VISIBLE);
                    tvName.setText(Html.fromHtml("<b>" + MISACommon.getStringData(headerFeedItem.FullName) + "</b>"));
                    ivTypeNew.setVisibility(View.GONE);
                }
                break;
                //TH2: bai viet con nguoi
                case 0: {
                    // When FullName is null, case 0 clears the name so the recycled view shows
                    // no previous row's name.
                    if (headerFeedItem.FullName != null)
                        tvName.setText(Html.fromHtml("<b>" + MISACommon.getStringData(headerFeedItem.FullName) + "</b>"));
                    else
                        tvName.setText("");
                    ivTypeNew.setVisibility(View.GONE);
                }
                break;
                //TH3: bai viet PM
                case 16: {
                    ivTypeNew.setVisibility(View.GONE);
                    // Types 16 to 19 append the share text and a kind label after the bold name;
                    // for example, type 19 gives the bold name, then chiase, then trithuc.
                    tvName.setText(Html.fromHtml("<b>" + MISACommon.getStringData(headerFeedItem.FullName) + "</b>" + chiase + doc));
                }
                break;
                case 18: {
                    tvName.setText(Html.fromHtml("<b>" + MISACommon.getStringData(headerFeedItem.FullName) + "</b>" + chiase + photo));
                    ivTypeNew.setVisibility(View.GONE);
                    // Type 18 alone sets the default typeface, and nothing restores the earlier
                    // one, so a reused row keeps it.
                    tvName.setTypeface(Typeface.DEFAULT);
                }
                break;
                case 19: {
                    ivTypeNew.setVisibility(View.GONE);
                    tvName.setText(Html.fromHtml("<b>" + MISACommon.getStringData(headerFeedItem.FullName) + "</b>" + chiase + trithuc));
                }
                break;
                case 17: {
                    tvName.setText(Html.fromHtml("<b>" + MISACommon.getStringData(headerFeedItem.FullName) + "</b>" + chiase + video));
                    ivTypeNew.setVisibility(View.GONE);
                }
                break;
                case 5: {
                    tvName.setText(Html.fromHtml("<b>" + MISACommon.getStringData(headerFeedItem.FullName) + "</b>"));
                    // Only type 5 makes ivTypeNew visible, and it uses the innovation drawable.
                    ivTypeNew.setVisibility(View.VISIBLE);
                    ivTypeNew.setImageResource(R.drawable.ic_innovation);
                }
                // Any other journal type matches no case and leaves tvName and ivTypeNew as the
                // previous bind left them.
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
            // Just above, ivOption is visible only in a journal list, and there only for posts by
            // another user or for the current user's own posts of type 0 or 5. For example,
            // outside a journal list it is hidden, and in a journal list the current user's own
            // type 17 post hides it. The current user comes from the cached "UserID", which
            // defaults to an empty string. The click passes ivOption and the bound item's journal
            // to the options listener when one is set.
            ivOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iOptionJournalListenner != null)
                        iOptionJournalListenner.onShowOption(ivOption, headerFeedItem.journal);
                }
            });

            // showDetailEmployee returns a fresh listener per call, so the name and the avatar
            // each get their own listener with the same behavior.
            tvName.setOnClickListener(showDetailEmployee());
            ivAvatar.setOnClickListener(showDetailEmployee());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Wraps confirmDelete so that any exception, including a failed context cast, goes to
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
     * popup confirm xoá bài viết
     */
    private void confirmDelete() {
        // Only the positive button acts: it sends the journal of the item bound at that moment to
        // deleteJournal, if a delete listener is set. The remaining callbacks do nothing.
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
        // The FragmentActivity cast throws ClassCastException for any other context; the try in
        // onDeleteClickListener catches it.
        alertDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);

    }

    /**
     * hiển thị thông tin nhân viên lên khi click vào
     *
     * @return
     */
    @NonNull
    private View.OnClickListener showDetailEmployee() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the detail screen only when
                    // ContextCommon.isHaveContactPermissionWithToast allows this author. The
                    // author's UserID goes into a one-element list, and that list and
                    // "dbo.Proc_GetEmployeeByID" are passed to ContextCommon.getEmployee. An empty
                    // result makes get(0) throw, the catch handles the exception, and no screen
                    // opens.
                    if (ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, headerFeedItem.UserID)) {
                        Intent intent = new Intent(mContext, EmployeeDetailActivity.class);
                        List<String> stringList = new ArrayList<>();
                        stringList.add(headerFeedItem.UserID);
                        intent.putExtra("KEY_EMPLOYEE",
                                (Serializable) ContextCommon.getEmployee(stringList, "dbo.Proc_GetEmployeeByID").get(0));
                        mContext.startActivity(intent);
                    }


                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }


    /**
     * Read by the dialog's positive button; while this is null, confirming does nothing.
     */
    public void setDeleteJournal(IDeleteListenner deleteJournal) {
        this.deleteJournal = deleteJournal;
    }

    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }

    /**
     * Read on each ivOption click; while this is null, the click has no effect.
     */
    public void setiOptionJournalListenner(IOptionJournalListenner iOptionJournalListenner) {
        this.iOptionJournalListenner = iOptionJournalListenner;
    }

}

/*
 * Shows options for one journal post and, for the share action, builds and sends a link to the
 * post. The post's owner (matched against the cached "UserID") sees cancel and delete; anyone else
 * sees repost and hide. Share appears only for JournalType 1. Cancel, delete, hide and repost go
 * straight to IOptionJournalListenner, so it must be set before any of those rows is tapped. Share
 * closes the popup, loads the news item by ObjectID, formats a link from the company code,
 * category id, news id and a hyphenated title, and opens the system share chooser with it.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewEntity;
import vn.com.cyretro.amisworld.entity.NewEntityResult;
import vn.com.cyretro.amisworld.interfaces.IOptionJournalListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OptionJournalPopupWindow extends PopupWindow {
    public Context context;
    public View rootView;
    public LayoutInflater inflater;
    @BindView(R.id.tvRepostPost)
    TextView tvRepostPost;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvHidePost)
    TextView tvHidePost;
    @BindView(R.id.lnShare)
    LinearLayout lnShare;
    @BindView(R.id.lnRepostPost)
    LinearLayout lnRepostPost;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;
    @BindView(R.id.lnCancel)
    LinearLayout lnCancel;
    @BindView(R.id.lnHidePost)
    LinearLayout lnHidePost;
    /**
     * Assigned only through setiOptionJournalListenner. The four non-share handlers call it
     * without a null check.
     */
    IOptionJournalListenner iOptionJournalListenner;
    private JournalEntity journal;

    public OptionJournalPopupWindow(Context mContext, JournalEntity journal) {
        super(mContext);
        this.journal = journal;
        this.context = mContext;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        initView(rootView);
        // Binding must come before onViewCreated, because setVisibilityUI reads the bound rows.
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void loadDetailJournal(String objectID) {
        // The context is cast to Activity to show the progress dialog; any other Context type
        // throws ClassCastException here.
        final ProgressHUD progressHUD = MISACommon.createProgressDialog((Activity) context);
        // The anonymous LoadRequest is created with the GET method, Config.URL_NEW and the
        // parameters from SystaxBusiness.loadNew. Its two callbacks handle the outcome.
        new LoadRequest(Config.GET_METHOD, Config.URL_NEW, SystaxBusiness.loadNew(objectID)) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // The progress dialog is dismissed first, so it closes even if parsing or
                    // sharing fails below.
                    progressHUD.dismiss();
                    NewEntity newEntity = ContextCommon.getGson(response, NewEntityResult.class).getData();
                    String companyCodes = MISACache.getInstance().getString("CompanyCode");
                    // share_link_new is filled in this order: company code, category id, news id,
                    // title. Runs of whitespace in the title become single hyphens before
                    // stripAcents runs, so "Hello  big world" becomes "Hello-big-world".
                    String
                            content = String.format(context.getString(R.string.share_link_new), companyCodes, String.valueOf(newEntity.CategoryID), String.valueOf(newEntity.NewsID), ContextCommon.stripAcents(newEntity.Title.replaceAll("\\s+", "-")));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.string_app_choose));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                    // Wrapping the send intent in a chooser lets the user pick the target app each
                    // time.
                    Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.string_app_share));
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String response) {
                // On error, only the progress dialog is closed and nothing is shared.
                progressHUD.dismiss();
            }
        };
    }

    /**
     * set trang thai cho icon
     */
    private void setVisibilityUI() {
        try {
            // Ownership compares the cached user id with the post's UserID, ignoring case. If the
            // cached value is null, the exception is handled and the rows keep the layout
            // defaults.
            if (MISACache.getInstance().getString("UserID").equalsIgnoreCase(journal.UserID)) {
                lnRepostPost.setVisibility(View.GONE);
                lnHidePost.setVisibility(View.GONE);
                lnCancel.setVisibility(View.VISIBLE);
                lnDelete.setVisibility(View.VISIBLE);
            } else {
                lnRepostPost.setVisibility(View.VISIBLE);
                lnHidePost.setVisibility(View.VISIBLE);
                lnCancel.setVisibility(View.GONE);
                lnDelete.setVisibility(View.GONE);
            }
            // The share row appears only for JournalType 1, which matches the extra row height
            // added in onCreate.
            if (journal.JournalType == 1) {
                lnShare.setVisibility(View.VISIBLE);
            } else {
                lnShare.setVisibility(View.GONE);
            }
        } catch (Exception Ex) {
            MISACommon.handleException(Ex);
        }
    }

    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao dialog
     */
    public void onCreate() {
        try {
            this.setWidth(ContextCommon.getScreenWidth(context));
            // JournalType 1 adds one send_view_item_height to popup_option_journal for the share
            // row. For example, 300 px + 50 px = 350 px; other types stay at 300 px.
            if (journal.JournalType == 1) {
                this.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_journal) + context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height));
            } else {
                this.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_journal));
            }
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * @param view thiet lap listener
     */
    public void onViewCreated(View view) {
        // Visibility is set before the handlers are attached; it does not change after
        // construction.
        setVisibilityUI();
        lnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOptionJournalListenner.onCancel();
            }
        });
        lnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete
                iOptionJournalListenner.onDeleteJournalListener(journal);
            }
        });
        lnHidePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //An bai viet
                iOptionJournalListenner.onHidePost(journal);
            }
        });
        lnRepostPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dang lai bai dang
                iOptionJournalListenner.onRepostPost(journal);
            }
        });
        lnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The popup closes first; the share chooser is then opened from the response
                    // callback of the detail lookup.
                    dismiss();
                    loadDetailJournal(String.valueOf(journal.ObjectID));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
    }

    public int getLayout() {
        return R.layout.popup_option_journal;
    }

    public void setiOptionJournalListenner(IOptionJournalListenner iOptionJournalListenner) {
        this.iOptionJournalListenner = iOptionJournalListenner;
    }
}

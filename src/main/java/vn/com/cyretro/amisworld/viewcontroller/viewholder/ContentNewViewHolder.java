/*
 * Shows a news item's HTML body inside a WebView in a list row. bindData passes the item to
 * loadWebView, which builds the news page URL and tracks loading on a ProgressBar owned by the
 * caller. It then wraps the body with a viewport header and loads it as data. Touches on the
 * WebView are watched so that a tapped image opens in ViewAvatarActivity. setRvJournalContent must
 * be called before bindData, the context must be an Activity, and pauseVideo tears the WebView
 * down for good.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.NewEntity;
import vn.com.cyretro.amisworld.event.UpdateListContent;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.ContentFeedItem;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ViewAvatarActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.MyWebClient;

/**
 * Mục đích: Hiển thị nội dung tin
 */

public class ContentNewViewHolder extends BaseViewHolder implements View.OnTouchListener {

    /**
     * Intent extra key that carries the tapped image URL to ViewAvatarActivity.
     */
    public static final String LINK_ITEM = "LINK_ITEM";
    private LinearLayout lnContentNews;
    private WebView webContent;
    /**
     * Supplied by setRvJournalContent rather than by the layout. It is made visible and handed to
     * MyWebClient when loading.
     */
    RecyclerView rvJournalContent;
    private Context mContext;
    private NewEntity newItems;
    /**
     * Shared with the caller and hidden once loading reaches 100.
     */
    private ProgressBar progressBarLoading;
    /**
     * URL of the last tapped image, kept after the activity is started.
     */
    String imageUrl;

    public ContentNewViewHolder(View itemView, ProgressBar progressBarLoading, Context context) {
        super(itemView);
        mContext = context;
        webContent = (WebView) itemView.findViewById(R.id.webContent);
        lnContentNews = (LinearLayout) itemView.findViewById(R.id.lnContentNews);
        this.progressBarLoading = progressBarLoading;
    }

    /**
     * Mục đích: load webview
     */
    private void loadWebView(ContentFeedItem newsFeedItem) {
        newItems = newsFeedItem.getNewUtit();
        // Formats string_new_url with Config.BASE_URL, the cached UserID and CompanyCode, and the
        // NewsID. Here the URL is only passed to MyWebClient and is not loaded directly.
        String url = mContext.getString(R.string.string_new_url, Config.BASE_URL, MISACache.getInstance().getString("UserID"), MISACache.getInstance().getString("CompanyCode"), "" + newItems.NewsID);
        LogUtil.e(url + "imageUrl");
        rvJournalContent.setVisibility(View.VISIBLE);
        WebSettings webSettings = webContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBarLoading.setProgress(newProgress);
                // The visibility check makes the UpdateListContent post happen once, because any
                // later report of 100 finds the bar already GONE.
                if (newProgress == 100 && progressBarLoading.getVisibility() == View.VISIBLE) {
                    progressBarLoading.setVisibility(View.GONE);
                    EventBus.getDefault().post(new UpdateListContent());
                }
                progressBarLoading.incrementProgressBy(newProgress);
            }
        });
        // This cast requires mContext to be an Activity.
        MyWebClient webViewClient = new MyWebClient((Activity) mContext, rvJournalContent, url);
        webContent.setWebViewClient(webViewClient);
        webContent.getSettings().setBuiltInZoomControls(false);
        webContent.setVerticalScrollBarEnabled(false);
        webContent.setOnTouchListener(this);
        String webData = newItems.Body;
        // Removes numeric height attributes and stretches numeric widths. Example: width="640"
        // height="480" becomes width="100%" with the height removed. height="50%" is not all
        // digits, so it is kept. Body must not be null.
        webData = webData.replaceAll("height=\"\\d{1,}\"", "").replaceAll("width=\"\\d{1,}\"", "width=\"100%\"");
        // Loads the body as UTF-8 HTML with no base URL, wrapped in a page whose viewport meta
        // sets an initial scale of 0.65.
        webContent.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\"\"" + "content=\"width=100%, initial-scale=0.65\"></meta> </head><body>" + webData + "</body></html>", "text/html", "UTF-8", null);
    }

    @Override
    public void bindData(IBaseNewFeedItem feedItem) {
        loadWebView((ContentFeedItem) feedItem);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The id check limits the handling to the WebView, even if other views share this
        // listener.
        switch (v.getId()) {
            case R.id.webContent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On finger up, the hit test tells whether an image was under the touch;
                        // getExtra then holds its source URL.
                        WebView.HitTestResult hr = webContent.getHitTestResult();
                        if (hr != null) {
                            int type = hr.getType();
                            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                imageUrl = hr.getExtra();
                                Intent iff = new Intent(mContext, ViewAvatarActivity.class);
                                iff.putExtra(LINK_ITEM, imageUrl);
                                mContext.startActivity(iff);
                            }
                        }
                        webContent.setScrollContainer(false);
                        break;
                }
                break;
        }
        // Returning true only for ACTION_MOVE consumes drags, so the WebView does not scroll by
        // itself, while taps and finger-up still reach it.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * pauseVideo
     */
    public void pauseVideo() {
        // The WebView must not be used after destroy, so bindData must not run on this holder
        // afterward. lnContentNews also loses all its child views.
        try {
            if (webContent != null) {
                webContent.onPause();
                webContent.removeAllViews();
                webContent.destroy();
                lnContentNews.removeAllViews();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Must be set before bindData, because loadWebView calls setVisibility on it.
     */
    public void setRvJournalContent(RecyclerView rvJournalContent) {
        this.rvJournalContent = rvJournalContent;
    }
}

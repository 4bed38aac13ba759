/*
 * Keeps the starting page inside the WebView and hands web, phone and mail links to other apps
 * through Intents. It also makes an optional RecyclerView visible when a page starts or finishes
 * loading. The constructor used decides whether that RecyclerView is present.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

public class MyWebClient extends WebViewClient {
    private String currentUrl;
    Activity activity;
    RecyclerView rvJournalContent;
    private int webViewPreviousState;
    private final int PAGE_REDIRECTED = 2;
    private final int PAGE_STARTED = 1;

    public MyWebClient(Activity activity, String currentUrl) {
        this.currentUrl = currentUrl;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // rvJournalContent is null with the two-argument constructor, so the list is shown only
        // when one was passed in.
        if (rvJournalContent != null) {
            rvJournalContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webViewPreviousState = PAGE_STARTED;
        if (rvJournalContent != null) {
            rvJournalContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webViewPreviousState = PAGE_REDIRECTED;

        // The match ignores case, so the same address in capitals still loads here. Returning true
        // tells the WebView the load was already handled.
        if (url.equalsIgnoreCase(currentUrl)) {
            view.loadUrl(url);
            return true;
        }
        // This uses contains rather than startsWith and is checked before tel: and mailto:. Any
        // URL with either scheme text anywhere in it therefore opens in an external viewer, typed
        // as text/html.
        if (url.contains("http://") || url.contains("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "text/html");
            // When no app handles the Intent, the error is dropped but true is still returned, so
            // the WebView never loads the link itself.
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        } else if (url.startsWith("tel:")) {
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }
        // Any other URL returns false, so the WebView loads it normally.
        return false;
    }
    /**
     * This constructor enables the visibility handling in the page callbacks. The other
     * constructor leaves rvJournalContent null.
     */
    public MyWebClient(Activity activity, RecyclerView rvJournalContent, String currentUrl) {
        this.activity = activity;
        this.rvJournalContent = rvJournalContent;
        this.currentUrl = currentUrl;
    }
}

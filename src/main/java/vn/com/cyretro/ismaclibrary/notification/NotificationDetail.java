/*
 * Builds the screen in code, picks the content source, then records that the notification was
 * read.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import vn.com.cyretro.ismaclibrary.ISMAC;

/**
 * Shows one iSMAC notification: its title (extra "TITLE") over its content, the HTML kept by
 * ISMAC.SetContentDetail or, when there is none, the page at extra "DETAILURI". Opening it marks
 * the notification with extra "ID" as read and updates the unread count.
 */
public class NotificationDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 12 dp to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TextView tvTitle = new TextView(this);
        tvTitle.setPadding(padding, padding, padding, padding);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebView webView = new WebView(this);
        // Zero height with weight 1 lets the WebView fill all the space under the title.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String content = ISMAC.GetContentDetail(this);
        // The extra is read as an Object and turned into text, so a URI extra of any type is
        // accepted.
        Object detailUri = getIntent().getExtras() == null ? null : getIntent().getExtras().get("DETAILURI");
        // Stored content wins over the URI; content that is only whitespace counts as none.
        if (content != null && content.trim().length() > 0) {
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else if (detailUri != null && String.valueOf(detailUri).startsWith("http")) {
            webView.loadUrl(String.valueOf(detailUri));
        }

        // A start without an ID extra, such as the full-screen path in ISMAC, marks nothing and
        // leaves the count unchanged.
        int id = getIntent().getIntExtra("ID", -1);
        if (id != -1) {
            try {
                int unread = new XMLHelper().markRead(this, id);
                ISMAC.SetTotalNotification(this, unread);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

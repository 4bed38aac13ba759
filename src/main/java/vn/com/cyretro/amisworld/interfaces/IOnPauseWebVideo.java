/*
 * Declares one callback that receives the WebView involved in a back press.
 */
package vn.com.cyretro.amisworld.interfaces;

import android.webkit.WebView;

public interface IOnPauseWebVideo {
    void onBackPress(WebView webView);
}

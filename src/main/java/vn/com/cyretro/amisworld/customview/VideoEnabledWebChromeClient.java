package vn.com.cyretro.amisworld.customview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient that plays a page's video full screen: when the page asks for its custom video
 * view, the normal content and the screen's extra views are hidden and the video view is shown
 * in the video container; when the page leaves full screen everything is put back. The host is
 * told about each switch through ToggledFullscreenCallback.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Told when the video enters (true) or leaves (false) full screen.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final View[] hiddenWhileFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * @param activityNonVideoView layout holding the normal content, hidden during full screen
     * @param activityVideoView    empty container that receives the video view
     * @param loadingView          view shown while a video loads
     * @param title                title view hidden during full screen
     * @param contentList          content list hidden during full screen
     * @param header               header hidden during full screen
     * @param commentMenu          comment bar hidden during full screen
     * @param webView              the web view this client is set on, hidden during full screen
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
                                       View title, View contentList, View header, View commentMenu,
                                       VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.hiddenWhileFullscreen = new View[]{title, contentList, header, commentMenu, webView};
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a video is already full screen is refused, as the platform
        // expects.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        setViewsVisibility(View.GONE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        activityVideoView.setVisibility(View.GONE);
        activityVideoView.removeView(videoView);
        setViewsVisibility(View.VISIBLE);
        CustomViewCallback callback = videoViewCallback;
        videoView = null;
        videoViewCallback = null;
        // The page is told last, so it sees the video already gone from the screen.
        if (callback != null) {
            callback.onCustomViewHidden();
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * Applies the visibility to the normal content and every extra view given to the
     * constructor; null views are skipped.
     */
    private void setViewsVisibility(int visibility) {
        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(visibility);
        }
        for (View view : hiddenWhileFullscreen) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}

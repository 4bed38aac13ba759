/*
 * Shows a job's content string as HTML in a WebView, with a back button that pops the fragment
 * back stack. newInstance stores the content. initView finds the views, wires the back button and
 * then calls initData. initData wraps the content in a minimal HTML page, loads it with JavaScript
 * disabled and turns on pinch zoom.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobDescriptionMoreFragment extends BaseFragment {

    private ImageView ivBack;
    private WebView webView;

    /**
     * nội dung
     */
    private String content;

    @Override
    public int getLayout() {
        return R.layout.fragment_job_description_more;
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            webView = (WebView) view.findViewById(R.id.webView);

            // Listener wiring comes before loading, so the back button works even if loading the
            // page throws.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm xử lý listener
     */
    private void initListener() {
        try {
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
					}
                });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }

    /**
     * hàm gán dữ liệu cho các đối tượng
     */
    private void initData() {
        try {
            // Turned off before the load, so scripts inside the content do not run.
            webView.getSettings().setJavaScriptEnabled(false);
            // With a null base URL and null history URL, relative links in the content have no
            // page address to resolve against.
            webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\"\"" +
                            "content=\"width=100%, initial-scale=0.65\"></meta> </head><body>" + content + "</body></html>", "text/html", "UTF-8",
                    null);

            // enable built-in zoom controls
            webView.getSettings().setBuiltInZoomControls(true);
            // enable zoom
            webView.getSettings().setSupportZoom(true);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo nội dung
     *
     * @param content, nội dung công việc
     */
    public static JobDescriptionMoreFragment newInstance(String content) {
        JobDescriptionMoreFragment f = new JobDescriptionMoreFragment();
        // The only place content is assigned, so fragments meant to show text must be created
        // through this method.
        f.content = content;
        return f;
    }

    @Override
    public String getTAG() {
        return JobDescriptionMoreFragment.class.getSimpleName();
    }
}

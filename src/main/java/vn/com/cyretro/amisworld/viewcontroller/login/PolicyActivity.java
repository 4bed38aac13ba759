/*
 * Shows one of two bundled HTML pages in a WebView, with the WebsiteType intent extra choosing
 * which one and the title bar text set to match. JavaScript is enabled before loading, and
 * MyWebClient receives the same URL that was loaded. onViewCreated relies on webContent having
 * been found in initView. The title bar's back button and the system Back both close the activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.news.MyWebClient;

/**
 * Màn hình bản quyển
 */
public class PolicyActivity extends FormActivity {
    private WebView webContent;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_policy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        webContent = (WebView) findViewById(R.id.webContent);

    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {
        // The value defaults to 0 when the extra is missing. Only 1 selects the privacy policy,
        // and any other value, such as 0 or 2, shows the terms.
        int index = getIntent().getIntExtra(Constants.WebsiteType, 0);
        initTitleBar();
        webContent.getSettings().setJavaScriptEnabled(true);

        // url is assigned inside the loadUrl call so the very same string can be passed to
        // MyWebClient below.
        String url = null;
        if (index == 1) {
            titleBar.setContent(getString(R.string.string_policy));
            webContent.loadUrl(url = "file:///android_asset/PrivatePolicy.html");
        } else {
            titleBar.setContent(getString(R.string.string_term));
            webContent.loadUrl(url = "file:///android_asset/TermOfAgreement.html");
        }
        webContent.setWebViewClient(new MyWebClient(this, url));
        ContextCommon.settingWebContent(webContent);
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                PolicyActivity.this.finish();
            }
        });
    }


}

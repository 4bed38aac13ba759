/*
 * Shows the app's bundled about page from the app's assets in a WebView, below a title bar. Both
 * the system back key and the title bar's back button close the activity. initView must find the
 * WebView before onViewCreated configures it and loads the page.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.news.MyWebClient;

/**
 * mô tả : activity giới thiệu
 */
public class IntroductActivity extends FormActivity {

    private WebView webContent;

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling, so the activity closes even if
        // super.onBackPressed() would do something else first.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreateData() {

    }

    /**
     * Khởi tạo sự kiện
     */
    @Override
    public void onViewCreated() {
        initTitleBar();
        // JavaScript is switched on before loadUrl, so scripts on the asset page can run from the
        // first load.
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.loadUrl("file:///android_asset/aboutV2.html");
        webContent.setWebViewClient(new MyWebClient(this, "file:///android_asset/aboutV2.html"));
        ContextCommon.settingWebContent(webContent);
        // The title bar's back button only finishes the activity. It does not go through
        // onBackPressed.
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                finish();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_introduction;
    }

    /**
     * khởi tạo view
     */
    @Override
    public void initView() {
        // Stays null until this runs, and onViewCreated dereferences it.
        webContent = findViewById(R.id.webContent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

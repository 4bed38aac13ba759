/*
 * Shows one image in a zoomable photo view and lets the user save it. The intent may carry an
 * employee id and a direct link, which onCreateData reads. onViewCreated builds a URL from a
 * string resource template with the base URL, that id, the cached company code, a 300 by 300 size
 * and today's date, and uses the link instead when one was given. Glide loads the chosen URL while
 * a progress bar shows, and the download button hands the same URL to the system DownloadManager.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Calendar;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình xem ảnh
 */
public class ViewAvatarActivity extends BaseActivity {

    @BindView(R.id.ivPhoto)
    PhotoView ivPhoto;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;

    /**
     * Filled from the intent extras in onCreateData; either may be null when its extra is missing.
     */
    String empID, imageUrl;
    /**
     * The URL that is both displayed and downloaded; it is assigned only in onViewCreated.
     */
    String imageHandler;

    @Override
    public int getLayout() {
        return R.layout.activity_view_avatar;
    }

    @Override
    public void initView() {
        try {
            // Binds ivPhoto, prLoad and the back and download click targets; a failure here only
            // reaches the shared handler, and later use of these fields fails inside their own try
            // blocks.
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        try {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.background_black));
            Intent intent = getIntent();
            if (intent != null) {
                empID = intent.getStringExtra("KEY_EMPLOYEE");
                imageUrl = intent.getStringExtra("LINK_ITEM");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // The date part is formatted ddMMyyyy, so the built URL differs from one day to the
            // next; both sizes are passed as the text "300".
            imageHandler = getString(R.string.string_image_handler, Config.BASE_URL, empID,
                    MISACache.getInstance().getString("CompanyCode"), String.valueOf(300),
                    String.valueOf(300), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));

            // A link from the intent always replaces the built URL; the template is still
            // formatted even when it is discarded.
            if (imageUrl != null) {
                imageHandler = imageUrl;
            }
            Glide.with(this)
                    .load(imageHandler)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // The spinner is hidden on failure as well as on success, so it does
                            // not stay visible after a finished request.
                            prLoad.setVisibility(View.GONE);

                            // Returning false lets Glide pass the failure on to the target, so the
                            // error drawable is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Note that returning true here would mean "I handled loading the resource into the target"

                            prLoad.setVisibility(View.GONE);
                            return false;
                        }
                    }).fitCenter()
                    .error(R.color.background_gray)
                    .into(ivPhoto);
            ivPhoto.setZoomable(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, not only on the first
        // launch.
        this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    @OnClick({R.id.ivBack, R.id.ivDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDownload:
                // imageHandler is still null here only if onViewCreated failed before assigning
                // it.
                if (imageHandler != null) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageHandler));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file name is the text after the last slash: for "a/b/photo.jpg" the
                    // split gives three parts and index 2 is "photo.jpg"; split drops trailing
                    // empty parts, so "a/b/" would name the file "b".
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, imageHandler.split("/")[imageHandler.split("/").length - 1]);
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly rather than through the default back handling.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }
}

package vn.com.cyretro.amisworld.viewcontroller.job;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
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

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * màn hình hiển thị ảnh
 */
public class ViewImageActivity extends BaseActivity {

    @BindView(R.id.ivPhoto)
    PhotoView ivPhoto;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;

    /**
     * Set from the Intent. For web images it is rewritten to https in onViewCreated, and the
     * download button uses that rewritten value.
     */
    String imageUrl;

    // url hình
    public static final String KEY_URL = "KEY_URL";
    //url hình laf file hay internet
    public static final String IS_PATH = "IS_PATH";

    /**
     * False when the extra is absent, so an Intent without IS_PATH is treated as a web URL.
     */
    private boolean isPath;


    @Override
    public void onCreateData() {
        try {
            // Status bar turns black to match the full-screen photo.
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_black));
            Intent intent = getIntent();
            if (intent != null) {
                imageUrl = intent.getStringExtra(KEY_URL);
                isPath = intent.getBooleanExtra(IS_PATH, false);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the open/close animation pair each time the activity starts.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    @OnClick({R.id.ivBack, R.id.ivDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDownload:
                // Download runs only for a non-null web URL; for a local file path the click does
                // nothing.
                if(imageUrl != null && !isPath) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    //it will already get the name you see in the URL bar as file name,
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, imageUrl.split("/")[imageUrl.split("/").length - 1]);
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                }
                break;
        }
    }

    @Override
    public void onViewCreated() {
        try {
            if (isPath) {
                Uri imageUri = Uri.parse("file://" + imageUrl);
                Glide.with(this)
                        .load(imageUri)
                        .asBitmap()
                        .listener(new RequestListener<Uri, Bitmap>() {
                            // Both callbacks only hide the progress bar and return false, so Glide
                            // still applies the loaded image or the failure to the view itself.
                            @Override
                            public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                                prLoad.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                prLoad.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(ivPhoto);
            } else {
                try {
                    if (!imageUrl.toLowerCase().trim().startsWith("https")) {
                        imageUrl = "https" + imageUrl.trim().substring(4);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                Glide.with(this)
                        .load(imageUrl)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                prLoad.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                prLoad.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .fitCenter()
                        .error(R.color.background_gray)
                        .into(ivPhoto);
            }
            // Zoom is enabled for both local and web images.
            ivPhoto.setZoomable(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_view_avatar;
    }

    @Override
    public void initView() {
        // Fills ivPhoto and prLoad and connects the back and download clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }
}

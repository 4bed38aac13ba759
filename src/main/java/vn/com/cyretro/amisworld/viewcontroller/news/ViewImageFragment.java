/*
 * Shows one image, found by URL, in a zoomable PhotoView with a progress bar that hides when
 * loading ends. newInstance stores the URL both in a field and in the argument bundle. initView
 * falls back to the bundle when the field is null, which is the case when the system recreates the
 * fragment. Before loading, the URL's scheme is rewritten to https.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ViewImageFragment extends BaseFragment {
    /*-------define objects------*/
    @BindView(R.id.ivPhoto)
    PhotoView ivPhoto;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    String imageUrl;

    @Override
    public int getLayout() {
        return R.layout.fragment_view_image;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Create a new instance showing the given image
     *
     * @return new instance
     */
    public static ViewImageFragment newInstance(String url) {
        ViewImageFragment fragment = new ViewImageFragment();
        fragment.imageUrl = url;
        Bundle args = new Bundle();
        args.putString("imageUrl", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTAG() {
        return ViewImageFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        if (imageUrl == null && getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
        }
        try {
            if (!imageUrl.toLowerCase().trim().startsWith("https")) {
                imageUrl = "https" + imageUrl.trim().substring(4);
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }

        try {
            Glide.with(this)
                    .load(imageUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            prLoad.setVisibility(View.GONE);
                            return true;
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
            // Turns on pinch zoom on the PhotoView after the load is queued.
            ivPhoto.setZoomable(true);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}

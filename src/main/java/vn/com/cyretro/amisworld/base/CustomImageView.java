/*
 * Frame layout that shows an image loaded by Glide from a URL, with a progress spinner while it
 * loads. Every constructor stores the context, inflates view_custom_image_view into this view and
 * binds its three child views. loadImage shows the spinner, starts the request, and the listener
 * hides the spinner on both success and failure. setHeight changes only the inner image's height.
 */
package vn.com.cyretro.amisworld.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import vn.com.cyretro.amisworld.R;

public class CustomImageView extends FrameLayout {
    @BindView(R.id.ivCustomImageView)
    ImageView imageView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.lnImageView)
    FrameLayout lnImageView;
    Context context;

    public CustomImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views as children, so binding with
        // this as both target and source finds them.
        inflater.inflate(R.layout.view_custom_image_view, this);
        ButterKnife.bind(this, this);
    }

    public void loadImage(String urlAva) {
        // Shown on each call; both listener callbacks hide it again.
        progressBar.setVisibility(VISIBLE);
        // SOURCE keeps the original downloaded data in the disk cache, so a later load of the same
        // URL can be served without the network.
        Glide.with(getContext()).load(urlAva).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on with its own handling, which shows the gray
                // error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // White shows through any transparent areas of the loaded image.
                imageView.setBackground(new ColorDrawable(Color.WHITE));
                // Returning false lets Glide place the drawable into imageView itself.
                return false;
            }
        }).error(R.color.background_gray).centerCrop().into(imageView).getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                // Only logs; it reads imageView's current size rather than the width and height
                // passed to the callback.
                Log.d(CustomImageView.class.getName(), "width = " + imageView.getWidth() + "; height = " + imageView.getHeight());
            }
        });
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    public void setHeight(int height) {
        // Changes the layout params in place without requesting a layout, so the new height shows
        // on the next layout pass.
        imageView.getLayoutParams().height = height;
    }
}

// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, library not served).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a bitmap and cuts out its crop window: the largest centred area with the set aspect
 * ratio, or the whole bitmap when no ratio is set. No crop frame is drawn over the image.
 */
public class CropImageView extends FrameLayout {

    /** When the crop window's guide lines are shown. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    private final ImageView mImageView;
    private Bitmap mBitmap;
    private int mAspectRatioX;
    private int mAspectRatioY;
    private boolean mAutoZoomEnabled = true;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * Fixes the crop window to aspectRatioX : aspectRatioY (width : height).
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        mAutoZoomEnabled = autoZoomEnabled;
    }

    /**
     * Returns the crop window in bitmap pixels, or null without a bitmap.
     */
    private Rect getCropRect() {
        if (mBitmap == null) {
            return null;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (mAspectRatioX <= 0 || mAspectRatioY <= 0) {
            return new Rect(0, 0, width, height);
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * mAspectRatioY / mAspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * mAspectRatioX / mAspectRatioY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + Math.max(1, cropWidth), top + Math.max(1, cropHeight));
    }

    /**
     * Returns the bitmap cut to the crop window, or null without a bitmap.
     */
    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        if (rect == null) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}

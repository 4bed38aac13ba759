// Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android-Image-Cropper, library not served).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts cropping an image in another screen. The stand-in hands the image to the system's crop
 * screen; its result comes back to the activity under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    /**
     * Returns a builder for cropping the image at the given uri.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The options of one crop and the call that starts it.
     */
    public static final class ActivityBuilder {

        private final Uri mSource;
        private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON_TOUCH;
        private boolean mMultiTouchEnabled;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mGuidelines = guidelines;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            mMultiTouchEnabled = multiTouchEnabled;
            return this;
        }

        /**
         * Opens the crop screen for the image, for a result in the given activity.
         */
        public void start(Activity activity) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(mSource, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}

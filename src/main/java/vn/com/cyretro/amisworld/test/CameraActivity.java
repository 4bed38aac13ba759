/*
 * Captures a photo with the legacy Camera API or picks one from the gallery, shows it in a crop
 * view, and hands the cropped JPEG bytes back under the "data" extra. onCreate finds the views and
 * registers the activity as its surface's callback, so the surface events own the camera.
 * surfaceCreated opens and configures it, surfaceChanged starts the preview through refreshCamera,
 * and surfaceDestroyed stops and releases it. Both image sources end the same way: the bitmap is
 * put into cropImage and rlCrop is made visible, after which the cut button compresses the crop
 * and returns it.
 */
package vn.com.cyretro.amisworld.test;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.more.AvatarActivity;

public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    // Các Object từ Camera
    private SurfaceHolder surfaceHolder;
    /**
     * Null until surfaceCreated opens it and again after surfaceDestroyed; refreshCamera and the
     * capture button call it directly, so they need the surface to exist.
     */
    private Camera camera;
    private CropImageView cropImage;

    // View
    private SurfaceView surfaceView;
    private ImageView ivCapture, ivBack, ivGallery;
    private TextView tvCut;
    private RelativeLayout rlCrop;

    /**
     * Built in initListener and passed in the JPEG slot of takePicture, so it receives compressed
     * JPEG bytes rather than raw data.
     */
    private Camera.PictureCallback pictureCallback;

    /**
     * Khởi tạo các listener
     */
    private void initListener() {
        try {
            pictureCallback = new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    try {
                        // If the bytes cannot be decoded the result is null, and the getWidth call
                        // below then lands in this method's catch block.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
                        // A wider-than-tall capture is turned a quarter turn so the crop view gets
                        // a portrait image; for example, 2048x1536 becomes 1536x2048, while an
                        // image already taller than wide is passed on unrotated.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        // Showing the overlay switches the screen from live preview to cropping;
                        // the same two steps end the gallery path in onActivityResult.
                        cropImage.setImageBitmap(bitmap);
                        rlCrop.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tvCut.setOnClickListener(view -> {
                try {
                    // Only the area inside the crop window is taken, at the 4:6 ratio set in
                    // onCreate, then compressed as JPEG at quality 80.
                    Bitmap bmCrop = cropImage.getCroppedImage();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmCrop.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    byte[] byteArray = stream.toByteArray();
                    Intent intent = new Intent(this, AvatarActivity.class);
                    intent.putExtra("data", byteArray);
                    // The same intent serves both as the result and, below, as the launch intent
                    // for AvatarActivity.
                    setResult(RESULT_OK, intent);
                    // getCallingActivity is null when this screen was started with startActivity
                    // instead of startActivityForResult, so no one would receive the result; in
                    // that case AvatarActivity is opened directly. The screen finishes either way.
                    if (getCallingActivity() == null) {
                        startActivity(intent);
                    }
                    finish();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            });

            ivCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // No shutter or raw callbacks are passed, so the only image delivered is
                        // the JPEG sent to pictureCallback; after capture the Camera API leaves
                        // the preview stopped.
                        camera.takePicture(null, null, pictureCallback);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            ivGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // Request code 12345 must match the check in onActivityResult, or the
                        // picked image is ignored.
                        startActivityForResult(intent, 12345);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo lại camera
     */
    private void refreshCamera() {
        try {
            // Without a surface there is nothing to show a preview on, so the method leaves the
            // camera untouched.
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            // stopPreview has its own try so a failure, such as when no preview is running yet,
            // does not stop the preview from being set up again below.
            try {
                camera.stopPreview();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Portrait rotates the preview by 90 degrees and landscape uses 0, so the preview
            // matches the screen's orientation.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(90);
            } else {
                camera.setDisplayOrientation(0);

            }
            // The display must be attached before startPreview, or the preview has no surface to
            // draw on.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 12345) {
                try {
                    // The URI of the picked image; the stream is closed by try-with-resources as
                    // soon as decoding is done.
                    Uri selectedImageUri = data.getData();
                    Bitmap bitmap;
                    try (InputStream inputStream = getContentResolver().openInputStream(selectedImageUri)) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // A picture larger than 1500 on either side is shrunk so its longer side is
                    // 1500, keeping its ratio and cutting off fractions. For example, 3000x2000
                    // has ratio 1.5, giving 1500x1000, and 2000x4000 has ratio 0.5, giving
                    // 750x1500. A picture within 1500 on both sides is kept as it is.
                    int widthScale = 1500, heightScale = 1500;
                    if (bitmap.getWidth() > widthScale || bitmap.getHeight() > heightScale) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        float ratio = (float) w / (float) h;
                        if (w >= h) {
                            w = widthScale;
                            h = (int) (w / ratio);
                        } else {
                            h = heightScale;
                            w = (int) (h * ratio);
                        }
                        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                    }
                    cropImage.setImageBitmap(bitmap);
                    rlCrop.setVisibility(View.VISIBLE);
                } catch (Exception e1) {
                    // The handler call sits in its own try so an exception thrown while reporting
                    // is also passed to the handler rather than leaving this method.
                    try {
                        MISACommon.handleException(e1);
                    } catch (Exception e2) {
                        MISACommon.handleException(e2);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_camera);
            surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
            cropImage = (CropImageView) this.findViewById(R.id.cropImage);
            ivBack = (ImageView) this.findViewById(R.id.ivBack);
            tvCut = (TextView) this.findViewById(R.id.tvCut);
            rlCrop = (RelativeLayout) this.findViewById(R.id.rlCrop);
            ivGallery = (ImageView) this.findViewById(R.id.ivGallery);
            ivCapture = (ImageView) this.findViewById(R.id.ivCapture);
            // A 4:6 ratio fixes the crop window at width to height 2:3, and turning auto zoom off
            // keeps the image from zooming as the window is moved.
            cropImage.setAutoZoomEnabled(false);
            cropImage.setAspectRatio(4, 6);
            surfaceHolder = surfaceView.getHolder();
            // Registering this activity as the callback is what drives surfaceCreated,
            // surfaceChanged and surfaceDestroyed, and with them the whole camera lifecycle.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Runs last because it uses the views found above.
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Called after surfaceCreated and again on each size change, so the preview is
            // restarted with the orientation current at that moment.
            refreshCamera();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Open with no argument returns the first back-facing camera, or null if the device
            // has none.
            camera = Camera.open();
            Camera.Parameters parameters;
            parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
            // Parameters are read again after the first setParameters, so the second write keeps
            // continuous focus as well.
            Camera.Parameters params = camera.getParameters();
            params.setMeteringAreas(null);
            params.setFocusAreas(null);
            // Keeps the last supported size whose width is strictly between 1500 and 2500, in the
            // list's own order. For example, widths 3264, 2048, 1920 and 1280 end on 1920, and if
            // no width matches, 1024x768 is used.
            List<Camera.Size> sizes = params.getSupportedPictureSizes();
            int min = 1500, max = 2500;
            int width = 0, height = 0;
            for (Camera.Size size : sizes) {
                if (size.width > min && size.width < max) {
                    width = size.width;
                    height = size.height;
                }
            }
            if (width == 0 || height == 0) {
                width = 1024;
                height = 768;
            }
            params.setPictureSize(width, height);
            camera.setParameters(params);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Releasing frees the camera for other apps, and clearing the field makes later calls
            // fail here instead of on a released camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

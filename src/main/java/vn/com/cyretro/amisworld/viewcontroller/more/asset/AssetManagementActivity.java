/*
 * Scans a barcode of any format with the back camera and shows the text of the first one found.
 * initView builds the detector and a camera source fed by it, ties camera start and stop to the
 * preview surface's lifetime, and installs a processor that writes the first detected value to
 * tvResult and stops the camera. The back button finishes the activity, and onDestroy releases the
 * camera source or, when that was never built, the detector.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssetManagementActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.barCodeView)
    SurfaceView barCodeView;
    @BindView(R.id.tvResult)
    TextView tvResult;

    private CameraSource cameraSource; // Trình quản ký camera
    private BarcodeDetector barcodeDetector; //Trình quét mã vạch
    private static final int REQUEST_CAMERA = 1;

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);

            //Trình quét mã vạch
            barcodeDetector =
                    new BarcodeDetector.Builder(this)
                            .setBarcodeFormats(Barcode.ALL_FORMATS)
                            .build();

            //  Khởi tạo viewBacodeView
            cameraSource = new CameraSource.Builder(this, barcodeDetector)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setAutoFocusEnabled(true)
                    .build();

            // The camera can only preview into the surface once it exists, so start and stop
            // follow surfaceCreated and surfaceDestroyed; a recreated surface restarts scanning.
            barCodeView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        // start requires the camera permission; a refusal or an I/O failure is
                        // passed to handleException.
                        cameraSource.start(barCodeView.getHolder());
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    try {
                        cameraSource.stop();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Detections arrive from the camera source's frame processing thread rather than the UI
        // thread.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                try {
                    final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                    if (barcodes != null && barcodes.size() > 0) {
                        // Views may only be touched on the UI thread, so the update is posted
                        // there; barcodes is final so the Runnable can read it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only the first detected item is shown, and stopping the
                                    // camera right after keeps that result from being overwritten
                                    // by later frames until the surface is created again.
                                    tvResult.setText(barcodes.valueAt(0).displayValue);
                                    cameraSource.stop();
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);

                }
            }
        });

        // Back finishes the activity, which leads on to onDestroy and the releases below.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssetManagementActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releasing the camera source also releases the detector it was built with.
        if (cameraSource != null) {
            cameraSource.release();
        } else if (barcodeDetector != null) {
            barcodeDetector.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_asset_management;
    }

    @Override
    public void onCreateData() {

    }

}

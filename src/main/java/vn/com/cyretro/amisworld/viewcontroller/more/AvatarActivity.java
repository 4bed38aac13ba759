/*
 * Lets the user replace their avatar. It first shows the image bytes passed in the "data" extra.
 * An image returned under request code 12345 is shrunk to at most 1500 px on its longer side and
 * shown in a crop panel, which crops at 4:6 into JPEG bytes. Saving writes the current bitmap into
 * the device image store, or the original bytes when no bitmap was set. It then gets a File from
 * that entry, rejects it above 10 MB, uploads it under a generated name and asks the server to set
 * that name as the avatar. The fields bitmap, bytes and progressHUD carry state between these
 * steps.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.UUID;

import de.greenrobot.event.Subscribe;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.basebottomsheet.BottomSheetChooseImage;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.DataUploadFileAvatarResult;
import vn.com.cyretro.amisworld.event.OnCutAvatar;
import vn.com.cyretro.amisworld.event.OnSuccessAvatar;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.network.upload.UploadService;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.FileUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AvatarActivity extends BaseActivity {
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.cropImage)
    CropImageView cropImage;
    @BindView(R.id.rlCrop)
    RelativeLayout rlCrop;
    /**
     * Last picked (scaled) or cropped image. It stays null until one of those happens, and Save
     * uses that null to fall back to the bytes field.
     */
    Bitmap bitmap = null;
    /**
     * JPEG bytes of the avatar being previewed: first the "data" extra, then replaced by each
     * crop. Edit decodes these bytes back into the crop view.
     */
    private byte[] bytes;
    /**
     * Created in callServiceUploadFile and reused by callServiceUpdateAvatar, so the update call
     * must run only after an upload has set it.
     */
    private ProgressHUD progressHUD;
    /**
     * Callback given to the choose-image sheet: it closes this screen and posts the current bytes
     * as an OnCutAvatar event.
     */
    private BottomSheetChooseImage.OnClickCamera onClickCamera = () -> {
        try {
            finish();
            EventBus.getDefault().post(new OnCutAvatar(bytes));
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    };

    /**
     * Second step of saving: asks the server to use the already uploaded filename as the avatar.
     * On success the progress view switches to its done status and a dialog appears. Its button
     * dismisses it, closes the screen and posts OnSuccessAvatar. An unsuccessful result, a reload
     * request or an error only dismisses the progress view.
     */
    private void callServiceUpdateAvatar(String filename) {
        try {
            UploadService.updateAvatar(filename, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T response) {
                    if (((DataUploadFileAvatarResult) response).isSuccess()) {
                        progressHUD.showDoneStatus();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AvatarActivity.this);
                        alertDialogBuilder.setMessage(getString(R.string.alert_upload_avatar_success));
                        // The dialog can't be cancelled, so the screen closes only through the
                        // button and the OnSuccessAvatar post is never skipped.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(getString(R.string.update_new_version_apply),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                            finish();
                                            EventBus.getDefault().post(new OnSuccessAvatar());
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }

                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onCallReload() {
                    progressHUD.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    progressHUD.dismiss();
                }
            });
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    /**
     * First step of saving. Without network it shows a toast and uploads nothing. Otherwise it
     * names the file with a random UUID, the current time formatted with pattern ddMMyyyyhhmmss
     * and a .jpg suffix, then uploads it. The callback captures that same name, so the update call
     * refers to exactly the uploaded file.
     */
    private void callServiceUploadFile(File mFile) {
        try {
            if (misa.com.vn.common.MISACommon.checkNetwork(this)) {
                String filename = UUID.randomUUID().toString() + DateTimeUtils.convertServerTime(Calendar.getInstance().getTime(), "ddMMyyyyhhmmss") + ".jpg";
                progressHUD = MISACommon.createProgressDialog(this);
                UploadService.uploadFileAvatar(filename, mFile, new MISAService.OnResponse() {
                    @Override
                    public <T> void onResponse(T response) {
                        try {
                            DataUploadFileAvatarResult entity = (DataUploadFileAvatarResult) response;
                            if (entity.isSuccess()) {
                                // Only a successful result whose data equals "1", ignoring case,
                                // goes on to the update call. Any other data is treated like a
                                // failure and just closes the progress view.
                                if (entity.getData().equalsIgnoreCase("1")) {
                                    callServiceUpdateAvatar(filename);
                                } else {
                                    progressHUD.dismiss();
                                }
                            } else {
                                progressHUD.dismiss();
                            }
                        } catch (Exception e) {
                            misa.com.vn.common.MISACommon.handleException(e);
                            progressHUD.dismiss();
                        }

                    }

                    @Override
                    public void onCallReload() {
                        progressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            progressHUD.dismiss();
                            // Only this error path also shows a toast; a reload request closes the
                            // progress view silently.
                            ContextCommon.showToastError(AvatarActivity.this, getString(R.string.string_error_loading));
                        } catch (Exception exx) {
                            misa.com.vn.common.MISACommon.handleException(exx);
                        }
                    }
                });
            } else {
                ContextCommon.showToastError(this, getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    /**
     * Handles Cut. It takes the cropped region, compresses it to JPEG at quality 80 and stores it
     * in bytes, so Edit and the sheet callback see the crop. It then hides the crop panel and
     * previews the result. The crop also replaces the bitmap field, so Save then uploads the
     * cropped image.
     */
    private void processImage() {
        try {
            bitmap = cropImage.getCroppedImage();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            bytes = stream.toByteArray();
            rlCrop.setVisibility(View.GONE);
            Glide.with(AvatarActivity.this).load(bytes).into(ivAvatar);
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    /**
     * Inserts the bitmap into the device image store with the title "Title" and returns the Uri
     * parsed from the path insertImage gives back. Save turns that Uri into a File for upload.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_avatar;
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);

            Intent intent = getIntent();
            if (intent != null) {
                bytes = intent.getByteArrayExtra("data");
                Glide.with(this).load(bytes).into(ivAvatar);
            }
            // Android 13 (TIRAMISU) and later use the per-media read permissions; earlier versions
            // ask for the external storage permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                String[] permissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES};
                ContextCommon.requestPermission(this, permissions, 10003);
            } else {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                ContextCommon.requestPermission(this, permissions, 10003);
            }
            // A 4:6 ratio keeps the crop frame portrait, for example 400 by 600 pixels.
            cropImage.setAspectRatio(4, 6);
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Acts only on RESULT_OK with request code 12345. It decodes the image at the returned Uri,
     * shrinks it if needed and shows it in the crop panel. Any other code or result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 12345) {
                try {
                    Uri imageUri = data.getData();

                    // try-with-resources closes the stream once the bitmap is decoded.
                    try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                        bitmap = BitmapFactory.decodeStream(imageStream);
                    }

                    // Scale large images down so the longer side is at most 1500 px
                    if (bitmap.getWidth() > 1500 || bitmap.getHeight() > 1500) {
                        int originalWidth = bitmap.getWidth();
                        int originalHeight = bitmap.getHeight();

                        int newWidth, newHeight;
                        // Example: 3000x2000 gives a ratio of 1.5, so width 1500 and height
                        // (int)(1500/1.5)=1000. A 2000x4000 image gives 0.5, so height 1500 and
                        // width 750. The shape is kept either way.
                        float aspectRatio = (float) originalWidth / originalHeight;

                        if (originalWidth >= originalHeight) {
                            newWidth = 1500;
                            newHeight = (int) (1500 / aspectRatio);
                        } else {
                            newHeight = 1500;
                            newWidth = (int) (1500 * aspectRatio);
                        }

                        // Filtering is off, so scaling uses nearest-neighbor sampling.
                        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                    }
                    // The picked image becomes the bitmap field, so Save uploads it uncropped
                    // unless Cut is pressed first.
                    cropImage.setImageBitmap(bitmap);
                    rlCrop.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    try {
                        misa.com.vn.common.MISACommon.handleException(e);
                    } catch (Exception ex) {
                        misa.com.vn.common.MISACommon.handleException(ex);
                    }

                }

            }
        }
    }

    /**
     * Receives OnCutAvatar events and previews their bytes in the avatar view.
     */
    @Subscribe
    public void onSuccessCutAvatar(OnCutAvatar cutAvatar) {
        try {
            Glide.with(this).load(cutAvatar.getBytes()).into(ivAvatar);
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ivBack, R.id.rlChooseImage, R.id.tvCut, R.id.tvEdit, R.id.tvSave})
    public void onViewClicked(View view) {
        try {
            MISACommon.disableView(view);
            switch (view.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvCut:
                    processImage();
                    break;
                // Reopens the crop panel with the current bytes, which are either the original
                // extra or the last crop.
                case R.id.tvEdit: {
                    rlCrop.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    cropImage.setImageBitmap(bitmap);
                    break;
                }
                case R.id.tvSave:
                    // Save picks its source: the bitmap field if a picked or cropped image exists,
                    // otherwise the bytes decoded from the extra. Both go through the image store
                    // to get a File.
                    File file = null;
                    if (bitmap == null) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            Uri uri = getImageUri(bitmap);
                            file = FileUtils.getFileFromUri(this, uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Uri uri = getImageUri(bitmap);
                            file = FileUtils.getFileFromUri(this, uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    long size = file.length();
                    // Size is in decimal megabytes. 12,500,000 bytes gives 12.5 and is rejected;
                    // exactly 10,000,000 gives 10.0 and is uploaded.
                    double sizeMB = size / 1000000.0;
                    if (sizeMB > 10) {
                        ContextCommon.showMessage(AvatarActivity.this, getString(R.string.task_attach_total_size_more_than_10));
                    } else {
                        callServiceUploadFile(file);
                    }
                    break;
                case R.id.rlChooseImage:
                    // Opens the choose-image sheet with onClickCamera as its callback.
                    BottomSheetChooseImage bottomSheetChooseImage = new BottomSheetChooseImage(true, onClickCamera);
                    bottomSheetChooseImage.show(getSupportFragmentManager(), bottomSheetChooseImage.getTag());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }

    }
}

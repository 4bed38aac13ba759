package vn.com.cyretro.amisworld.customview.basebottomsheet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.AvatarActivity;

/**
 * Bottom sheet for picking a new avatar from the camera or the gallery.
 * On the avatar screen (isAvatarScreen true) the camera choice is handed to the screen's
 * OnClickCamera and the gallery result goes to the activity under request code 12345, which
 * AvatarActivity crops itself. Anywhere else the sheet takes the picture, lets the user crop it
 * in its own crop panel and opens AvatarActivity with the cropped JPEG bytes as "data".
 */
public class BottomSheetChooseImage extends BottomSheetDialogFragment {
    /**
     * Request code AvatarActivity.onActivityResult reads for a picked gallery image.
     */
    private static final int REQUEST_GALLERY_AVATAR = 12345;
    private static final int REQUEST_CAMERA = 12346;
    private static final int REQUEST_GALLERY = 12347;

    @BindView(R.id.cropImage)
    CropImageView cropImage;
    @BindView(R.id.tvCut)
    TextView tvCut;
    @BindView(R.id.rlCrop)
    RelativeLayout rlCrop;

    private boolean isAvatarScreen;
    private OnClickCamera onClickCamera;

    /**
     * Called on the avatar screen when the user picks the camera.
     */
    public interface OnClickCamera {
        void onClickCamera();
    }

    public BottomSheetChooseImage() {
    }

    public BottomSheetChooseImage(boolean isAvatarScreen, OnClickCamera onClickCamera) {
        this.isAvatarScreen = isAvatarScreen;
        this.onClickCamera = onClickCamera;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_choose_image, container, false);
        ButterKnife.bind(this, view);
        rlCrop.setVisibility(View.GONE);
        return view;
    }

    /**
     * Camera, gallery and cancel rows.
     */
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.tvCamera:
                    if (isAvatarScreen && onClickCamera != null) {
                        dismiss();
                        onClickCamera.onClickCamera();
                    } else {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }
                    break;
                case R.id.tvGallery:
                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (isAvatarScreen) {
                        getActivity().startActivityForResult(pick, REQUEST_GALLERY_AVATAR);
                        dismiss();
                    } else {
                        startActivityForResult(pick, REQUEST_GALLERY);
                    }
                    break;
                case R.id.tvCancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Puts the taken or picked picture into the crop panel and shows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                // Without EXTRA_OUTPUT the camera returns a small preview bitmap under "data".
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                InputStream imageStream = getActivity().getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
            }
            if (bitmap != null) {
                cropImage.setImageBitmap(bitmap);
                rlCrop.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Cut: encodes the crop as JPEG at quality 80 and opens AvatarActivity with it.
     */
    public void onClick() {
        try {
            Bitmap cropped = cropImage.getCroppedImage();
            if (cropped == null) {
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            cropped.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            Intent intent = new Intent(getActivity(), AvatarActivity.class);
            intent.putExtra("data", stream.toByteArray());
            startActivity(intent);
            dismiss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}

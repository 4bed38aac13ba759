/*
 * Shows a dialog that cannot be cancelled and counts finished sticker downloads against a total
 * set at creation, with a text line and a percentage progress bar. newInstance sets the total.
 * initView draws the starting 0-of-total state. Each downloadSuccess call adds one, redraws both
 * views and dismisses the dialog once the count reaches the total. downloadSuccess must come after
 * initView, because it writes to the views that initView looks up.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Hộp thoại thông báo đang dowload sticker
 */

public class DialogDownloadSticker extends BaseDialogFragment {

    /**
     * Count of finished downloads; it starts at 0 and grows by one per downloadSuccess call.
     */
    private int downloaded = 0;

    private TextView tvDownloading;

    /**
     * Set only through newInstance and kept in a field rather than in the arguments bundle.
     */
    private int total;

    private ProgressBar progressBar;

    public static DialogDownloadSticker newInstance(int total) {
        DialogDownloadSticker fragment = new DialogDownloadSticker();
        fragment.total = total;
        return fragment;
    }

    @Override
    public int getDialogWidth() {
        // Dialog width is the screen width less one avatar_size dimension.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.avatar_size);
    }

    @Override
    public void initView(View v) {
        try {
            tvDownloading = v.findViewById(R.id.tvDownloading);
            progressBar = v.findViewById(R.id.progressBarLoading);
            tvDownloading.setText(String.format(getString(R.string.downloading_sticker), String.valueOf(downloaded), String.valueOf(total)));
            // With downloaded still 0 the bar starts at 0; a total of 0 makes the division throw,
            // and the catch passes that to MISACommon.handleException.
            progressBar.setProgress(downloaded * 100 / total);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_download_sticker;
    }

    @Override
    public String getTAG() {
        return DialogDownloadSticker.class.getSimpleName();
    }


    @Override
    public void onClick(View v) {

    }

    public void downloadSuccess() {
        try {
            downloaded++;
            tvDownloading.setText(String.format(getString(R.string.downloading_sticker), String.valueOf(downloaded), String.valueOf(total)));
            // The percentage done, in integer division. For example, 1 of 3 gives 33 and 2 of 200
            // gives 1.
            progressBar.setProgress(downloaded * 100 / total);
            // Using >= means any call at or past the total dismisses; dismissAllowingStateLoss
            // lets the dismiss go through even after the host has saved its state.
            if (downloaded >= total) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart so back presses and outside touches do not close the dialog;
        // downloadSuccess closes it instead.
        setCancelable(false);
    }
}

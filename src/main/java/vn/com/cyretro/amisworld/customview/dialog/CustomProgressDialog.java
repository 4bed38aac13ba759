package vn.com.cyretro.amisworld.customview.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Dialog hiển thị tiến trình
 */
public class CustomProgressDialog extends ProgressDialog {
    @BindView(R.id.tvTitle)
    TextView    tvTitle;      //Tiêu đề dialog


    @BindView(R.id.relProgressBar)
    RelativeLayout relProgressBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * hàm khởi tạo
     *
     * @param context         context của màn hình cha
     * @param isCanCancel     Cho phépvô hiệu màn hình Progress
     * @param styleProgressBar kiểu progress bar
     */
    public CustomProgressDialog(Context context, boolean isCanCancel, int styleProgressBar, String title, String message) {
        // Constructing this dialog also shows it.
        super(context);
        try {
            // A transparent window background lets only the custom layout show.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            this.setCanceledOnTouchOutside(isCanCancel);
            this.setCancelable(isCanCancel);
            this.setProgressStyle(styleProgressBar);
            this.setTitle(title);
            this.setMessage(message);

            /**
             * ẩn title bar của dialog
             */
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // show() must come before setContentView. Showing runs the dialog's own content setup,
            // which would otherwise replace the custom layout.
            this.show();

            /**
             * set layout của màn hình custome progress bar
             */
            this.setContentView(R.layout.dialog_custom_progress);

            // inject view into current dialog by butterknife library
            ButterKnife.bind(this);



            // hiển thị tiêu đề
            this.setTitleBar(title);

            // With a null or empty title, the bar is centred and its container made transparent,
            // so only the spinner shows. -1 is RelativeLayout.TRUE.
            if(Util_String.isNullOrEmpty(title)){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                progressBar.setLayoutParams(params);
                relProgressBar.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

        } catch (Exception ex) {
            // Failures are only reported. The dialog may stay shown without the custom layout.
            MISACommon.handleException(ex);
        }
    }

    /**
     * set giá trị tiêu đề message
     *
     * @param message tiêu đề message
     */
    public void setTitleBar(String message) {
        // tvTitle is set by ButterKnife.bind in the constructor. If construction failed before
        // that, this throws.
        tvTitle.setText(message);
    }
}

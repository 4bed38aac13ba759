/*
 * Base screen activity that registers itself as the app's current screen on create and resume,
 * picks Vietnamese or English popup labels from the configured language, and offers a
 * press-twice-to-exit helper plus a login-failure dialog. A shared Handler and Runnable reset the
 * exit flag after two seconds, and onDestroy cancels that Runnable and dismisses any dialog still
 * showing.
 */
package vn.com.cyretro.amisworld.base;

import android.os.Bundle;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * lop cha template cho cac man hinh trong he thong
 */
public abstract class FormActivity extends BaseActivity {

	public CustomTabar titleBar;
	/**
	 * self: activity hien tai
	 */
	protected FormActivity self;
	MaterialDialog dialogInfomation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		// Set again in onResume so the shared reference follows whichever screen is in front.
		ContextCommon.currentScreen = this;
		if (Constants.getLanguage().equals("VN")) {
			popupTitle = "Thông báo";
			buttonOk = "Đồng ý";
			buttonCancel = "Đóng";
		} else {
			popupTitle = "Notification";
			buttonOk = "Ok";
			buttonCancel = "Cancel";
		}
	};

	@Override
	public void onResume() {
		ContextCommon.currentScreen = this;
		super.onResume();
	}

	/**
	 * True between a first closeApp call and the Runnable clearing it two seconds later.
	 */
	boolean isDoubleClick = false;;
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				isDoubleClick = false;
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	/**
	 * A first call sets the flag and shows a toast, and a second call within 2000 ms finishes the
	 * activity. Example: calls at 0 s and 1.5 s exit, while calls at 0 s and 2.5 s show the toast
	 * twice because the Runnable cleared the flag at 2 s.
	 */
	public void closeApp() {
		handler.postDelayed(runnable, 2000);
		if (isDoubleClick) {
			finish();
		} else {
			this.isDoubleClick = true;
			ContextCommon.showToastError(this,
					getString(R.string.string_exist_app));
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Removing the pending Runnable keeps it from running after the activity is gone.
			handler.removeCallbacks(runnable);
			if (dialogInfomation != null && dialogInfomation.isShowing()) {
				dialogInfomation.dismiss();
			}
			super.onDestroy();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	public void initTitleBar() {
		try {
			titleBar = (CustomTabar) findViewById(R.id.customTabar);
			titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
				@Override
				public void onBackPressClickListtener() {

				}
			});
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	public String popupTitle;
	public String buttonOk;
	public String buttonCancel;
	public void showLoginFailDialog(String content) {
		// Stored in dialogInfomation so onDestroy can dismiss it.
		if (!isFinishing()) {
			dialogInfomation = new MaterialDialog.Builder(this)
					.title(R.string.string_login_fail)
					.content(content)
					.positiveColorRes(R.color.background_blue)
					.positiveText(R.string.string_close)
					.contentColorRes(R.color.color_text_black).show();
		}
	}
}

/*
 * Lets the user turn the security code on or off, change it, and toggle fingerprint unlock, with
 * each setting kept in MISACache. Every onResume reloads the cached values and the fingerprint
 * enrollment state into fields, then draws them after a short delay. The code rows open
 * SecurityCodeSetupFragment in enable, disable or change mode through the host activity's back
 * stack, and that fragment reports back through securityCodeSetupListener, which writes the cache.
 * Because the setup screen replaces this one, returning to it runs onResume again and redraws from
 * the updated cache.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

public class SecurityCodeSettingFragment extends BaseFragment {

    // View
    private ImageView ivBack;
    private LinearLayout lnChangeCode, lnUseCode, lnFingerAuthentication;
    private RelativeLayout rlChangeCode, rlFingerAuthentication;
    private FrameLayout frFingerAuthenticationDisable;
    private SwitchCompat swFingerAuthentication, swUseCode;
    private TextView tvCopyRight;

    // Const
    public static int TYPE_ENABLE = 1;
    public static int TYPE_DISABLE = 2;
    public static int TYPE_CHANGE = 3;

    // Value
    private boolean useSecurityCode, useFingerAuthentication, noFingerPrintRegistered;
    private String securityCode;

    public static SecurityCodeSettingFragment newInstance() {
        return new SecurityCodeSettingFragment();
    }

    @Override
    public String getTAG() {
        return SecurityCodeSettingFragment.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_security_code_setting;
    }

    @Override
    public void onBackPressed() {
        // Disable
    }

    @Override
    public void initView(View view) {
        try {
            // Binding View
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            lnUseCode = (LinearLayout) view.findViewById(R.id.lnUseCode);
            rlFingerAuthentication = (RelativeLayout) view.findViewById(R.id.rlFingerAuthentication);
            lnFingerAuthentication = (LinearLayout) view.findViewById(R.id.lnFingerAuthentication);
            frFingerAuthenticationDisable = (FrameLayout) view.findViewById(R.id.frFingerAuthenticationDisable);
            lnChangeCode = (LinearLayout) view.findViewById(R.id.lnChangeCode);
            rlChangeCode = (RelativeLayout) view.findViewById(R.id.rlChangeCode);
            swUseCode = (SwitchCompat) view.findViewById(R.id.swUseCode);
            swFingerAuthentication = (SwitchCompat) view.findViewById(R.id.swFingerAuthentication);
            tvCopyRight = (TextView) view.findViewById(R.id.tvCopyright);

            // The year is passed as a String, so the resource's placeholder must accept text (for
            // example %s); a %d there would throw on formatting. The result may contain markup,
            // which Html.fromHtml renders.
            String stringFormat = getString(R.string.security_code_setting_copyright);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            String copyright = String.format(stringFormat, String.valueOf(currentYear));

            tvCopyRight.setText(Html.fromHtml(copyright));

            // Init Listener
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Must run after the views are bound in initView; otherwise the listeners would be attached to
     * null views and the resulting exception would only be logged.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnUseCode.setOnClickListener(useCodeListener);
            lnFingerAuthentication.setOnClickListener(fingerAuthenticationListener);
            lnChangeCode.setOnClickListener(changeCodeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Show data
     */
    private void setDisplayData() {
        try {
            // The switches only mirror the loaded flags. Clicks are handled on the surrounding
            // rows, not on the switches.
            swUseCode.setChecked(useSecurityCode);
            swFingerAuthentication.setChecked(useFingerAuthentication);

            // Check use security code
            if (useSecurityCode) {
                rlChangeCode.setVisibility(View.VISIBLE);

                // Bỏ lớp che vân tay khi có vân tay đã đăng ký
                if (!noFingerPrintRegistered) {
                    frFingerAuthenticationDisable.setVisibility(View.GONE);
                }

            } else {
                rlChangeCode.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Lấy thông tin từ local
            useSecurityCode = MISACache.getInstance().getBoolean(MISAConstant.USE_SECURITY_CODE, false);
            useFingerAuthentication = MISACache.getInstance().getBoolean(MISAConstant.USE_FINGER_AUTHENTICATION, false);
            securityCode = MISACache.getInstance().getString(MISAConstant.SECURITY_CODE, "");
            // True when the device reports no enrolled fingerprints. This value decides whether
            // setDisplayData hides the fingerprint overlay.
            noFingerPrintRegistered = !FingerprintManagerCompat.from(getActivity()).hasEnrolledFingerprints();

            // Delay update UI
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Hiển thị thông tin lên giao diện
                        setDisplayData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250L);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Kết thúc Activity
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener useCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // If the fragment is hosted by any other activity, the click does nothing.
                if (getActivity() instanceof SecurityCodeSettingActivity) {
                    // Chuyển màn nhập mã bảo mật
                    SecurityCodeSetupFragment securityCodeSetupFragment = useSecurityCode ? SecurityCodeSetupFragment.newInstance(TYPE_DISABLE, securityCodeSetupListener) : SecurityCodeSetupFragment.newInstance(TYPE_ENABLE, securityCodeSetupListener);
                    ((SecurityCodeSettingActivity) getActivity()).addFragment(securityCodeSetupFragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener fingerAuthenticationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Toggle lựa chọn vân tay
                useFingerAuthentication = !useFingerAuthentication;

                MISACache.getInstance().putBoolean(MISAConstant.USE_FINGER_AUTHENTICATION, useFingerAuthentication);

                // Cập nhật trạng thái sw
                swFingerAuthentication.setChecked(useFingerAuthentication);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener changeCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // If the fragment is hosted by any other activity, the click does nothing.
                if (getActivity() instanceof SecurityCodeSettingActivity) {
                    // Chuyển màn nhập mã bảo mật (để đổi mã bảo mật)
                    SecurityCodeSetupFragment securityCodeSetupFragment = SecurityCodeSetupFragment.newInstance(TYPE_CHANGE, securityCodeSetupListener);
                    ((SecurityCodeSettingActivity) getActivity()).addFragment(securityCodeSetupFragment);

                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /***
     * Lắng nghe sự kiện enable, disable mã bảo mật
     */
    private SecurityCodeSetupFragment.SecurityCodeSetupListener securityCodeSetupListener = new SecurityCodeSetupFragment.SecurityCodeSetupListener() {
        @Override
        public void onEnableSecurityCode(String securityCode) {
            try {

                // A null or empty code writes nothing, so USE_SECURITY_CODE stays as it was. The
                // code is saved before the flag is set.
                if (!MISACommon.isNullOrEmpty(securityCode)) {
                    // Lưu mã bảo mật
                    MISACache.getInstance().putString(MISAConstant.SECURITY_CODE, securityCode);

                    // Lưu trạng thái dùng mã bảo mật
                    MISACache.getInstance().putBoolean(MISAConstant.USE_SECURITY_CODE, true);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onChangeSecurityCode(String securityCode) {
            // Only the stored code is replaced; the enabled flag and the fingerprint setting are
            // left untouched.
            if (!MISACommon.isNullOrEmpty(securityCode)) {
                // Lưu mã bảo mật
                MISACache.getInstance().putString(MISAConstant.SECURITY_CODE, securityCode);
            }
        }

        @Override
        public void onDisableSecurityCode() {
            try {

                // Xóa mã bảo mật
                MISACache.getInstance().clear(MISAConstant.SECURITY_CODE);

                // Xóa trạng thái dùng mã bảo mật
                MISACache.getInstance().clear(MISAConstant.USE_SECURITY_CODE);

                // Xóa trạng thái dùng mở khóa vân tay
                MISACache.getInstance().clear(MISAConstant.USE_FINGER_AUTHENTICATION);

                // Unchecks the fingerprint switch right away. The use-code switch and the change
                // row are only refreshed by the next onResume.
                swFingerAuthentication.setChecked(false);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}

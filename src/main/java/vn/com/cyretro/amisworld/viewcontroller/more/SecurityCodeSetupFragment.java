/*
 * Runs a four-digit security-code screen with three modes chosen by type in newInstance: enable
 * (enter a code, then confirm it), disable (enter the stored code) and change (enter the old code,
 * then the new one twice). On-screen keypad buttons append digits to edtCode through addCode, and
 * the TextWatcher hands the text to the process method for the current type once it reaches four
 * characters. The field step records progress through the multi-stage flows, and code holds either
 * the cached stored code or the first entry. On success the listener is called, the keyboard
 * hidden and the fragment popped after 250 ms; on a mismatch an error shows and the field is
 * cleared after 250 ms.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * The fragment keeps its whole input state in fields (type, step, code, newCode), so one instance
 * serves one pass through a flow; newInstance must be used so that type and code are filled before
 * the view is built.
 */
public class SecurityCodeSetupFragment extends BaseFragment {

    private ImageView ivBack;
    private EditText edtCode;
    private TextView tvError;
    /**
     * Stage counter for the enable and change flows; it starts at 1 and only ever increases. A
     * mismatch leaves it unchanged, so the user retries only the current stage.
     */
    private int step = 1;
    private ImageView tvBackSpace;
    /**
     * Mode compared against SecurityCodeSettingFragment.TYPE_ENABLE, TYPE_DISABLE and TYPE_CHANGE;
     * any other value is handled as change by both setDisplayData and the TextWatcher.
     */
    private int type;
    /**
     * For disable and change this is the stored code read in newInstance; for enable it is null
     * until the first four-digit entry fills it.
     */
    private String code;
    private int wrongCount;
    /**
     * Holds the first entry of the new code in the change flow, so the third stage can compare the
     * confirmation against it.
     */
    private String newCode;
    private SecurityCodeSetupListener securityCodeSetupListener;
    private String codeAgain;
    /**
     * Length at which an entry is complete and checked; the TextWatcher acts only on exactly this
     * many trimmed characters.
     */
    private final int MAX_LENGTH_CODE = 4;
    private final int MAX_WRONG = 5;

    private final String ONE = "1";
    private final String TWO = "2";
    private final String THREE = "3";
    private final String FOUR = "4";
    private final String FIVE = "5";
    private final String SIX = "6";
    private final String SEVEN = "7";
    private final String EIGHT = "8";
    private final String NINE = "9";
    private final String ZERO = "0";
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private TextView tvFive;
    private TextView tvSix;
    private TextView tvSeven;
    private TextView tvEight;
    private TextView tvNine;
    private TextView tvZero;
    private TextView tvContent;
    private TextView tvTitle;

    /**
     * Reads the stored code from MISACache only for disable and change, the two modes that verify
     * an existing code; enable starts without one. The listener may be null, and every callback
     * site checks for that.
     */
    public static SecurityCodeSetupFragment newInstance(int type, SecurityCodeSetupListener securityCodeSetupListener) {
        SecurityCodeSetupFragment fragment = new SecurityCodeSetupFragment();
        fragment.type = type;
        if (type == SecurityCodeSettingFragment.TYPE_DISABLE || type == SecurityCodeSettingFragment.TYPE_CHANGE) {
            fragment.code = MISACache.getInstance().getString(MISAConstant.SECURITY_CODE);
        }
        fragment.securityCodeSetupListener = securityCodeSetupListener;
        return fragment;
    }

    /**
     * Callbacks made after a successful flow: onEnableSecurityCode gets the confirmed code,
     * onChangeSecurityCode gets the confirmed new code, and onDisableSecurityCode gets no
     * argument.
     */
    public interface SecurityCodeSetupListener {
        void onChangeSecurityCode(String securityCode);

        void onDisableSecurityCode();

        void onEnableSecurityCode(String securityCode);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_security_code_setup;
    }

    @Override
    public String getTAG() {
        return SecurityCodeSetupFragment.class.getSimpleName();
    }

    @Override
    public void initView(View parentView) {
        try {
            ivBack = parentView.findViewById(R.id.ivBack);
            tvTitle = parentView.findViewById(R.id.tvTitle);
            tvContent = parentView.findViewById(R.id.tvContent);
            edtCode = parentView.findViewById(R.id.edtCode);
            tvError = parentView.findViewById(R.id.tvError);

            tvOne = parentView.findViewById(R.id.tvOne);
            tvTwo = parentView.findViewById(R.id.tvTwo);
            tvThree = parentView.findViewById(R.id.tvThree);
            tvFour = parentView.findViewById(R.id.tvFour);
            tvFive = parentView.findViewById(R.id.tvFive);
            tvSix = parentView.findViewById(R.id.tvSix);
            tvSeven = parentView.findViewById(R.id.tvSeven);
            tvEight = parentView.findViewById(R.id.tvEight);
            tvNine = parentView.findViewById(R.id.tvNine);
            tvZero = parentView.findViewById(R.id.tvZero);
            tvBackSpace = parentView.findViewById(R.id.tvBackSpace);

            // setDisplayData runs before initListener, so the title and prompt are set before any
            // key press can reach the TextWatcher.
            setDisplayData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Them ma pin
     *
     * @param value
     */
    private void addCode(String value) {
        try {
            // Builds the new text by string concatenation of the current Editable and the digit;
            // every setText fires enterCodeWatcher, so the fourth digit triggers the check
            // straight away.
            edtCode.setText(edtCode.getText() + value);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Quay lai man setting
     */
    private void backToSetting() {
        try {
            // The no-argument Handler binds to the calling thread's looper, here the main thread
            // because this is reached from UI events. The 250 ms delay lets the screen settle
            // before onBackPressed pops the fragment.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Khoi tao danh dau su kien
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            edtCode.addTextChangedListener(enterCodeWatcher);

            tvOne.setOnClickListener(enterCodeListener);
            tvTwo.setOnClickListener(enterCodeListener);
            tvThree.setOnClickListener(enterCodeListener);
            tvFour.setOnClickListener(enterCodeListener);
            tvFive.setOnClickListener(enterCodeListener);
            tvSix.setOnClickListener(enterCodeListener);
            tvSeven.setOnClickListener(enterCodeListener);
            tvEight.setOnClickListener(enterCodeListener);
            tvNine.setOnClickListener(enterCodeListener);
            tvZero.setOnClickListener(enterCodeListener);
            tvBackSpace.setOnClickListener(enterCodeListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Picks the title and first prompt per mode; later prompts are set by the process methods as
     * step advances.
     */
    private void setDisplayData() {
        try {
            if (type == SecurityCodeSettingFragment.TYPE_ENABLE) {
                tvTitle.setText(getString(R.string.security_code_setting_enable_title));
                tvContent.setText(getString(R.string.security_code_enter_your_code));
            } else if (type == SecurityCodeSettingFragment.TYPE_DISABLE) {
                tvTitle.setText(getString(R.string.security_code_setting_disable_title));
                tvContent.setText(getString(R.string.security_code_enter_code));

            } else {
                tvTitle.setText(getString(R.string.security_code_setting_change_code));
                tvContent.setText(getString(R.string.security_code_enter_old_code));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Khoi tao su kien khi nhan nut tren ban phim
     */
    private View.OnClickListener enterCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.tvZero:
                        addCode(ZERO);
                        break;
                    case R.id.tvOne:
                        addCode(ONE);
                        break;
                    case R.id.tvTwo:
                        addCode(TWO);
                        break;
                    case R.id.tvThree:
                        addCode(THREE);
                        break;
                    case R.id.tvFour:
                        addCode(FOUR);
                        break;
                    case R.id.tvFive:
                        addCode(FIVE);
                        break;
                    case R.id.tvSix:
                        addCode(SIX);
                        break;
                    case R.id.tvSeven:
                        addCode(SEVEN);
                        break;
                    case R.id.tvEight:
                        addCode(EIGHT);
                        break;
                    case R.id.tvNine:
                        addCode(NINE);
                        break;
                    case R.id.tvBackSpace:
                        // Backspace drops the last character, so "123" becomes "12" and "1"
                        // becomes empty; an empty field is left as it is.
                        String strCode = edtCode.getText().toString();
                        if (!MISACommon.isNullOrEmpty(strCode)) {
                            String newCode = strCode.length() <= 1 ? "" : strCode.substring(0, strCode.length() - 1);
                            edtCode.setText(newCode);
                        }
                        break;
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Hiding the keyboard and popping the back stack are in separate try blocks, so a
                // failure while hiding still lets the screen close.
                ContextCommon.hideKeyBoard(getActivity());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            try {
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    private TextWatcher enterCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field calls this again with an empty string, which is below the length
            // check and so starts no new evaluation.
            String strCode = edtCode.getText().toString().trim();
            if (strCode.length() == MAX_LENGTH_CODE) {
                if (type == SecurityCodeSettingFragment.TYPE_ENABLE) {
                    processEnableSecurityCode(strCode);
                } else if (type == SecurityCodeSettingFragment.TYPE_DISABLE) {
                    processDisableSecurityCode(strCode);
                } else {
                    processChangeSecurityCode(strCode);
                }
            }
        }
    };

    private void checkWrongCount() {
    }

    /**
     * Xu ly bat ma bao mat
     *
     * @param strCode
     */
    private void processEnableSecurityCode(String strCode) {
        // With no stored code to check against, stage 1 accepts any four digits as the candidate,
        // and stage 2 accepts them only if the same four are entered again.
        try {
            switch (step) {
                case 1:
                    code = strCode;
                    tvContent.setText(getString(R.string.security_code_enter_code_again));
                    step++;
                    edtCode.setText("");
                    break;
                case 2:
                    // Example: "4821" then "4821" calls onEnableSecurityCode("4821") and closes
                    // the screen; "4821" then "4812" shows the error, clears the field and stays
                    // at stage 2.
                    if (code.equalsIgnoreCase(strCode)) {
                        if (securityCodeSetupListener != null) {
                            securityCodeSetupListener.onEnableSecurityCode(code);
                        }
                        ContextCommon.hideKeyBoard(getActivity(), edtCode);
                        backToSetting();
                    } else {
                        tvError.setText(R.string.security_code_disable_code_wrong);
                        tvError.setVisibility(View.VISIBLE);

                        // The field is cleared after 250 ms rather than at once, so the fourth
                        // digit of the wrong entry stays visible briefly alongside the error.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    edtCode.setText("");
                                    checkWrongCount();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        }, 250);
                    }
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Xu ly tat ma bao mat
     *
     * @param strCode
     */
    private void processDisableSecurityCode(String strCode) {
        // Disable is a single comparison with the stored code; a match calls onDisableSecurityCode
        // and closes the screen, a mismatch shows the error and clears the field for another try.
        if (code.equalsIgnoreCase(strCode)) {
            if (securityCodeSetupListener != null) {
                securityCodeSetupListener.onDisableSecurityCode();
            }
            ContextCommon.hideKeyBoard(getActivity(), edtCode);
            backToSetting();
        } else {
            tvError.setText(R.string.security_code_disable_code_wrong);
            tvError.setVisibility(View.VISIBLE);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        edtCode.setText("");
                        checkWrongCount();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);
        }
    }

    /**
     * Xu ly su kien thay doi security code
     *
     * @param strCode
     */
    private void processChangeSecurityCode(String strCode) {
        try {
            // Stage 1 checks the old code, stage 2 takes the new code and the default branch
            // (stage 3 onward) confirms it. Example with stored "1234": "1234" moves to stage 2,
            // "5678" is kept as newCode, and a second "5678" calls onChangeSecurityCode("5678").
            switch (step) {
                case 1:
                    if (code.equalsIgnoreCase(strCode)) {
                        tvContent.setText(getString(R.string.security_code_enter_new_code));
                        step++;
                        edtCode.setText("");
                        // A correct old code hides any error left from earlier wrong attempts
                        // before the new-code stage begins.
                        wrongCount = 0;
                        tvError.setVisibility(View.GONE);
                    } else {
                        tvError.setText(R.string.security_code_disable_code_wrong);
                        tvError.setVisibility(View.VISIBLE);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    edtCode.setText("");
                                    checkWrongCount();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        }, 250);
                    }
                    break;
                case 2:
                    newCode = strCode;
                    tvContent.setText(getString(R.string.security_code_enter_new_code_again));
                    step++;
                    // Unlike stage 1 of the enable flow, the field here is cleared after 250 ms,
                    // so the new code stays visible briefly while the prompt already asks for it
                    // again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                edtCode.setText("");
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }, 250);
                    tvError.setVisibility(View.GONE);
                    break;
                default:
                    // A wrong confirmation keeps step at 3 and newCode unchanged, so only the
                    // confirmation has to be retyped, not the old or new code.
                    if (newCode.equalsIgnoreCase(strCode)) {
                        if (securityCodeSetupListener != null) {
                            securityCodeSetupListener.onChangeSecurityCode(newCode);
                        }
                        ContextCommon.hideKeyBoard(getActivity(), edtCode);
                        backToSetting();
                    } else {
                        tvError.setText(R.string.security_code_disable_code_wrong);
                        tvError.setVisibility(View.VISIBLE);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    edtCode.setText("");
                                    checkWrongCount();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        }, 250);
                    }
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The field is made unfocusable and disabled so the system keyboard cannot open for
            // it; digits arrive only through the on-screen keypad, whose programmatic setText
            // still fires the TextWatcher.
            edtCode.setSelected(false);
            edtCode.setFocusable(false);
            edtCode.setEnabled(false);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Pops this fragment off the activity's back stack; backToSetting calls this after its
            // delay.
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


}

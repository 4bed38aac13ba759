/*
 * Shows a full-screen lock dialog that asks for a four-digit code from an on-screen keypad and
 * compares it with the code stored in MISACache. Digit keys append to a disabled EditText, and its
 * TextWatcher fills four dot images; at the fourth digit it calls processSecurityCode. A match
 * notifies the listener and dismisses the dialog. A mismatch clears the entry and counts the
 * failure, and the fifth failure writes a lock flag and unlock time to the cache and runs a
 * countdown. onResume reads that cached lock state back, so a lock outlives the dialog, and an
 * optional fingerprint prompt appears 250 ms after the keypad is shown.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * Lifecycle order matters: initView binds the views, onActivityCreated builds the fingerprint
 * prompt, and onResume then decides between the locked countdown and the keypad.
 */
public class DialogEnterSecurityCode extends BaseDialogFragment {
    private EditText edtCode;
    private TextView tvError;
    private LinearLayout lnUseFinger;
    private LinearLayout lnKeyboard;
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
    private TextView tvHint;
    private ImageView tvBackSpace;
    private ImageView ivPassCode1;
    private ImageView ivPassCode2;
    private ImageView ivPassCode3;
    private ImageView ivPassCode4;
    /**
     * Stored code read from the cache; processSecurityCode reads it again before each comparison,
     * so a code changed after creation is still honoured.
     */
    private String code;
    /**
     * Failed attempts since the last lock. It is compared after the message is shown, so the
     * screen shows 4, 3, 2, 1 attempts left, and the fifth failure takes it to 5, above MAX_WRONG,
     * which locks the screen.
     */
    private int wrongCount;
    /**
     * Lock length: 10 × 60 × 1000 = 600000 ms.
     */
    private final long TEN_MIN_TO_MS = 10 * 60 * 1000;
    private boolean needGoHome;
    private final int MAX_LENGTH_CODE = 4;
    private final int MAX_WRONG = 4;
    /**
     * Fingerprint prompt built in onActivityCreated; null until then, which is why the click
     * listener checks it.
     */
    private AlertDialog dialogFingerAuthentication;
    private AppCompatActivity activity;
    private boolean isLockApp;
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
    /**
     * Gate for showing the fingerprint prompt automatically; onResume sets it to true each time.
     */
    private boolean hasFingerAuth = true;

    /**
     * Callback for the host; onDismiss runs once the right code is entered, just before the dialog
     * closes.
     */
    public interface DialogEnterSecurityCodeListener {
        void onDismiss();
    }

    private DialogEnterSecurityCodeListener dialogEnterSecurityCodeListener;
    /**
     * Only one timer should run; every path that starts a new one cancels and clears the old one
     * first.
     */
    private CountDownTimer countDownTimer;
    private int wrongFingerCount;


    @Override
    public void initView(View view) {
        try {
            edtCode = view.findViewById(R.id.edtCode);
            tvError = view.findViewById(R.id.tvError);
            lnUseFinger = view.findViewById(R.id.lnUseFinger);
            lnKeyboard = view.findViewById(R.id.lnKeyboard);
            tvOne = view.findViewById(R.id.tvOne);
            tvTwo = view.findViewById(R.id.tvTwo);
            tvThree = view.findViewById(R.id.tvThree);
            tvFour = view.findViewById(R.id.tvFour);
            tvFive = view.findViewById(R.id.tvFive);
            tvSix = view.findViewById(R.id.tvSix);
            tvSeven = view.findViewById(R.id.tvSeven);
            tvEight = view.findViewById(R.id.tvEight);
            tvNine = view.findViewById(R.id.tvNine);
            tvZero = view.findViewById(R.id.tvZero);
            tvBackSpace = view.findViewById(R.id.tvBackSpace);
            tvHint = view.findViewById(R.id.tvHint);
            ivPassCode1 = view.findViewById(R.id.ivPassCode1);
            ivPassCode2 = view.findViewById(R.id.ivPassCode2);
            ivPassCode3 = view.findViewById(R.id.ivPassCode3);
            ivPassCode4 = view.findViewById(R.id.ivPassCode4);

            // Listeners are attached only after every view is found, since they touch these
            // fields.
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The prompt cannot be cancelled by touch or back, so its single button is the way out
            // of it.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_finger_authentication, null));
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getString(R.string.finger_authentication_title));

            alertDialog.setPositiveButton(getString(R.string.enter_security_code_use_code), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Choosing to use the code closes the prompt and shows the fingerprint
                        // link, so the user can open the prompt again through openFingerListener.
                        wrongFingerCount = 0;
                        dialog.dismiss();
                        lnUseFinger.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            dialogFingerAuthentication = alertDialog.create();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Runs on every return to the foreground, so a lock set earlier, even in another instance of
     * this dialog, is restored from the cache.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The field is disabled and unfocusable so the system keyboard never opens; input
            // comes only from the keypad listeners.
            edtCode.setSelected(false);
            edtCode.setFocusable(false);
            edtCode.setEnabled(false);
            hasFingerAuth = true;

            isLockApp = MISACache.getInstance().getBoolean(MISAConstant.IS_LOCK_APP, false);
            if (isLockApp) {
                long currentTimeMs = Calendar.getInstance().getTimeInMillis();
                long timeInLock = MISACache.getInstance().getLong(MISAConstant.TIME_OPEN_APP);
                // TIME_OPEN_APP holds the absolute unlock time, so the remaining time is that time
                // minus now; for example, unlocking at now + 125000 ms shows 2 minutes 5 seconds.
                long timeRemaining = timeInLock - currentTimeMs;
                // One second or less left, or a past unlock time, counts as unlocked and the
                // keypad is shown at once.
                if (timeRemaining > 1000) {
                    // While locked the keypad is hidden, so no code can be entered until the
                    // countdown ends.
                    lnKeyboard.setVisibility(View.INVISIBLE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setTextColor(getResources().getColor(R.color.white));
                    // The message is set at once so the time shows before the timer's first tick.
                    tvError.setText(Html.fromHtml(String.format(getString(R.string.enter_security_wrong_max), getMinutes(timeRemaining), getSeconds(timeRemaining))));
                    // Cancels a timer left from an earlier run before a new one is started from
                    // the recomputed remaining time.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    startCountDown(timeRemaining);
                } else {
                    showEnterCode();
                }

            } else {
                showEnterCode();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hien man hinh nhap code
     */
    private void showEnterCode() {
        try {
            // Stops any lock countdown so its ticks cannot overwrite the error text after the
            // keypad is back.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            lnKeyboard.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.INVISIBLE);
            lnUseFinger.setVisibility(View.INVISIBLE);

            // Closes a prompt still on screen so the delayed show below opens it fresh.
            if (dialogFingerAuthentication != null && dialogFingerAuthentication.isShowing()) {
                dialogFingerAuthentication.dismiss();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The cache setting is read when the delay ends, not when it is scheduled.
                        if (MISACache.getInstance().getBoolean(MISAConstant.USE_FINGER_AUTHENTICATION, false) && hasFingerAuth) {
                            dialogFingerAuthentication.show();
                            dialogFingerAuthentication.setTitle(getString(R.string.finger_authentication_title));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * bat dau dem nguoc thoi gian khoa
     */
    private void startCountDown(long timeRemaining) {
        try {
            countDownTimer = new CountDownTimer(timeRemaining, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvError.setTextColor(getResources().getColor(R.color.white));

                    // The time shown comes from the timer's own remaining milliseconds, split by
                    // getMinutes and getSeconds.
                    tvError.setText(Html.fromHtml(String.format(getString(R.string.enter_security_wrong_max), getMinutes(millisUntilFinished), getSeconds(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    try {
                        // Both cache keys are removed so a later onResume no longer sees a lock.
                        MISACache.getInstance().clear(MISAConstant.IS_LOCK_APP);
                        MISACache.getInstance().clear(MISAConstant.TIME_OPEN_APP);
                        showEnterCode();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }.start();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog() != null && getDialog().getWindow() != null) {
                // Makes the dialog window fill the screen in both directions.
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Touching outside cannot dismiss the dialog; back is handled in onCreateDialog.
        setCancelable(false);
    }

    @Override
    public void onStop() {
        try {
            // A timer left running would keep writing to the views while the dialog is stopped;
            // onResume starts a new one from the cached unlock time.
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = null;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onStop();
    }

    /**
     * nut back dua ung dung ve man hinh chinh
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The Dialog overrides onBackPressed so back never closes this screen. It launches the
        // home screen as a new task, and the lock stays in place.
        return new Dialog(getActivity(), getTheme()) {
            public void onBackPressed() {
                try {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_enter_security_code;
    }

    /**
     * khoi tao cac su kien
     */
    private void initListener() {
        try {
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
            lnUseFinger.setOnClickListener(openFingerListener);
            edtCode.addTextChangedListener(enterCodeWatcher);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * tao dialog nhap code
     */
    public static DialogEnterSecurityCode newInstance(AppCompatActivity activity, DialogEnterSecurityCodeListener dialogEnterSecurityCodeListener) {
        DialogEnterSecurityCode dialogEnterSecurityCode = new DialogEnterSecurityCode();
        dialogEnterSecurityCode.activity = activity;
        dialogEnterSecurityCode.code = MISACache.getInstance().getString(MISAConstant.SECURITY_CODE);
        dialogEnterSecurityCode.dialogEnterSecurityCodeListener = dialogEnterSecurityCodeListener;
        // Set to true here; the code shown never reads it.
        dialogEnterSecurityCode.needGoHome = true;

        return dialogEnterSecurityCode;
    }


    /**
     * xu ly ma bao mat nguoi dung nhap vao
     */
    private void processSecurityCode(String value) {
        try {
            code = MISACache.getInstance().getString(MISAConstant.SECURITY_CODE, "");
            if (code.equalsIgnoreCase(value)) {
                dismissDialog();
            } else {
                // Attempts left before this failure is counted: 4 − wrongCount. After four
                // failures it is 0, the message is not updated, and the visible text is the
                // previous one.
                int remainCode = MAX_WRONG - wrongCount;
                if (remainCode > 0) {
                    tvError.setTextColor(getResources().getColor(R.color.enter_code_error_color));
                    tvError.setText(String.format(getString(R.string.enter_security_code_code_wrong), String.valueOf((remainCode))));
                }

                tvError.setVisibility(View.VISIBLE);
                // The entry is cleared and counted after 250 ms so the fourth dot stays visible
                // briefly; clearing also runs the watcher's empty case, which hides the dots and
                // shows the hint.
                new Handler().postDelayed(new Runnable() {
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
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * xu ly ma code khi nguoi dung nhap sai
     */
    private void checkWrongCount() {
        try {
            wrongCount++;
            if (wrongCount > MAX_WRONG) {
                lnKeyboard.setVisibility(View.INVISIBLE);
                tvError.setVisibility(View.VISIBLE);
                lnUseFinger.setVisibility(View.INVISIBLE);

                // The lock is saved to the cache before the countdown starts, so it holds if the
                // dialog is stopped or rebuilt during the lock.
                MISACache.getInstance().putBoolean(MISAConstant.IS_LOCK_APP, true);

                final long currentTimeMs = Calendar.getInstance().getTimeInMillis();
                // The unlock time is stored as an absolute time, now + 600000 ms, so onResume can
                // work out the remaining time after any gap.
                final long timeToOpen = currentTimeMs + TEN_MIN_TO_MS;
                MISACache.getInstance().putLong(MISAConstant.TIME_OPEN_APP, timeToOpen);

                startCountDown(TEN_MIN_TO_MS);

                // The count is reset so that after the lock ends the user again has five attempts.
                wrongCount = 0;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * them ma code
     */
    private void addCode(String code) {
        try {
            edtCode.setText(edtCode.getText() + code);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * dong dialog khi thoat khoi
     */
    private void dismissDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fingerprint count is reset so the next time the dialog is shown starts
                    // from zero.
                    wrongFingerCount = 0;
                    if (dialogEnterSecurityCodeListener != null) {
                        dialogEnterSecurityCodeListener.onDismiss();
                    }
                    // Clearing runs the watcher's empty case and resets the dots, so nothing is
                    // left filled in.
                    edtCode.setText("");
                    dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, 150);
    }

    /**
     * lấy số phút từ mili giây
     */
    private long getMinutes(long millis) {
        return (millis / 60000) % 60;
    }

    /**
     * lấy số giây từ mili giây
     */
    private long getSeconds(long millis) {
        return (millis / 1000) % 60;
    }

    /**
     * lay ra chieu rong cua dialog
     */
    @Override
    public int getDialogWidth() {
        return ContextCommon.getScreenWidth(getActivity());
    }

    @Override
    public String getTAG() {
        return DialogEnterSecurityCode.class.getSimpleName();
    }

    /**
     * One click handler for all keypad keys. Each digit key adds its digit to the entry, and the
     * watcher then checks the new length.
     */
    private View.OnClickListener enterCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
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
                    case R.id.tvZero:
                        addCode(ZERO);
                        break;

                    case R.id.tvBackSpace:
                        // Backspace removes the last character; on an empty entry nothing changes,
                        // and the watcher does not run.
                        String value = edtCode.getText().toString();
                        if (!MISACommon.isNullOrEmpty(value)) {
                            // With one character left the result is empty, which the watcher shows
                            // as no dots and the hint.
                            String newValue = value.length() <= 1 ? "" : value.substring(0, value.length() - 1);
                            edtCode.setText(newValue);
                        }

                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Opens the fingerprint prompt from the visible link, but only if the prompt has been built
     * and is not already showing.
     */
    private View.OnClickListener openFingerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (dialogFingerAuthentication != null && !dialogFingerAuthentication.isShowing()) {
                    dialogFingerAuthentication.setTitle(getString(R.string.finger_authentication_title));
                    dialogFingerAuthentication.show();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * All the logic runs after each text change, including changes made by clearing.
     */
    private TextWatcher enterCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The length of the text decides how many dots are filled; the hint shows only
                // when the entry is empty.
                String value = edtCode.getText().toString().trim();
                int codeLength = value.length();
                switch (codeLength) {
                    case 0:
                        ivPassCode1.setVisibility(View.INVISIBLE);
                        ivPassCode2.setVisibility(View.INVISIBLE);
                        ivPassCode3.setVisibility(View.INVISIBLE);
                        ivPassCode4.setVisibility(View.INVISIBLE);
                        tvHint.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ivPassCode1.setVisibility(View.VISIBLE);
                        ivPassCode2.setVisibility(View.INVISIBLE);
                        ivPassCode3.setVisibility(View.INVISIBLE);
                        ivPassCode4.setVisibility(View.INVISIBLE);
                        tvHint.setVisibility(View.GONE);
                        break;
                    case 2:
                        ivPassCode1.setVisibility(View.VISIBLE);
                        ivPassCode2.setVisibility(View.VISIBLE);
                        ivPassCode3.setVisibility(View.INVISIBLE);
                        ivPassCode4.setVisibility(View.INVISIBLE);
                        tvHint.setVisibility(View.GONE);
                        break;
                    case 3:
                        ivPassCode1.setVisibility(View.VISIBLE);
                        ivPassCode2.setVisibility(View.VISIBLE);
                        ivPassCode3.setVisibility(View.VISIBLE);
                        ivPassCode4.setVisibility(View.INVISIBLE);
                        tvHint.setVisibility(View.GONE);
                        break;
                    case 4:
                        ivPassCode1.setVisibility(View.VISIBLE);
                        ivPassCode2.setVisibility(View.VISIBLE);
                        ivPassCode3.setVisibility(View.VISIBLE);
                        ivPassCode4.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.GONE);
                        // The check runs only at exactly four characters, after the fourth dot is
                        // drawn.
                        processSecurityCode(value);
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}

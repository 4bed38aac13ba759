/*
 * Lets the user switch the interface language between Vietnamese and English, and restarts the app
 * when the choice changes. The saved language code is read from a persistent cache into two
 * fields. Tapping a language row changes only the working copy and redraws the check marks. Done
 * compares the working copy with the copy loaded at start. An empty code stands for Vietnamese and
 * "en" for English, so every check-mark decision comes down to whether the working code is empty.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

/**
 * The view fields below must be bound to the layout before initView runs, because initView reads
 * them and attaches listeners to them.
 */
public class LanguageFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.lnVietnamese)
    LinearLayout lnVietnamese;
    @BindView(R.id.ivVietnamese)
    ImageView ivVietnamese;
    @BindView(R.id.lnEnglish)
    LinearLayout lnEnglish;
    @BindView(R.id.ivEnglish)
    ImageView ivEnglish;
    /**
     * currentLocale holds the pending selection, and originalLocale keeps the value loaded at
     * start so Done can tell whether anything changed.
     */
    private String currentLocale, originalLocale;
    private final String EN_LOCALE = "en";

    private void initData() {
        try {
            // Both fields start from the same cached value with "" as the default, so a user who
            // never picked a language sees Vietnamese selected and an unchanged Done.
            currentLocale = CacheNoClear.getInstance().getString("KEY_CURRENT_LANGUAGE", "");
            originalLocale = CacheNoClear.getInstance().getString("KEY_CURRENT_LANGUAGE", "");
            processChooseLanguage();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnVietnamese.setOnClickListener(chooseLanguageListener);
            lnEnglish.setOnClickListener(chooseLanguageListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The comparison ignores case, so a stored "EN" against a chosen "en" counts as
                // unchanged and just closes the screen.
                if (!currentLocale.equalsIgnoreCase(originalLocale)) {
                    // The new code is saved before the restart so the relaunched app can read it
                    // from the cache.
                    CacheNoClear.getInstance().putString("KEY_CURRENT_LANGUAGE", currentLocale);
                    final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
                    progressHud.setDoneListener(new ProgressHUD.DoneListener() {
                        @Override
                        public void onDone() {
                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            // Clearing the task and starting a new one removes the existing
                            // activities, so screens built in the old language are not left on the
                            // back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    Handler handler = new Handler();
                    // The done status is shown 500 ms after the tap, and the restart itself is in
                    // the HUD's done listener set above.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressHud.showDoneStatus();
                        }
                    }, 500);

                } else {
                    // With nothing changed, no restart is needed, so Done behaves like Back.
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener chooseLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Any other view id leaves currentLocale as it was, but the check marks are still
                // redrawn.
                switch (view.getId()) {
                    case R.id.lnEnglish:
                        currentLocale = EN_LOCALE;
                        break;
                    case R.id.lnVietnamese:
                        // Vietnamese is stored as the empty string rather than a code of its own.
                        currentLocale = "";
                        break;
                }
                processChooseLanguage();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private void processChooseLanguage() {
        try {
            // Example: currentLocale "en" shows only the English check, and "" shows only the
            // Vietnamese one.
            if (MISACommon.isNullOrEmpty(currentLocale)) {
                ivVietnamese.setVisibility(View.VISIBLE);
                ivEnglish.setVisibility(View.GONE);
            } else {
                ivVietnamese.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // Data is loaded before the listeners are attached, so the first click already finds
            // both locale fields set.
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_language;
    }

    @Override
    public String getTAG() {
        return LanguageFragment.class.getSimpleName();
    }
}

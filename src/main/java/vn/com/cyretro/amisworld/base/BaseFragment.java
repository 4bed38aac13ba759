/*
 * Base fragment that sets up the parts common to every screen and offers helpers for nested
 * navigation, barcode scanning and logout. onCreateView inflates getLayout(), binds views and
 * sends a screen view report, then hands the view to the subclass's initView; onResume sends one
 * Firebase screen event per instance. Child screens are stacked into R.id.fragmentContent through
 * the child fragment manager and removed again with removeFragment or removeAllFragments, while
 * activity results are passed down to live children. Logout fetches the messaging token,
 * unregisters the device when a token exists, then clears cached data and restarts at
 * IntroActivity through the stored mainActivity.
 */
package vn.com.cyretro.amisworld.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.interfaces.IEmotionSendActionListenner;
import vn.com.cyretro.amisworld.interfaces.IUpdateEmotionIndex;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.network.upload.UploadService;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.FirebaseAnalyticsCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.ISMACController;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so every BaseFragment shares it and it holds whatever getTAG() returned in the most
     * recent onCreate; logOut uses it as its log tag.
     */
    protected static String TAG;
    public CustomTabar titleBar;
    protected EditText edSearchBar;
    protected LinearLayout lnSearch;
    protected Fragment currentFragment;
    /**
     * Set only when the host is a MainActivity, in onAttach or removeFragment; stays null
     * otherwise.
     */
    private MainActivity mainActivity;
    public MISACache misaCache;
    /**
     * Per-instance flag so the Firebase screen event is sent once, on the first onResume that
     * finds a screen name, rather than on every resume.
     */
    private boolean isProcessedAnalytics;
    private IEmotionSendActionListenner iEmotionSendActionListenner;
    private IUpdateEmotionIndex iUpdateEmotionIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getChildFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            if (fragments == null || fragments.size() == 0) {
                return;
            }
            for (Fragment iFragment : fragments)
                if (iFragment != null && !iFragment.isDetached() && !iFragment.isRemoving()) {
                    iFragment.onActivityResult(requestCode, resultCode, data);
                }
        }

    }

    public void initTitleBar(View view) {
        try {
            // Expects a CustomTabar with id customTabar in the layout; if it is absent, the
            // exception from the next call goes to handleException and the back arrow stays
            // unwired.
            titleBar = (CustomTabar) view.findViewById(R.id.customTabar);
            titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
                @Override
                public void onBackPressClickListtener() {
                    // The title bar's back arrow runs the subclass's own onBackPressed.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof MainActivity) {
                mainActivity = (MainActivity) context;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the shared static TAG from this subclass's getTAG().
        TAG = getTAG();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!isProcessedAnalytics) {
                processFireBaseAnalytics();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    public abstract String getTAG();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated outside the try so a view is always returned even when a later setup step
        // fails.
        View view = inflater.inflate(getLayout(), container, false);
        try {
            Log.e("ScreenNameFragment", getClass().getSimpleName());
            currentFragment = this;
            misaCache = MISACache.getInstance();
            try {
                ButterKnife.bind(this, view);
                // Consuming every touch that reaches the root stops taps on empty areas from
                // falling through to a fragment stacked underneath in the same container.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // The screen view report carries the current language and the cached CompanyCode;
                // a failure here or in binding is logged and initView still runs afterwards.
                UserISMAC userISMAC = new UserISMAC(0, 1, ContextCommon.getLanguage(), MISACache.getInstance().getString("CompanyCode"));
                ISMAC.sendView(getActivity(), userISMAC, null, ISMACController.APP_CODE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Runs after ButterKnife.bind, so subclasses can already use their @BindView fields.
            initView(view);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return view;
    }

    private void processFireBaseAnalytics() {
        try {
            // Screens with no mapped name in FirebaseAnalyticsCommon are not reported and the flag
            // stays false, so each later resume tries again.
            if (getActivity() != null && !MISACommon.isNullOrEmpty(FirebaseAnalyticsCommon.getScreenName(getClass().getSimpleName()))) {
                Log.e("FBAnalytics", FirebaseAnalyticsCommon.getScreenName(getClass().getSimpleName()) + "");
                String screenName = FirebaseAnalyticsCommon.getScreenName(getClass().getSimpleName());
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics.setCurrentScreen(getActivity(), screenName, null);
                isProcessedAnalytics = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void onBackPressed();


    /**
     * Removes every child fragment except the first one in the list, each in its own committed
     * transaction; with one child or none the loop body never runs. A failure on one fragment is
     * printed and the loop goes on.
     */
    public void removeAllFragments() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments != null) {
            for (int i = 1; i < fragments.size(); i++) {
                try {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    if (fragments.get(i) != null) {
                        ft.remove(fragments.get(i));
                        ft.commit();
                    } else {
                        ft.commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Before removing, tells the host MainActivity which bottom menu state to show (type) and
     * disables its swipe, then removes nextFragment through the child fragment manager.
     */
    public void removeFragment(Fragment nextFragment, int type) {
        try {
            if (getActivity() instanceof MainActivity) {
                mainActivity = (MainActivity) getActivity();
            }
            if (mainActivity != null) {
                mainActivity.setViewBottomMenuVisibility(type);
                mainActivity.disableSwipeViewPaper();
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(nextFragment);
            transaction.commit();
            if (getChildFragmentManager().getFragments().size() > 2) {
                getChildFragmentManager().getFragments().remove(nextFragment);
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }


    }

    /**
     * Stacks nextFragment on top of R.id.fragmentContent, tagged with its simple class name and
     * recorded on the back stack so a back action pops it.
     */
    public void addFragment(BaseFragment nextFragment, int type) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentContent, nextFragment, nextFragment.getClass().getSimpleName()).addToBackStack("TAG").commit();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Same transaction as the two-argument overload: add to R.id.fragmentContent, tag by simple
     * class name, push on the back stack.
     */
    public void addFragment(BaseFragment nextFragment) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentContent, nextFragment, nextFragment.getClass().getSimpleName()).addToBackStack("TAG").commit();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The result goes to the parent fragment, or to this fragment when it has no parent fragment.
     */
    public void scanBarcode(int RQ_SCAN) {
        try {
            Intent intent = new Intent("barcode.misa.com.qlch.SCAN");
            intent.putExtra("SCAN_MODE", "SCAN_MODE,QR_CODE_MODE,PRODUCT_MODE,ONE_D_MODE");
            // When the parent is a BaseFragment, its onActivityResult passes the result on to its
            // children, this fragment included.
            Fragment parent = getParentFragment();
            (parent != null ? parent : this).startActivityForResult(intent, RQ_SCAN);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * If fetching the token fails, a warning is logged and the user is logged out without
     * unregistering. An empty token skips unregistering and logs out directly.
     */
    public void logOut() {
        try {
            // The listener runs once the token task completes, so logOut returns before the logout
            // itself happens.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                processLogout();
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            if (!MISACommon.isNullOrEmpty(token)) {
                                callServiceUnRegisterDevice(token);
                            } else {
                                processLogout();
                            }
                        }
                    });


        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    /**
     * Shows a progress dialog while the unregister call runs; success and error both dismiss it
     * and go on to processLogout, so a failed unregister never blocks logout. onCallReload does
     * nothing.
     */
    private void callServiceUnRegisterDevice(String token) {
        try {
            ProgressHUD progressHud = (MISACommon.createProgressDialog(getActivity()));
            UploadService.unregisterDevice(new MISAService.OnResponse() {
                @Override
                public <JsonElement> void onResponse(JsonElement result) {
                    try {
                        progressHud.dismiss();
                        processLogout();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    try {
                        progressHud.dismiss();
                        processLogout();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Cancels all notifications, clears cached login data, finishes the host MainActivity and
     * starts IntroActivity; NEW_TASK with CLEAR_TASK drops every existing activity so back cannot
     * return to signed-in screens. Requires mainActivity to be set; otherwise the exception goes
     * to handleException and no navigation happens.
     */
    private void processLogout() {
        try {
            NotificationManager nMgr = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nMgr != null) {
                nMgr.cancelAll();
            }
            MISACommon.clearCacheLogout();
            Intent intent = new Intent(getActivity(), IntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.finish();
            startActivity(intent);
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    public IEmotionSendActionListenner getiEmotionSendActionListenner() {
        return iEmotionSendActionListenner;
    }

    public void setiEmotionSendActionListenner(IEmotionSendActionListenner iEmotionSendActionListenner) {
        this.iEmotionSendActionListenner = iEmotionSendActionListenner;
    }

    public void setiUpdateEmotionIndex(IUpdateEmotionIndex iUpdateEmotionIndex) {
        this.iUpdateEmotionIndex = iUpdateEmotionIndex;
    }
}

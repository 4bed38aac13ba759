/*
 * Abstract base for the app's screens. onCreate registers the activity on the EventBus, applies
 * the gradient status bar and the cached language, sets the layout from getLayout, and sends a
 * view event for most screens, then calls initView, onCreateData and onViewCreated in that order.
 * onResume gates most screens behind a security-code dialog using the shared flag
 * AmiswordApplication.isAppRunning, and onStop clears that flag once the process is neither
 * foreground nor visible, so the code is asked for again when the app returns. MainActivity also
 * opens a cached share link, either on resume or when the security-code dialog closes. Gift
 * messages arrive as OnShowGiftDialog events and are shown only by the activity on top.
 */
package vn.com.cyretro.amisworld.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.customview.dialog.DialogEnterSecurityCode;
import vn.com.cyretro.amisworld.customview.dialog.DialogGiftMessageDetail;
import vn.com.cyretro.amisworld.entity.BirthdayCardEntity;
import vn.com.cyretro.amisworld.entity.BirthdayCardResult;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.ShareLinkEntity;
import vn.com.cyretro.amisworld.event.OnDisableSecurityCode;
import vn.com.cyretro.amisworld.event.OnShowGiftDialog;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.notification.pushnotification.NotificationObject;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.FirebaseAnalyticsCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.ISMACController;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroductActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.PolicyActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.UpgradeAccountActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.DocumentActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;

/**
 * Class: Activity base của ứng dụng
 */
public abstract class BaseActivity extends AppCompatActivity {
    private int onStartCount = 0;
    /**
     * Set in onCreate to the MISACache singleton, but the methods below call
     * MISACache.getInstance() directly instead of using this field.
     */
    public MISACache misaCache;
    /**
     * Becomes true only after processFireBaseAnalytics has reported a screen name, so onResume
     * sends the Firebase screen once per instance; screens with no mapped name try again on every
     * resume.
     */
    private boolean isProcessedAnalytics;
    private boolean isAppRunning;
    // Control view search
    private EditText edSearchBar;
    /**
     * Created on the first gated onResume and reused afterwards; onEvent reads its visibility so
     * that a gift dialog does not open over it.
     */
    protected DialogEnterSecurityCode dialogEnterSecurityCode;
    /**
     * Runs when the security-code dialog closes. On MainActivity it first handles any pending
     * share link and schedules MISACommon.login five seconds later. Every screen then posts
     * OnDisableSecurityCode.
     */
    private DialogEnterSecurityCode.DialogEnterSecurityCodeListener dialogEnterSecurityCodeListener = new DialogEnterSecurityCode.DialogEnterSecurityCodeListener() {
        @Override
        public void onDismiss() {
            try {
                if (BaseActivity.this instanceof MainActivity) {
                    //process deep - link
                    processDeepLink();
                    // The login call is deferred by 5000 ms on a Handler created on the UI thread,
                    // so it runs after the deep-link navigation above has started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MISACommon.login(BaseActivity.this);
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    }, 5000);
                }
                // Posted for every activity, not only MainActivity, so subscribers learn that the
                // code was accepted whichever screen showed the dialog.
                EventBus.getDefault().post(new OnDisableSecurityCode());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * +  Hàm lấy màn hình đã khởi tạo constroller của activity
     */
    public abstract int getLayout();

    /**
     * +  Hàm lấy vị trí đối tượng
     */
    public Rect getLocationOnScreen(View view) {
        // Builds the view's bounds in absolute screen pixels. For example, a 100x40 view at (20,
        // 300) gives left 20, top 300, right 120 and bottom 340. A null view returns a Rect of all
        // zeros instead of throwing.
        Rect rect = new Rect();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + view.getWidth();
            rect.bottom = location[1] + view.getHeight();
        }
        return rect;
    }

    /**
     * +  Hàm khởi tạo view của activity
     *
     * @return void
     */
    public abstract void initView();

    /**
     * +  Hàm khoiwstaj dữ liệu của activity
     *
     * @return void
     */
    public abstract void onCreateData();

    /**
     * +  Hàm logic của activity sau khi đã khởi tạo view
     *
     * @return void
     */
    public abstract void onViewCreated();

    /**
     * +  Khởi tạo search bar
     */
    public void initSearchBar() {
        try {
            // Needs the layout to contain R.id.edSearch; when it is absent the call below fails on
            // null and the exception goes to MISACommon.handleException.
            edSearchBar = (EditText) findViewById(R.id.edSearch);

            edSearchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Exceptions thrown by the framework's back handling are logged through
            // handleException instead of ending the activity.
            super.onBackPressed();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ScreenNameActivity", this.getClass().getSimpleName());

        try {
            // Registration comes before the layout and the subclass hooks so that events posted
            // during setup reach this instance; onDestroy unregisters it.
            EventBus.getDefault().register(this);
            misaCache = MISACache.getInstance();
            // Status bar and locale are applied before setContentView, so the inflated layout
            // already uses the chosen language's resources and the gradient window background.
            processGradientStatusBar();
            processLanguage();
            setContentView(getLayout());
            // Login, splash and intro screens send no view event; the others build a UserISMAC
            // from the current language and the cached CompanyCode.
            if (!(this instanceof LoginMISAIDActivity) && !(this instanceof SplashActivity) && !(this instanceof IntroActivity)) {
                UserISMAC userISMAC = new UserISMAC(0, 1, ContextCommon.getLanguage(), MISACache.getInstance().getString("CompanyCode"));
                ISMAC.sendView(this, userISMAC, null, ISMACController.APP_CODE);
            }

            // The subclass hooks run in a fixed order: views, then data, then logic that needs
            // both. An exception in one hook skips the later ones and is only logged.
            initView();
            onCreateData();
            onViewCreated();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(OnShowGiftDialog onShowGiftDialog) {
        try {
            //check class top khác security code
            boolean isEquals = false;
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> runningTasks = activityManager.getAppTasks();
            // Reads the top activity of the first task returned; an empty task list throws, and
            // the catch below logs it.
            String topActivity = runningTasks.get(0).getTaskInfo().topActivity.getClassName();
            if (topActivity.equalsIgnoreCase(this.getClass().getName())) {
                isEquals = true;
            }
            if (isEquals && (dialogEnterSecurityCode == null || !dialogEnterSecurityCode.isVisible())) {
                processShowGift();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard only while an editor is accepting text, before the activity
        // loses focus.
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isAcceptingText()) {
            ContextCommon.hideKeyBoard(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set boolean app inited and running
        if (!(this instanceof LoginMISAIDActivity) && !(this instanceof SplashActivity) && !(this instanceof IntroductActivity)
                && !(this instanceof PolicyActivity) && !(this instanceof IntroActivity)) {
            try {
                boolean isUseSecurityCode = MISACache.getInstance().getBoolean(MISAConstant.USE_SECURITY_CODE, false);
                // AmiswordApplication.isAppRunning is shared by all activities. The first gated
                // screen resumed while it is false shows the dialog and sets the flag, so moving
                // between screens does not ask again until onStop resets it.
                if (isUseSecurityCode && !AmiswordApplication.isAppRunning) {
                    AmiswordApplication.isAppRunning = true;
                    // An existing dialog instance is reused; show is called only if it is not
                    // already visible.
                    if (dialogEnterSecurityCode == null) {
                        dialogEnterSecurityCode = DialogEnterSecurityCode.newInstance(this, dialogEnterSecurityCodeListener);
                        dialogEnterSecurityCode.show(getSupportFragmentManager());
                    } else if (!dialogEnterSecurityCode.isVisible()) {
                        dialogEnterSecurityCode.show(getSupportFragmentManager());
                    }
                } else {
                    // With no security code the flag is still set, and MainActivity handles the
                    // pending share link at once instead of waiting for the dialog.
                    if (!AmiswordApplication.isAppRunning) {
                        AmiswordApplication.isAppRunning = true;
                    }
                    // process deep - link
                    if (this instanceof MainActivity) {
                        processDeepLink();
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        try {
            // Analytics runs for every screen, including those excluded from the gate above.
            if (!isProcessedAnalytics)
                processFireBaseAnalytics();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Once the process is neither foreground nor visible after this stop, the shared flag is
        // cleared so the next gated onResume asks for the code again. The excluded screens never
        // clear it.
        if (!isAppOpen()
                && !(this instanceof LoginMISAIDActivity)
                && !(this instanceof SplashActivity)
                && !(this instanceof IntroductActivity) && !(this instanceof PolicyActivity) && !(this instanceof IntroActivity)) {
            AmiswordApplication.isAppRunning = false;
        }
    }

    /**
     * hàm kiểm tra có cần check nâng cấp tài khoản misa id không
     */
    public void processCheckUpgradeMISAID() {
        try {
            // Opens UpgradeAccountActivity at most once per calendar day by comparing the
            // dd/MM/yyyy strings of the last check and of now. A check saved late one evening and
            // a call early the next morning give different strings, so the screen opens again.
            Calendar latestCheck = Calendar.getInstance();
            Calendar now = Calendar.getInstance();

            long latestCheckMillisecond = MISACache.getInstance().getLong("KEY_TIME_CHECK_UPGRADE_ACCOUNT");
            // -1 is treated as no earlier check; latestCheck then moves to yesterday so that the
            // date test passes.
            if (latestCheckMillisecond != -1) {
                latestCheck.setTimeInMillis(latestCheckMillisecond);
            } else {
                latestCheck.add(Calendar.DAY_OF_MONTH, -1);
            }
            // All three must hold: the user is not logged in with IsLoginMisaID, no check has been
            // made today, and IS_SUPPORT_MISA_ID is set.
            if (!MISACache.getInstance().getBoolean("IsLoginMisaID", false)
                    && !DateTimeUtils.convertDateToString(latestCheck.getTime(), "dd/MM/yyyy").equalsIgnoreCase(DateTimeUtils.convertDateToString(now.getTime(), "dd/MM/yyyy"))
                    && MISACache.getInstance().getBoolean("IS_SUPPORT_MISA_ID")) {
                // The time is saved before the screen starts, so later calls on the same day do
                // nothing.
                MISACache.getInstance().putLong("KEY_TIME_CHECK_UPGRADE_ACCOUNT", now.getTimeInMillis());
                startActivity(new Intent(this, UpgradeAccountActivity.class));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * hàm kiểm tra có gift message không
     */
    public void processShowGift() {
        try {
            // Reads the gift notification JSON cached under GIFT_DATA. From its wishing and
            // thanked persons it builds a GET request for the birthday gift, whose response
            // handler shows the card dialog.
            String gift = MISACache.getInstance().getString("GIFT_DATA");
            if (!MISACommon.isNullOrEmpty(gift)) {
                NotificationObject notificationObject = ContextCommon.getGson(gift, NotificationObject.class);
                LoadRequest getBirthdayGift = new LoadRequest(Config.GET_METHOD, Config.URL_GET_BIRTHDAY_GIFT, SystaxBusiness.getBirthdayGift(notificationObject.getPersonWishes(), notificationObject.getPersonThanks())) {
                    @Override
                    public void onResponseMessageRespons(String message) {
                        try {
                            BirthdayCardResult birthdayCardResult = ContextCommon.getGson(message, BirthdayCardResult.class);
                            if (birthdayCardResult != null) {
                                // The card is shown only when Success is the text "true", ignoring
                                // case, and the response carries data; it is wrapped in a one-item
                                // list for the dialog.
                                if (birthdayCardResult.Success.equalsIgnoreCase("true") && birthdayCardResult.getData() != null) {
                                    String userId = MISACache.getInstance().getString("UserID");
                                    ArrayList<BirthdayCardEntity> birthdayCardEntities = new ArrayList<>();
                                    birthdayCardEntities.add(birthdayCardResult.getData());
                                    // The flag passed is true when the cached UserID equals
                                    // getPersonThanks, ignoring case.
                                    DialogGiftMessageDetail dialogGiftMessageDetail = DialogGiftMessageDetail.newInstance(birthdayCardEntities, userId.equalsIgnoreCase(notificationObject.getPersonThanks()));
                                    dialogGiftMessageDetail.show(getSupportFragmentManager());
                                }
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Request errors are only logged; no dialog appears.
                        LogUtil.e(message);
                    }
                };
            }
            // GIFT_DATA is cleared after the request is built, and also when it was empty, so a
            // cached gift is handled only once.
            MISACache.getInstance().clear("GIFT_DATA");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Shortcut that starts the given activity class with a plain explicit intent and no extras.
     */
    public void startActivity(Class classActivity) {
        startActivity(new Intent(this, classActivity));
    }

    /**
     * Method set gradient status bar
     */
    private void processGradientStatusBar() {
        try {
            // AssistantManagerActivity keeps the default window. Other screens draw system bar
            // backgrounds with a transparent status bar and use gradient_primary as the window
            // background, so the gradient shows behind the status bar.
            if (!(this instanceof AssistantManagerActivity)) {
                Window window = getWindow();
                Drawable background = getResources().getDrawable(R.drawable.gradient_primary);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
                window.setBackgroundDrawable(background);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Method kiểm tra app đang mở
     *
     * @return true: app đang mở
     * false: app không mở
     */
    private boolean isAppOpen() {
        // Reads this process's own importance: foreground or visible counts as open. Any failure
        // returns false, and onStop then clears the running flag.
        boolean isAppOpen = false;
        try {
            RunningAppProcessInfo myProcess = new RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(myProcess);
            isAppOpen = myProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || myProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return isAppOpen;
    }

    /**
     * Method listen language change
     */
    private void processLanguage() {
        try {
            String language = CacheNoClear.getInstance().getString("KEY_CURRENT_LANGUAGE");
            // Falls back to "vi" when no language is stored under KEY_CURRENT_LANGUAGE.
            language = MISACommon.isNullOrEmpty(language) ? "vi" : language;
            Locale locale = new Locale(language);
            Configuration configuration = new Configuration();
            configuration.setLocale(locale);
            // Runs in every activity's onCreate before setContentView, so each screen inflates its
            // layout with the stored locale.
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Method process xử lý dữ liệu analytics lên google
     */

    private void processFireBaseAnalytics() {
        try {
            // Only screens whose simple class name maps to a non-empty name in
            // FirebaseAnalyticsCommon are reported.
            if (!MISACommon.isNullOrEmpty(FirebaseAnalyticsCommon.getScreenName(this.getClass().getSimpleName()))) {
                Log.e("FBAnalytics", "" + FirebaseAnalyticsCommon.getScreenName(this.getClass().getSimpleName()));
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.setCurrentScreen(this, FirebaseAnalyticsCommon.getScreenName(this.getClass().getSimpleName()), null);
                isProcessedAnalytics = true;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Method process deep - link
     */
    private void processDeepLink() {
        try {
            // Takes the share link stored under OBJECT_SHARE_LINK and clears the entry before
            // parsing it, so a payload is used at most once even if handling fails.
            String objectShareLink = CacheNoClear.getInstance().getString("OBJECT_SHARE_LINK");

            if (!MISACommon.isNullOrEmpty(objectShareLink)) {
                CacheNoClear.getInstance().clear("OBJECT_SHARE_LINK");

                ShareLinkEntity shareLinkEntity = ContextCommon.getGson(objectShareLink, ShareLinkEntity.class);
                // process thong tin
                String companyCode = MISACache.getInstance().getString("CompanyCode", "");
                // The link is opened only when its company code matches the cached CompanyCode,
                // ignoring case; otherwise it is dropped.
                if (MISACommon.getStringData(shareLinkEntity.getCompanyCode()).equalsIgnoreCase(companyCode)) {
                    String type = shareLinkEntity.getType();
                    String id = shareLinkEntity.getID();
                    if (!MISACommon.isNullOrEmpty(type) && !MISACommon.isNullOrEmpty(id)) {
                        // Type "news" opens ContentNewActivity with a JournalEntity whose ObjectID
                        // is the id, so "42" gives ObjectID 42. Type "documents" passes the id as
                        // DOCUMENT_ID. Any other type is ignored, and an id that is not a number
                        // throws NumberFormatException, which is logged.
                        if (type.equalsIgnoreCase("news")) {
                            Intent intent = new Intent(this, ContentNewActivity.class);
                            JournalEntity journalEntity = new JournalEntity();
                            journalEntity.ObjectID = Integer.parseInt(id);
                            intent.putExtra("KEY_JOURNAL", journalEntity);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("documents")) {
                            Intent intent = new Intent(this, DocumentActivity.class);
                            intent.putExtra("DOCUMENT_ID", Integer.parseInt(id));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hiển thị thông báo lỗi
     */
    public void showErrorMessageView(View view, String content) {
        // Makes the anchor view visible and shows a snackbar with an OK action that dismisses it.
        // The LENGTH_LONG given to make is replaced by LENGTH_SHORT below.
        try {
            view.setVisibility(View.VISIBLE);
            final Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.setDuration(Snackbar.LENGTH_SHORT);
            // Finds the snackbar's action and text views by the Material ids to make the action
            // white, use the primary theme colour as background, and allow up to five lines of
            // text. Any exception, such as a null view, is dropped without logging.
            ViewGroup group = (ViewGroup) snackbar.getView();
            TextView textView = group.findViewById(R.id.snackbar_action);
            textView.setTextColor(Color.WHITE);
            group.setBackgroundColor(getResources().getColor(R.color.applozic_theme_color_primary));
            TextView tv = group.findViewById(R.id.snackbar_text);
            tv.setMaxLines(5);
            snackbar.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
}

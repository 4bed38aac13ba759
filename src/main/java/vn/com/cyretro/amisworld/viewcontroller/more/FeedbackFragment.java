/*
 * Runs the feedback screen: the user picks a feedback type from a drop-down popup, types details,
 * and sends them by POST as a JSON body to the feedback service. initView binds the views and
 * calls bindData, which fills the help links, preselects the error-notice type and labels the
 * companion-app button; initListener then wires the back, send, text-change and type-picker
 * actions. The Send button is enabled only while validateField finds both the text and the type
 * label non-empty, and the same check decides whether leaving asks for confirmation. sendFeedback
 * gathers user data from the cache and an employee lookup into a FeedbackCust, buildBody turns it
 * into JSON, and sendFeedbackToServer posts it and clears the input on success.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomHelpView;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.FeedbackCust;
import vn.com.cyretro.amisworld.enums.FeedBackType;
import vn.com.cyretro.amisworld.interfaces.IPopupListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.popup.OptionFeedBackPopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FeedbackFragment extends BaseFragment implements IPopupListenner {
    @BindView(R.id.lnTypeFeedBack)
    LinearLayout lnTypeFeedBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTypeFeedBack)
    TextView tvTypeFeedBack;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.edFeedBack)
    EditText edFeedBack;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvHelp)
    TextView tvHelp;
    @BindView(R.id.tvInstall)
    TextView tvInstall;
    /**
     * Drop-down for choosing the type; showChoicePopup recreates it whenever it isn't showing, and
     * dismissPopup closes it after a choice.
     */
    private OptionFeedBackPopupWindow optionFeedBackPopupWindow;
    /**
     * Host activity captured in bindData; showChoicePopup, sendFeedback and the request callbacks
     * read it, so they depend on bindData having run.
     */
    private Activity mActivity;
    CustomHelpView tvEmail;
    CustomHelpView tvPhone;
    CustomHelpView tvForum;
    public static final String FEED_BACK_URL = "https://portal.example/Feedback/";
    /**
     * POST endpoint used by sendFeedbackToServer, built by appending the insert path to
     * FEED_BACK_URL; viewFeedBackHistory builds its own GET path on the same base.
     */
    public static final String INSERT_FEEDBACK = FEED_BACK_URL + "CUVOService.svc/json/InsertFeedback";
    /**
     * Numeric code of the chosen type, set by validateRequest: 0 change request, 1 new request, 2
     * error notice. It stays 0 until validateRequest runs, which bindData does with the
     * error-notice type.
     */
    int feedBackType;
    /**
     * Opens the companion support app if it is installed, otherwise its store listing; bindData
     * gives the button the matching label using the same installed check.
     */
    private View.OnClickListener installClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                final String appPackageName = "vn.com.cyretro.misasupport";
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(appPackageName);
                // A null launch intent means the package isn't installed, so a market: URI is
                // opened instead.
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(intent);
                } else {
                    // NEW_TASK starts the other app in its own task rather than on this activity's
                    // stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(View currentView) {
        // Binds the annotated fields first; bindData uses both these and the three rows found by
        // hand below, so it must come last.
        ButterKnife.bind(this, currentView);
        tvEmail = currentView.findViewById(R.id.tvEmail);
        tvPhone = currentView.findViewById(R.id.tvPhone);
        tvForum = currentView.findViewById(R.id.tvForum);
        bindData();
    }

    private void bindData() {
        try {
            mActivity = getActivity();
            // Only the email row gets a content color and setHyperlinkClick; the forum row gets
            // just its link markup.
            tvEmail.setContentColor(getResources().getColor(R.color.color_text_black));
            tvEmail.setContentHypeLink("Email: <a href='support@company.example'>support@company.example</a>", 2);
            tvEmail.setHyperlinkClick();
            tvForum.setContentHypeLink("<a href='www.company.example/forum'>www.company.example/forum</a>", 1);
            // Runs before any type is set and while the input is empty, so Send starts disabled.
            validateField();
            String stringStar = getString(R.string.string_star).toString();
            // Html.fromHtml renders the joined resources, so markup in either the content string
            // or the star suffix is interpreted.
            tvContent.setText(Html.fromHtml(getString(R.string.string_content_distribute) + stringStar));
            // Preselects error notice (code 2), which gives the type label text before the user
            // ever opens the popup.
            validateRequest(FeedBackType.ERRORNOTICE);
            String helpMisaSupport = getString(R.string.feedback_support_help);
            SpannableString ss = new SpannableString(helpMisaSupport);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        MISACommon.disableView(widget);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.company.example/")));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            // Makes only the last 8 characters of the help text tappable: for a 40-character
            // string the span runs from index 32 to 40. A string shorter than 8 gives a negative
            // start, setSpan throws, and the catch below skips the rest of the setup, including
            // the install label.
            ss.setSpan(clickableSpan, helpMisaSupport.length() - 8, helpMisaSupport.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHelp.setText(ss);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the span
            // would render but not respond.
            tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops a colored box from appearing over the text while the
            // link is pressed.
            tvHelp.setHighlightColor(Color.TRANSPARENT);
            tvInstall.setOnClickListener(installClickListener);
            // Same installed check as installClickListener, so the label matches what a tap will
            // do.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("vn.com.cyretro.misasupport");
            if (intent == null) {
                tvInstall.setText(getString(R.string.feedback_install_now));
            } else {
                tvInstall.setText(getString(R.string.feedback_open_app));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener dereferences the bound views, so they must already have been bound by
        // initView at this point.
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });

        // Send is only enabled when validateField passes, so a tap here means both text and type
        // are present.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sendFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Re-checks on every edit so Send tracks whether the trimmed text is empty.
        edFeedBack.addTextChangedListener(new TextWatcherBase(edFeedBack) {
            @Override
            public void onTextChanged() {
                validateField();
            }
        });
        lnTypeFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoicePopup(lnTypeFeedBack);
            }
        });
    }

    /**
     * Builds a FeedbackCust from cache values, an employee lookup and the form, then hands its
     * JSON to sendFeedbackToServer. Any failure, including in the lookup, is handled inside, so
     * nothing is posted and the input stays.
     */
    private void sendFeedback() throws Exception {
        try {


            // Domain is the cached company code plus a resource suffix; it fills both
            // CustomerDomain and CustomerCompany below.
            String domain = MISACache.getInstance().getString("CompanyCode") + getString(R.string.string_frefix_doman);
            String customerName = misaCache.getString("username","");
            String jobPosition = (misaCache.getString("JOB_POSITION_NAME")  + " " + misaCache.getString("ORGANIZATION_NAME") );
            // Device description formatted from a resource template with manufacturer, model and
            // SDK level.
            String userAgent = getString(R.string.string_user_agent_infor, Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);
            FeedbackCust objFeedbackCust = new FeedbackCust();
            objFeedbackCust.setCustomerName(customerName);
            objFeedbackCust.setCustomerJobRole(jobPosition);
            EmployeeEntity employeeEntity = getInforUser();
            // Prefers OfficeEmail, then Email, then an empty string: with OfficeEmail null and
            // Email set, Email is sent.
            String email = (employeeEntity.OfficeEmail != null) ? (employeeEntity.OfficeEmail) : (employeeEntity.Email != null) ? employeeEntity.Email : "";
            objFeedbackCust.setCustomerEmail(email != null ? email : "");
            String fullName = employeeEntity.FullName != null ? employeeEntity.FullName : "";
            objFeedbackCust.setCustomerFullName(fullName != null ? fullName : "");
            objFeedbackCust.setCustomerTel(employeeEntity.Mobile != null ? employeeEntity.Mobile : "");
            // Tax code, screen and subsystem go empty and the rating is fixed at "1"; only the
            // user fields, type and detail vary between sends.
            objFeedbackCust.setTaxCode("");

            objFeedbackCust.setFeedbackScreen("");
            objFeedbackCust.setSubSystem("");
            objFeedbackCust.setCustomerRating("1");
            objFeedbackCust.setUserAgentInfo(userAgent);
            objFeedbackCust.setProjectName(getString(R.string.string_project_name));
            // The detail is sent untrimmed, although validateField checks a trimmed copy.
            objFeedbackCust.setFeedbackDetail(edFeedBack.getText().toString());
            objFeedbackCust.setVersion(ContextCommon.getVersiobName(mActivity));
            // Stored as a string here, while buildBody writes the int field directly.
            objFeedbackCust.setFeedbackType(String.valueOf(feedBackType));
            objFeedbackCust.setCustomerDomain(domain);
            objFeedbackCust.setCustomerCompany(domain);
            String body = buildBody(objFeedbackCust);
            sendFeedbackToServer(body);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Looks up the employee with the cached UserID as the only parameter to "dbo.getEmployeeInfor"
     * and takes the first result; an empty list throws on get(0), which sendFeedback's catch
     * handles.
     */
    private EmployeeEntity getInforUser() {
        List<String> lstParam = new ArrayList<>();
        lstParam.add(misaCache.getString("UserID"));
        return ContextCommon.getEmployee(lstParam, "dbo.getEmployeeInfor").get(0);

    }

    /**
     * Posts the JSON body; on success it confirms, hides the keyboard and clears the input, which
     * through the text watcher disables Send again. Errors are only logged, so the text stays for
     * another try.
     */
    private void sendFeedbackToServer(String stringJson) {
        new LoadRequest(Config.POST_METHOD, INSERT_FEEDBACK, null, stringJson) {
            @Override
            public void onResponseMessageRespons(String message) {
                LogUtil.e(message);
                ContextCommon.showMessage(mActivity, getString(R.string.string_feedback_done));
                ContextCommon.hideKeyBoard(mActivity);
                edFeedBack.getText().clear();
            }

            @Override
            public void onError(String messageError) {
                LogUtil.e(messageError);
            }
        };
    }

    /**
     * Wraps the fields in an object under the key "feedbackCust". If a put fails, the handled
     * exception leaves result empty and "{}" is returned.
     */
    private String buildBody(FeedbackCust objFeedbackCust) {
        JSONObject result = new JSONObject();
        try {
            JSONObject objFeedback = new JSONObject();
            objFeedback.put("CustomerName", objFeedbackCust.getCustomerName());
            objFeedback.put("CustomerFullName", objFeedbackCust.getCustomerFullName());
            objFeedback.put("CustomerJobRole", objFeedbackCust.getCustomerJobRole());
            objFeedback.put("CustomerEmail", objFeedbackCust.getCustomerEmail());
            objFeedback.put("CustomerCompany", objFeedbackCust.getCustomerCompany());
            objFeedback.put("CustomerTel", objFeedbackCust.getCustomerTel());
            objFeedback.put("CustomerDomain", objFeedbackCust.getCustomerDomain());
            objFeedback.put("CustomerRating", objFeedbackCust.getCustomerRating());
            objFeedback.put("ProjectName", objFeedbackCust.getProjectName());
            objFeedback.put("SubSystem", objFeedbackCust.getSubSystem());
            objFeedback.put("Version", objFeedbackCust.getVersion());
            objFeedback.put("FeedbackScreen", objFeedbackCust.getFeedbackScreen());
            objFeedback.put("UserAgentInfo", objFeedbackCust.getUserAgentInfo());
            objFeedback.put("FeedbackType", feedBackType);
            objFeedback.put("FeedbackDetail", objFeedbackCust.getFeedbackDetail());
            result.put("feedbackCust", objFeedback);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result.toString();
    }

    private void showChoicePopup(View viewAnchor) {
        // Builds a new popup only when none exists or the old one is closed, so taps while it is
        // open do nothing.
        if (optionFeedBackPopupWindow == null || (optionFeedBackPopupWindow != null && !optionFeedBackPopupWindow.isShowing())) {
            optionFeedBackPopupWindow = new OptionFeedBackPopupWindow(mActivity, 3);
            // The host overlay call gets 0 on show and View.GONE on dismiss, tying it to the
            // popup's lifetime.
            if (mActivity instanceof MoreItemActivity) {
                ((MoreItemActivity) mActivity).setBackgroundTransference(0);
            }

            optionFeedBackPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mActivity instanceof MoreItemActivity) {
                        ((MoreItemActivity) mActivity).setBackgroundTransference(View.GONE);
                    }
                }
            });
            // Choices come back through onClickPopupItem.
            optionFeedBackPopupWindow.setiPopupListenner(this);
            // Anchored below the row, shifted left by the popup padding and aligned right.
            optionFeedBackPopupWindow.showAsDropDown(viewAnchor, -getResources().getDimensionPixelOffset(R.dimen.padding_popup), 0, Gravity.RIGHT);
        }
    }

    /**
     * Enables Send only when both the trimmed text and the type label are non-empty, dimming it to
     * 30% alpha otherwise; input of only spaces trims to empty and disables it. The result also
     * tells onBackPressed whether there is unsent content.
     */
    private boolean validateField() {
        String feedBack = edFeedBack.getText().toString().trim();
        String typeFeedback = tvTypeFeedBack.getText().toString().trim();
        if (feedBack.isEmpty() || typeFeedback.isEmpty()) {
            tvSend.setEnabled(false);
            tvSend.setAlpha(0.3f);
            return false;
        }
        tvSend.setEnabled(true);
        tvSend.setAlpha(1f);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Unsent content asks for confirmation first; otherwise the activity just finishes.
        if (validateField()) {
            showConfirmDialog();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public String getTAG() {
        return FeedbackFragment.class.getSimpleName();
    }

    /**
     * Asks the service for a feedback-history link for the cached username and company domain, and
     * opens it in a browser if the response parses to a non-null string.
     */
    private void viewFeedBackHistory(){
        validateField();
        String userName = misaCache.getString("username");
        String userApp = misaCache.getString("CompanyCode") + getString(R.string.string_frefix_doman);
        String url = FEED_BACK_URL + "services/FeedbackService.svc/json/GetCustomerFeedbackLink?username=" + userName + "&userapp=" + userApp;
        new LoadRequest(Config.GET_METHOD, url, null) {
            @Override
            public void onResponseMessageRespons(String message) {
                String urlSupport = ContextCommon.getGson(message, String.class);
                if (urlSupport != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSupport));
                    startActivity(intent);
                    LogUtil.e(message);
                }
            }

            @Override
            public void onError(String messageError) {
                LogUtil.e(messageError);

            }
        };
    }

    @Override
    public void onClickPopupItem(FeedBackType feedBackType) {
        validateRequest(feedBackType);
    }

    /**
     * Maps the type to its code, closes the popup and updates the label and hint. Any other
     * FeedBackType value changes nothing and leaves the popup open.
     */
    private void validateRequest(FeedBackType feedBackType) {
        if (feedBackType == FeedBackType.CHANGREQUEST) {
            this.feedBackType = 0;
            dismissPopup();
            tvTypeFeedBack.setText(getString(R.string.string_changerequest));
            edFeedBack.setHint(R.string.string_change_request);
        } else if (feedBackType == FeedBackType.NEWREQUEST) {
            this.feedBackType = 1;
            dismissPopup();
            tvTypeFeedBack.setText(getString(R.string.string_request));
            edFeedBack.setHint(R.string.string_new_request);
        } else if (feedBackType == FeedBackType.ERRORNOTICE) {
            this.feedBackType = 2;
            dismissPopup();
            tvTypeFeedBack.setText(getString(R.string.string_error_notice));
            edFeedBack.setHint(R.string.string_erorr_noitice);
        }
    }

    /**
     * Does nothing when no popup exists or it is already closed, so validateRequest can call it
     * from bindData before any popup was shown.
     */
    private void dismissPopup() {
        if (optionFeedBackPopupWindow != null && optionFeedBackPopupWindow.isShowing()) {
            optionFeedBackPopupWindow.dismiss();
        }
    }

    /**
     * Only the positive button finishes the activity; the other three callbacks do nothing here.
     */
    private void showConfirmDialog() {
        AlertDialogFragment customDialog = new AlertDialogFragment(null, getString(R.string.string_exit),
                getString(R.string.string_OK), getString(R.string.string_cancel),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        getActivity().finish();
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
        // Shown through the child fragment manager with no tag.
        customDialog.show(getChildFragmentManager(), null);
    }

}

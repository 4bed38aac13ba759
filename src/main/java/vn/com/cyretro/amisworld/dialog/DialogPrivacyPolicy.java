/*
 * Shows a dialog the user can't dismiss. Its subtitle links to the privacy policy, the terms of
 * service, or both, as held in resPolicy, and its confirm button sends an acceptance to the
 * server. Tapping confirm runs confirmAgreement. It shows a progress indicator and gathers user
 * details from MISACache and, when found, from the first employee row for the cached user id. It
 * then posts a ConfirmAgreementReq through MISAService. Either server callback hides the indicator
 * and dismisses the dialog, but only a success records the confirmation in the cache. The
 * indicator lives in mDialog, which showDialogLoading and hideDialogLoading share.
 */
package vn.com.cyretro.amisworld.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.customview.TextViewClickSpannable;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AgreementResponse;
import vn.com.cyretro.amisworld.entity.ConfirmAgreementReq;
import vn.com.cyretro.amisworld.entity.DeviceInfo;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Blocking dialog that asks the user to accept the privacy policy, the terms of service, or both,
 * as carried by resPolicy. It then reports the acceptance to the server. setResPolicy must be
 * called before the dialog is created, because the text is built only once, in onCreateDialog.
 * It also keeps the policy in the arguments, so a dialog the system recreates reads it back there.
 */
public class DialogPrivacyPolicy extends DialogFragment {
    /**
     * Bundle key under which setResPolicy stores resPolicy as JSON and from which onCreateDialog
     * reads it back.
     */
    private static final String ARG_RES_POLICY = "ARG_RES_POLICY";

    /**
     * Filled by chaining setTextContent(text, color, click action or null) calls and finished with
     * build(); segments with an action act as links.
     */
    private TextViewClickSpannable ctvSubTitlePrivacyPolicy;
    private TextView ctvConfirm;
    private TextView tvTitle;
    private AgreementResponse resPolicy;
    /**
     * Progress indicator created on the first showDialogLoading call and reused by every later
     * confirm tap; null until then.
     */
    private ProgressHUD mDialog;

    /**
     * Builds and sends the acceptance request. Any exception while building it goes to
     * MISACommon.handleException; the indicator shown first is hidden only by the server
     * callbacks.
     */
    private void confirmAgreement() {
        try {
            showDialogLoading();
            ArrayList<String> params = new ArrayList<>();
            params.add(MISACache.getInstance().getString("UserID"));
            List<EmployeeEntity> employeeEntities = null;
            try {
                // Employee lookup by the cached user id; a failure is only printed, leaving
                // employeeEntities null so the cached values below are sent.
                employeeEntities = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", params, EmployeeEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ConfirmAgreementReq confirmAgreementReq = new ConfirmAgreementReq();
            // Defaults come from the cache; FULL_NAME seeds both first and last name, so without
            // an employee row both fields carry the full name.
            boolean isMisaId = MISACache.getInstance().getBoolean("IsLoginMisaID", false);
            String userId = MISACache.getInstance().getString("UserID");
            String Email = MISACache.getInstance().getString("EMAIL");
            String phoneNumber = MISACache.getInstance().getString("MOBILE");
            String firstName = MISACache.getInstance().getString("FULL_NAME");
            String lastName = MISACache.getInstance().getString("FULL_NAME");
            // When a row exists, its first entry replaces all four values unconditionally, even
            // with null or empty fields, so cached email and phone apply only when no row is
            // found.
            if (employeeEntities != null && employeeEntities.size() > 0) {
                firstName = employeeEntities.get(0).FirstName;
                lastName = employeeEntities.get(0).LastName;
                Email = employeeEntities.get(0).OfficeEmail;
                phoneNumber = employeeEntities.get(0).Mobile;
            }
            // MisaIdKey is filled with the user id only when the IsLoginMisaID flag is true;
            // otherwise the request leaves it unset.
            if (isMisaId) {
                confirmAgreementReq.setMisaIdKey(userId);
            }
            // Acceptance time is the device's current clock, formatted with date, time,
            // milliseconds and zone offset.
            confirmAgreementReq.setConfirmationDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            confirmAgreementReq.setEmail(Email);
            confirmAgreementReq.setPhoneNumber(phoneNumber);
            if (MISACommon.isNullOrEmpty(Email) && MISACommon.isNullOrEmpty(phoneNumber)) {
                confirmAgreementReq.setEmail(String.format("%s@gmail.com", userId));
            } else {
                confirmAgreementReq.setEmail(Email);

            }
            confirmAgreementReq.setFirstName(firstName);
            confirmAgreementReq.setLastName(lastName);
            // Each id is sent only for a document present in resPolicy, so a policy with one
            // document leaves the other id unset.
            if (resPolicy != null && resPolicy.getPrivacy() != null) {
                confirmAgreementReq.setPrivacyId(resPolicy.getPrivacy().getId());
            }
            if (resPolicy != null && resPolicy.getTermsOfService() != null) {
                confirmAgreementReq.setTermsOfServiceId(resPolicy.getTermsOfService().getId());
            }
            // Device id and local IP come from MISACommon; the device type is a fixed string.
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceId(MISACommon.getDeviceId());
            deviceInfo.setClientIp(MISACommon.getLocalIpAddress());
            deviceInfo.setDeviceType("Smartphone");
            confirmAgreementReq.setDevice(deviceInfo);
            // Always true: the dialog has no decline path, and the only action that sends a
            // request is accept.
            confirmAgreementReq.setAccept(true);
            // Both onResponse and onError hide the indicator and dismiss the dialog. Only
            // onResponse writes the confirmation flag and time, so after an error the cached flag
            // stays as it was. onCallReload does nothing.
            MISAService.confirmShowAgreement(confirmAgreementReq, new MISAService.OnResponse() {
                @Override
                public void onCallReload() {

                }

                @Override
                public <T> void onResponse(T response) {
                    // The flag and the acceptance time are stored in epoch milliseconds.
                    MISACache.getInstance().putBoolean("IS_CONFIRMED_AGREEMENT", true);
                    MISACache.getInstance().putLong("CONFIRMED_AGREEMENT_TIME", Calendar.getInstance().getTimeInMillis());
                    hideDialogLoading();
                    dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    hideDialogLoading();
                    dismiss();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Does nothing if the indicator was never created or is already hidden, so calling it twice,
     * or before showDialogLoading, has no effect.
     */
    private void hideDialogLoading() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.cancel();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Creates the indicator from the current activity on first use and skips show while it is
     * visible, so repeated confirm taps don't stack indicators. The indicator itself can be
     * cancelled, unlike this dialog.
     */
    private void showDialogLoading() {
        try {
            if (mDialog == null) {
                mDialog = MISACommon.createProgressDialog(getActivity());
                mDialog.setCancelable(true);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Create dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A recreated fragment has a null field, so the policy is parsed back from the JSON in the
        // arguments. With neither source, resPolicy stays null, no branch below matches, and the
        // layout's own title and subtitle remain.
        if (resPolicy == null && getArguments() != null) {
            resPolicy = ContextCommon.getGson(getArguments().getString(ARG_RES_POLICY), AgreementResponse.class);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Null root: the AlertDialog attaches the view through setView, not the inflater.
        View view = inflater.inflate(R.layout.dialog_privacy_policy, null);
        ctvSubTitlePrivacyPolicy = view.findViewById(R.id.ctvSubTitlePrivacyPolicy);
        ctvConfirm = view.findViewById(R.id.ctvConfirmPrivacy);
        tvTitle = view.findViewById(R.id.tvTitle);

        ctvConfirm.setOnClickListener(v -> {
            try {
                confirmAgreement();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(view);

        try {
            // Branches are tested from most to least content: both documents, then privacy only,
            // then terms only. For example, privacy present and terms null takes the second
            // branch, giving one link and a title of Confirm plus privacy policy.
            if (resPolicy != null && resPolicy.getPrivacy() != null && resPolicy.getTermsOfService() != null) {
                ctvSubTitlePrivacyPolicy.setTextContent(getString(R.string.sub_title_privacy_policy_terms_and_service) + " ", getResources().getColor(R.color.black), null)
                        .setTextContent(getString(R.string.privacy_policy), getResources().getColor(R.color.color_text_blue), () -> {
                            // The URL is read from resPolicy when the link is tapped and opened
                            // with an ACTION_VIEW intent.
                            String url = resPolicy.getPrivacy().getUri();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        })
                        .setTextContent(" " + getString(R.string.and) + " ", getResources().getColor(R.color.black), null)
                        .setTextContent(getString(R.string.terms_of_service), getResources().getColor(R.color.color_text_blue), () -> {
                            String url = resPolicy.getTermsOfService().getUri();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        })
                        .setTextContent(" " + getString(R.string.app_name) + getString(R.string.sub_title_privacy_policy_terms_and_service_2), getResources().getColor(R.color.black), null)
                        .build();
                // Title joins Confirm, privacy policy, and, terms of service with single spaces.
                tvTitle.setText(String.format("%s %s %s %s", getString(R.string.Confirm), getString(R.string.privacy_policy), getString(R.string.and), getString(R.string.terms_of_service)));
            }
            else if (resPolicy != null && resPolicy.getPrivacy() != null) {
                ctvSubTitlePrivacyPolicy.setTextContent(getString(R.string.sub_title_privacy_policy_terms_and_service) + " ", getResources().getColor(R.color.black), null)
                        .setTextContent(getString(R.string.privacy_policy), getResources().getColor(R.color.color_text_blue), () -> {
                            String url = resPolicy.getPrivacy().getUri();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        })
                        .setTextContent(" " + getString(R.string.app_name) + getString(R.string.sub_title_privacy_policy_terms_and_service_2), getResources().getColor(R.color.black), null)
                        .build();
                tvTitle.setText(String.format("%s %s", getString(R.string.Confirm), getString(R.string.privacy_policy)));
            }
            else if (resPolicy != null && resPolicy.getTermsOfService() != null) {
                ctvSubTitlePrivacyPolicy.setTextContent(getString(R.string.sub_title_privacy_policy_terms_and_service) + " ", getResources().getColor(R.color.black), null)
                        .setTextContent(getString(R.string.terms_of_service), getResources().getColor(R.color.color_text_blue), () -> {
                            String url = resPolicy.getTermsOfService().getUri();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        })
                        .setTextContent(" " + getString(R.string.app_name) + getString(R.string.sub_title_privacy_policy_terms_and_service_2), getResources().getColor(R.color.black), null)
                        .build();
                tvTitle.setText(String.format("%s %s", getString(R.string.Confirm), getString(R.string.terms_of_service)));
            }
        }
        catch (Exception ex){
            MISACommon.handleException(ex);
        }

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press and taps outside no longer dismiss the dialog; set on every start, so only
        // confirmAgreement's callbacks close it.
        setCancelable(false);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Replaces the dialog window's background with the border drawable.
            getDialog().getWindow().setBackgroundDrawable(requireActivity().getResources().getDrawable(R.drawable.border_dialog));
        }
    }

    /**
     * Keeps the policy both on the field, for the first onCreateDialog, and as JSON in a new
     * Bundle, which replaces any earlier arguments.
     */
    public void setResPolicy(AgreementResponse resPolicy) {
        this.resPolicy = resPolicy;
        Bundle args = new Bundle();
        args.putString(ARG_RES_POLICY, ContextCommon.convertJsonToString(resPolicy));
        setArguments(args);
    }
}

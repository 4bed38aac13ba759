/*
 * Shows a dialog, which the user can't dismiss, announcing that the privacy policy, the terms of
 * service, or both have changed. Its subtitle links to each document and ends with a publish date,
 * and tvContent shows the change summary. Tapping confirm runs confirmAgreement. It shows the
 * shared progress indicator in mDialog, gathers user details, and posts a ConfirmAgreementReq
 * through MISAService. Either server callback hides the indicator and dismisses the dialog, and
 * only a success records the confirmation in the cache. Unlike DialogPrivacyPolicy, cached email
 * and phone take precedence over the employee record.
 */
package vn.com.cyretro.amisworld.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Same flow as DialogPrivacyPolicy, but worded as an update notice. It shows the publish date and
 * change summary of the updated document and asks the user to accept again. setResPolicy must be
 * called before the dialog is created, because the text is built only in onCreateDialog. It also
 * keeps the policy in the arguments, so a dialog the system recreates reads it back there.
 */
public class DialogUpdatePrivacyPolicy extends DialogFragment {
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
    /**
     * Receives the changeset text of the document chosen in onCreateDialog.
     */
    private TextView tvContent;
    private AgreementResponse resPolicy;
    /**
     * Progress indicator created on the first showDialogLoading call and reused afterwards; null
     * until then.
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
                // employeeEntities null so only cached values are used.
                employeeEntities = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", params, EmployeeEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ConfirmAgreementReq confirmAgreementReq = new ConfirmAgreementReq();
            boolean isMisaId = MISACache.getInstance().getBoolean("IsLoginMisaID", false);
            String userId = MISACache.getInstance().getString("UserID");
            String Email = MISACache.getInstance().getString("EMAIL");
            String phoneNumber = MISACache.getInstance().getString("MOBILE");
            // FULL_NAME seeds both first and last name, so without an employee row both fields
            // carry the full name.
            String firstName = MISACache.getInstance().getString("FULL_NAME");
            String lastName = MISACache.getInstance().getString("FULL_NAME");
            // Names always come from the first employee row when one exists. Email and phone are
            // taken from it only if the cached value is null or empty. For example, cached EMAIL
            // "a@x" is kept even when the row has a different OfficeEmail.
            if (employeeEntities != null && employeeEntities.size() > 0) {
                firstName = employeeEntities.get(0).FirstName;
                lastName = employeeEntities.get(0).LastName;
                if(TextUtils.isEmpty(Email)){
                    Email = employeeEntities.get(0).OfficeEmail;
                }
                if(TextUtils.isEmpty(phoneNumber)){
                    phoneNumber = employeeEntities.get(0).Mobile;
                }
            }
            // MisaIdKey is filled with the user id only when the IsLoginMisaID flag is true.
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
            // Each id is sent only for a document present in resPolicy; a missing document leaves
            // its id unset.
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
            // Always true: confirming is the only action this dialog offers.
            confirmAgreementReq.setAccept(true);
            // Both onResponse and onError hide the indicator and dismiss. Only onResponse writes
            // the confirmation flag and epoch-millisecond time, so after an error the cached flag
            // is unchanged. onCallReload does nothing.
            MISAService.confirmShowAgreement(confirmAgreementReq, new MISAService.OnResponse() {
                @Override
                public void onCallReload() {

                }

                @Override
                public <T> void onResponse(T response) {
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
     * Does nothing if the indicator was never created or is already hidden, so repeated calls have
     * no effect.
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
     * Creates the indicator from the current activity on first use and shows it only when hidden,
     * so repeated taps don't stack indicators.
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
        // A recreated fragment restores the policy from the JSON in the arguments. If neither
        // source exists, resPolicy stays null and the layout's default texts remain.
        if (resPolicy == null && getArguments() != null) {
            resPolicy = ContextCommon.getGson(getArguments().getString(ARG_RES_POLICY), AgreementResponse.class);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Null root: the AlertDialog attaches the view through setView.
        View view = inflater.inflate(R.layout.dialog_update_privacy_policy, null);
        ctvSubTitlePrivacyPolicy = view.findViewById(R.id.ctvSubTitlePrivacyPolicy);
        ctvConfirm = view.findViewById(R.id.ctvConfirmPrivacy);
        tvContent = view.findViewById(R.id.tvContent);
        tvTitle = view.findViewById(R.id.tvTitle);

        // No try block is needed here, because confirmAgreement catches its own exceptions.
        ctvConfirm.setOnClickListener(v -> {
            confirmAgreement();
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(view);

        try {
            // Branches go from both documents, to privacy only, to terms only. When both are
            // present, the publish date and changeset shown come from the privacy document alone;
            // the terms document supplies only its link.
            if (resPolicy != null && resPolicy.getPrivacy() != null && resPolicy.getTermsOfService() != null) {
                ctvSubTitlePrivacyPolicy.setTextContent(getString(R.string.sub_title_change_content) + " ", getResources().getColor(R.color.black), null)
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
                        .setTextContent(" " + getString(R.string.app_name) + " " + String.format(getString(R.string.publish_date), DateTimeUtils.convertDateTime(resPolicy.getPrivacy().getPublishDate(), "dd/MM/yyyy")), getResources().getColor(R.color.black), null)
                        .build();
                // The newline ends the heading, and the format's space then starts the next line.
                // For example, with English strings the title reads "Update\n privacy policy and
                // terms of service".
                tvTitle.setText(String.format("%s %s %s %s", getString(R.string.notify_update) + "\n", getString(R.string.privacy_policy), getString(R.string.and), getString(R.string.terms_of_service)));
                tvContent.setText(resPolicy.getPrivacy().getChangeset());
            }
            else if (resPolicy != null && resPolicy.getPrivacy() != null) {
                ctvSubTitlePrivacyPolicy.setTextContent(getString(R.string.sub_title_change_content) + " ", getResources().getColor(R.color.black), null)
                        .setTextContent(getString(R.string.privacy_policy), getResources().getColor(R.color.color_text_blue), () -> {
                            String url = resPolicy.getPrivacy().getUri();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        })
                        .setTextContent(" " + getString(R.string.app_name) + " " + String.format(getString(R.string.publish_date), DateTimeUtils.convertDateTime(resPolicy.getPrivacy().getPublishDate(), "dd/MM/yyyy")), getResources().getColor(R.color.black), null)
                        .build();
                tvTitle.setText(String.format("%s %s", getString(R.string.notify_update) + "\n", getString(R.string.privacy_policy)));
                tvContent.setText(resPolicy.getPrivacy().getChangeset());
            }
            else if (resPolicy != null && resPolicy.getTermsOfService() != null) {
                ctvSubTitlePrivacyPolicy.setTextContent(getString(R.string.sub_title_change_content) + " ", getResources().getColor(R.color.black), null)
                        .setTextContent(getString(R.string.terms_of_service), getResources().getColor(R.color.color_text_blue), () -> {
                            String url = resPolicy.getTermsOfService().getUri();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        })
                        .setTextContent(" " + getString(R.string.app_name) + " " + String.format(getString(R.string.publish_date), DateTimeUtils.convertDateTime(resPolicy.getTermsOfService().getPublishDate(), "dd/MM/yyyy")), getResources().getColor(R.color.black), null)
                        .build();
                tvTitle.setText(String.format("%s %s", getString(R.string.notify_update) + "\n", getString(R.string.terms_of_service)));
                tvContent.setText(resPolicy.getTermsOfService().getChangeset());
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
        // Back press and taps outside no longer dismiss the dialog; only confirmAgreement's
        // callbacks close it.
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

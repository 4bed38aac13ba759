/*
 * Asks for a name under which the current job filter is saved, in a dialog shown over the
 * activity. newInstance takes the filter; initView binds the views, wires the listeners, disables
 * Ok and raises the keyboard after 250 ms. Ok posts the trimmed name and the filter as JSON. On
 * success an OnUpdateJobFilter event goes out on the EventBus and the host activity finishes. A
 * name clash shows an inline error that the next edit clears. Cancel hands the filter to
 * JobFilterMainActivity's update call when that activity is the host.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.AddJobFilterParam;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.JobFilterDetailEntity;
import vn.com.cyretro.amisworld.event.OnUpdateJobFilter;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFilterMainActivity;

public class DialogJobFilterFinish extends BaseDialogFragment {

    private EditText edtJobFilterName;

    private TextView tvError;

    private TextView tvCancel;

    private TextView tvOk;

    private View divider;

    /**
     * Set only by newInstance, never restored from arguments. It is serialised into the insert
     * body on Ok and passed to the host on Cancel.
     */
    private JobFilterDetailEntity mJobFilter;

    public static DialogJobFilterFinish newInstance(JobFilterDetailEntity mJobFilter) {
        DialogJobFilterFinish mInstance = new DialogJobFilterFinish();
        mInstance.mJobFilter = mJobFilter;
        return mInstance;
    }

    @Override
    public void initView(View view) {
        try{
            edtJobFilterName = (EditText)view.findViewById(R.id.edtFilterName);
            divider = view.findViewById(R.id.divider);
            tvError = (TextView)view.findViewById(R.id.tvError);
            tvCancel =(TextView)view.findViewById(R.id.tvCancel);
            tvOk = (TextView)view.findViewById(R.id.tvOk);
            initListener();
            // Ok starts disabled because the field begins empty and no watcher has fired yet.
            disableOk();
            // The keyboard request runs on the main thread 250 ms after initView returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        MISACommon.showKeyboardWithEditText(edtJobFilterName);
                    }catch(Exception ex){
                        MISACommon.handleException(ex);
                    }
                }
            },250);
        }catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Reached when the dialog is cancelled, for example by back press, which setCancelable(true)
     * in onStart allows. The keyboard is hidden for the name field before the base cancel
     * handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        ContextCommon.hideKeyBoard(getActivity(), edtJobFilterName);
        super.onCancel(dialog);
    }

    /**
     * Hides the keyboard for the activity, then 150 ms later asks this fragment to dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ContextCommon.hideKeyBoard(getActivity());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogJobFilterFinish.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        }, 150);
    }

    private void initListener() {
        try{
            // Two text watchers end up on the field: this one and textChangeListener, added below.
            // Both toggle Ok on empty text; only the second also clears the name-clash error.
            edtJobFilterName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(MISACommon.isNullOrEmpty(edtJobFilterName.getText().toString())){
                        disableOk();
                    }else{
                        enableOk();
                    }
                }
            });
        }catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Gaining focus moves the cursor to the end of the name, 150 ms later through
        // setCursorToEnd.
        edtJobFilterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setCursorToEnd();
                }
            }
        });
        edtJobFilterName.addTextChangedListener(textChangeListener);
        // Cancel does not dismiss here. With JobFilterMainActivity as host it passes the filter to
        // callServiceUpdateCurrentFilter; with any other host only the keyboard is hidden.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    ContextCommon.hideKeyBoard(getActivity(),edtJobFilterName);
                    if(getActivity() instanceof JobFilterMainActivity){
                        ((JobFilterMainActivity)getActivity()).callServiceUpdateCurrentFilter(mJobFilter);
                    }
                }catch(Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
        // The insert call runs 150 ms after the keyboard hide request; Ok stays enabled meanwhile.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextCommon.hideKeyBoard(getActivity(),edtJobFilterName);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callServiceInsertFilter();
                        }catch(Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                },150);
            }
        });
    }

    /**
     * The body wraps the trimmed name and the filter, which is itself serialised to a JSON string
     * first, so the filter travels as a string field inside the outer JSON. The owner id goes into
     * the request params. A name of "  Mine  " is sent as "Mine". On success ("true", case
     * ignored) the HUD shows its done status, and its DoneListener posts OnUpdateJobFilter and
     * finishes the host activity.
     */
    private void callServiceInsertFilter() {
        try{
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            progressHud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnUpdateJobFilter());
                    getActivity().finish();
                }
            });
            LoadRequest requestServer = new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_JOB_FILTER, SystaxBusiness.getInsertJobFilterParam(AmiswordApplication.jobOwnerID), ContextCommon.convertJsonToString(new AddJobFilterParam(edtJobFilterName.getText().toString().trim(),ContextCommon.convertJsonToString(mJobFilter)))) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(message, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHud.showDoneStatus();
                        } else {
                            // On any unsuccessful response the keyboard and cursor return to the
                            // field so the name can be edited. An error of "FilterNameExits" (case
                            // ignored) shows tvError and turns the divider red; any other error
                            // shows a generic error toast.
                            MISACommon.showKeyboardWithEditText(edtJobFilterName);
                            setCursorToEnd();
                            if(baseEntity.error.equalsIgnoreCase("FilterNameExits")){
                                progressHud.dismiss();
                                tvError.setVisibility(View.VISIBLE);
                                divider.setBackgroundColor(getResources().getColor(R.color.background_red));
                            }else{
                                ContextCommon.showToastError(DialogJobFilterFinish.this.getActivity(), getString(R.string.string_error));
                                progressHud.dismiss();
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressHud.dismiss();
                    }
                }

                @Override
                public void onError(String message) {
                    // Network errors only log and close the HUD; no toast and no error label are
                    // shown.
                    LogUtil.e(message);
                    progressHud.dismiss();
                }
            };
        }catch(Exception ex){
            MISACommon.handleException(ex);
        }
    }

    /**
     * Enabled look: full alpha and the primary colour; disableOk below uses 0.7 alpha and gray
     * text.
     */
    private void enableOk(){
        try{
            tvOk.setEnabled(true);
            tvOk.setAlpha(1f);
            tvOk.setTextColor(getResources().getColor(R.color.colorPrimary));
        }catch(Exception ex){
            MISACommon.handleException(ex);
        }
    }

    private void disableOk(){
        try{
            tvOk.setEnabled(false);
            tvOk.setAlpha(0.7f);
            tvOk.setTextColor(getResources().getColor(R.color.color_text_gray));
        }catch(Exception ex){
            MISACommon.handleException(ex);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Re-applied at each start, so back press keeps cancelling the dialog and runs onCancel.
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getDialogWidth() {
        // Screen width minus the margin_large dimension; for example, 1080 px minus a 48 px margin
        // gives 1032 px.
        return ContextCommon.getScreenWidth(getActivity())-getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String getTAG() {
        return DialogJobFilterFinish.class.getSimpleName();
    }
    @Override
    public int getLayout() {
        return R.layout.dialog_job_filter_name;
    }


    /**
     * Besides toggling Ok, the first edit after a name clash hides tvError and restores the blue
     * divider. The label becomes INVISIBLE, so it keeps its space. Later edits skip this step
     * because the label is no longer visible.
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try{
                if(MISACommon.isNullOrEmpty(edtJobFilterName.getText().toString())){
                    disableOk();
                }else{
                    enableOk();
                }
                if(tvError.getVisibility()==View.VISIBLE){
                    tvError.setVisibility(View.INVISIBLE);
                    divider.setBackgroundColor(getResources().getColor(R.color.color_text_blue));
                }
            }catch(Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Posted 150 ms later, so the selection uses the text length at that moment; "Monthly" puts
     * the cursor at 7.
     */
    private void setCursorToEnd(){
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        edtJobFilterName.setSelection(edtJobFilterName.getText().length());
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            }, 150);
        }catch (Exception ex){
            MISACommon.handleException(ex);

        }
    }

}

/*
 * Screen for reporting a journal post: the user types a reason, may flip a switch to stop seeing
 * the post, and then sends. The journal arrives as JSON in the launching intent and is parsed in
 * onCreateData. Its id and the switch state go into a POST to the report URL, with the reason as
 * the body. Send is enabled only while the reason is non-empty, and the same check decides whether
 * leaving asks for confirmation. After a successful send, a checked switch broadcasts
 * OnUpdateJournalReport on EventBus before the screen closes.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.event.OnUpdateJournalReport;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ReportJournalActivity extends BaseActivity {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.edReason)
    EditText edReason;
    @BindView(R.id.swGoneJournal)
    SwitchCompat swGoneJournal;
    /**
     * Journal being reported; it stays null when the intent is missing, and updateUIAfterReport
     * then does nothing.
     */
    JournalEntity journal;
    /**
     * Set in onViewCreated before initListener, because the listeners and onBackPressed pass it to
     * the keyboard helpers.
     */
    private Activity mActivity;
    private void initListener() {
        swGoneJournal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the switch hides the soft keyboard so it does not stay over the form.
                ContextCommon.hideKeyBoard(mActivity);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //  add text change listener cho edit text
        edReason.addTextChangedListener(new TextWatcherBase(edReason) {

            // Re-checks the reason on every edit: typing the first character enables Send, and
            // deleting the last one disables it again.
            @Override
            public void onTextChanged() {
                // visible valiable button send
                setSendButtonVisibility();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The journal id and the switch value ("true" or "false" from String.valueOf) go
                // through SystaxBusiness.reportJournal, while the reason text is wrapped as the
                // request body.
                new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_REPORT,
                        SystaxBusiness.reportJournal(String.valueOf(journal.JournalID),String.valueOf(swGoneJournal.isChecked())),
                        SystaxBusiness.getBoddyWarpper(edReason.getText().toString())) {
                    @Override
                    public void onError(String ex) {
                        // On failure the screen closes anyway, without the EventBus update, and
                        // the error is only logged.
                        finish();
                        LogUtil.e(ex);
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        // On success the hide event is posted, if the switch asked for it, and
                        // then the screen closes.
                        updateUIAfterReport();
                        finish();
                    }
                };
            }
        });
    }

    private void setSendButtonVisibility() {
        if (isValidate()) {
            tvSend.setEnabled(true);
            tvSend.setAlpha(1);
        } else {
            tvSend.setEnabled(false);
            // A faded, disabled Send marks an empty reason; 0.3 is the alpha used for that state.
            tvSend.setAlpha((float) 0.3);
        }
    }

    private void showConfirmDialog() {
        new AlertDialogFragment(null, getString(R.string.string_exit),
                getString(R.string.string_OK), getString(R.string.string_cancel),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onClickPostive() {
                        // Only the positive button leaves. The other callbacks are empty, so
                        // cancelling keeps the typed reason and the screen open.
                        finish();
                    }

                    @Override
                    public void onClickNegative() {

                    }
                }).show(getSupportFragmentManager(), null);
    }

    private void updateUIAfterReport(){
        try {
            // A missing journal skips the event entirely; any exception from posting goes to
            // MISACommon.handleException instead of escaping the callback.
            if(journal==null) return;
            //báo cáo, không muốn xuất hiện bài viết
            if (swGoneJournal.isChecked())
                EventBus.getDefault().post(new OnUpdateJournalReport(journal));

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }



    /**
     * Ham khi an nut back
     */
    @Override
    public void onBackPressed() {
        ContextCommon.hideKeyBoard(mActivity);
        // A typed reason triggers the exit confirmation; with an empty field the screen closes
        // straight away.
        if (isValidate()) {
            showConfirmDialog();
        } else {
            finish();

        }
    }

    @Override
    public void onCreateData() {
        Intent intent=getIntent();
        if(intent!=null){
            // The "KEY_JOURNAL" extra holds the journal as JSON, which is parsed into a
            // JournalEntity.
            journal= ContextCommon.getGson(intent.getStringExtra("KEY_JOURNAL"),JournalEntity.class);
        }

    }

    @Override
    public void onViewCreated() {
        mActivity=this;
        // Runs before the listeners are attached, so Send starts disabled while the reason field
        // is empty.
        setSendButtonVisibility();
        ContextCommon.showKeyBoard(mActivity);
        edReason.requestFocus();
        initListener();
    }


    /**
     * ham valiable input
     */
    private boolean isValidate() {

        // Only emptiness is checked, so a reason made of spaces, such as " ", counts as valid.
        return edReason != null && !edReason.getText().toString().isEmpty();
    }
    @Override
    public int getLayout() {
        return R.layout.fragment_report_journal;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields declared above from this activity's layout.
        ButterKnife.bind(this);
    }
}

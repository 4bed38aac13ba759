/*
 * One row of the send-SMS list that shows either the message compose area or an entry for adding a
 * template, depending on the bound item's compose flag. bindData restores text, switch and
 * audience radio state from the item and the holder, then attaches listeners. Edits to the message
 * or template name are posted on the default EventBus as UpdateContentSMS, while the save switch
 * and the add-template tap report through the ComposeSMS callback. The selected audience is kept
 * on the holder in typeRecive, not on the item, and every outgoing report carries it.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.util.KeyboardUtils;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ActivitySendSMS;

public class AddNewSMSViewHolder extends BaseViewHolder {
    @BindView(R.id.lnCompose)
    LinearLayout lnCompose;
    @BindView(R.id.lnSMSTemp)
    LinearLayout lnSMSTemp;
    @BindView(R.id.lnAddSMSTemp)
    LinearLayout lnAddSMSTemp;
    /**
     * Receiver for switch toggles and add-template taps; when it is null, those actions report
     * nothing.
     */
    ComposeSMS composeSMS;
    @BindView(R.id.switchSave)
    SwitchCompat switchSave;
    @BindView(R.id.edSmsTempName)
    EditText edSmsTempName;
    @BindView(R.id.edContentSMS)
    EditText edContentSMS;
    @BindView(R.id.radioAll)
    AppCompatRadioButton radioAll;
    @BindView(R.id.radioMale)
    AppCompatRadioButton radioMale;
    @BindView(R.id.radioFemale)
    AppCompatRadioButton radioFemale;
    Activity activity;
    ActivitySendSMS.ItemAddNew itemAddNew;
    /**
     * Audience code chosen by the radios: -1 for radioAll, 0 for radioMale and 1 for radioFemale.
     * It starts at -1.
     */
    private int typeRecive;
    /**
     * Watchers from the previous bind, kept so the next bind can detach them before adding new
     * ones.
     */
    private TextWatcherBase contentWatcher;
    private TextWatcherBase nameWatcher;
    /**
     * Ensures the soft-keyboard listener is registered at most once per holder, however often the
     * holder is rebound.
     */
    private boolean isKeyboardListenerAdded = false;

    public AddNewSMSViewHolder(Activity activity, View itemView, ComposeSMS composeSMS, int viewType) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
        this.composeSMS = composeSMS;
        typeRecive = -1;

    }

    /**
     * Callers pass one VISIBLE and one GONE, so the compose area and the add-template entry never
     * show together.
     */
    private void setView(int lnComposeVisible, int lnAddSMSTempVisible) {
        lnCompose.setVisibility(lnComposeVisible);
        lnAddSMSTemp.setVisibility(lnAddSMSTempVisible);
    }

    @Override
    public void bindData(IBaseNewFeedItem iBase) {
        itemAddNew = (ActivitySendSMS.ItemAddNew) iBase;
        // Old watchers are removed before setText so that restoring the text does not post update
        // events. The new watchers are added only at the end of bindData for the same reason.
        if (contentWatcher != null) {
            edContentSMS.removeTextChangedListener(contentWatcher);
        }
        if (nameWatcher != null) {
            edSmsTempName.removeTextChangedListener(nameWatcher);
        }
        if (!itemAddNew.isCompose()) {
            setView(View.GONE, View.VISIBLE);
        } else {
            setView(View.VISIBLE, View.GONE);
        }
        if (itemAddNew.getSmsContent() != null) {
            edContentSMS.setText(itemAddNew.getSmsContent());
            if (!isKeyboardListenerAdded) {
                // The keyboard listener only toggles the message field's cursor, hiding it while
                // the keyboard is closed.
                KeyboardUtils.addKeyboardToggleListener(activity, new KeyboardUtils.SoftKeyboardToggleListener() {
                    @Override
                    public void onToggleSoftKeyboard(boolean isVisible) {
                        edContentSMS.setCursorVisible(isVisible);
                    }
                });
                isKeyboardListenerAdded = true;
            }
        }
        if (itemAddNew.getSmsContent() != null) {
            edContentSMS.setText(itemAddNew.getSmsContent());
        }
        if (!Util_String.isNullOrEmpty(itemAddNew.getSmsTitleTemp())) {
            edSmsTempName.setText(itemAddNew.getSmsTitleTemp());
        }
        lnSMSTemp.setVisibility(itemAddNew.isSaveSMSTemp() ? View.VISIBLE : View.GONE);
        // Clearing the listener first keeps setChecked from firing onComposeSMS while state is
        // being restored.
        switchSave.setOnCheckedChangeListener(null);
        switchSave.setChecked(itemAddNew.isSaveSMSTemp());
        lnAddSMSTemp.setOnClickListener(onAddNewSMSTemp());
        // The radio choice comes from the holder's typeRecive, so a recycled holder shows its last
        // selection; a value outside -1 to 1 checks nothing.
        switch (typeRecive) {
            case -1:
                radioAll.setChecked(true);
                break;
            case 0:
                radioMale.setChecked(true);
                break;
            case 1:
                radioFemale.setChecked(true);
                break;
        }
        radioAll.setOnClickListener(onCheckListener);
        radioFemale.setOnClickListener(onCheckListener);
        radioMale.setOnClickListener(onCheckListener);
        // A toggle reports the current text, the new switch state and the audience code with
        // isComposeAddSMStemp false, then hides the keyboard.
        switchSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (composeSMS != null) {
                        composeSMS.onComposeSMS(edContentSMS.getText().toString(), isChecked, edSmsTempName.getText().toString(), typeRecive, false);
                        ContextCommon.hideKeyBoard(activity);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        // Each keystroke posts the full current state; the save flag comes from the bound item
        // rather than from the switch.
        contentWatcher = new TextWatcherBase(edContentSMS) {
            @Override
            public void onTextChanged() {
                EventBus.getDefault().post(new UpdateContentSMS(edContentSMS.getText().toString(),
                        itemAddNew.isSaveSMSTemp(),
                        edSmsTempName.getText().toString(), typeRecive));
            }
        };
        edContentSMS.addTextChangedListener(contentWatcher);
        nameWatcher = new TextWatcherBase(edSmsTempName) {
            @Override
            public void onTextChanged() {
                EventBus.getDefault().post(new UpdateContentSMS(edContentSMS.getText().toString(),
                        itemAddNew.isSaveSMSTemp(),
                        edSmsTempName.getText().toString(), typeRecive));
            }
        };
        edSmsTempName.addTextChangedListener(nameWatcher);

    }

    /**
     * Marks the bound item as composing, then reports the current state with isComposeAddSMStemp
     * true and opens the keyboard.
     */
    @NonNull
    private View.OnClickListener onAddNewSMSTemp() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemAddNew!=null){
                    itemAddNew.setCompose(true);
                }
                if (composeSMS != null) {
                    composeSMS.onComposeSMS(edContentSMS.getText().toString(), switchSave.isChecked(), edSmsTempName.getText().toString(), typeRecive, true);
                    ContextCommon.showKeyBoard(activity);

                }
            }
        };
    }

    /**
     * Callback for the save switch and the add-template tap; typeRecive uses the audience codes
     * -1, 0 and 1.
     */
    public interface ComposeSMS {
        void onComposeSMS(String content, boolean isChecked, String name, int typeRecive, boolean isComposeAddSMStemp);
    }

    /**
     * Event payload posted on every text change. Because it is an inner class, each instance also
     * holds a reference to the holder that created it.
     */
    public class UpdateContentSMS {
        String smsContent;
        boolean checked;
        String smsTemp;
        int typeObject;

        public String getSmsContent() {
            return smsContent;
        }

        public void setSmsContent(String smsContent) {
            this.smsContent = smsContent;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getSmsTemp() {
            return smsTemp;
        }

        public int getTypeObject() {
            return typeObject;
        }

        public void setTypeObject(int typeObject) {
            this.typeObject = typeObject;
        }

        public UpdateContentSMS(String smsContent, boolean checked, String smsTemp, int typeObject) {
            this.smsContent = smsContent;
            this.checked = checked;
            this.smsTemp = smsTemp;
            this.typeObject = typeObject;
        }
    }

    /**
     * Keeps a single radio checked by clearing the other two by hand, and records the matching
     * audience code in typeRecive.
     */
    private View.OnClickListener onCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.radioAll:
                    typeRecive = -1;
                    radioMale.setChecked(false);
                    radioFemale.setChecked(false);
                    break;
                case R.id.radioMale:
                    typeRecive = 0;
                    radioAll.setChecked(false);
                    radioFemale.setChecked(false);
                    break;
                case R.id.radioFemale:
                    typeRecive = 1;
                    radioMale.setChecked(false);
                    radioAll.setChecked(false);
                    break;
            }
        }
    };
}

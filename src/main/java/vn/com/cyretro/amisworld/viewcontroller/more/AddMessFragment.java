/*
 * Screen for creating, editing or deleting one SMS message template, chosen by whether a
 * MessageEntity was passed to the constructor. initView binds the views and fills them from the
 * template (or defaults), and onViewCreated then attaches listeners that recount characters and
 * messages and grey or whiten the title bar as the name and content fields change. The three
 * audience radio buttons act as one exclusive group whose state is mirrored in listChooce, which
 * both the save path and the unsaved-changes check read. Saving or deleting closes this screen
 * through the parent fragment and hands the built entity, the list position and a delete flag to
 * MessageModelFragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.model.IntergerBooleanItem;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AddMessFragment extends BaseFragment {

    @BindView(R.id.radioAll)
    AppCompatRadioButton radioAll;
    @BindView(R.id.radioMale)
    AppCompatRadioButton radioMale;
    @BindView(R.id.radioFemale)
    AppCompatRadioButton radioFemale;
    @BindView(R.id.edNameModel)
    EditText edNameModel;
    @BindView(R.id.edContentMess)
    EditText edContentMess;
    @BindView(R.id.tvCharNum)
    TextView tvCharNum;
    @BindView(R.id.tvSMSNum)
    TextView tvSMSNum;
    @BindView(R.id.tvNameModel)
    TextView tvNameModel;
    @BindView(R.id.tvContentModel)
    TextView tvContentModel;
    @BindView(R.id.btnEditTemplate)
    Button btnEditTemplate;

    /**
     * Fragment that hosts this screen; it is used to remove this screen and to find
     * MessageModelFragment among its children. It stays null when the no-argument constructor is
     * used.
     */
    private BaseFragment parentFragment;
    /**
     * Template being edited, or null when a new one is being added; on save this same object is
     * modified and handed back.
     */
    private MessageEntity messageItem;
    private ColorStateList colorStateList = null;
    /**
     * Position of the edited template in the caller's list, passed through unchanged on save or
     * delete; it stays -1 unless the three-argument constructor supplied it.
     */
    private int pos =-1;
    /**
     * Audience selection indexed by type (0 male, 1 female, 2 all), each entry pairing that type
     * with its checked flag. The list must hold three entries before any radio update, because set
     * and get address it by index.
     */
    List<IntergerBooleanItem> listChooce =new ArrayList<>();

    /**
     * Last message count from ContextCommon.getNumberMess for the trimmed content.
     */
    private int numMess = 0;

    public AddMessFragment() {
        setArguments(null);
    }

    /**
     * Contructor truyền dữ liệu lấy dữ liệu vào
     */
    @SuppressLint("ValidFragment")
    public AddMessFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Contructor truyền dữ liệu lấy dữ liệu vào
     */
    @SuppressLint("ValidFragment")
    public AddMessFragment(BaseFragment baseFragment, MessageEntity item) {
        this.parentFragment=baseFragment;
        messageItem=item;
    }

    /**
     * Contructor truyền dữ liệu lấy dữ liệu vào
     */
    @SuppressLint("ValidFragment")
    public AddMessFragment(BaseFragment baseFragment, MessageEntity item, int pos) {
        this.parentFragment=baseFragment;
        messageItem=item;
        this.pos=pos;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_mess_model;
    }

    @Override
    public void initView(View view) {
        try {
            // Returning true consumes every touch on the root view, so taps on empty areas do not
            // fall through to views underneath this screen.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The title bar is set up before binding and filling the views, since initDataUI and
            // bindDataUI write to titleBar.
            initTitleBar(view);
            ButterKnife.bind(this, view);
            initDataUI();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Listeners are attached here, after initView has already filled the fields and radios.
        initialListener();
    }

    @Override
    public void onBackPressed() {
        // validate returns true when there are unsaved changes; in that case the user must confirm
        // before the screen closes.
        if (validate()) {
            showPopUpNotice();
        } else if (parentFragment != null) {
            parentFragment.removeFragment(AddMessFragment.this, 0);
        } else if (getFragmentManager() != null) {
            // Fallback when no parent was given; commitAllowingStateLoss lets the removal run even
            // after the activity state has been saved.
            getFragmentManager().beginTransaction().remove(AddMessFragment.this).commitAllowingStateLoss();
        }
    }

    @Override
    public String getTAG() {
        return AddMessFragment.class.getSimpleName().trim();
    }

    private void showPopUpNotice() {
        try {
            AlertDialogFragment dialogFragment = new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK),
                    getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    // OK on the exit prompt discards the edits and closes the screen through the
                    // parent.
                    parentFragment.removeFragment(AddMessFragment.this, 0);
                }

                @Override
                public void onClickNegative() {
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void cancel() {
                }
            });
            dialogFragment.show(getChildFragmentManager(), null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initDataUI() {
        try {
            // The right title-bar action (save) is visible by default; bindDataUI hides it for
            // templates that have no UserID.
            titleBar.getTvRight().setVisibility(View.VISIBLE);
            // Starts the selection list empty; bindDataUI then adds the three default entries
            // through setDefaultRadioButton.
            listChooce=new ArrayList<>();
            // Unchecked radios are tinted black and checked ones blue; each state array maps to
            // the colour at the same index.
            colorStateList= new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            }, new int[]{
                    getActivity().getResources().getColor(R.color.color_text_black),
                    getActivity().getResources().getColor(R.color.color_text_blue)
            });
            radioAll.setSupportButtonTintList(colorStateList);
            radioFemale.setSupportButtonTintList(colorStateList);
            radioMale.setSupportButtonTintList(colorStateList);
            tvNameModel.setText(Html.fromHtml(getString(R.string.string_name_model)));
            tvContentModel.setText(Html.fromHtml(getString(R.string.string_content_mess)));
            bindDataUI();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initialListener() {
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }

        });
        radioAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each radio passes its own type index, which is also its slot in listChooce: all
                // is 2, male 0, female 1.
                setRadioChoose(2,radioAll,isChecked);
            }
        });
        radioMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRadioChoose(0,radioMale,isChecked);
            }
        });
        radioFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRadioChoose(1,radioFemale,isChecked);
            }
        });

        edContentMess.addTextChangedListener(new TextWatcherBase(edContentMess) {
            @Override
            public void onTextChanged() {
                // Both text watchers re-run the empty-field check so the save action's colour
                // follows the current input; only content changes refresh the counters.
                validateFieldEmpty();
                updateNumberCharandMess();
            }
        });

        edNameModel.addTextChangedListener(new TextWatcherBase(edNameModel) {
            @Override
            public void onTextChanged() {
                validateFieldEmpty();
            }
        });

        btnEditTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The confirmation dialog must be accepted before the template is removed
                    // through updateListTempMess(true).
                    AlertDialogFragment dialogFragment = new AlertDialogFragment(null, getString(R.string.string_delete_temp),
                            getActivity().getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            updateListTempMess(true);
                        }

                        @Override
                        public void onClickNegative() {
                        }

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), null);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        titleBar.setRightClickButton(new CustomTabar.OnRightClickButton() {
            @Override
            public void OnRighClickListenner() {
                // Saves only when both name and content are non-blank after trimming; otherwise
                // nothing happens, and the title colour already shows it is disabled.
                if(validateFieldEmpty()) {
                    updateListTempMess(false);
                    ContextCommon.hideKeyBoard(getActivity());
                }

            }
        });
    }

    /**
     * Clears all three radios and their slots in listChooce, then applies the requested state to
     * one of them, so at most one entry ends up checked.
     */
    private void setRadioChoose(int pos, AppCompatRadioButton radioButton, boolean isChecked) {
        try {
            setRadioCheck(2, radioAll, false, 2);
            setRadioCheck(1, radioFemale, false, 1);
            setRadioCheck(0, radioMale, false, 0);
            updateStatusRadio(radioButton, pos, isChecked);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Replaces the entry at pos with a new item of the given type and flag, so pos must already
     * exist in listChooce.
     */
    private void setRadioCheck(int pos, AppCompatRadioButton radioButton, boolean isChecked, int type) {
        radioButton.setChecked(isChecked);
        listChooce.set(pos,new IntergerBooleanItem(type,isChecked));
    }

    /**
     * Updates the flag on the existing entry instead of replacing it, then mirrors it on the
     * radio.
     */
    private void updateStatusRadio(AppCompatRadioButton radio, int pos, boolean isChecked) {
        listChooce.get(pos).setCheck(isChecked);
        radio.setChecked(isChecked);
    }


    /**
     * đẩy data lên ui
     */
    private void bindDataUI() {
        try {
            // Editing: preselect the template's audience and fill both fields; adding: default to
            // all, empty fields and no delete button. An ObjectType outside 0 to 2 leaves every
            // radio unchecked.
            if (messageItem != null) {
                setDefaultRadioButton();
                switch (messageItem.ObjectType) {
                    case 0:
                        setRadioChoose(0, radioMale, true);
                        break;
                    case 1:
                        setRadioChoose(1,radioFemale,true);
                        break;
                    case 2:
                        setRadioChoose(2,radioAll,true);
                        break;
                }

                edNameModel.setText(messageItem.SMSTemplateName);
                edContentMess.setText(messageItem.SMSContent);
                btnEditTemplate.setVisibility(View.VISIBLE);
                titleBar.setContent(getString(R.string.string_edit_temp_mess));
                // A template with no UserID cannot be saved or deleted from this screen, so both
                // actions are hidden.
                if(Util_String.isNullOrEmpty(messageItem.UserID)){
                    titleBar.getTvRight().setVisibility(View.GONE);
                    btnEditTemplate.setVisibility(View.GONE);
                }
            }else{
                setDefaultRadioButton();
                setRadioChoose(2,radioAll,true);
                titleBar.setContent(getString(R.string.string_add_more_mess_model));
                btnEditTemplate.setVisibility(View.GONE);
            }
            updateNumberCharandMess();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    private void setDefaultRadioButton() {
        listChooce.add(new IntergerBooleanItem(0,false));
        listChooce.add(new IntergerBooleanItem(1,false));
        listChooce.add(new IntergerBooleanItem(2,false));
    }

    private void updateListTempMess(boolean isDelete) {
        try {
            // Closes this screen first, then looks up the list fragment by its simple class name
            // in the parent's child manager to pass the result on.
            parentFragment.removeFragment(AddMessFragment.this, 0);
            Fragment fr_temp = parentFragment.getChildFragmentManager().findFragmentByTag(MessageModelFragment.class.getSimpleName());
            MessageEntity mess = new MessageEntity();
            if (messageItem != null) {
                mess = messageItem;
            } else {
                // New templates get a random UUID string as their id; edited ones keep their
                // existing id.
                mess.SMSTemplateID = UUID.randomUUID().toString();
            }
            // Takes the type from the checked entry; if none is checked, ObjectType and
            // MISAEntityState keep their previous values.
            for (IntergerBooleanItem item:listChooce) {
                if(item.isCheck()){
                    mess.MISAEntityState = 0;
                    mess.ObjectType=item.getValueFirst();
                }
            }
            DateTime dateTime = DateTime.now();
            // Created and modified dates are both set to the same epoch-millisecond string, so an
            // edit also overwrites the creation date.
            mess.CreatedDate = String.valueOf(dateTime.getMillis());
            mess.ModifiedDate = String.valueOf(dateTime.getMillis());
            mess.UserID = misaCache.getString("UserID");
            mess.SMSTemplateCategory = "";
            mess.SMSContent = edContentMess.getText().toString().trim();
            mess.SMSTemplateName = edNameModel.getText().toString().trim();
            ((MessageModelFragment) fr_temp).updateListTempMess(mess, pos,isDelete);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void updateNumberCharandMess(){
        numMess=ContextCommon.getNumberMess(edContentMess.getText().toString().trim());
        // The message count is shown only when the content spans two or more messages; one message
        // or less leaves the label blank.
        if(numMess>=2){
            tvSMSNum.setText(getActivity().getString(R.string.string_num_sms,""+numMess));
        }else{
            tvSMSNum.setText("");
        }
        // The character count uses the trimmed text, so "Hi  " shows 2; an empty field passes an
        // empty string instead of 0.
        tvCharNum.setText(getActivity().getString(R.string.string_num_char,
                edContentMess.getText().toString().trim().length()==0?"":edContentMess.getText().toString().trim().length()));
    }

    /**
     * Returns false only when nothing needs confirming: an edited template whose audience, content
     * and name still equal the originals, or a new one with both fields blank. Content and name
     * are compared untrimmed, so one added space counts as a change.
     */
    private boolean validate() {
        try {
            if(messageItem!=null){
                // If no radio is checked, getObjectType returns null and unboxing it here throws;
                // the exception is logged and the method returns true.
                if(messageItem.ObjectType==getObjectType()){
                    if(edContentMess.getText().toString().equals(messageItem.SMSContent)){
                        if(edNameModel.getText().toString().equals(messageItem.SMSTemplateName)){
                            return false;
                        }
                    }
                }
            }else if(messageItem==null){
                return  validateBothFieldEmpty();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return true;
    }

    /**
     * Returns the type of the first checked entry in listChooce, or null when none is checked.
     */
    private Integer getObjectType() {
        try {
            for (IntergerBooleanItem item:listChooce) {
                if(item.isCheck()){
                    return item.getValueFirst();
                }
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
        return null;
    }

    /**
     * check ràng buộc view
     *
     * @return boolean
     */
    private boolean validateFieldEmpty() {
        if (Util_String.isNullOrEmpty(edNameModel.getText().toString().trim())) {
            titleBar.setTextColor(getResources().getColor(R.color.background_gray));
            return false;
        } else if (Util_String.isNullOrEmpty(edContentMess.getText().toString().trim())) {
            titleBar.setTextColor(getResources().getColor(R.color.background_gray));
            return false;
        } else {
            titleBar.setTextColor(getResources().getColor(R.color.background_white));
            return true;
        }
    }

    /**
     * check ràng buộc view
     *
     * @return boolean
     */
    private boolean validateBothFieldEmpty() {
        // Unlike validateFieldEmpty, this returns false only when both fields are blank after
        // trimming.
        if (Util_String.isNullOrEmpty(edNameModel.getText().toString().trim())&&Util_String.isNullOrEmpty(edContentMess.getText().toString().trim())) {
            titleBar.setTextColor(getResources().getColor(R.color.background_gray));
            return false;
        } else {
            titleBar.setTextColor(getResources().getColor(R.color.color_text_while));
            return true;
        }
    }

}

/*
 * Reformats an EditText's contents as a money amount on every change, using
 * TextWatcherMoneyCurrency.formatCurrent with a maximum length and a VND flag. An edit that comes
 * back as the rejection value is undone by restoring the text saved in beforeTextChanged.
 * Subclasses supply checkConditionMoney, which runs after each change and whenever the text
 * becomes empty.
 */
package vn.com.cyretro.amisworld.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import vn.com.cyretro.amisworld.util.Util_String;

public abstract class MyTextWatcherMoney implements TextWatcher {
    private EditText mEditext;
    private boolean isVND = false;
    /**
     * Default limit of 18 passed to formatCurrent when no length is given.
     */
    private int maxLeng = 18;
    int keyDel;
    String beforeText;


    public MyTextWatcherMoney(EditText editText){
        this.mEditext = editText;
    }

    public MyTextWatcherMoney(EditText editText,int maxLeng,boolean isVND){
        this.mEditext = editText;
        this.maxLeng = maxLeng;
        this.isVND = isVND;
    }

    public MyTextWatcherMoney(EditText editText,int maxLeng){
        this.mEditext = editText;
        this.maxLeng = maxLeng;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Drops a leading zero when the second character is not a separator, e.g. "05" becomes
        // "5", while "0," and "0." stay; the watcher is detached so this set does not re-enter.
        if(s.length()==2 && s.charAt(0) == '0' && (s.charAt(1) != ',' && s.charAt(1) != '.')){
            mEditext.removeTextChangedListener(this);
            mEditext.setText(String.valueOf(s.charAt(1)));
            mEditext.addTextChangedListener(this);
        }
        if (Util_String.isNullOrEmpty(s.toString())){
            checkConditionMoney();
            return;
        }

        mEditext.removeTextChangedListener(this);
        // Formats the field's current text, which already reflects any leading-zero removal above,
        // with the watcher detached for the rewrite.
        String textFormat =TextWatcherMoneyCurrency.formatCurrent(mEditext.getText().toString(),maxLeng,isVND);
        if(textFormat.equals("KHONGHOPLE")){
            mEditext.setText(beforeText);
            // Cursor goes to the end in both branches, so edits in the middle move it to the end.
            mEditext.setSelection(beforeText.length());
            mEditext.addTextChangedListener(this);
        }else{
            mEditext.setText(textFormat);
            mEditext.setSelection(textFormat.length());
            mEditext.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkConditionMoney();
    }


    public abstract void checkConditionMoney();
}

/*
 * Reformats an EditText's contents as a money amount on every change through
 * TextWatcherMoneyCurrency.formatCurrent, given a maximum length and a VND flag. It undoes edits
 * that formatCurrent rejects by restoring the text saved in beforeTextChanged, and it empties a
 * lone "0". Subclasses define checkConditionMoney, which runs after each change and on empty text.
 */
package vn.com.cyretro.amisworld.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import vn.com.cyretro.amisworld.util.Util_String;

public abstract class TextWatcherMoney implements TextWatcher {
    private EditText mEditext;
    private boolean isVND = false;
    private int maxLeng = 18;
    int keyDel;
    String beforeText;


    public TextWatcherMoney(EditText editText){
        this.mEditext = editText;
    }

    public TextWatcherMoney(EditText editText,int maxLeng,boolean isVND){
        this.mEditext = editText;
        this.maxLeng = maxLeng;
        this.isVND = isVND;
    }

    public TextWatcherMoney(EditText editText,int maxLeng){
        this.mEditext = editText;
        this.maxLeng = maxLeng;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A single "0" is cleared with the watcher still attached, so the nested change sees empty
        // text, calls checkConditionMoney and returns.
        if (mEditext.getText().toString().length()==1&&s.toString().equals("0")){
            mEditext.setText("");
            return;
        }
        if (Util_String.isNullOrEmpty(s.toString())){
            checkConditionMoney();
            return;
        }

        mEditext.removeTextChangedListener(this);
        // Formats the changed text with the watcher detached, so writing the result back does not
        // call this method again.
        String textFormat =TextWatcherMoneyCurrency.formatCurrent(s.toString(),maxLeng,isVND);
        // The rejection value from formatCurrent restores the text from before the edit, with the
        // cursor at its end.
        if(textFormat.equals("KHONGHOPLE")){
            mEditext.setText(beforeText);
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

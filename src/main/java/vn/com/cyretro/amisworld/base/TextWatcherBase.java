/*
 * TextWatcher adapter that ignores the before-change and during-change callbacks and, after each
 * edit, calls the subclass's no-argument onTextChanged, passing any exception it throws to the
 * common handler.
 */
package vn.com.cyretro.amisworld.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public abstract class TextWatcherBase implements TextWatcher {
    private EditText mEditext;
    public TextWatcherBase(EditText editext) {
      mEditext = editext;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try{
            onTextChanged();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }
    /**
     * Runs after every change to the watched text; the new content is not passed in.
     */
    public abstract void onTextChanged();
}

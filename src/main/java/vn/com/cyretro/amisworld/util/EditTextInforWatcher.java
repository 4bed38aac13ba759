/*
 * Watches an EditText and, after each edit, colors both a CustomTabar and a send Button with
 * background_gray_separator while the field is empty, or with color_text_while once it has text.
 * Only afterTextChanged acts. It rereads the field through the stored editText rather than the
 * Editable argument, so it must be attached to that same field to stay in step.
 */
package vn.com.cyretro.amisworld.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class EditTextInforWatcher implements TextWatcher {
    private Context mContext;
    private EditText editText;
    private Button btnSend;
    private CustomTabar tabar;
    public EditTextInforWatcher(EditText editText, Button btnSend, Context mContext, CustomTabar tabar) {
        this.editText = editText;
        this.btnSend = btnSend;
        this.mContext = mContext;
        this.tabar=tabar;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both views get the same color in each branch, so they always change state together.
        if (Util_String.isNullOrEmpty(editText.getText().toString())) {
            tabar.setTextColor(mContext.getResources().getColor(R.color.background_gray_separator));
            btnSend.setTextColor(mContext.getResources().getColor(R.color.background_gray_separator));
        } else {
            tabar.setTextColor(mContext.getResources().getColor(R.color.color_text_while));
            btnSend.setTextColor(mContext.getResources().getColor(R.color.color_text_while));
        }
    }
}

/*
 * Switches an ImageView between the gray and blue send icons as the watched EditText becomes empty
 * or non-empty. The check runs after every edit, and the other two TextWatcher callbacks do
 * nothing.
 */
package vn.com.cyretro.amisworld.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import vn.com.cyretro.amisworld.R;

public class EditTextWatcher implements TextWatcher {
    private EditText editText;
    private ImageView imageView;
    private onClick click;


    public EditTextWatcher(EditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView = imageView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is read from the stored editText, so the icon follows that view's content
        // rather than the Editable passed in.
        if (Util_String.isNullOrEmpty(editText.getText().toString())) {
            imageView.setImageResource(R.drawable.ic_send_gray);
        } else {
            imageView.setImageResource(R.drawable.ic_send_blue);
        }
    }
    public interface onClick{
        public void onCLick();
    }

}

/*
 * An EditText that reports spelling suggestions as off and calls ContextCommon.hideKeyBoard each
 * time the framework asks whether it is a text editor and each time its selection moves. It then
 * hands on to the normal EditText behaviour.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class CountingEditText extends EditText {
    public CountingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        ContextCommon.hideKeyBoard(getContext(),this);
        return super.onCheckIsTextEditor();

    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        ContextCommon.hideKeyBoard(getContext(), this);
        super.onSelectionChanged(selStart, selEnd);
    }

}

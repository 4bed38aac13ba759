/*
 * Formats an EditText's money input as the user types, grouping integer digits in threes and
 * allowing at most two decimal places. beforeTextChanged saves the prior text, then onTextChanged
 * runs formatCurrent and either writes back the formatted string or restores the saved text when
 * the input is rejected. The watcher detaches itself around each rewrite, and subclasses supply
 * checkConditionMoney, which runs once the text is empty or has been reformatted.
 */
package vn.com.cyretro.amisworld.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import vn.com.cyretro.amisworld.util.Util_String;

public abstract class TextWatcherMoneyCurrency implements TextWatcher {

    public String ccy;
    /**
     * Snapshot of the text before the current edit, restored when formatCurrent rejects the new
     * text.
     */
    String beforeText;
    private EditText mEditext;
    /**
     * Limit on the count of digits, integer and decimal together, that formatCurrent accepts.
     */
    private int maxLeng = 18;

    public TextWatcherMoneyCurrency(EditText mEditext) {
        this.mEditext = mEditext;
        ccy = "VND";
    }

    public TextWatcherMoneyCurrency(EditText mEditext, String ccy) {
        this.mEditext = mEditext;
        this.ccy = ccy;
    }

    /**
     * Returns the grouped string, or the sentinel "KHONGHOPLE" on a leading zero not followed by
     * the decimal mark, more than two decimal digits, or more than maxLeng digits. With isDotSep
     * false, '.' is the decimal mark and ',' the group separator; true swaps them. Example:
     * "1234567.5" gives "1,234,567.5".
     */
    public static String formatCurrent(String tempStr, int maxLeng, boolean isDotSep) {
        if (isDotSep) {
            if (tempStr.length() > 1 && tempStr.charAt(0) == '0' && tempStr.charAt(1) != ',') {
                return "KHONGHOPLE";
            }
        } else {
            if (tempStr.length() > 1 && tempStr.charAt(0) == '0' && tempStr.charAt(1) != '.') {
                return "KHONGHOPLE";
            }
        }
        String temp = "";
        int subStrInPhay = 0;
        if (!isDotSep) {
            // Existing group separators are stripped first so text formatted on an earlier
            // keystroke is regrouped from scratch.
            tempStr = tempStr.replaceAll(",", "");
            subStrInPhay = tempStr.indexOf(".");
        } else {
            tempStr = tempStr.replaceAll("\\.", "");
            subStrInPhay = tempStr.indexOf(",");
        }

        String subStr = tempStr;//Phần trước dấu phẩy
        if (subStrInPhay > 0) {
            subStr = tempStr.substring(0, subStrInPhay);
            temp = tempStr.substring(subStrInPhay);

        } else if (subStrInPhay == 0) {
            subStr = tempStr.substring(0, subStrInPhay);
            return "0" + tempStr;
        }

        StringBuffer sb = new StringBuffer();
        int strLength = subStr.length();
        int tempLength = temp.length();
        if (tempLength > 0) // Trừ đi dấu phẩy mất 1 ký tự
            tempLength = tempLength - 1;
        if (tempLength > 2) // Chỉ được qua 2 ký tự sau dấu phay
            return "KHONGHOPLE";

        // Builds groups from the right: each pass prepends three digits and a separator until at
        // most three remain. For "1234" the first pass adds ",234", then the remainder "1" is
        // prepended.
        while (true) {
            if (strLength / 3 > 0) {
                if (strLength / 3 == 1 && strLength % 3 == 0) {
                    sb.insert(0, subStr.subSequence(strLength - 3, strLength));
                    break;
                } else {
                    sb.insert(0, subStr.subSequence(strLength - 3, strLength));
                    if (!isDotSep) {
                        sb.insert(0, ",");
                    } else {
                        sb.insert(0, ".");
                    }
                    strLength = strLength - 3;
                }
            } else if (strLength % 3 == 0) {
                if (strLength > 2) {
                    sb.insert(0, subStr.subSequence(strLength - 3, strLength));
                }
                break;
            } else {
                sb.insert(0, subStr.subSequence(strLength - strLength % 3, strLength));

                break;
            }
        }
        String valueCurent = sb.toString();
        valueCurent += temp;
        // Both marks are removed so only digits count toward maxLeng.
        valueCurent = valueCurent.replaceAll("\\,", "");
        valueCurent = valueCurent.replaceAll("\\.", "");
        if (valueCurent.length() > maxLeng)
            return "KHONGHOPLE";
        return sb.toString() + temp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A lone zero is cleared rather than kept.
        if (mEditext.getText().toString().length() == 1 && s.toString().equals("0")) {
            mEditext.setText("");
        } else {
            if(Util_String.isNullOrEmpty(s.toString())){
                checkConditionMoney();
            }else {

                // Detached while rewriting so setText does not call back into this watcher; both
                // branches re-add it.
                mEditext.removeTextChangedListener(this);
                // Always formats with ',' grouping and '.' decimals.
                String temp = formatCurrent(s.toString(), maxLeng, false);
                if (temp.equals("KHONGHOPLE")) {
                    // Rejected input reverts to the saved text, with the cursor at its end.
                    mEditext.setText(beforeText);
                    mEditext.setSelection(beforeText.length());
                    mEditext.addTextChangedListener(this);
                } else {
                    mEditext.setText(temp);
                    mEditext.setSelection(temp.length());
                    mEditext.addTextChangedListener(this);
                }

                checkConditionMoney();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public abstract void checkConditionMoney();
}

/*
 * Dialog fragment that builds an alert from a title, an HTML message, positive and negative button
 * labels and an optional EditText, all passed to its constructors. Each button is added only when
 * its label is non-null and forwards its click to the supplied listener; if building fails, the
 * exception goes to the common handler and null is returned.
 */
package vn.com.cyretro.amisworld.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AlertDialogFragment extends DialogFragment {
    /**
     * Callbacks for the two buttons; onCreateDialog calls one of them on each button press.
     */
    public interface OnClickListener extends DialogInterface{
         void onClickPostive();
         void onClickNegative();
    }
    public AlertDialogFragment(){

    }
    OnClickListener onClickListener;
    private EditText edtTmp1;
    private String title;
    private String message;
    private String postive;
    private String negative;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try{
            Context context = getContext();
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if(title != null){
                builder.setTitle(title);
            }
            if(message != null){
                // The message is parsed as HTML, so markup in it is rendered as formatting rather
                // than shown as text.
                builder.setMessage(Html.fromHtml(message));
            }
            if(postive != null){
                builder .setPositiveButton(postive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                       onClickListener.onClickPostive();
                    }
                });
            }
            if(negative != null){
                builder .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onClickListener.onClickNegative();
                    }
                });
            }
            // The EditText from the second constructor becomes the dialog's content view below the
            // message.
            if(edtTmp1 != null){
                builder.setView(edtTmp1);
            }
            return builder.create();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
        return null;

    }
    public AlertDialogFragment(String title, String message, String positive, String negative,OnClickListener onClickListener){
        this.message = message;
        this.title = title;
        this.onClickListener = onClickListener;

        this.postive = positive;

        this.negative = negative;
    }
    /**
     * Same as the four-label constructor but also takes an EditText to show inside the dialog.
     */
    public AlertDialogFragment(String title, String message, String positive, String negative,EditText edtTmp,OnClickListener onClickListener){
        this.message = message;
        this.title = title;
        this.onClickListener = onClickListener;

        this.postive = positive;
        this.edtTmp1 = edtTmp;
        this.negative = negative;
    }

}

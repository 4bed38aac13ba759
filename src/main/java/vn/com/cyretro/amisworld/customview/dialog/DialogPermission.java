/*
 * Shows a dialog saying a permission is needed, with a button that opens this app's system
 * settings page. newInstance stores the context and the permission name. initView finds the views,
 * fills the description and attaches the button listener. The click launches settings and then
 * dismisses. Exceptions during setup go to the shared handler instead of propagating.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DialogPermission extends BaseDialogFragment {

    private Context mContext;
    private String mPermission;

    TextView tvDescription;

    TextView btnGoToSetting;

    /**
     * If attaching fails, the exception goes to the common handler and the button is left without
     * a listener.
     */
    private void initListener() {
        try {
            btnGoToSetting.setOnClickListener(new View.OnClickListener() {
                /**
                 * Called when a view has been clicked.
                 *
                 * @param view The view that was clicked.
                 */
                @Override
                public void onClick(View view) {
                    MISACommon.disableView(view);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" scheme with this app's package name points the
                    // details-settings action at this app rather than at the general settings
                    // list.
                    Uri uri = Uri.parse("package:" + mContext.getPackageName());
                    intent.setData(uri);
                    mContext.startActivity(intent);
                    // Dismissal comes after startActivity, so the settings screen is launched
                    // before the dialog goes away.
                    dismiss();
                }
            });
        } catch (Exception e) {

            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getDialogWidth() {
        // Width is the screen width less one large margin: a 1080 px screen with a 32 px margin
        // gives a 1048 px dialog.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_permission;
    }

    @Override
    public void initView(View view) {
        try {
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            btnGoToSetting = (TextView) view.findViewById(R.id.btnGoToSetting);
            // The permission name fills the description string's format argument, and the result
            // is parsed as HTML so markup in the resource is rendered.
            tvDescription.setText(Html
                    .fromHtml(String.format(getString(R.string.dialog_permission_description), mPermission)));
            initListener();
        } catch (Exception exception) {

            MISACommon.handleException(exception);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getTAG() {
        return DialogPermission.class.getSimpleName();
    }

    /**
     * mContext and mPermission are assigned only here, so the dialog must be created through this
     * factory for initView and the click handler to have them.
     */
    public static DialogPermission newInstance(Context context, String permission) {
        DialogPermission fragment = new DialogPermission();
        fragment.mContext = context;
        fragment.mPermission = permission;
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
    }
}

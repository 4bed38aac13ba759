/*
 * Asks the user whether to discard or keep some content and reports the choice through
 * IDialogConfirmCacheContent. initView binds the two buttons and attaches click handlers that call
 * onRemove or onCache. Neither handler dismisses the dialog, so closing it is left to the listener
 * or the user.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Dialog confirm nội dung cần cache
 */

public class DialogConfirmCacheContent extends BaseDialogFragment {
    /**
     * Set only by newInstance; when it is null, both buttons do nothing.
     */
    private IDialogConfirmCacheContent iListener;
    @BindView(R.id.tvRemoveContent)
    TextView tvRemoveContent;
    @BindView(R.id.tvCacheContent)
    TextView tvCacheContent;

    /**
     * init listener view
     */
    private void initListener() {
        try {
            tvRemoveContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iListener != null) {
                        // Only notifies the listener; the dialog stays shown after either choice.
                        iListener.onRemove();
                    }
                }
            });
            tvCacheContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iListener != null) {
                        iListener.onCache();
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static DialogConfirmCacheContent newInstance(IDialogConfirmCacheContent iListener) {
        DialogConfirmCacheContent dialogConfirmCacheContent = new DialogConfirmCacheContent();
        dialogConfirmCacheContent.iListener = iListener;
        return dialogConfirmCacheContent;
    }

    @Override
    public void initView(View view) {
        // Binding must come before initListener, which uses the bound buttons.
        ButterKnife.bind(this, view);
        initListener();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getDialogWidth() {
        // Screen width minus the margin_large_extra dimension in pixels.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large_extra);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_confirm_cache_content;
    }

    @Override
    public String getTAG() {
        return DialogConfirmCacheContent.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Implemented by the caller; onRemove and onCache match the remove and cache buttons.
     */
    public interface IDialogConfirmCacheContent {
        void onRemove();

        void onCache();
    }
}

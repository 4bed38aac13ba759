/*
 * Shows a small popup with a delete action for one document comment. A tap on delete passes the
 * comment's page comment ID to a PopupListener. The constructor inflates the layout and then sets
 * a fixed width, a fixed height and a transparent background in onCreate. It then binds tvDelete
 * with ButterKnife in initView and attaches the click handler in onViewCreated, which must come
 * after binding.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.DocumentCommentEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PopupDocumentCommentOption extends PopupWindow {
    public View rootView;
    public LayoutInflater inflater;
    public Context context;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    private PopupListener popupListener;
    private DocumentCommentEntity commentEntity;


    public PopupDocumentCommentOption(Context context, DocumentCommentEntity commentEntity, PopupListener popupListener) {
        super(context);
        this.context = context;
        this.popupListener = popupListener;
        this.commentEntity = commentEntity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public int getLayout() {
        return R.layout.popup_option_document_comment;
    }

    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void onViewCreated(View rootview) {
        // tvDelete is only set by initView's bind, so this must run after it. The click does not
        // dismiss the popup; closing it is left to the listener or to an outside touch.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps on delete do nothing. The commentEntity given to the
                // constructor is read only at tap time.
                if (popupListener != null){
                    popupListener.onDelete(commentEntity.getPageCommentID());
                }
            }
        });
    }

    public void onCreate() {
        try {
            // set width/ height layout
            setHeight(context.getResources().getDimensionPixelOffset(R.dimen.height_bottom));
            // Both sizes come from fixed dimension resources, not from the screen size.
            setWidth(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_comment_width));
            // set transparent background
            setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public interface PopupListener {
        void onDelete(int id);
    }
}

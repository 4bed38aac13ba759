/*
 * Shows a copy, edit, delete and cancel menu for one comment, and forwards each tap to an
 * IOptionCommentListenner given after construction. Which options appear, and how tall the window
 * is, both depend on two checks: whether the comment's user id matches the cached "UserID", and
 * whether it is an emotion comment. The hosting activity type refines both. The constructor sizes
 * the window, then binds views and sets visibility, and finally attaches click handlers. Binding
 * has to come before the handlers because they use the bound TextViews.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;

public class OptionCommentPopupWindow extends PopupWindow {
    public Context context;
    public View rootView;
    public LayoutInflater inflater;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Set through setiOptionCommentListenner. While it is null, every tap is ignored.
     */
    IOptionCommentListenner iOptionCommentListenner;
    private CommentItem commentItem;

    /**
     * onCreate can run before binding because it reads only commentItem and context, never the
     * bound views.
     */
    public OptionCommentPopupWindow(Context mContext, CommentItem commentItem) {
        super(mContext);
        this.context = mContext;
        this.commentItem = commentItem;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * tvEdit is shared with the other helper, so the last of the two helpers to run decides its
     * visibility.
     */
    private void setVisibilityCopyAndEditOption(int visibilityStatus) {
        tvCopy.setVisibility(visibilityStatus);
        tvEdit.setVisibility(visibilityStatus);
    }

    private void setVisibilityEditAndDeleteCommentOption(int visibilityStatus) {
        tvDelete.setVisibility(visibilityStatus);
        tvEdit.setVisibility(visibilityStatus);
    }

    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // Visibility cases: another user's plain comment hides delete and edit. Another user's
            // emotion comment shows them. The user's own emotion comment hides copy and edit. The
            // user's own plain comment shows copy and edit. Options not named in a case keep the
            // layout's setting.
            if (!commentItem.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
                if (!commentItem.isEmotionComment()) {
                    setVisibilityEditAndDeleteCommentOption(View.GONE);
                } else {
                    setVisibilityEditAndDeleteCommentOption(View.VISIBLE);
                }
            } else {
                if (commentItem.isEmotionComment()) {
                    setVisibilityCopyAndEditOption(View.GONE);
                } else {
                    setVisibilityCopyAndEditOption(View.VISIBLE);
                }
            }
            // Inside ContentNewActivity, edit is hidden in every case, which overrides the choice
            // made above.
            if (context instanceof ContentNewActivity) {
                tvEdit.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao dialog
     */
    public void onCreate() {
        try {
            // Height for the user's own plain comment is the full popup_option_comment_height in
            // DetailNewActivity and three quarters of it elsewhere. Every other comment gets half.
            // The division runs first, so 202 px gives 202/4*3 = 150, and half gives 101.
            if (commentItem.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")) && !commentItem.isEmotionComment()) {
                if (context instanceof DetailNewActivity) {
                    setHeight(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_comment_height));
                } else {
                    setHeight(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_comment_height) / 4 * 3);
                }
            } else {
                setHeight(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_comment_height) / 2);
            }
            // Width is a fixed dimension, unlike MyOvertimePopup, which uses the screen width.
            setWidth(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_comment_width));
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * None of these handlers closes the popup; the listener receives the tap while the window
     * stays open.
     */
    public void onViewCreated(View view) {
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOptionCommentListenner != null) {
                    iOptionCommentListenner.onCopyComment(commentItem);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOptionCommentListenner != null) {
                    iOptionCommentListenner.onCancelComment();
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOptionCommentListenner != null) {
                    iOptionCommentListenner.onDeleteCommentListener(commentItem);
                }
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOptionCommentListenner != null) {
                    iOptionCommentListenner.onEditComment(commentItem);
                }
            }
        });
    }

    public int getLayout() {
        return R.layout.popup_option_comment;
    }

    /**
     * Handlers read the field at tap time, so the listener can be set any time after construction.
     */
    public void setiOptionCommentListenner(IOptionCommentListenner iOptionCommentListenner) {
        this.iOptionCommentListenner = iOptionCommentListenner;
    }
}

/*
 * Shows the comments on a document, one item_document_comment row per DocumentCommentEntity, with
 * avatar, author, body and a relative posting time. A long press deletes only the user's own
 * comment. It reads the position tag that bind stored, compares the comment's employee ID with the
 * cached UserID, and passes the comment ID to the IDocumentListListener given to the constructor.
 * The holder also carries a popup listener that closes an open option popup before forwarding a
 * delete to the same listener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.DocumentCommentEntity;
import vn.com.cyretro.amisworld.popup.PopupDocumentCommentOption;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DocumentCommentAdapter extends AbstractListAdapter<DocumentCommentEntity, DocumentCommentAdapter.ViewHolder> {
    /**
     * Receives delete requests; both the long-press handler and the popup listener report the page
     * comment ID to it.
     */
    private IDocumentListListener mIListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                mInflater.inflate(R.layout.item_document_comment, parent, false));
    }

    public DocumentCommentAdapter(Context context, IDocumentListListener iListener) {
        super(context);
        this.mIListener = iListener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Callback for removing a comment, identified by its page comment ID rather than its list
     * position.
     */
    public interface IDocumentListListener {
        void onDelete(int pageCommentID);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivAvatar;
        private TextView tvUserName, tvComment, tvCreateTime;
        private PopupDocumentCommentOption popupOption;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;

            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvComment = view.findViewById(R.id.tvComment);
            tvCreateTime = view.findViewById(R.id.tvCreateTime);
            // The long-click listener is attached once per holder and depends on the position tag
            // that bind sets on this view.
            this.contentView.setOnLongClickListener(longClickItemListener);
        }

        private View.OnLongClickListener longClickItemListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The unboxing cast sits outside the try, so it needs the tag that bind sets
                // before any press arrives.
                int position = (int) view.getTag();
                try {
                    ContextCommon.hideKeyBoard(context);
                    DocumentCommentEntity documentCommentEntity = getItem(position);
                    // Delete is offered only when the comment has an employee ID equal to the
                    // cached UserID, ignoring case. For example, "ab12" matches "AB12", while a
                    // comment with an empty employee ID is never deletable here.
                    if (!MISACommon.isNullOrEmpty(documentCommentEntity.getEmployeeID()) && MISACache.getInstance().getString("UserID").equalsIgnoreCase(documentCommentEntity.getEmployeeID())) {

                        mIListener.onDelete(documentCommentEntity.getPageCommentID());
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // Returning true consumes the long press, including when the comment belongs to
                // someone else and nothing is deleted.
                return true;
            }
        };

        public void bind(DocumentCommentEntity documentCommentEntity, int position) {
            try {
                // The avatar is loaded from the employee ID only when the employee ID is not
                // empty. Otherwise the avatar view is left untouched.
                if (!MISACommon.isNullOrEmpty(documentCommentEntity.getEmployeeID()))
                    JournalUtil.setAvatar(context, documentCommentEntity.getEmployeeID(), ivAvatar);
                tvUserName.setText(MISACommon.getStringData(documentCommentEntity.getAuthor()));
                tvComment.setText(MISACommon.getStringData(documentCommentEntity.getBody()));
                // The posting time is shown as a relative label from DateTimeUtils.getTimeAgoLabel
                // rather than as a fixed date format.
                tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(context, documentCommentEntity.getPostedDate()));
                // The tag is refreshed on each bind so the long-press handler resolves the row's
                // current position.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private PopupDocumentCommentOption.PopupListener popupListener = new PopupDocumentCommentOption.PopupListener() {
            @Override
            public void onDelete(int pageCommentID) {
                try {
                    // Closes the option popup first if it is still showing, then forwards the ID
                    // only when a listener exists.
                    if (popupOption != null && popupOption.isShowing()) {
                        popupOption.dismiss();
                    }
                    if (mIListener != null)
                        mIListener.onDelete(pageCommentID);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}

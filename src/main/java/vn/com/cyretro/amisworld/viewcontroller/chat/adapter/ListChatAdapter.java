package vn.com.cyretro.amisworld.viewcontroller.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.User;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Lists chat conversations. Each row can be swiped to reveal a delete action. Taps and deletes go
 * to the ItemListener, which may be null, so both listeners check it before calling.
 */
public class ListChatAdapter extends AbstractListAdapter<Conversation, ListChatAdapter.ViewHolder> {
    private ItemListener mItemListener;

    public ListChatAdapter(Context context, ItemListener itemListener) {
        super(context);
        this.mItemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Conversation item = mData.get(position);
        holder.bind(item, position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_chat_list, parent, false));
    }

    public interface ItemListener {
        void onClickItem(Conversation conversation);

        void onDeleteItem(Conversation conversation);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private SwipeLayout swipeLayout;
        private LinearLayout lnInfo, lnDelete;
        private RelativeLayout rlAvatarGroup;
        private ImageView ivAvatar1, ivAvatar2, ivAvatar;
        private TextView tvName, tvLastMessage;
        private View viewHasUnRead;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            swipeLayout = view.findViewById(R.id.swipe_layout);
            lnInfo = view.findViewById(R.id.lnInfo);
            lnDelete = view.findViewById(R.id.lnDelete);
            rlAvatarGroup = view.findViewById(R.id.rlAvatarGroup);
            ivAvatar1 = view.findViewById(R.id.ivAvatar1);
            ivAvatar2 = view.findViewById(R.id.ivAvatar2);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvName = view.findViewById(R.id.tvName);
            tvLastMessage = view.findViewById(R.id.tvLastMessage);
            viewHasUnRead = view.findViewById(R.id.viewHasUnRead);

            // These listeners are shared by the holder and find their conversation through the
            // view's tag set in bind, not through the holder's own position.
            lnInfo.setOnClickListener(chooseItemListener);
            lnDelete.setOnClickListener(deleteItemListener);
        }

        public void bind(Conversation conversation, int position) {
            try {
                swipeLayout.setOffset(position);
                // Chat user ids are the MD5 of company code + user id
                String myUserId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode")
                        + MISACache.getInstance().getString("UserID"));
                if (conversation.isGroup()) {
                    rlAvatarGroup.setVisibility(View.VISIBLE);
                    ivAvatar.setVisibility(View.GONE);
                    setAvatarForGroup(conversation, myUserId);
                    setNameForGroup(conversation, myUserId);
                } else {
                    rlAvatarGroup.setVisibility(View.GONE);
                    ivAvatar.setVisibility(View.VISIBLE);
                    Glide.with(context).load(getAvatar(conversation, myUserId)).asBitmap().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar);
                    tvName.setText(getName(conversation, myUserId));
                }

                // Only a last message whose sender id matches the current user's chat id, ignoring
                // case, gets the "Bạn: " prefix.
                if (conversation.getLastMessage(context) != null) {
                    if (myUserId.equalsIgnoreCase(MISACommon.getStringData(conversation.getLastMessage(context).getSenderId())))
                        tvLastMessage.setText(getLastMessage(conversation, "Bạn: "));
                    else tvLastMessage.setText(getLastMessage(conversation, ""));
                } else tvLastMessage.setText(getLastMessage(conversation, ""));

                if (conversation.getTotalUnread() > 0)
                    viewHasUnRead.setVisibility(View.VISIBLE);
                else viewHasUnRead.setVisibility(View.GONE);
                // The tags hold the position at bind time. The click listeners index the list with
                // it, so rows must be rebound whenever the list shifts.
                lnInfo.setTag(position);
                lnDelete.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Picks the first participant who is not the current user: their own avatar URL if set,
         * else one built from the employee list. Returns "" if no such participant exists.
         */
        private String getAvatar(Conversation conversation, String myId) {
            String avatar = "";
            try {
                for (User user : conversation.getParticipants()) {
                    if (user.getUserId().equalsIgnoreCase(myId)) continue;
                    if(MISACommon.isNullOrEmpty(user.getAvatarUrl()))
                        avatar =  getNameOrAvatarFromDB(user.getUserId(), false);
                    else avatar =  user.getAvatarUrl();
                    break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return avatar;
        }

        private String getLastMessage(Conversation conversation, String sender) {
            // Types without a case, and any failure, leave the "..." placeholder, which has no
            // sender prefix.
            String lastMessage = "...";
            try {
                switch (conversation.getLastMsgType()) {
                    case TEXT:
                        // For text, the preview is the conversation's text.
                        lastMessage = sender + conversation.getText();
                        break;
                    case LOCATION:
                        lastMessage = sender + context.getString(R.string.location);
                        break;
                    case STICKER:
                        lastMessage = sender + "Vừa gửi 1 biểu tượng";
                        break;
                    case CONTACT:
                        lastMessage = sender + "Đính kèm Danh bạ";
                        break;
                    case FILE:
                        lastMessage = sender + "Đính kèm File";
                        break;
                    case VIDEO:
                        lastMessage = sender + "Đính kèm Video";
                        break;
                    case PHOTO:
                        lastMessage = sender + "Đính kèm ảnh";
                        break;
                    case AUDIO:
                        lastMessage = sender + "Đính kèm Âm thanh";
                        break;
                    case NOTIFICATION:
                        lastMessage = sender + "Thông báo";
                        break;
                    case CREATE_CONVERSATION:
                        lastMessage = sender + "Cuộc hội thoại vừa được tạo";
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return lastMessage;
        }

        /**
         * Uses the same pick as getAvatar: the first other participant's name, falling back to the
         * employee list. Returns "" if there is none.
         */
        private String getName(Conversation conversation, String myId) {
            String name = "";
            try {

                for (User user : conversation.getParticipants()) {
                    if (user.getUserId().equalsIgnoreCase(myId)) continue;
                    if (!MISACommon.isNullOrEmpty(user.getName()))
                        name = user.getName();
                    else name = getNameOrAvatarFromDB(user.getUserId(), true);
                    break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return name;
        }

        /**
         * Matches an employee whose MD5(company code + EmployeeID) equals userId, the same form as
         * the current user's chat id. Returns "" when ChatActivity.listAllEmployee has no match or
         * the lookup throws.
         */
        private String getNameOrAvatarFromDB(String userId, boolean isGetName){
            String result = "";
            try{
                String companyCode = MISACache.getInstance().getString("CompanyCode");
                for(EmployeeEntity employee : ChatActivity.listAllEmployee){
                    if (MISACommon.encryptMD5(companyCode + employee.EmployeeID).equalsIgnoreCase(userId)){
                        if(isGetName) result = employee.FullName;
                        else result = context.getString(R.string.string_image_handler, Config.BASE_URL, employee.EmployeeID, MISACache.getInstance().getString("CompanyCode"), String.valueOf(150), String.valueOf(150), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
                        break;
                    }
                }
            } catch (Exception e){
                MISACommon.handleException(e);
            }
            return result;
        }

        /**
         * Fills avatar1 first, then avatar2, and stops as soon as avatar2 is set. All
         * participants, the current user included, are candidates. A lookup that yields an empty
         * string fills no slot, so the next participant tries the same slot.
         */
        private void setAvatarForGroup(Conversation conversation, String myId) {
            try {
                String avatar1 = "", avatar2 = "";
                for (User user : conversation.getParticipants()) {
                    if (!MISACommon.isNullOrEmpty(user.getAvatarUrl())) {
                        if (MISACommon.isNullOrEmpty(avatar1))
                            avatar1 = user.getAvatarUrl();
                        else avatar2 = user.getAvatarUrl();
                    } else {
                        if (MISACommon.isNullOrEmpty(avatar1))
                            avatar1 = getNameOrAvatarFromDB(user.getUserId(), false);
                        else avatar2 = getNameOrAvatarFromDB(user.getUserId(), false);
                    }
                    if (MISACommon.isNullOrEmpty(avatar2)) continue;
                    break;
                }
                Glide.with(context).load(avatar1).asBitmap().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar1);
                Glide.with(context).load(avatar2).asBitmap().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar2);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * A set conversation name wins. Otherwise the other participants' names are joined in
         * participant order.
         */
        private void setNameForGroup(Conversation conversation, String myId) {
            try {
                if (!MISACommon.isNullOrEmpty(conversation.getName()))
                    tvName.setText(conversation.getName());
                else {
                    StringBuilder listName = new StringBuilder();
                    for (User user : conversation.getParticipants()) {
                        if (user.getUserId().equalsIgnoreCase(myId)) continue;
                        if (!MISACommon.isNullOrEmpty(user.getName())) {
                            listName.append(user.getName());
                            listName.append(", ");
                        } else {
                            listName.append(getNameOrAvatarFromDB(user.getUserId(), true));
                            listName.append(", ");
                        }
                    }
                    // Drops the ", " added after the last name, e.g. "A, B, " becomes "A, B".
                    tvName.setText(listName.length() >= 2 ? listName.substring(0, listName.length() - 2) : "");
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                // The tag is the Integer position stored in bind.
                int pos = (int) v.getTag();
                Conversation conversation = getData().get(pos);
                if (conversation != null && mItemListener != null) {
                    mItemListener.onClickItem(conversation);
                }
            }
        };

        private View.OnClickListener deleteItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int pos = (int) v.getTag();
                    Conversation conversation = mData.get(pos);
                    if (conversation != null && mItemListener != null)
                        mItemListener.onDeleteItem(conversation);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}

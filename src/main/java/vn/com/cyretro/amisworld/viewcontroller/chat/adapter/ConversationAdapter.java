/*
 * Renders a chat conversation as a RecyclerView list of Stringee messages, using one row layout
 * that holds an incoming bubble, an outgoing bubble, a notice line and a timestamp. bind picks the
 * side by comparing the sender id with an MD5 of the cached company code and user id. It then
 * dispatches on message type to a display method that fills one content view and hides the rest,
 * since holders are recycled. Timestamps, bubble corners, avatars and sender names depend on
 * neighbouring messages and a five-minute gap. Audio and video rows download attachments and hand
 * playback to MediaPlayerManager, whose progress the holder polls through a Handler.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.entity.ChatGroupNotify;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ConversationUserEntity;
import vn.com.cyretro.amisworld.viewcontroller.chat.STContactData;
import vn.com.cyretro.amisworld.viewcontroller.chat.STContactParser;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.FileUtils;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.MediaPlayerManager;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.Utils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.ViewImageActivity;

/**
 * Adapter over the base class's message list. The owning screen supplies the participant list,
 * sets group mode and the selected position. Every row is inflated from the same layout, so no
 * view types are used and all switching happens by visibility inside the holder.
 */
public class ConversationAdapter extends AbstractListAdapter<Message, ConversationAdapter.ViewHolder> {

    /**
     * Five minutes in milliseconds (5 × 60 × 1000). It is the gap used both to hide repeated
     * timestamps and to join neighbouring bubbles from one sender into a block. createdAt values
     * are compared in the same unit.
     */
    private final long FIVE_MIN = 300000;
    /**
     * Conversation participants, searched by user id in getAvatar to find an avatar URL. The list
     * is kept by reference, so changes the caller makes to it show up on the next bind.
     */
    private ArrayList<User> listUser;
    /**
     * Stored from the constructor, but ItemListener declares no methods, so nothing is ever called
     * on it here.
     */
    private ItemListener mItemListener;
    /**
     * Set by the owner through setGroup. It shifts which index counts as the first real row in the
     * neighbour logic, and it turns on sender names above incoming bubbles.
     */
    private boolean isGroup;
    /**
     * Index of the outgoing row whose time and status a tap last revealed. It starts at 0 and can
     * also be reset from outside through setLastPositionSelected.
     */
    private int lastPositionSelected;

    public ConversationAdapter(@NonNull Context context, ArrayList<User> listUser, ItemListener itemListener) {
        super(context);
        this.mItemListener = itemListener;
        this.listUser = listUser;
    }

    /**
     * No filtering is offered; a caller that relies on Filterable receives null and has to handle
     * it.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * The adapter position is passed on so the holder can look at neighbouring messages and tag
     * its clickable views with the index the click listeners read back.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    /**
     * Every row uses the same layout, which contains the incoming, outgoing and notice parts; bind
     * toggles their visibility per message.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_conversation_message, parent, false);
        return new ViewHolder(view);
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Rows already on screen keep the layout computed with the old value until they are rebound,
     * so the owner should set this before the list binds or refresh afterwards.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }


    /**
     * Lets the owner move the selection, for example after the list changes. chooseItemListener
     * refreshes the row at this index before selecting a new one, so a stale index refreshes the
     * wrong row.
     */
    public void setLastPositionSelected(int lastPositionSelected) {
        this.lastPositionSelected = lastPositionSelected;
    }



    /**
     * Callback type with no methods; the adapter holds an instance but invokes nothing on it.
     */
    public interface ItemListener {

    }

    /**
     * Holds every view of one row and all per-row logic. As an inner class it reads the adapter's
     * data, isGroup, lastPositionSelected and listUser directly, so a change to those fields
     * affects the next bind of any holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Incoming-side views. The fields whose names start with my mirror them for outgoing
         * messages, and bind shows only one side at a time.
         */
        private TextView tvTimeCreate;
        private TextView tvNotice;
        private ImageView ivAvatar;
        private TextView tvMessage;
        private TextView tvSenderName;
        //item layout

        private LinearLayout lnMessage;
        private RelativeLayout rlPreview;
        private ImageView ivPreview;
        ProgressBar progressPreview;
        ImageView ivPlayPreview;
        private LinearLayout lnContact;
        private TextView tvContactName;
        private TextView tvContactNumber;
        private TextView tvContactAlpha;
        private LinearLayout lnLocation;
        private ImageView ivLocation;
        private RelativeLayout audioLayout;
        private FrameLayout iconLayout;
        ImageView playImageView;
        private FrameLayout attachIcon;
        RelativeLayout downloadLayout;
        private ImageView downloadImageView;

        ProgressBar audioProgressBar;
        private SeekBar audioSeekbar;
        private TextView fileNameTextView;
        private TextView durationTextView;

        private TextView fileTime;
        private ImageView ivEmotion;

        private TextView tvMyMessage;
        private LinearLayout lnMyMessage;
        private RelativeLayout rlMyPreview;
        private ImageView ivMyPreview;
        ImageView ivMyPlayPreview;
        ProgressBar progressMyPreview;
        private LinearLayout lnMyContact;
        private TextView tvMyContactName;
        private TextView tvMyContactNumber;
        private TextView tvMyContactAlpha;
        private LinearLayout lnMyLocation;
        private ImageView ivMyLocation;
        private RelativeLayout myAudioLayout;
        private FrameLayout myIconLayout;
        ImageView myPlayImageView;
        private FrameLayout myAttachIcon;
        RelativeLayout myDownloadLayout;
        private ImageView myDownloadImageView;

        ProgressBar myAudioProgressBar;
        private SeekBar myAudioSeekbar;
        private TextView myFileNameTextView;
        private TextView myDurationTextView;

        private TextView myFileTime;
        private TextView tvMyStatus;

        private ImageView ivMyEmotion;
        /**
         * The row's root view. It carries the position tag and the selection listener, and it is
         * hidden entirely for conversation-created rows.
         */
        private View contentView;

        /**
         * Looks up every view once per holder. The listener fields wired at the end are already
         * assigned here, because instance field initializers run before the rest of a constructor
         * body whatever their place in the class.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                tvTimeCreate = itemView.findViewById(R.id.tvTimeCreate);
                tvNotice = itemView.findViewById(R.id.tvNotice);
                lnMyMessage = itemView.findViewById(R.id.lnMyMessage);
                tvMyMessage = itemView.findViewById(R.id.tvMyMessage);
                ivMyPreview = itemView.findViewById(R.id.ivMyPreview);
                ivMyPlayPreview = itemView.findViewById(R.id.ivMyPlayPreview);
                progressMyPreview = itemView.findViewById(R.id.progressMyPreview);
                rlMyPreview = itemView.findViewById(R.id.rlMyPreview);
                lnMyContact = itemView.findViewById(R.id.lnMyContact);
                tvMyContactName = itemView.findViewById(R.id.tvMyContactName);
                tvMyContactNumber = itemView.findViewById(R.id.tvMyContactNumber);
                tvMyContactAlpha = itemView.findViewById(R.id.tvMyContactAlpha);
                tvMyStatus = itemView.findViewById(R.id.tvMyStatus);
                lnMyLocation = itemView.findViewById(R.id.lnMyLocation);
                ivMyLocation = itemView.findViewById(R.id.ivMyLocation);
                myAudioLayout = itemView.findViewById(R.id.myAudioLayout);
                myIconLayout = itemView.findViewById(R.id.myIconLayout);
                myPlayImageView = itemView.findViewById(R.id.myPlayImageView);
                myAttachIcon = itemView.findViewById(R.id.myAttachIcon);
                myDownloadLayout = itemView.findViewById(R.id.myDownloadLayout);
                myDownloadImageView = itemView.findViewById(R.id.myDownloadImageView);

                myAudioProgressBar = itemView.findViewById(R.id.myAudioProgressBar);
                myAudioSeekbar = itemView.findViewById(R.id.myAudioSeekbar);
                myFileNameTextView = itemView.findViewById(R.id.myFileNameTextView);
                myDurationTextView = itemView.findViewById(R.id.myDurationTextView);

                myFileTime = itemView.findViewById(R.id.myFileTime);
                ivMyEmotion = itemView.findViewById(R.id.ivMyEmotion);
                lnMessage = itemView.findViewById(R.id.lnMessage);
                tvSenderName = itemView.findViewById(R.id.tvSenderName);
                tvMessage = itemView.findViewById(R.id.tvMessage);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                ivPreview = itemView.findViewById(R.id.ivPreview);
                ivPlayPreview = itemView.findViewById(R.id.ivPlayPreview);
                progressPreview = itemView.findViewById(R.id.progressPreview);
                rlPreview = itemView.findViewById(R.id.rlPreview);
                lnContact = itemView.findViewById(R.id.lnContact);
                tvContactName = itemView.findViewById(R.id.tvContactName);
                tvContactNumber = itemView.findViewById(R.id.tvContactNumber);
                tvContactAlpha = itemView.findViewById(R.id.tvContactAlpha);
                lnLocation = itemView.findViewById(R.id.lnLocation);
                ivLocation = itemView.findViewById(R.id.ivLocation);
                audioLayout = itemView.findViewById(R.id.audioLayout);
                iconLayout = itemView.findViewById(R.id.iconLayout);
                playImageView = itemView.findViewById(R.id.playImageView);
                attachIcon = itemView.findViewById(R.id.attachIcon);
                downloadLayout = itemView.findViewById(R.id.downloadLayout);
                downloadImageView = itemView.findViewById(R.id.downloadImageView);

                audioProgressBar = itemView.findViewById(R.id.audioProgressBar);
                audioSeekbar = itemView.findViewById(R.id.audioSeekbar);
                fileNameTextView = itemView.findViewById(R.id.fileNameTextView);
                durationTextView = itemView.findViewById(R.id.durationTextView);

                fileTime = itemView.findViewById(R.id.fileTime);
                ivEmotion = itemView.findViewById(R.id.ivEmotion);

                // The incoming and outgoing variants of each content view share one listener,
                // which finds its message through the position tag written in bind.
                rlMyPreview.setOnClickListener(onClickImagePreview);
                rlPreview.setOnClickListener(onClickImagePreview);
                lnMyContact.setOnClickListener(onClickContact);
                lnContact.setOnClickListener(onClickContact);
                lnMyLocation.setOnClickListener(onClickLocation);
                lnLocation.setOnClickListener(onClickLocation);

                // A tap anywhere on the row may reveal its creation time and delivery status.
                contentView.setOnClickListener(chooseItemListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Handles a tap on the row. Only outgoing (SEND) messages react, and tapping the row that
         * is already selected does nothing.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The tag holds the position written by the latest bind, so it matches the
                    // message this holder currently shows.
                    int position = (int) v.getTag();
                    Message message = getData().get(position);
                    if (message != null && message.getMsgType() == Message.MsgType.SEND && lastPositionSelected != position) {
                        // Rebinding the previous selection lets bind hide its status again, unless
                        // that row is the final item, where bind always shows it. Example: the
                        // selection moves from 3 to 7, so row 3 rebinds without its status and row
                        // 7 gains time and status.
                        notifyItemChanged(lastPositionSelected);
                        lastPositionSelected = position;
                        // The time is forced visible even when processTimeMessage hid it for being
                        // within five minutes of the previous message. It stays until this row is
                        // rebound.
                        showTimeCreate(message);
                        tvMyStatus.setText(getStatus(message));
                        tvMyStatus.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        /**
         * Maps the message's delivery state to the Vietnamese label shown in tvMyStatus.
         * INITIALIZE gets a retry label, and any state not listed yields an empty string, which
         * leaves the line blank.
         */
        private String getStatus(Message message) {
            String status = "";
            switch (message.getState()) {
                case INITIALIZE:
                    status = "Thử lại";
                    break;
                case SENDING:
                    status = "Đang gửi";
                    break;
                case SENT:
                    status = "Đã gửi";
                    break;
                case DELIVERED:
                    status = "Đã nhận";
                    break;
                case READ:
                    status = "Đã xem";
                    break;
                default:
                    break;
            }
            return status;
        }

        /**
         * Opens the image viewer activity for a photo or video preview tap, passing the image
         * location in KEY_URL.
         */
        private View.OnClickListener onClickImagePreview = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    Message message = getData().get(position);
                    if (message != null) {
                        Intent intent = new Intent(context, ViewImageActivity.class);
                        // Without a remote URL the local file path is sent instead, and IS_PATH
                        // tells the viewer to read KEY_URL as a path.
                        if (MISACommon.isNullOrEmpty(message.getFileUrl())) {
                            intent.putExtra("IS_PATH", true);
                        }
                        intent.putExtra("KEY_URL", !MISACommon.isNullOrEmpty(message.getFileUrl()) ? message.getFileUrl() : message.getFilePath());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Parses the contact card stored in the message and opens the dialer with its number.
         * ACTION_DIAL only fills in the number and places no call, so no call permission is
         * needed; a card without a phone does nothing.
         */
        private View.OnClickListener onClickContact = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    Message message = getData().get(position);
                    if (message != null) {
                        STContactParser parser = new STContactParser();
                        STContactData contactData = parser.parseCVFContactData(message.getContact());
                        if (!TextUtils.isEmpty(contactData.getPhone())) {
                            Uri uri = Uri.parse("tel:" + contactData.getPhone());
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Opens the shared point in the Google Maps app through a geo: URI built from latitude and
         * longitude.
         */
        private View.OnClickListener onClickLocation = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    Message message = getData().get(position);
                    if (message != null) {
                        Uri gmmIntentUri = Uri.parse("geo:" + message.getLatitude() + "," + message.getLongitude());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Pinning the package makes startActivity throw ActivityNotFoundException
                        // when that app is absent. The catch below passes the error to the shared
                        // handler rather than offering another app.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        context.startActivity(mapIntent);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Fills one row. The content branch sets visibility first, then the time line, then the
         * whole row's visibility and status line. Finally it writes the position tags the click
         * listeners depend on.
         */
        public void bind(Message message, int position) {
            try {
                // Sender ids are the MD5 of the company code followed by the user id. The same
                // hash built from cached values identifies the signed-in user, and getAvatar and
                // getName hash employee ids the same way.
                String currentUserId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + MISACache.getInstance().getString("UserID"));
                // Notices hide both bubbles and show only the sentence decoded from the message
                // text.
                if (message.getType() == Message.Type.NOTIFICATION) {
                    lnMyMessage.setVisibility(View.GONE);
                    lnMessage.setVisibility(View.GONE);
                    tvNotice.setVisibility(View.VISIBLE);
                    tvNotice.setText(getNotifyText(message.getText()));
                } else {
                    tvNotice.setVisibility(View.GONE);
                    if (message.getSenderId().equalsIgnoreCase(currentUserId)) {
                        lnMyMessage.setVisibility(View.VISIBLE);
                        lnMessage.setVisibility(View.GONE);
                        processMyMessage(message, position);
                    } else {
                        lnMyMessage.setVisibility(View.GONE);
                        lnMessage.setVisibility(View.VISIBLE);
                        processMessage(message, position);
                    }
                }
                // The conversation-created row never shows a timestamp. Every other type, notices
                // included, goes through the five-minute neighbour rule.
                if (message.getType() == Message.Type.CREATE_CONVERSATION) {
                    tvTimeCreate.setVisibility(View.GONE);
                    tvNotice.setVisibility(View.GONE);
                }else {
                    processTimeMessage(message, position);
                }
                // The conversation-created row shows none of its parts, so it takes no room or taps.
                contentView.setVisibility(message.getType() == Message.Type.CREATE_CONVERSATION ? View.GONE : View.VISIBLE);
                // The status shows only on the final item when it is an outgoing non-notice
                // message and not a lone conversation-created row at index 0. Elsewhere it is
                // hidden, so a recycled holder drops a status revealed earlier by a tap. Example:
                // with 10 items, index 9 sent as text by me shows its state.
                if (position == getItemCount() - 1 && message.getSenderId().equalsIgnoreCase(currentUserId) && message.getType() != Message.Type.NOTIFICATION && (position != 0 || message.getType() != Message.Type.CREATE_CONVERSATION)) {
                    tvMyStatus.setText(getStatus(message));
                    tvMyStatus.setVisibility(View.VISIBLE);
                } else {
                    tvMyStatus.setVisibility(View.GONE);
                }
                // Tags are rewritten on every bind because recycled holders move between
                // positions. The click listeners cast them back to int.
                contentView.setTag(position);
                rlMyPreview.setTag(position);
                rlPreview.setTag(position);
                lnMyContact.setTag(position);
                lnContact.setTag(position);
                lnMyLocation.setTag(position);
                lnLocation.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Decodes the notice payload stored in the message text into a ChatGroupNotify and builds
         * a sentence for its event type. Unknown types, a null result or a parse failure all
         * return an empty string, which leaves the notice line blank.
         */
        private String getNotifyText(String stringData) {
            String notifyText = "";
            try {
                ChatGroupNotify groupNotify = ContextCommon.getGson(stringData, ChatGroupNotify.class);
                if (groupNotify != null) {
                    // 1: members added, 2: member removed, 3: group renamed
                    switch (groupNotify.getType()) {
                        case 1:
                            notifyText = getNotifyAddMember(groupNotify);
                            break;
                        case 2:
                            notifyText = getNotifyRemoveMember(groupNotify);
                            break;
                        case 3:
                            notifyText = getNotifyChangeName(groupNotify);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return notifyText;
        }

        /**
         * Builds the rename sentence; getStringData is applied to the new group name before it is
         * appended.
         */
        private String getNotifyChangeName(ChatGroupNotify groupNotify) {
            String notifyText = "";
            try {
                notifyText = "Nhóm được đổi tên thành: " + MISACommon.getStringData(groupNotify.getGroupName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return notifyText;
        }

        /**
         * Joins the names of the departed participants with commas, then cuts the trailing
         * two-character separator before adding the suffix. Example: An and Binh build 'An, Binh,
         * ', which becomes 'An, Binh' followed by the left-group phrase. An empty participant list
         * leaves the builder empty and returns an empty string.
         */
        private String getNotifyRemoveMember(ChatGroupNotify chatGroupNotify) {
            String notifyText = "";
            try {
                StringBuilder sb = new StringBuilder();
                // The display name wins. Otherwise getName looks up the employee by hashed id,
                // giving an empty string when nothing matches.
                for (ConversationUserEntity userEntity : chatGroupNotify.getParticipants()) {
                    String name = "";
                    if (MISACommon.isNullOrEmpty(userEntity.getDisplayName())) {
                        name = getName(userEntity.getUser());
                    } else {
                        name = userEntity.getDisplayName();
                    }
                    sb.append(name).append(", ");
                }
                // A participant without any name still appends the separator, so the builder is
                // not empty. A single nameless participant yields just the suffix, because cutting
                // two characters from ', ' leaves nothing.
                if (!MISACommon.isNullOrEmpty(sb.toString())) {
                    notifyText = sb.substring(0, sb.length() - 2);
                    notifyText += " đã rời nhóm";
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return notifyText;
        }

        /**
         * Same name resolution, join and trimming as getNotifyRemoveMember, with the
         * added-to-group phrase as the suffix.
         */
        private String getNotifyAddMember(ChatGroupNotify chatGroupNotify) {
            String notifyText = "";
            try {
                StringBuilder sb = new StringBuilder();
                for (ConversationUserEntity userEntity : chatGroupNotify.getParticipants()) {
                    String name = "";
                    if (MISACommon.isNullOrEmpty(userEntity.getDisplayName())) {
                        name = getName(userEntity.getUser());
                    } else {
                        name = userEntity.getDisplayName();
                    }
                    sb.append(name).append(", ");
                }
                if (!MISACommon.isNullOrEmpty(sb.toString())) {
                    notifyText = sb.substring(0, sb.length() - 2);
                    notifyText += " đã được thêm vào nhóm";
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return notifyText;
        }

        /**
         * Decides whether this row shows its timestamp. In every branch the result depends only on
         * the previous message: the time shows when there is none or when it is more than FIVE_MIN
         * older, and hides otherwise. Example: previous at 10:00:00, this at 10:04:00 is 240000 ms
         * apart, so it is hidden; at 10:06:00 it is 360000 ms, so it is shown.
         */
        private void processTimeMessage(Message message, int position) {
            try {
                Message previousMessage = null;
                Message nextMessage = null;
                // The final item only looks backwards, since no next message exists.
                if (position == getData().size() - 1) {
                    previousMessage = position - 1 >= 0 ? getItem(position - 1) : null;
                } else if ((position == 0 && isGroup) || (position == 1 && !isGroup)) {
                    nextMessage = position + 1 < getItemCount() ? getItem(position + 1) : null;
                } else {
                    previousMessage = position - 1 >= 0 ? getItem(position - 1) : null;
                    nextMessage = position + 1 < getItemCount() ? getItem(position + 1) : null;
                }
                if (nextMessage == null && previousMessage == null) {
                    showTimeCreate(message);
                } else if (previousMessage == null) {
                    showTimeCreate(message);
                } else if (nextMessage == null) {
                    if (message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvTimeCreate.setVisibility(View.GONE);
                    } else {
                        showTimeCreate(message);
                    }
                } else {
                    if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN && message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvTimeCreate.setVisibility(View.GONE);
                    } else if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN) {
                        showTimeCreate(message);
                    } else if (message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvTimeCreate.setVisibility(View.GONE);
                    } else {
                        showTimeCreate(message);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private void showTimeCreate(Message message) {
            try {
                tvTimeCreate.setVisibility(View.VISIBLE);
                // Chooses the format by closeness to now. The same calendar day shows only hours
                // and minutes; the same week of the same month shows time plus the Vietnamese
                // weekday name; anything else shows the full date and time.
                Calendar now = Calendar.getInstance();
                Calendar createdTime = Calendar.getInstance();
                createdTime.setTimeInMillis(message.getCreatedAt());
                String text = DateTimeUtils.convertDateToString(createdTime.getTime(), "dd/MM/yyyy HH:mm");
                if (now.get(Calendar.DATE) == createdTime.get(Calendar.DATE) && now.get(Calendar.MONTH) == createdTime.get(Calendar.MONTH) && now.get(Calendar.YEAR) == createdTime.get(Calendar.YEAR)) {
                    text = DateTimeUtils.convertDateToString(createdTime.getTime(), "HH:mm");
                } else if (now.get(Calendar.WEEK_OF_MONTH) == createdTime.get(Calendar.WEEK_OF_MONTH) && now.get(Calendar.MONTH) == createdTime.get(Calendar.MONTH) && now.get(Calendar.YEAR) == createdTime.get(Calendar.YEAR)) {
                    text = DateTimeUtils.convertDateToStringWithLocale(createdTime.getTime(), "HH:mm, EEEE", new Locale("vi"));
                }

                tvTimeCreate.setText(text);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Shows exactly one of the six outgoing content views for the message type and hides the
         * others, since a recycled holder may still show views from a different earlier type. Each
         * case then fills its own view.
         */
        private void processMyMessage(Message message, int position) {
            try {
                switch (message.getType()) {
                    case PHOTO:
                        rlMyPreview.setVisibility(View.VISIBLE);
                        tvMyMessage.setVisibility(View.GONE);
                        lnMyContact.setVisibility(View.GONE);
                        lnMyLocation.setVisibility(View.GONE);
                        myAudioLayout.setVisibility(View.GONE);
                        ivMyEmotion.setVisibility(View.GONE);
                        displayMyPhoto(message, position);
                        break;
                    case VIDEO:
                        rlMyPreview.setVisibility(View.VISIBLE);
                        tvMyMessage.setVisibility(View.GONE);
                        lnMyContact.setVisibility(View.GONE);
                        lnMyLocation.setVisibility(View.GONE);
                        myAudioLayout.setVisibility(View.GONE);
                        ivMyEmotion.setVisibility(View.GONE);
                        displayMyVideo(message, position);
                        break;
                    case CONTACT:
                        rlMyPreview.setVisibility(View.GONE);
                        tvMyMessage.setVisibility(View.GONE);
                        lnMyContact.setVisibility(View.VISIBLE);
                        lnMyLocation.setVisibility(View.GONE);
                        myAudioLayout.setVisibility(View.GONE);
                        ivMyEmotion.setVisibility(View.GONE);
                        displayMyContact(message, position);
                        break;
                    case LOCATION:
                        rlMyPreview.setVisibility(View.GONE);
                        tvMyMessage.setVisibility(View.GONE);
                        lnMyContact.setVisibility(View.GONE);
                        lnMyLocation.setVisibility(View.VISIBLE);
                        myAudioLayout.setVisibility(View.GONE);
                        ivMyEmotion.setVisibility(View.GONE);
                        displayMyLocation(message, position);
                        break;
                    case AUDIO:
                        rlMyPreview.setVisibility(View.GONE);
                        tvMyMessage.setVisibility(View.GONE);
                        lnMyContact.setVisibility(View.GONE);
                        lnMyLocation.setVisibility(View.GONE);
                        myAudioLayout.setVisibility(View.VISIBLE);
                        ivMyEmotion.setVisibility(View.GONE);
                        displayMyAudio(message, position);
                        break;
                    case STICKER:
                        rlMyPreview.setVisibility(View.GONE);
                        tvMyMessage.setVisibility(View.GONE);
                        lnMyContact.setVisibility(View.GONE);
                        lnMyLocation.setVisibility(View.GONE);
                        myAudioLayout.setVisibility(View.GONE);
                        ivMyEmotion.setVisibility(View.VISIBLE);
                        displayMyEmotion(message, position);
                        break;
                    // Text and any type not listed, including the conversation-created marker,
                    // fall through to the text bubble.
                    default:
                        rlMyPreview.setVisibility(View.GONE);
                        tvMyMessage.setVisibility(View.VISIBLE);
                        lnMyContact.setVisibility(View.GONE);
                        lnMyLocation.setVisibility(View.GONE);
                        myAudioLayout.setVisibility(View.GONE);
                        ivMyEmotion.setVisibility(View.GONE);
                        displayMyTextMessage(message, position);
                        break;
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Incoming counterpart of processMyMessage. It first loads the sender's avatar, with the
         * default avatar as placeholder and on error, then shows one content view per type.
         */
        private void processMessage(Message message, int position) {
            try {
                // DiskCacheStrategy.SOURCE keeps the original download on disk, so the same avatar
                // URL is not fetched again for each row.
                Glide.with(context).load(getAvatar(message)).asBitmap().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar);
                switch (message.getType()) {
                    case PHOTO:
                        rlPreview.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.GONE);
                        lnContact.setVisibility(View.GONE);
                        lnLocation.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.GONE);
                        ivEmotion.setVisibility(View.GONE);
                        displayPhoto(message, position);
                        break;
                    case VIDEO:
                        rlPreview.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.GONE);
                        lnContact.setVisibility(View.GONE);
                        lnLocation.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.GONE);
                        ivEmotion.setVisibility(View.GONE);
                        displayVideo(message, position);
                        break;
                    case CONTACT:
                        rlPreview.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.GONE);
                        lnContact.setVisibility(View.VISIBLE);
                        lnLocation.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.GONE);
                        ivEmotion.setVisibility(View.GONE);
                        displayContact(message, position);
                        break;
                    case LOCATION:
                        rlPreview.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.GONE);
                        lnContact.setVisibility(View.GONE);
                        lnLocation.setVisibility(View.VISIBLE);
                        audioLayout.setVisibility(View.GONE);
                        ivEmotion.setVisibility(View.GONE);
                        displayLocation(message, position);
                        break;
                    case AUDIO:
                        rlPreview.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.GONE);
                        lnContact.setVisibility(View.GONE);
                        lnLocation.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.VISIBLE);
                        ivEmotion.setVisibility(View.GONE);
                        displayAudio(message, position);
                        break;
                    case STICKER:
                        rlPreview.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.GONE);
                        lnContact.setVisibility(View.GONE);
                        lnLocation.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.GONE);
                        ivEmotion.setVisibility(View.VISIBLE);
                        displayEmotion(message, position);
                        break;
                    default:
                        rlPreview.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                        lnContact.setVisibility(View.GONE);
                        lnLocation.setVisibility(View.GONE);
                        audioLayout.setVisibility(View.GONE);
                        ivEmotion.setVisibility(View.GONE);
                        displayTextMessage(message, position);
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Loads an incoming sticker. One hard-coded company code builds the link from sticker
         * category and name through getFullLinkSticker; all others use the cached EmotionHost
         * followed by the category alone.
         */
        private void displayEmotion(Message message, int position) {
            try {
                String companyCode = MISACache.getInstance().getString("CompanyCode", "");
                String hostEmotion = MISACache.getInstance().getString("EmotionHost");
                String urlEmotion = hostEmotion + MISACommon.getStringData(message.getStickerCategory());
                if (companyCode.equalsIgnoreCase("examplecorp")) {
                    String link = MISACommon.getFullLinkSticker(message.getStickerCategory(), message.getStickerName());
                    Glide.with(context).load(link).into(ivEmotion);
                } else {
                    // Both listener callbacks return false, so Glide still places the loaded
                    // bitmap or the failure into the view itself.
                    Glide.with(context).load(urlEmotion).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(ivEmotion);
                }
                Glide.with(context).load(getAvatar(message)).asBitmap().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar);
                // Applies the same avatar and sender-name placement that text messages get, so
                // stickers fit into message blocks.
                processBackGroundMessage(message, position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Outgoing sticker with the same URL choice as displayEmotion, but without the avatar and
         * grouping steps.
         */
        private void displayMyEmotion(Message message, int position) {
            try {
                String companyCode = MISACache.getInstance().getString("CompanyCode", "");
                String hostEmotion = MISACache.getInstance().getString("EmotionHost");
                String urlEmotion = hostEmotion + MISACommon.getStringData(message.getStickerCategory());
                if (companyCode.equalsIgnoreCase("examplecorp")) {
                    String link = MISACommon.getFullLinkSticker(message.getStickerCategory(), message.getStickerName());
                    Glide.with(context).load(link).into(ivMyEmotion);
                } else {
                    Glide.with(context).load(urlEmotion).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(ivMyEmotion);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Prepares the outgoing audio bubble. It styles the seek bar, sizes the bubble, shows the
         * duration, and offers play or download depending on whether a local file exists.
         * Listeners are replaced on every bind so they capture the message now bound to this
         * holder.
         */
        private void displayMyAudio(Message message, int position) {
            try {
                // The seek bar and spinner are tinted white and the thumb hidden. This block has
                // its own catch, so a styling failure does not stop the setup below.
                myAudioSeekbar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                myAudioSeekbar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                myAudioSeekbar.getThumb().setVisible(false, false);
                myAudioSeekbar.setPadding(15, 0, 15, 0);
                myAudioProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            try {
                // The bubble is 55% of the screen width, so a 1080 px screen gives 594 px; its
                // height wraps its content.
                myAudioLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (ContextCommon.getScreenWidth(context) * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT));
                myPlayImageView.setImageResource(R.drawable.ic_my_play);
                myFileNameTextView.setVisibility(View.GONE);
                myFileTime.setVisibility(View.GONE);
                myDurationTextView.setVisibility(View.VISIBLE);
                myDurationTextView.setText(getAudioTime(message.getDuration()));
                myAttachIcon.setVisibility(View.GONE);
                String filePath = message.getFilePath();
                // A non-blank local path means the file is already on the device, so playback is
                // offered instead of download.
                if (filePath != null && filePath.trim().length() != 0) {
                    myDownloadLayout.setVisibility(View.GONE);
                    myPlayImageView.setVisibility(View.VISIBLE);
                } else {
                    myDownloadLayout.setVisibility(View.VISIBLE);
                    myPlayImageView.setVisibility(View.GONE);
                }
                myDownloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Permission flow shared by every download button. With write-storage
                        // permission the download starts. Otherwise the app's explanation dialog
                        // appears when the helper says so, and failing that the system request is
                        // made with code 10002. The casts require the adapter's context to be an
                        // AppCompatActivity.
                        if (ContextCommon.isHavePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            myAudioProgressBar.setVisibility(View.VISIBLE);
                            myDownloadImageView.setVisibility(View.GONE);
                            // The file name is the current time in yyyyMMdd_HHmmss form with an
                            // .m4a extension. FileUtils.getFilePath turns it into a File for the
                            // audio/m4a type.
                            String ext = "audio_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".m4a";
                            File file = FileUtils.getFilePath(ext, context, "audio/m4a");
                            final String filePath = file.getAbsolutePath();
                            // On success the local path is stored on the message and passed to the
                            // Stringee client through updateAttachment, so later binds show the
                            // play button. On error the download icon returns.
                            Utils.downloadAttachment(message.getFileUrl(), filePath, new StatusListener() {
                                @Override
                                public void onSuccess() {
                                    myAudioProgressBar.setVisibility(View.GONE);
                                    myDownloadLayout.setVisibility(View.GONE);
                                    myPlayImageView.setVisibility(View.VISIBLE);
                                    message.setFilePath(filePath);
                                    ChatUtil.getInstance().client.updateAttachment(message);
                                }

                                @Override
                                public void onError(StringeeError error) {
                                    myAudioProgressBar.setVisibility(View.GONE);
                                    myDownloadImageView.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if (ContextCommon.isShouldShowCustomDialogPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogPermission.newInstance((Activity) context, context.getString(R.string.permission_storage)).show(((AppCompatActivity) context).getSupportFragmentManager());
                        } else {
                            ContextCommon.requestPermission((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10002);
                        }
                    }
                });

                // Playback needs the local path, which exists whenever this button is visible:
                // either it was set at bind time or the download just stored it.
                myPlayImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playMyAudio(message);
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Incoming twin of displayMyAudio, with a blue progress tint, a grey thumb and the non-my
         * icons. The sizing, download and play flow are the same.
         */
        private void displayAudio(Message message, int position) {
            try {
                audioSeekbar.getProgressDrawable().setColorFilter(Color.parseColor("#3177D3"), PorterDuff.Mode.SRC_IN);
                audioSeekbar.getThumb().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                audioSeekbar.getThumb().setVisible(false, false);
                audioSeekbar.setPadding(15, 0, 15, 0);
                audioLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (ContextCommon.getScreenWidth(context) * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT));
                playImageView.setImageResource(R.drawable.ic_play);
                fileNameTextView.setVisibility(View.GONE);
                fileTime.setVisibility(View.GONE);
                durationTextView.setVisibility(View.VISIBLE);
                durationTextView.setText(getAudioTime(message.getDuration()));
                attachIcon.setVisibility(View.GONE);
                String filePath = message.getFilePath();
                if (filePath != null && filePath.trim().length() != 0) {
                    downloadLayout.setVisibility(View.GONE);
                    playImageView.setVisibility(View.VISIBLE);
                } else {
                    downloadLayout.setVisibility(View.VISIBLE);
                    playImageView.setVisibility(View.GONE);
                }
                downloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCommon.isHavePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            audioProgressBar.setVisibility(View.VISIBLE);
                            downloadImageView.setVisibility(View.GONE);
                            String ext = "audio_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".m4a";
                            File file = FileUtils.getFilePath(ext, context, "audio/m4a");
                            final String filePath = file.getAbsolutePath();
                            Utils.downloadAttachment(message.getFileUrl(), filePath, new StatusListener() {
                                @Override
                                public void onSuccess() {
                                    audioProgressBar.setVisibility(View.GONE);
                                    downloadLayout.setVisibility(View.GONE);
                                    playImageView.setVisibility(View.VISIBLE);
                                    message.setFilePath(filePath);
                                    ChatUtil.getInstance().client.updateAttachment(message);
                                }

                                @Override
                                public void onError(StringeeError error) {
                                    audioProgressBar.setVisibility(View.GONE);
                                    downloadImageView.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if (ContextCommon.isShouldShowCustomDialogPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogPermission.newInstance((Activity) context, context.getString(R.string.permission_storage)).show(((AppCompatActivity) context).getSupportFragmentManager());
                        } else {
                            ContextCommon.requestPermission((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10002);
                        }
                    }
                });

                playImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(message);
                    }
                });

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Formats a millisecond duration as mm:ss by treating it as a Date in the default time
         * zone. Example: 95000 ms gives 01:35 where the zone offset is a whole number of hours.
         * Hours are not shown.
         */
        private String getAudioTime(long millis) {
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            String result = format.format(new Date(millis));
            if (result == null) {
                result = "00:00";
            }
            return result;
        }

        /**
         * Shows a static map image of the shared point at half the screen width, with the offline
         * map thumbnail until the image loads.
         */
        private void displayLocation(Message message, int position) {
            try {
                ivLocation.setLayoutParams(new LinearLayout.LayoutParams((int) (ContextCommon.getScreenWidth(context) * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT));
                String url = loadStaticMap(message, context);
                // The listener sets the bitmap directly and then returns false, so Glide's own
                // target sets it as well.
                Glide.with(context).load(url).asBitmap().placeholder(R.drawable.map_offline_thumbnail).listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        ivLocation.setImageBitmap(resource);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(ivLocation);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Outgoing version of displayLocation, which also center-crops the map into the view.
         */
        private void displayMyLocation(Message message, int position) {
            try {
                ivMyLocation.setLayoutParams(new LinearLayout.LayoutParams((int) (ContextCommon.getScreenWidth(context) * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT));
                String url = loadStaticMap(message, context);
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.map_offline_thumbnail).listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        ivMyLocation.setImageBitmap(resource);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(ivMyLocation);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Parses the stored contact card and shows its name, initials and phone. Initials are the
         * first letters of the first and last words of the trimmed name, upper-cased, so 'nguyen
         * van an' gives NA and a single word gives one letter. Initials and number are written
         * only when present.
         */
        private void displayContact(Message message, int position) {
            try {
                STContactParser parser = new STContactParser();
                STContactData contactData = parser.parseCVFContactData(message.getContact());
                String name = contactData.getName();
                tvContactName.setText(MISACommon.getStringData(name));
                if (!MISACommon.isNullOrEmpty(name)) {
                    String alpha = "";
                    String[] nameArray = contactData.getName().trim().split(" ");
                    if (nameArray.length > 1) {
                        alpha += String.valueOf(nameArray[0].charAt(0)) + String.valueOf(nameArray[nameArray.length - 1].charAt(0));
                    } else if (nameArray.length > 0) {
                        alpha = String.valueOf(nameArray[0].charAt(0));
                    }
                    tvContactAlpha.setText(alpha.toUpperCase());
                }
                if (!TextUtils.isEmpty(contactData.getPhone())) {
                    tvContactNumber.setText(MISACommon.getStringData(contactData.getPhone()));
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Outgoing version of displayContact; here the name is split on spaces without being
         * trimmed first.
         */
        private void displayMyContact(Message message, int position) {
            try {
                STContactParser parser = new STContactParser();
                STContactData contactData = parser.parseCVFContactData(message.getContact());
                String name = contactData.getName();
                tvMyContactName.setText(MISACommon.getStringData(name));
                if (!MISACommon.isNullOrEmpty(name)) {
                    String alpha = "";
                    String[] nameArray = contactData.getName().split(" ");
                    if (nameArray.length > 1) {
                        alpha += String.valueOf(nameArray[0].charAt(0)) + String.valueOf(nameArray[nameArray.length - 1].charAt(0));
                    } else if (nameArray.length > 0) {
                        alpha = String.valueOf(nameArray[0].charAt(0));
                    }
                    tvMyContactAlpha.setText(alpha.toUpperCase());
                }
                if (!TextUtils.isEmpty(contactData.getPhone())) {
                    tvMyContactNumber.setText(MISACommon.getStringData(contactData.getPhone()));
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Sizes the preview to the image's aspect ratio, with the longer side at half the screen
         * width: a ratio above 1 fixes the width, otherwise the height. Example on a 1080 px
         * screen: ratio 1.5 gives 540×360 and ratio 0.75 gives 405×540. The spinner shows until
         * Glide succeeds or fails.
         */
        private void displayPhoto(Message message, int position) {
            try {
                float ratio = message.getImageRatio();
                int screenWidth = ContextCommon.getScreenWidth(context);
                int width = 0;
                int height = 0;
                if (ratio > 1) {
                    width = (int) (screenWidth * 0.5);
                    height = (int) (width / ratio);
                } else {
                    height = (int) (screenWidth * 0.5);
                    width = (int) (height * ratio);
                }
                ivPreview.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                progressPreview.setVisibility(View.VISIBLE);
                // override requests a bitmap at exactly the computed size, and the SOURCE disk
                // cache keeps the original download for reuse.
                Glide.with(context).load(message.getFileUrl()).asBitmap().placeholder(R.drawable.bg_gray_radius_4dp).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressPreview.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressPreview.setVisibility(View.GONE);
                        return false;
                    }
                }).into(ivPreview);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Uses the same sizing as displayPhoto and hides the play overlay that video rows use. It
         * loads the remote URL, or the local file when no URL is set.
         */
        private void displayMyPhoto(Message message, int position) {
            try {
                ivMyPlayPreview.setVisibility(View.GONE);
                float ratio = message.getImageRatio();
                int screenWidth = ContextCommon.getScreenWidth(context);
                int width = 0;
                int height = 0;
                if (ratio > 1) {
                    width = (int) (screenWidth * 0.5);
                    height = (int) (width / ratio);
                } else {
                    height = (int) (screenWidth * 0.5);
                    width = (int) (height * ratio);
                }
                ivMyPreview.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                progressMyPreview.setVisibility(View.VISIBLE);
                String url = message.getFileUrl();
                if (MISACommon.isNullOrEmpty(url)) {
                    String path = message.getFilePath();
                    Uri uri = Uri.parse("file://" + path);
                    Glide.with(context).load(uri).asBitmap().placeholder(R.drawable.bg_gray_radius_4dp).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<Uri, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivMyPreview);
                } else {
                    Glide.with(context).load(url).asBitmap().placeholder(R.drawable.bg_gray_radius_4dp).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivMyPreview);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Shows the video thumbnail, sized like a photo, under an overlay. The overlay is a play
         * icon once a local file exists and a download icon otherwise.
         */
        private void displayVideo(Message message, int position) {
            try {
                ivPlayPreview.setVisibility(View.VISIBLE);
                float ratio = message.getImageRatio();
                int screenWidth = ContextCommon.getScreenWidth(context);
                int width = 0;
                int height = 0;
                if (ratio > 1) {
                    width = (int) (screenWidth * 0.5);
                    height = (int) (width / ratio);
                } else {
                    height = (int) (screenWidth * 0.5);
                    width = (int) (height * ratio);
                }
                ivPreview.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                progressPreview.setVisibility(View.VISIBLE);
                // The thumbnail comes from its remote URL, or from the local thumbnail path when
                // no URL is set.
                String url = message.getThumbnailUrl();
                if (MISACommon.isNullOrEmpty(url)) {
                    String path = message.getThumbnail();
                    Uri uri = Uri.parse("file://" + path);
                    Glide.with(context).load(uri).asBitmap().placeholder(R.drawable.bg_gray_radius_4dp).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<Uri, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                            progressPreview.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressPreview.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivPreview);
                } else {
                    Glide.with(context).load(url).asBitmap().placeholder(R.drawable.bg_gray_radius_4dp).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            progressPreview.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressPreview.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivPreview);
                }
                // The overlay icon reflects the path at bind time; the click handler below checks
                // the path again when tapped.
                String path = message.getFilePath();
                if (path != null && path.trim().length() > 0) {
                    ivPlayPreview.setImageResource(R.drawable.ic_play);
                } else {
                    ivPlayPreview.setImageResource(R.drawable.ic_download);
                }

                // Because the path is read at click time, once a download finishes a tap opens the
                // file without waiting for a rebind.
                ivPlayPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String currentPath = message.getFilePath();
                        if (currentPath != null && currentPath.trim().length() > 0) {
                            File file = new File(currentPath);
                            // The file is shared through the app's FileProvider (authority =
                            // package name + .provider) with a temporary read grant and a wildcard
                            // type, so the system chooses the app. NEW_TASK allows starting from a
                            // non-activity context.
                            Uri apkURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(apkURI, "*/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            if (ContextCommon.isHavePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                progressPreview.setVisibility(View.VISIBLE);
                                ivPlayPreview.setVisibility(View.GONE);
                                // The file name is the current time in yyyyMMdd_HHmmss form with
                                // .mp4. The spinner replaces the overlay until a callback restores
                                // it, and success switches the icon to play and records the path.
                                String ext = "video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
                                File file = FileUtils.getFilePath(ext, context, "video/mp4");
                                final String filePath = file.getAbsolutePath();
                                Utils.downloadAttachment(message.getFileUrl(), filePath, new StatusListener() {
                                    @Override
                                    public void onSuccess() {
                                        ivPlayPreview.setVisibility(View.VISIBLE);
                                        ivPlayPreview.setImageResource(R.drawable.ic_play);
                                        progressPreview.setVisibility(View.GONE);
                                        message.setFilePath(filePath);
                                        ChatUtil.getInstance().client.updateAttachment(message);
                                    }

                                    @Override
                                    public void onError(StringeeError error) {
                                        progressPreview.setVisibility(View.GONE);
                                        ivPlayPreview.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else if (ContextCommon.isShouldShowCustomDialogPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogPermission.newInstance((Activity) context, context.getString(R.string.permission_storage)).show(((AppCompatActivity) context).getSupportFragmentManager());
                            } else {
                                ContextCommon.requestPermission((Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10002);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Outgoing twin of displayVideo with the my icons; the load, open and download flow are
         * the same.
         */
        private void displayMyVideo(Message message, int position) {
            try {
                ivMyPlayPreview.setVisibility(View.VISIBLE);
                float ratio = message.getImageRatio();
                int screenWidth = ContextCommon.getScreenWidth(context);
                int width = 0;
                int height = 0;
                if (ratio > 1) {
                    width = (int) (screenWidth * 0.5);
                    height = (int) (width / ratio);
                } else {
                    height = (int) (screenWidth * 0.5);
                    width = (int) (height * ratio);
                }
                ivMyPreview.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                progressMyPreview.setVisibility(View.VISIBLE);
                String url = message.getThumbnailUrl();
                if (MISACommon.isNullOrEmpty(url)) {
                    String path = message.getThumbnail();
                    Uri uri = Uri.parse("file://" + path);
                    Glide.with(context).load(uri).asBitmap().placeholder(R.drawable.bg_gray_radius_4dp).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<Uri, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivMyPreview);
                } else {
                    Glide.with(context).load(url).asBitmap().placeholder(R.drawable.bg_gray_radius_4dp).override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressMyPreview.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivMyPreview);
                }
                String path = message.getFilePath();
                if (path != null && path.trim().length() > 0) {
                    ivMyPlayPreview.setImageResource(R.drawable.ic_my_play);
                } else {
                    ivMyPlayPreview.setImageResource(R.drawable.ic_my_download);
                }

                ivMyPlayPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String currentPath = message.getFilePath();
                        if (currentPath != null && currentPath.trim().length() > 0) {
                            File file = new File(currentPath);
                            Uri apkURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(apkURI, "*/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            if (ContextCommon.isHavePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                progressMyPreview.setVisibility(View.VISIBLE);
                                ivMyPlayPreview.setVisibility(View.GONE);
                                String ext = "video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
                                File file = FileUtils.getFilePath(ext, context, "video/mp4");
                                final String filePath = file.getAbsolutePath();
                                Utils.downloadAttachment(message.getFileUrl(), filePath, new StatusListener() {
                                    @Override
                                    public void onSuccess() {
                                        ivMyPlayPreview.setVisibility(View.VISIBLE);
                                        ivMyPlayPreview.setImageResource(R.drawable.ic_my_play);
                                        progressMyPreview.setVisibility(View.GONE);
                                        message.setFilePath(filePath);
                                        ChatUtil.getInstance().client.updateAttachment(message);
                                    }

                                    @Override
                                    public void onError(StringeeError error) {
                                        progressMyPreview.setVisibility(View.GONE);
                                        ivMyPlayPreview.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else if (ContextCommon.isShouldShowCustomDialogPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogPermission.newInstance((Activity) context, context.getString(R.string.permission_storage)).show(((AppCompatActivity) context).getSupportFragmentManager());
                            } else {
                                ContextCommon.requestPermission((Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10002);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Shows incoming text. A conversation-created message hides the incoming half and the time
         * here as well. Any other type sets the text, reloads the avatar and applies the grouping
         * rule.
         */
        private void displayTextMessage(Message message, int position) {
            try {
                if (message.getType() == Message.Type.CREATE_CONVERSATION) {
                    tvTimeCreate.setVisibility(View.GONE);
                    lnMessage.setVisibility(View.GONE);
                } else {
                    lnMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(message.getText());
                    Glide.with(context).load(getAvatar(message)).asBitmap().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAvatar);
                    processBackGroundMessage(message, position);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Outgoing text. Grouping only changes the bubble background, since outgoing rows have no
         * avatar or sender name.
         */
        private void displayMyTextMessage(Message message, int position) {
            try {
                if (message.getType() == Message.Type.CREATE_CONVERSATION) {
                    lnMyMessage.setVisibility(View.GONE);
                    tvTimeCreate.setVisibility(View.GONE);
                } else {
                    lnMyMessage.setVisibility(View.VISIBLE);
                    tvMyMessage.setText(message.getText());
                    processBackGroundMyMessage(message, position);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Picks the outgoing bubble's rounded corners so that consecutive messages from one sender
         * within FIVE_MIN read as one block. A neighbour counts only when it has the same sender
         * (ignoring case) and is not a notice; the same first-row rule as processTimeMessage
         * decides which neighbours are looked at.
         */
        private void processBackGroundMyMessage(Message message, int position) {
            try {
                Message previousMessage = null;
                Message nextMessage = null;
                if (position == getData().size() - 1) {
                    previousMessage = position - 1 >= 0 ? getItem(position - 1) : null;
                    if (previousMessage != null && (!previousMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || previousMessage.getType() == Message.Type.NOTIFICATION)) {
                        previousMessage = null;
                    }
                } else if ((position == 0 && isGroup) || (position == 1 && !isGroup)) {
                    nextMessage = position + 1 < getItemCount() ? getItem(position + 1) : null;
                    if (nextMessage != null && (!nextMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || nextMessage.getType() == Message.Type.NOTIFICATION)) {
                        nextMessage = null;
                    }
                } else {
                    previousMessage = position - 1 >= 0 ? getItem(position - 1) : null;
                    nextMessage = position + 1 < getItemCount() ? getItem(position + 1) : null;
                    if (nextMessage != null && (!nextMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || nextMessage.getType() == Message.Type.NOTIFICATION)) {
                        nextMessage = null;
                    }
                    if (previousMessage != null && (!previousMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || previousMessage.getType() == Message.Type.NOTIFICATION)) {
                        previousMessage = null;
                    }
                }
                // No linked neighbour gives full rounding. A link only to the next message gives
                // the first-of-block shape, only to the previous the last-of-block shape, and both
                // the middle shape. Example: mine at 10:00, 10:02 and 10:03; the middle one is
                // 120000 ms after and 60000 ms before its neighbours, so it gets
                // bg_primary_radius_left_25dp.
                if (nextMessage == null && previousMessage == null) {
                    tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_25dp);
                } else if (previousMessage == null) {
                    if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN) {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_left_top_right_25dp);
                    } else {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_25dp);
                    }
                } else if (nextMessage == null) {
                    if (message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_left_bottom_right_25dp);
                    } else {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_25dp);
                    }
                } else {
                    if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN && message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_left_25dp);
                    } else if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN) {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_left_top_right_25dp);
                    } else if (message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_left_bottom_right_25dp);
                    } else {
                        tvMyMessage.setBackgroundResource(R.drawable.bg_primary_radius_25dp);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Incoming version of the grouping rule; it also places the avatar and, in groups, the
         * sender name. Neighbour filtering and the FIVE_MIN test match processBackGroundMyMessage.
         */
        private void processBackGroundMessage(Message message, int position) {
            try {
                Message previousMessage = null;
                Message nextMessage = null;
                if (position == getData().size() - 1) {
                    previousMessage = position - 1 >= 0 ? getItem(position - 1) : null;
                    if (previousMessage != null && (!previousMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || previousMessage.getType() == Message.Type.NOTIFICATION)) {
                        previousMessage = null;
                    }
                } else if ((position == 0 && isGroup) || (position == 1 && !isGroup)) {
                    nextMessage = position + 1 < getItemCount() ? getItem(position + 1) : null;
                    if (nextMessage != null && (!nextMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || nextMessage.getType() == Message.Type.NOTIFICATION)) {
                        nextMessage = null;
                    }
                } else {
                    previousMessage = position - 1 >= 0 ? getItem(position - 1) : null;
                    nextMessage = position + 1 < getItemCount() ? getItem(position + 1) : null;
                    if (nextMessage != null && (!nextMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || nextMessage.getType() == Message.Type.NOTIFICATION)) {
                        nextMessage = null;
                    }
                    if (previousMessage != null && (!previousMessage.getSenderId().equalsIgnoreCase(message.getSenderId()) || previousMessage.getType() == Message.Type.NOTIFICATION)) {
                        previousMessage = null;
                    }
                }
                // The avatar shows on the last bubble of a block and is INVISIBLE on the others,
                // so the bubbles keep their indent. In groups the name appears above a bubble that
                // starts a block.
                if (nextMessage == null && previousMessage == null) {
                    tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_25dp);
                    ivAvatar.setVisibility(View.VISIBLE);
                    if (isGroup) {
                        tvSenderName.setVisibility(View.VISIBLE);
                        tvSenderName.setText(getName(message.getSenderId()));
                    } else {
                        tvSenderName.setVisibility(View.GONE);
                    }
                } else if (previousMessage == null) {
                    if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN) {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_right_top_left_25dp);
                        ivAvatar.setVisibility(View.INVISIBLE);
                        if (isGroup) {
                            tvSenderName.setVisibility(View.VISIBLE);
                            tvSenderName.setText(getName(message.getSenderId()));
                        } else {
                            tvSenderName.setVisibility(View.GONE);
                        }
                    } else {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_25dp);
                        ivAvatar.setVisibility(View.VISIBLE);
                        if (isGroup) {
                            tvSenderName.setVisibility(View.VISIBLE);
                            tvSenderName.setText(getName(message.getSenderId()));
                        } else {
                            tvSenderName.setVisibility(View.GONE);
                        }
                    }
                } else if (nextMessage == null) {
                    // With no linked next message the sender name is hidden, even when the
                    // previous message is more than FIVE_MIN older and the bubble is fully
                    // rounded.
                    if (message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_right_bottom_left_25dp);
                    } else {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_25dp);
                    }
                    ivAvatar.setVisibility(View.VISIBLE);
                    tvSenderName.setVisibility(View.GONE);
                } else {
                    if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN && message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_right_25dp);
                        ivAvatar.setVisibility(View.INVISIBLE);
                        tvSenderName.setVisibility(View.GONE);
                    } else if (nextMessage.getCreatedAt() - message.getCreatedAt() <= FIVE_MIN) {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_right_top_left_25dp);
                        ivAvatar.setVisibility(View.INVISIBLE);
                        if (isGroup) {
                            tvSenderName.setVisibility(View.VISIBLE);
                            tvSenderName.setText(getName(message.getSenderId()));
                        } else {
                            tvSenderName.setVisibility(View.GONE);
                        }
                    } else if (message.getCreatedAt() - previousMessage.getCreatedAt() <= FIVE_MIN) {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_right_bottom_left_25dp);
                        tvSenderName.setVisibility(View.GONE);
                        ivAvatar.setVisibility(View.VISIBLE);
                    } else {
                        tvMessage.setBackgroundResource(R.drawable.bg_gray_radius_25dp);
                        ivAvatar.setVisibility(View.VISIBLE);
                        if (isGroup) {
                            tvSenderName.setVisibility(View.VISIBLE);
                            tvSenderName.setText(getName(message.getSenderId()));
                        } else {
                            tvSenderName.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Finds the sender in listUser and returns its avatar URL. If that URL is empty, it
         * matches the user id against hashed employee ids and fills the image-handler string
         * resource with base URL, employee id, company code, a 150×150 size and today's date in
         * ddMMyyyy, so the URL changes daily. It returns an empty string when no user or employee
         * matches.
         */
        private String getAvatar(Message message) {
            String avatar = "";
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            try {
                for (User user : listUser) {
                    if (user.getUserId().equalsIgnoreCase(message.getSenderId())) {
                        if (!MISACommon.isNullOrEmpty(user.getAvatarUrl())) {
                            avatar = user.getAvatarUrl();
                        } else {
                            for (EmployeeEntity employeeEntity : ChatActivity.listAllEmployee) {
                                String senderId = MISACommon.encryptMD5(companyCode + employeeEntity.EmployeeID);
                                if (senderId.equalsIgnoreCase(user.getUserId())) {
                                    avatar = context.getString(R.string.string_image_handler, Config.BASE_URL, employeeEntity.EmployeeID, MISACache.getInstance().getString("CompanyCode"),
                                            String.valueOf(150), String.valueOf(150), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return avatar;
        }

        /**
         * Scans ChatActivity.listAllEmployee for the employee whose hashed company code plus id
         * equals userId and returns the full name. It returns an empty string when none matches.
         */
        private String getName(String userId) {
            String name = "";
            try {
                String companyCode = MISACache.getInstance().getString("CompanyCode");
                for (EmployeeEntity employeeEntity : ChatActivity.listAllEmployee) {
                    String senderId = MISACommon.encryptMD5(companyCode + employeeEntity.EmployeeID);
                    if (senderId.equalsIgnoreCase(userId)) {
                        name = employeeEntity.FullName;
                        break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return name;
        }

        /**
         * Builds a Google Static Maps image URL centred on and marking the message's
         * latitude,longitude, at zoom 17 as a 400×400 roadmap PNG.
         */
        private String loadStaticMap(Message message, Context context) {
            String url = "";
            String location = getLocationFromMessage(message);
            try {
                String api_key = "YOUR_GOOGLE_MAPS_API_KEY";
                url = "http://maps.googleapis.com/maps/api/staticmap?center=" + location + "&zoom=17&size=400x400&maptype=roadmap&format=png&visual_refresh=true&markers=" + location + "&key=" + api_key;
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return url;
        }

        /**
         * Joins latitude and longitude with a comma, the form used by both the map URL and the
         * geo: intent.
         */
        private String getLocationFromMessage(Message message) {
            String location = "";
            try {
                location = String.valueOf(message.getLatitude()) + "," + String.valueOf(message.getLongitude());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return location;
        }

        /**
         * Passes the local file, through FileProvider, to the shared MediaPlayerManager together
         * with this holder's play button, seek bar and duration view. It then reads back the
         * player state to choose the icon and starts seek bar updates. The path must be set: new
         * File(null) throws NullPointerException, and nothing here catches it.
         */
        private void playMyAudio(Message message) {
            File file = new File(message.getFilePath());
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            MediaPlayerManager.getInstance(context).play(uri, message, myPlayImageView, myAudioSeekbar, myDurationTextView);
            // Players are keyed by local id for sent messages and by server id for received ones;
            // the seek bar updater uses the same key.
            String localId = message.getLocalId();
            if (message.getMsgType() == Message.MsgType.RECEIVE) {
                localId = message.getId();
            }
            int state = MediaPlayerManager.getInstance(context).getAudioState(localId);
            myPlayImageView.setVisibility(View.VISIBLE);
            // state 1: playing
            if (state == 1) {
                myPlayImageView.setImageResource(R.drawable.ic_my_pause);
            } else {
                myPlayImageView.setImageResource(R.drawable.ic_my_play);
            }
            updateMySeekBar(message);
        }

        /**
         * Incoming twin of playMyAudio, driving the incoming play button, seek bar and duration
         * view with the non-my icons.
         */
        private void playAudio(Message message) {
            File file = new File(message.getFilePath());
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            MediaPlayerManager.getInstance(context).play(uri, message, playImageView, audioSeekbar, durationTextView);
            String localId = message.getLocalId();
            if (message.getMsgType() == Message.MsgType.RECEIVE) {
                localId = message.getId();
            }
            int state = MediaPlayerManager.getInstance(context).getAudioState(localId);
            playImageView.setVisibility(View.VISIBLE);
            // state 1: playing
            if (state == 1) {
                playImageView.setImageResource(R.drawable.ic_pause);
            } else {
                playImageView.setImageResource(R.drawable.ic_play);
            }
            updateSeekBar(message);
        }

        /**
         * Syncs the seek bar with this message's player. No player resets it to 0, and a paused
         * player shows its current position. A playing player also reposts this method with no
         * delay, so updates repeat on each main-thread turn until playback stops.
         */
        private void updateSeekBar(Message message) {
            String localId = message.getLocalId();
            if (message.getMsgType() == Message.MsgType.RECEIVE) {
                localId = message.getId();
            }
            MediaPlayer player = MediaPlayerManager.getInstance(context).getMediaPlayer(localId);
            if (player == null) {
                audioSeekbar.setProgress(0);
            } else if (player.isPlaying()) {
                // setMax runs before setProgress so the position is measured against the track's
                // real duration rather than the previous maximum.
                audioSeekbar.setMax(player.getDuration());
                audioSeekbar.setProgress(player.getCurrentPosition());
                Runnable notification = new Runnable() {
                    public void run() {
                        updateSeekBar(message);
                    }
                };
                mHandler.postDelayed(notification, 0);
            } else {
                audioSeekbar.setMax(player.getDuration());
                audioSeekbar.setProgress(player.getCurrentPosition());
            }
        }

        /**
         * Outgoing twin of updateSeekBar, keyed the same way and updating myAudioSeekbar.
         */
        private void updateMySeekBar(Message message) {
            String localId = message.getLocalId();
            if (message.getMsgType() == Message.MsgType.RECEIVE) {
                localId = message.getId();
            }
            MediaPlayer player = MediaPlayerManager.getInstance(context).getMediaPlayer(localId);
            if (player == null) {
                myAudioSeekbar.setProgress(0);
            } else if (player.isPlaying()) {
                myAudioSeekbar.setMax(player.getDuration());
                myAudioSeekbar.setProgress(player.getCurrentPosition());
                Runnable notification = new Runnable() {
                    public void run() {
                        updateMySeekBar(message);
                    }
                };
                mHandler.postDelayed(notification, 0);
            } else {
                myAudioSeekbar.setMax(player.getDuration());
                myAudioSeekbar.setProgress(player.getCurrentPosition());
            }
        }

        /**
         * Created with the looper of the thread that builds the holder, which RecyclerView does on
         * the main thread, so posted seek bar updates run there.
         */
        private Handler mHandler = new Handler();
    }
}
